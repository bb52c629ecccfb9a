// Stand-in for the Baidu TTS SDK's internal ErrorCode.
package com.baidu.tts.constants;

public enum ErrorCode {
    ONLINE_TOKEN_IS_NULL
}
