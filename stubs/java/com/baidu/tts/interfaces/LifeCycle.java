// Stand-in for the Baidu TTS SDK's internal LifeCycle interface.
package com.baidu.tts.interfaces;

public interface LifeCycle {
    void create();

    void start();

    void resume();

    void pause();

    void stop();

    void destroy();
}
