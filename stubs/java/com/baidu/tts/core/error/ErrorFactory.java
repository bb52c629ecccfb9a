// Stand-in for the Baidu TTS SDK's internal ErrorFactory.
package com.baidu.tts.core.error;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.constants.ErrorCode;

public class ErrorFactory {
    private static final ErrorFactory INSTANCE = new ErrorFactory();

    public static ErrorFactory getInstance() {
        return INSTANCE;
    }

    public TtsError getError(ErrorCode code) {
        return new TtsError(code.name());
    }
}
