/*
 * Runs online synthesis requests on the engine's executor, sending each text to the TTS server as
 * a series of form posts that share one serial number. The first post carries the text, client
 * type, version, optional cuid, authentication and voice settings. Each result with code 0 and a
 * non-negative index triggers another post with the next index. A negative index ends the
 * synthesis with a finish notice. Results and failures reach the engine through a ResponseHandler
 * callback. pause switches the engine to its paused state, and stop switches it to idle and
 * cancels tasks.
 */
package com.baidu.tts.synthesis.online;

import android.text.TextUtils;

import com.baidu.tts.answer.auth.AuthInfo;
import com.baidu.tts.answer.auth.AuthManager;
import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.constants.ErrorCode;
import com.baidu.tts.constants.ParamKey;
import com.baidu.tts.constants.ServerUrl;
import com.baidu.tts.constants.Timeout;
import com.baidu.tts.config.SdkConfig;
import com.baidu.tts.core.error.ErrorFactory;
import com.baidu.tts.exception.NoTokenException;
import com.baidu.tts.interfaces.Callbacks;
import com.baidu.tts.model.SynthesisResult;
import com.baidu.tts.model.TextRequest;
import com.baidu.tts.util.SerialNumberGenerator;
import com.loopj.android.http.SyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class OnlineSynthesizeState extends OnlineState {

    public OnlineSynthesizeState(OnlineEngine onlineEngine) {
        super(onlineEngine);
    }

    @Override
    public void synthesize(TextRequest request) {
        // Returns at once; the whole request, including every follow-up post, runs later on one
        // executor thread.
        getExecutor().execute(new SynthesizeTask(request));
    }

    /**
     * 重新请求，index++
     */
    private void retry(final int index, final String serialNumber, final TextRequest request,
            final ResponseHandler.Callback callback) {
        // The next post uses one more than the index the server just returned; a result with index
        // 3 leads to a post sent with index 4.
        final int newIndex = index + 1;
        performRequest(newIndex, serialNumber, request, callback);
    }

    private void performRequest(int index, String serialNumber, TextRequest request, ResponseHandler.Callback callback) {
        // An interrupted worker sends no further post, so the chain of follow-up posts ends here
        // without any callback.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        RequestRunnable sendRequestWork = new RequestRunnable(index, serialNumber, request, callback);
        // Runs on the calling thread rather than the executor, so each follow-up post is made from
        // inside the previous result's callback on the same worker.
        sendRequestWork.run();
    }

    /**
     * 构造httprequest的实体
     */
    private HttpEntity buildRequestEntity(int index, String serialNumber, TextRequest request,
            OnlineEngine.OnlineParams params) throws NoTokenException {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // Every post carries the index and the serial number; posts after the first carry nothing
        // else.
        nameValuePairs.add(new BasicNameValuePair(ParamKey.INDEX.getKey(), String.valueOf(index)));
        nameValuePairs.add(new BasicNameValuePair(ParamKey.SERIAL_NUMBER.getKey(), serialNumber));

        request.setEncoding(params.getEncoding());
        String encode = request.getEncoding();

        // 只在重试的第一次发送参数
        if (index == 1) {
            try {
                // The text is encoded with the charset just copied from the engine parameters; if
                // that charset is unsupported, the exception skips every pair after the first two.
                String text = URLEncoder.encode(request.getText(), encode);
                nameValuePairs.add(new BasicNameValuePair(ParamKey.TEXT.getKey(), text));

                SdkConfig config = SdkConfig.getInstance();
                String ctp = config.getParam(ParamKey.CTP.getKey());
                String version = config.getParam(ParamKey.VERSION.getKey());
                nameValuePairs.add(new BasicNameValuePair(ParamKey.CTP.getKey(), ctp));
                // The cuid comes from the engine of the context set in SdkConfig and is left out
                // when there is none.
                String cuid = config.getCuid();
                if (cuid != null) {
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.CUID.getKey(), cuid));
                }

                nameValuePairs.add(new BasicNameValuePair(ParamKey.VERSION.getKey(), version));

                // productId为空时取token，否则传productId
                if (params != null) {
                    String productId = params.getProductId();
                    // With no product id, the request authenticates with the engine parameters and
                    // sends the returned token; a failed authentication throws NoTokenException,
                    // which RequestRunnable turns into an ONLINE_TOKEN_IS_NULL failure.
                    if (TextUtils.isEmpty(productId)) {
                        AuthInfo authInfo = AuthManager.getInstance().authenticate(params);
                        if (authInfo.isSuccess()) {
                            // 需要token
                            String token = authInfo.getOnlineAuthBean().getToken();
                            nameValuePairs.add(new BasicNameValuePair(ParamKey.TOKEN.getKey(), token));
                        } else {
                            // 认证失败，直接返回错误
                            throw new NoTokenException();
                        }

                    } else {
                        nameValuePairs.add(new BasicNameValuePair(ParamKey.PRODUCT_ID.getKey(), productId));
                    }

                    nameValuePairs.add(new BasicNameValuePair(ParamKey.TEXT_ENCODE.getKey(), params.getTextEncode()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.AUDIO_ENCODE.getKey(), params.getAudioEncode()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.BITRATE.getKey(), params.getBitrate()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.SPEAKER.getKey(), params.getSpeaker()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.NUMBER.getKey(), params.getNumber()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.ENGINE.getKey(), params.getEngine()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.STYLE.getKey(), params.getStyle()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.BACKGROUND.getKey(), params.getBackground()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.TERRITORY.getKey(), params.getTerritory()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.PUNCTUATION.getKey(), params.getPunctuation()));

                    // 将通用参数也设置进入
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.LANGUAGE.getKey(), params.getLanguage()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.SPEED.getKey(), params.getSpeed()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.PITCH.getKey(), params.getPitch()));
                    nameValuePairs.add(new BasicNameValuePair(ParamKey.VOLUME.getKey(), params.getVolume()));
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        UrlEncodedFormEntity urlEntity = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            
            for(NameValuePair pair : nameValuePairs) { 
                // token不写入日志
                String value = ParamKey.TOKEN.getKey().equals(pair.getName()) ? "***" : pair.getValue();
                stringBuffer.append(pair.getName())
                .append("=")
                .append(value)
                .append(",");
            }
                
            LoggerProxy.d("OnlineSynthesizeState", "request params: " + stringBuffer);

            // Built from the same pair list and charset; if that charset is rejected here, the
            // method returns null.
            urlEntity = new UrlEncodedFormEntity(nameValuePairs, encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return urlEntity;
    }

    @Override
    public void pause() {
        // The paused state is set before super.pause runs.
        changeState(engine.getPausedState());
        super.pause();
    }

    @Override
    public void stop() {
        changeState(engine.getIdleState());
        cancelTasks();
        super.stop();
    }

    @Override
    public void destroy() {
        // Stopping first switches the engine to idle and cancels tasks before the base class and
        // the engine are torn down.
        stop();
        super.destroy();
        engine.destroy();
    }

    /**
     * 合成任务，唯一的一次合成请求，可以重试
     */
    class SynthesizeTask implements Runnable {

        /**
         * 一次请求，具体参数都在里面
         */
        TextRequest request;

        /**
         * 请求的索引
         */
        private int index;

        /**
         * 一次请求的流水号，重试时沿用
         */
        String serialNumber;

        /**
         * Built in run and passed to every post of this task, so every segment's result goes
         * through the same code.
         */
        ResponseHandler.Callback callback;

        public SynthesizeTask(TextRequest request) {
            this.request = request;
            // One serial number per synthesis, reused by every follow-up post; the index starts at
            // 1 so that the first post carries the full parameters.
            this.serialNumber = SerialNumberGenerator.generate();
            this.index = 1;
        }

        @Override
        public void run() {
            // 声明开始合成
            engine.notifyStart(SynthesisResult.fromRequest(request));
            
            callback = new ResponseHandler.Callback() {

                @Override
                public void onResult(final SynthesisResult onlineSynthesisResult) {
                    onlineSynthesisResult.setRequest(request);
                    try {
                        // Blocks while the engine is paused; the StopCallback reports a stop built
                        // from the request if the engine invokes it, and an interrupt during the
                        // wait ends handling of this result with no further post.
                        engine.waitWhilePaused(new Callbacks.StopCallback() {
                            @Override
                            public void onStop() {
                                SynthesisResult errorResult = SynthesisResult.fromRequest(request);

                                engine.notifyStop(errorResult);
                            }
                        });
                    } catch (InterruptedException e) {
                        engine.onInterrupted();
                        return;
                    }
                    // 返回0表示合成成功
                    if (onlineSynthesisResult.getCode() == 0) {
                        engine.notifyProgress(onlineSynthesisResult);
                        int crc = onlineSynthesisResult.getIndex();
                        // 在线返回一个负数的CRC，表示本次合成成功
                        if (crc < 0) {
                            SynthesisResult successResult = SynthesisResult.fromRequest(request);
                            engine.notifyFinish(successResult);
                            // 表示合成时成功
                            return;
                        }

                        // A non-negative index asks for the next segment; for example, a result
                        // with index 2 leads to a post with index 3 on this same thread.
                        retry(crc, serialNumber, request, callback);
                    } else {
                        engine.notifyError(onlineSynthesisResult);
                    }

                }

                @Override
                public void onFailure(SynthesisResult onlineSynthesisResult) {
                    // Transport failures and the token failure both end the synthesis with an
                    // error, and no further post is made.
                    onlineSynthesisResult.setRequest(request);
                    engine.notifyError(onlineSynthesisResult);
                }
            };

            performRequest(index, serialNumber, request, callback);

        }

    }

    private class RequestRunnable implements Runnable {

        private int retryIndex;

        private String serialNumber;

        private TextRequest request;

        private ResponseHandler.Callback listener;

        public RequestRunnable(int retryIndex, String serialNumber, TextRequest request,
                ResponseHandler.Callback listener) {
            this.retryIndex = retryIndex;
            this.serialNumber = serialNumber;
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void run() {
            OnlineEngine.OnlineParams params = getEngine().getParams();
            HttpEntity entity;
            try {
                entity = buildRequestEntity(retryIndex, serialNumber, request, params);
            } catch (NoTokenException e) {
                TtsError error = ErrorFactory.getInstance().getError(ErrorCode.ONLINE_TOKEN_IS_NULL);
                SynthesisResult tmpResult = SynthesisResult.fromRequest(request);
                tmpResult.setError(error);

                listener.onFailure(tmpResult);

                return;
            }

            SyncHttpClient client = new SyncHttpClient();
            // Library retries are off (zero retries, zero pause), so each post is sent once;
            // Timeout.DEFAULT bounds how long it may take.
            client.setMaxRetriesAndTimeout(0, 0);
            client.setTimeout(Timeout.DEFAULT.getValue());
            ResponseHandler asyncHandler = new ResponseHandler();
            asyncHandler.setCallback(listener);
            asyncHandler.setParams(params);
            try {
                if (!Thread.currentThread().isInterrupted()) {
                    // SyncHttpClient completes the post and invokes the handler before returning,
                    // so the callback and any follow-up posts run inside this call; an interrupt
                    // set since performRequest checked skips the post, and no callback follows.
                    client.post(null, ServerUrl.TTS_SERVER.getUrl(), entity, null, asyncHandler);
                }
            } catch (Exception e) {
                // Exceptions from the post are only logged, and the listener is not called from
                // here.
                LoggerProxy.e("OnlineSynthesizeState", "loopj exception = " + e.getMessage());
            }
        }
    };

}
