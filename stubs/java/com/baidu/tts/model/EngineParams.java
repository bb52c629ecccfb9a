// Stand-in for the Baidu TTS SDK's internal EngineParams.
package com.baidu.tts.model;

public class EngineParams {
}
