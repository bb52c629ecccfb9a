// Stand-in for the Baidu TTS SDK's AuthManager: there is no auth server here, so online auth fails.
package com.baidu.tts.answer.auth;

import com.baidu.tts.synthesis.online.OnlineEngine;

public class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public AuthInfo authenticate(OnlineEngine.OnlineParams params) {
        return new AuthInfo(false, null);
    }
}
