// Stand-in for the Baidu TTS SDK's internal Callbacks.
package com.baidu.tts.interfaces;

public interface Callbacks {
    interface StopCallback {
        void onStop();
    }
}
