/*
 * Speaks text with the Baidu speech synthesizer and plays local audio resources with MediaPlayer,
 * reporting finishes and errors to one VoiceCallBack. Setup copies two model files from assets
 * into a directory on external storage, then configures and authorises the synthesizer, which
 * reports back through this class's listener methods. speak raises the music volume and hands text
 * to the engine. speakAfterResume also resumes the engine and records an id that onError passes to
 * the callback. playResource plays a raw resource and signals onPlayFinished when it ends, when it
 * fails, or straight away when the id is 0.
 */
package com.talritix.driver.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.receiver.push.JpushReceiver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaiduTtsUtil implements SpeechSynthesizerListener {
    private static final String logTag = BaiduTtsUtil.class.getSimpleName();
    /**
     * Only one listener is held, and setCallBack replaces it. It may be null, and each place that
     * uses it checks first.
     */
    VoiceCallBack callBack;
    /**
     * Holds the most recent player. Each playResource call replaces it.
     */
    private MediaPlayer player;

    public VoiceCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(VoiceCallBack callBack) {
        this.callBack = callBack;
    }

    public interface VoiceCallBack {
        //百度TTS播放完成
        void onSpeechFinished();

        //百度语音播放出错
        void onSpeechError(int id);

        //本地播放完成
        void onPlayFinished();
    }

    private static class BaiduTtsUtilHolder {
        private static final BaiduTtsUtil INSTANCE = new BaiduTtsUtil();

    }
    private Context context;
    private SpeechSynthesizer synthesizer;
    private static final String ttsDirName = "baiduTTS";
    private static final String speechModelFileName = "bd_etts_speech_female.dat";
    private static final String textModelFileName = "bd_etts_text.dat";
    /**
     * Set in prepareResources, and only when external storage is mounted. configureParams builds
     * both model paths from it.
     */
    private String ttsDir;
    /**
     * 0 means no id. speakAfterResume sets it, onError reports it and playPending clears it.
     * playResource treats 0 as nothing to play.
     */
    private int pendingId = 0;

    public static BaiduTtsUtil getInstance() {
        return BaiduTtsUtilHolder.INSTANCE;
    }

    private BaiduTtsUtil() {
        // The singleton is built with the application context. The public constructor lets callers
        // supply their own context instead.
        this(AppInfo.getAppContext());
    }

    public BaiduTtsUtil(Context context) {
        this.context = context;
        this.initialize();
    }

    //初始化
    public void initialize() {
        // Resources must be prepared before the synthesizer, because configureParams points the
        // engine at the copied model files.
        this.prepareResources();
        this.initSynthesizer();
    }

    /**
     * 准备百度TTS 所需的资源文件
     */
    private void prepareResources() {

        //存放地址:外部存储目录/baiduTTS
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The path is computed once, so later initialize calls, such as the one from onError,
            // reuse the same directory.
            if (ttsDir == null) {
                ttsDir = Environment.getExternalStorageDirectory().toString() + '/' + ttsDirName;
            }
            File f = new File(ttsDir);
            //创建baiduTTS 文件夹
            if (!f.exists()) {
                f.mkdirs();
            }

            //将speechModel   bd_etts_speech_female.dat  拷贝到设备 sdcard 的baiduTTS文件夹下
            f = new File(ttsDir + "/" + speechModelFileName);
            // Each model file is copied only when it is missing, so later initialisations skip the
            // copy.
            if (!f.exists()) {
                copyAsset(false, speechModelFileName, ttsDir + "/" + speechModelFileName);
            }
            //将textModel    bd_etts_text.dat  拷贝到设备 sdcard 的baiduTTS文件夹下
            f = new File(ttsDir + "/" + textModelFileName);
            if (!f.exists()) {
                copyAsset(false, textModelFileName, ttsDir + "/" + textModelFileName);
            }
        }

    }

    //初始化语音合成器
    private void initSynthesizer() {

        //初始化语音合成
        this.synthesizer = SpeechSynthesizer.getInstance();
        //设置语音合成的上下文
        this.synthesizer.setContext(AppInfo.getAppContext());
        //设置语音合成监听器
        this.synthesizer.setSpeechSynthesizerListener(this);
        //配置语音合成的一下参数
        this.configureParams();

        //百度文件授权，判断是否授权成功
        if (this.synthesizer.auth(TtsMode.MIX).isSuccess()) {
            //打印信息
            LogUtils.debug(logTag, "百度语音授权成功");
            //设置发音人
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, SpeechSynthesizer.SPEAKER_FEMALE);
            //初始化语音合成引擎
            synthesizer.initTts(TtsMode.MIX);
        } else {
            //提示信息
            LogUtils.debug(logTag, "百度语音授权失败");
        }
    }

    //语音合成方法
    public void speak(String str) {

        //判断字符串是否为空
        if (TextUtils.isEmpty(str)) {
            // Null or empty text returns before the volume is changed.
            return;
        }

        //给设备音乐播放设置最大值
        Methods.setMusicVolumeMax(context);
        // A nonzero result is only logged. The callback is not told here and hears only through
        // onSpeechFinish or onError.
        int result = synthesizer.speak(str);

        if (result != 0) {
            LogUtils.debug(logTag, "语音合成失败");
        }

    }

    public void speakAfterResume(String str, int id) {
        // The engine is resumed first so that a paused synthesizer plays this text. The id is
        // stored before speaking, so an error for this utterance reports it.
        synthesizer.resume();
        pendingId = id;
        this.speak(str);
    }

    /**
     * Runs before authorisation, so every parameter and both model paths are in place before
     * initTts.
     */
    private void configureParams() {
        //设置合成"text.dat"文件路径
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, this.ttsDir + "/" + textModelFileName);
        //设置合成"speech.dat"文件路径
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, this.ttsDir + "/" + speechModelFileName);
        //设置合成发音人id
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        //设置合成的音量
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        //设置合成的语速
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6");
        //设置合成的语调
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "7");
        //设置合成音频的编码格式
        synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, "1");
        //设置合成音频的采样率
        synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, "4");
        //设置播放语言
        synthesizer.setParam(SpeechSynthesizer.PARAM_LANGUAGE, "ZH");
        //设置音频流类型
        synthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //设置百度开放平台上的apiKey
        synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        //设置百度开放平台上的appId
        synthesizer.setAppId("YOUR_APP_ID");
    }

    //本地播发播放
    private void playPending() {
        int id = pendingId;
        // Zeroing the id before playing keeps the same resource from being played twice if this
        // runs again.
        pendingId = 0;
        playResource(id);
    }

    public void playResource(int resId) {
        // An id of 0 plays nothing but still fires onPlayFinished, so a caller waiting on that
        // signal can go on.
        if (resId != 0) {
            //设置音乐的音量达到最大
            Methods.setMusicVolumeMax(context);
            //播放本地音频资源
            player = MediaPlayer.create(context, resId);
            //设置播放流的音频格式
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //设置不循环播发
            player.setLooping(false);
            //设置音频文件准备的回调监听
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            //设置音频播放完成的监听
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Each player releases itself when it ends. Both the end path and the error
                    // path report onPlayFinished, so the caller gets one end signal either way.
                    player.release();
                    if (callBack != null) {
                        callBack.onPlayFinished();
                    }
                }
            });
            //音频播放出错的监听
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    player.release();
                    if (callBack != null) {
                        callBack.onPlayFinished();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener, which would release the player and signal the
                    // callback a second time.
                    return true;
                }
            });
            player.start();
        }else{
            if (callBack!=null){
                callBack.onPlayFinished();
            }
        }
    }

    @Override
    public void onSynthesizeStart(String s) {
        //合成开始回调
    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
        //合成的音频数据回调，获取此回调后，可以对音频数据进行操作
    }

    @Override
    public void onSynthesizeFinish(String s) {
        //百度合成完成
    }

    @Override
    public void onSpeechStart(String s) {
        //百度语音播发开始
    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {
        //百度语音播发按进度回调，获取此回调后，可以更新文本
    }

    @Override
    public void onSpeechFinish(String s) {
        //百度语音播发完成
        if (callBack != null) {
            // Only the end of playback is forwarded. The synthesis callbacks above do nothing.
            callBack.onSpeechFinished();
        }
    }

    /**
     * The error is always logged. For code -400 the whole setup runs again, re-checking the model
     * files, reconfiguring and re-authorising, and the push queue is emptied.
     */
    @Override
    public void onError(String s, SpeechError speechError) {
        //百度语音播发出错
        LogUtils.debug(logTag, "语音错误code:" + speechError.code + "---语音错误description---" + speechError.description + ",utteranceId=" + s);
        //错误码为-400时
        if (speechError.code == -400) {
            //重新初始化百度播发语音设备
            this.initialize();
            //清空队列
            JpushReceiver.clearQueue();
        }

        if (callBack != null) {
            // The id comes from the last speakAfterResume, or is 0 if none was stored or
            // playPending has cleared it.
            callBack.onSpeechError(pendingId);
        }
    }

    //拷贝语音文件
    private void copyAsset(boolean overWrite, String assetFileName, String destinationPath) {
        File f = new File(destinationPath);
        // The condition reduces to overWrite or a missing destination.
        if (overWrite || (!overWrite && !f.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = this.context.getResources().getAssets().open(assetFileName);
                fos = new FileOutputStream(destinationPath);
                byte[] buffer = new byte[1024];
                int size = 0;
                // The copy moves up to 1024 bytes per read until read returns -1. A 2500-byte
                // asset, for example, is written as 1024, 1024 and 452 bytes.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // The partly written file is deleted, so the next prepareResources sees it missing
                // and copies it again.
                f.delete();
            } finally {
                // Each stream is closed in its own guarded block, so a failure closing the output
                // still lets the input close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
