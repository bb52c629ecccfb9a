// Stand-in for the Baidu TTS SDK's internal OnlineEngine: holds the listener, params, state and executor.
package com.baidu.tts.synthesis.online;

import com.baidu.tts.interfaces.Callbacks;
import com.baidu.tts.model.SynthesisResult;
import com.baidu.tts.synthesis.engine.SynthesisListener;

import java.util.concurrent.ExecutorService;

public class OnlineEngine {
    private final OnlineParams params = new OnlineParams();
    private final OnlineState idleState = new OnlineState(this);
    private final OnlineState pausedState = new OnlineState(this);
    OnlineState state = idleState;
    ExecutorService executor;
    private SynthesisListener listener;

    public void create() {
    }

    public void destroy() {
        listener = null;
    }

    public void setListener(SynthesisListener listener) {
        this.listener = listener;
    }

    public OnlineParams getParams() {
        return params;
    }

    public OnlineState getIdleState() {
        return idleState;
    }

    public OnlineState getPausedState() {
        return pausedState;
    }

    public void waitWhilePaused(Callbacks.StopCallback stopCallback) throws InterruptedException {
        while (state == pausedState) {
            Thread.sleep(50);
        }
        if (state == idleState) {
            stopCallback.onStop();
        }
    }

    public void onInterrupted() {
        Thread.currentThread().interrupt();
    }

    public void notifyStart(SynthesisResult result) {
        if (listener != null) {
            listener.onStart(result);
        }
    }

    public void notifyStop(SynthesisResult result) {
        if (listener != null) {
            listener.onStop(result);
        }
    }

    public void notifyProgress(SynthesisResult result) {
        if (listener != null) {
            listener.onProgress(result);
        }
    }

    public void notifyFinish(SynthesisResult result) {
        if (listener != null) {
            listener.onFinish(result);
        }
    }

    public void notifyError(SynthesisResult result) {
        if (listener != null) {
            listener.onError(result);
        }
    }

    public static class OnlineParams {
        String encoding = "UTF-8";
        String productId, textEncode, audioEncode, bitrate, speaker, number, engine, style, background, territory,
                punctuation, language, speed, pitch, volume;

        public String getEncoding() { return encoding; }
        public String getProductId() { return productId; }
        public String getTextEncode() { return textEncode; }
        public String getAudioEncode() { return audioEncode; }
        public String getBitrate() { return bitrate; }
        public String getSpeaker() { return speaker; }
        public String getNumber() { return number; }
        public String getEngine() { return engine; }
        public String getStyle() { return style; }
        public String getBackground() { return background; }
        public String getTerritory() { return territory; }
        public String getPunctuation() { return punctuation; }
        public String getLanguage() { return language; }
        public String getSpeed() { return speed; }
        public String getPitch() { return pitch; }
        public String getVolume() { return volume; }
    }
}
