// Stand-in for the Baidu TTS SDK's internal per-context MixEngine (only its device id is used).
package com.baidu.tts.config;

import android.content.Context;
import android.provider.Settings;

import java.lang.ref.WeakReference;

public class MixEngine {
    private final WeakReference<Context> contextRef;

    public MixEngine(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    public String getCuid() {
        Context context = contextRef.get();
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
