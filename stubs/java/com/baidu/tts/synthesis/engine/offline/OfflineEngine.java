// Stand-in for the Baidu TTS SDK's internal OfflineEngine: synthesizes silently (start, then finish).
package com.baidu.tts.synthesis.engine.offline;

import com.baidu.tts.model.SynthesisResult;
import com.baidu.tts.model.TextRequest;
import com.baidu.tts.synthesis.engine.SynthesisListener;

public class OfflineEngine {
    private SynthesisListener listener;

    public void create() {
    }

    public void setListener(SynthesisListener listener) {
        this.listener = listener;
    }

    public void synthesize(TextRequest request) {
        if (listener != null) {
            // No audio or progress is produced, unlike the SDK engine.
            listener.onStart(SynthesisResult.fromRequest(request));
            listener.onFinish(SynthesisResult.fromRequest(request));
        }
    }
}
