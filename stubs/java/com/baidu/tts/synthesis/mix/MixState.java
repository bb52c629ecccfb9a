// Stand-in for the Baidu TTS SDK's internal MixState (base of the mix engine's states).
package com.baidu.tts.synthesis.mix;

import com.baidu.tts.model.EngineParams;
import com.baidu.tts.synthesis.engine.offline.OfflineEngine;
import com.baidu.tts.synthesis.online.OnlineEngine;

public class MixState {
    protected MixSynthesisEngine engine;

    public MixState(MixSynthesisEngine engine) {
        this.engine = engine;
    }

    public void create() {
    }

    public void stop() {
    }

    public void destroy() {
    }

    public <T> void setParams(T params) {
        if (params instanceof EngineParams) {
            engine.setParams((EngineParams) params);
        }
    }

    public EngineParams getParams() {
        return engine.params;
    }

    protected void changeState(MixState state) {
        engine.state = state;
    }

    protected OnlineEngine findOnlineEngine() {
        return engine.onlineEngine;
    }

    protected OfflineEngine findOfflineEngine() {
        return engine.offlineEngine;
    }
}
