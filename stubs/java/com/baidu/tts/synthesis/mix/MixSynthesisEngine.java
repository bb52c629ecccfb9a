// Stand-in for the Baidu TTS SDK's internal MixSynthesisEngine: holds its params, engines and state.
package com.baidu.tts.synthesis.mix;

import com.baidu.tts.model.EngineParams;
import com.baidu.tts.model.SynthesisResult;
import com.baidu.tts.synthesis.engine.offline.OfflineEngine;
import com.baidu.tts.synthesis.online.OnlineEngine;

public class MixSynthesisEngine {
    private final MixState initializedState = new MixState(this);
    EngineParams params;
    OnlineEngine onlineEngine;
    OfflineEngine offlineEngine;
    MixState state;

    public void setParams(EngineParams params) {
        this.params = params;
    }

    public MixState getInitializedState() {
        return initializedState;
    }

    public void setOnlineEngine(OnlineEngine onlineEngine) {
        this.onlineEngine = onlineEngine;
    }

    public void setOfflineEngine(OfflineEngine offlineEngine) {
        this.offlineEngine = offlineEngine;
    }

    public void notifyStart(SynthesisResult result) {
    }

    public void notifyStop(SynthesisResult result) {
    }

    public void notifyProgress(SynthesisResult result) {
    }

    public void notifyFinish(SynthesisResult result) {
    }

    public void notifyError(SynthesisResult result) {
    }
}
