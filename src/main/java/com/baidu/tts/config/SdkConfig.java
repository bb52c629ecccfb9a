/*
 * Holds process-wide SDK settings in a lazily created singleton. It keeps three things: a table of
 * string parameters seeded with the client type and version, a weak reference to the current
 * Android context, and a table that maps weak context references to MixEngine instances.
 * getEngineFor finds or creates the engine for a given reference. getCurrentEngine and getCuid
 * apply it to the reference stored by setContext. destroy empties the engine table and drops the
 * context.
 */
package com.baidu.tts.config;

import android.content.Context;

import com.baidu.tts.constants.ParamKey;
import com.baidu.tts.interfaces.LifeCycle;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

/**
 * SdkConfig sdk唯一配置信息
 */
public class SdkConfig implements LifeCycle {

    /**
     * 唯一实例
     */
    private static volatile SdkConfig instance = null;

    /**
     * 上下文相关的事先配置的合成器信息
     */
    private Hashtable<WeakReference<Context>, MixEngine> contextMap = new Hashtable<WeakReference<Context>, MixEngine>();

    /**
     * 其它参数
     */
    private Hashtable<String, Object> params = new Hashtable<String, Object>();

    /**
     * 上下文
     */
    private WeakReference<Context> contextRef;

    /**
     * Seeds the two parameters that OnlineSynthesizeState reads when it builds the first post of a
     * synthesis.
     */
    private SdkConfig() {
        params.put(ParamKey.CTP.getKey(), "10");
        params.put(ParamKey.VERSION.getKey(), "TTS2.0.1_1.9.1");
    }

    public static SdkConfig getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // built instance, and the second check inside the lock stops two threads that both saw
        // null from creating two instances.
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }

        return instance;
    }

    @Override
    public void create() {

    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        contextMap.clear();
        contextRef = null;
    }

    /**
     * 根据context获取一个已初始化的合成引擎，没有则创建
     */
    public MixEngine getEngineFor(WeakReference<Context> contextRef) {
        // A null reference, as when setContext has never been called, yields null rather than an
        // engine.
        if (contextRef == null) {
            return null;
        }

        // WeakReference does not override equals, so this lookup only hits when the caller passes
        // the very reference object used as the key; a new reference to the same Context misses
        // and falls through to the identity scan below.
        MixEngine engine = contextMap.get(contextRef);
        if (engine == null) {
            engine = findEngineByContext(contextRef.get());
        }
        if (engine == null) {
            // Reached only when no entry's referent is the same Context; the new engine is stored
            // under the caller's reference, so a later call with that same reference hits the
            // direct lookup.
            engine = new MixEngine(contextRef);
            contextMap.put(contextRef, engine);
        }
        return engine;
    }

    private MixEngine findEngineByContext(Context context) {
        if (context == null) {
            return null;
        }
        synchronized (contextMap) {
            for (Map.Entry<WeakReference<Context>, MixEngine> entry : contextMap.entrySet()) {
                // Referents are compared by identity; an entry whose context has been collected
                // returns null and never matches.
                if (entry.getKey().get() == context) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public MixEngine getCurrentEngine() {
        return getEngineFor(contextRef);
    }

    public Context getContext() {
        return contextRef.get();
    }

    public void setContext(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    /*============= 其它参数 ===============*/
    public String getParam(String key) {
        String ret = null;
        try {
            // A non-String value makes the cast throw, and the catch turns that into a null
            // result, the same as an absent key.
            ret = (String) params.get(key);
        } catch (Exception e) {

        }
        return ret;
    }

    public String getCuid() {
        MixEngine engine = getCurrentEngine();
        // Null only when no context reference is set, because getEngineFor otherwise creates an
        // engine.
        if (engine == null) {
            return null;
        }
        return engine.getCuid();
    }

    public String getVersion() {
        return getParam(ParamKey.VERSION.getKey());
    }
}
