// Stand-in for the Baidu TTS SDK's SpeechSynthesizer: speaking logs the text and reports start, progress and finish on the main thread, without sound.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.text.TextUtils;

import com.baidu.tts.answer.auth.AuthInfo;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "speaker";
    public static final String SPEAKER_FEMALE = "0";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_AUDIO_ENCODE = "audio_encode";
    public static final String PARAM_AUDIO_RATE = "audio_rate";
    public static final String PARAM_LANGUAGE = "language";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private static final String UTTERANCE_ID = "0";

    private final Map<String, String> params = new HashMap<String, String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private String secretKey;
    private boolean initialized;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    /**
     * The stream type is ignored here.
     */
    public int setAudioStreamType(int streamType) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    /** Succeeds only once an app id, api key and secret key are set. */
    public AuthInfo auth(TtsMode mode) {
        // Only checks that the three values are non-empty; the SDK checks the keys with Baidu's
        // server.
        boolean success = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(apiKey) && !TextUtils.isEmpty(secretKey);
        return new AuthInfo(success, null);
    }

    public int initTts(TtsMode mode) {
        initialized = auth(mode).isSuccess();
        return initialized ? 0 : -1;
    }

    public int resume() {
        return 0;
    }

    public int speak(final String text) {
        if (!initialized || context == null || text == null) {
            return -1;
        }
        Log.i("SpeechSynthesizer", text);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SpeechSynthesizerListener l = listener;
                if (l == null) {
                    return;
                }
                // Fires every callback at once in one posted task, with no audio and no
                // onSynthesizeDataArrived, whereas the SDK reports them while it synthesizes and
                // plays.
                l.onSynthesizeStart(UTTERANCE_ID);
                l.onSynthesizeFinish(UTTERANCE_ID);
                l.onSpeechStart(UTTERANCE_ID);
                l.onSpeechProgressChanged(UTTERANCE_ID, text.length());
                l.onSpeechFinish(UTTERANCE_ID);
            }
        });
        return 0;
    }
}
