// Stand-in for the Baidu TTS SDK's internal SynthesisResult.
package com.baidu.tts.model;

import com.baidu.tts.aop.tts.TtsError;

public class SynthesisResult {
    private TextRequest request;
    private int index;
    private int startPosition;
    private int code;
    private TtsError error;

    public static SynthesisResult fromRequest(TextRequest request) {
        SynthesisResult result = new SynthesisResult();
        result.request = request;
        return result;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getCode() {
        return code;
    }

    public TtsError getError() {
        return error;
    }

    public void setError(TtsError error) {
        this.error = error;
        this.code = error == null ? 0 : -1;
    }

    public TextRequest getRequest() {
        return request;
    }

    public void setRequest(TextRequest request) {
        this.request = request;
    }
}
