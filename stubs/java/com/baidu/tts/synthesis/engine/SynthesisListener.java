// Stand-in for the Baidu TTS SDK's internal SynthesisListener.
package com.baidu.tts.synthesis.engine;

import com.baidu.tts.model.SynthesisResult;

public interface SynthesisListener {
    void onStart(SynthesisResult result);

    void onStop(SynthesisResult result);

    void onFinish(SynthesisResult result);

    void onProgress(SynthesisResult result);

    void onError(SynthesisResult result);

    void onCancel(SynthesisResult result);
}
