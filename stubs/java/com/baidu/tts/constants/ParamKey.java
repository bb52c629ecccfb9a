// Stand-in for the Baidu TTS SDK's internal ParamKey (request field names).
package com.baidu.tts.constants;

import java.util.Locale;

public enum ParamKey {
    CTP, VERSION, INDEX, SERIAL_NUMBER, TEXT, CUID, TOKEN, PRODUCT_ID, TEXT_ENCODE, AUDIO_ENCODE, BITRATE, SPEAKER,
    NUMBER, ENGINE, STYLE, BACKGROUND, TERRITORY, PUNCTUATION, LANGUAGE, SPEED, PITCH, VOLUME;

    public String getKey() {
        return name().toLowerCase(Locale.US);
    }
}
