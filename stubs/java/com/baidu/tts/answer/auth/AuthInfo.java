// Stand-in for the Baidu TTS SDK's AuthInfo (the outcome of a key check).
package com.baidu.tts.answer.auth;

public class AuthInfo {
    private final boolean success;
    private final OnlineAuthBean onlineAuthBean;

    public AuthInfo(boolean success, String token) {
        this.success = success;
        this.onlineAuthBean = new OnlineAuthBean(token);
    }

    public boolean isSuccess() {
        return success;
    }

    public OnlineAuthBean getOnlineAuthBean() {
        return onlineAuthBean;
    }

    public static class OnlineAuthBean {
        private final String token;

        OnlineAuthBean(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
