// Stand-in for the Baidu TTS SDK's internal TextRequest (text to synthesize).
package com.baidu.tts.model;

public class TextRequest {
    private String text;
    private String encoding;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
