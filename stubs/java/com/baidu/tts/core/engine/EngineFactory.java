// Stand-in for the Baidu TTS SDK's internal EngineFactory.
package com.baidu.tts.core.engine;

import com.baidu.tts.constants.EngineType;
import com.baidu.tts.synthesis.engine.offline.OfflineEngine;
import com.baidu.tts.synthesis.online.OnlineEngine;

public class EngineFactory {
    private static final EngineFactory INSTANCE = new EngineFactory();

    public static EngineFactory getInstance() {
        return INSTANCE;
    }

    public Builder getBuilder(final EngineType type) {
        return new Builder() {
            @Override
            public Object build() {
                return type == EngineType.ONLINE ? new OnlineEngine() : new OfflineEngine();
            }
        };
    }

    public interface Builder {
        Object build();
    }
}
