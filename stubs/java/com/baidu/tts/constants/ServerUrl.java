// Stand-in for the Baidu TTS SDK's internal ServerUrl (no TTS server here: a local address).
package com.baidu.tts.constants;

public enum ServerUrl {
    TTS_SERVER("http://127.0.0.1/tts");

    private final String url;

    ServerUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
