// Stand-in for the Baidu TTS SDK's internal NoTokenException.
package com.baidu.tts.exception;

public class NoTokenException extends Exception {
}
