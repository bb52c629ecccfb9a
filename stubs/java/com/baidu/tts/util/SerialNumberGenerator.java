// Stand-in for the Baidu TTS SDK's internal SerialNumberGenerator.
package com.baidu.tts.util;

import java.util.UUID;

public final class SerialNumberGenerator {
    private SerialNumberGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
