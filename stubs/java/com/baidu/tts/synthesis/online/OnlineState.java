// Stand-in for the Baidu TTS SDK's internal OnlineState (base of the online engine's states).
package com.baidu.tts.synthesis.online;

import com.baidu.tts.model.TextRequest;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class OnlineState {
    protected OnlineEngine engine;

    public OnlineState(OnlineEngine engine) {
        this.engine = engine;
    }

    public OnlineEngine getEngine() {
        return engine;
    }

    protected Executor getExecutor() {
        synchronized (engine) {
            if (engine.executor == null) {
                engine.executor = Executors.newSingleThreadExecutor();
            }
            return engine.executor;
        }
    }

    protected void cancelTasks() {
        synchronized (engine) {
            if (engine.executor != null) {
                engine.executor.shutdownNow();
                engine.executor = null;
            }
        }
    }

    protected void changeState(OnlineState state) {
        engine.state = state;
    }

    public void synthesize(TextRequest request) {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void destroy() {
    }
}
