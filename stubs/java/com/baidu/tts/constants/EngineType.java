// Stand-in for the Baidu TTS SDK's internal EngineType.
package com.baidu.tts.constants;

public enum EngineType {
    ONLINE, OFFLINE
}
