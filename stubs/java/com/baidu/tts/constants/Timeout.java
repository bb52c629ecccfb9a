// Stand-in for the Baidu TTS SDK's internal Timeout (milliseconds).
package com.baidu.tts.constants;

public enum Timeout {
    DEFAULT(10000);

    private final int value;

    Timeout(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
