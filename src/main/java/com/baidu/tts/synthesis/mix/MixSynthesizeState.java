/*
 * Runs each request on an online engine and falls back to an offline engine when the online one
 * reports an error. create builds or reuses both engines through EngineFactory and gives the mix
 * engine empty parameters if it has none. It then creates the engines, attaches listeners that
 * forward their events to the mix engine, and moves to the initialized state. The listeners share
 * startOffset and sentCount, which online progress writes and offline results are shifted by. They
 * also share a one-permit semaphore, taken when an online synthesis starts and released when
 * either engine finishes, fails or is cancelled.
 */
package com.baidu.tts.synthesis.mix;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.constants.EngineType;
import com.baidu.tts.core.engine.EngineFactory;
import com.baidu.tts.model.EngineParams;
import com.baidu.tts.model.SynthesisResult;
import com.baidu.tts.model.TextRequest;
import com.baidu.tts.synthesis.engine.SynthesisListener;
import com.baidu.tts.synthesis.engine.offline.OfflineEngine;
import com.baidu.tts.synthesis.online.OnlineEngine;

import java.util.concurrent.Semaphore;

public class MixSynthesizeState extends MixState {

    // 在线已合成到的文本起始位置，在线出错后离线从这里继续
    int startOffset = 0;

    // 在线已返回的计数，离线结果在此基础上累加
    int sentCount = 0;

    // 保证同一时间只有一次合成在进行
    Semaphore semaphore = new Semaphore(1);

    public MixSynthesizeState(MixSynthesisEngine engine) {
        super(engine);
    }

    @Override
    public void create() {
        // 初始化变量
        super.create();
        // Reset before the listeners are attached, so a fresh state has no earlier online progress
        // to shift offline results by.
        startOffset = 0;
        sentCount = 0;
        OnlineEngine onlineEngine = getOnlineEngine();
        OfflineEngine offlineEngine = getOfflineEngine();
        // 如果engine中没有已存储的参数，初始化一个空的参数
        if (getParams() == null) {
            EngineParams param = new EngineParams();
            engine.setParams(param);
        }

        // 3. 调用各自的初始化
        onlineEngine.create();
        offlineEngine.create();

        // 4. 设置监听器，将结果转发给混合引擎
        offlineEngine.setListener(new SynthesisListener() {

            @Override
            public void onStart(SynthesisResult result) {

            }

            @Override
            public void onStop(SynthesisResult result) {
                engine.notifyStop(result);
            }

            @Override
            public void onFinish(SynthesisResult result) {
                // Clearing both counters at the end of a request keeps the next request's offline
                // results from being shifted by this one's online progress.
                sentCount = 0;
                startOffset = 0;
                engine.notifyFinish(result);
                semaphore.release();
            }

            @Override
            public void onProgress(SynthesisResult result) {
                int index = result.getIndex();
                // Shifts offline numbering to follow the online segments already delivered,
                // keeping the sign of negative indexes; with sentCount 3, an offline index 1
                // becomes 4 and an index -2 becomes -5.
                result.setIndex(index >= 0 ? index + sentCount : index - sentCount);
                // The offline engine was given text cut at startOffset, so its positions count
                // from the cut; with startOffset 40, an offline start position 5 maps back to 45
                // in the caller's text.
                result.setStartPosition(result.getStartPosition() + startOffset);
                engine.notifyProgress(result);
            }

            @Override
            public void onError(SynthesisResult result) {
                sentCount = 0;
                startOffset = 0;
                engine.notifyError(result);
                semaphore.release();
            }

            @Override
            public void onCancel(SynthesisResult ttsSynthesisResult) {
                sentCount = 0;
                startOffset = 0;
                semaphore.release();
            }
        });

        onlineEngine.setListener(new SynthesisListener() {

            @Override
            public void onStart(SynthesisResult result) {
                try {
                    // Blocks until the previous synthesis has released its permit; drainPermits
                    // then takes any permits left by surplus releases, leaving zero until this
                    // synthesis ends.
                    semaphore.acquire();
                    semaphore.drainPermits();
                    engine.notifyStart(result);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; notifyStart is not sent for this request in
                    // that case.
                    Thread.currentThread().interrupt();
                }
            }

            @Override
            public void onStop(SynthesisResult onlineSynthesisResult) {
                engine.notifyStop(onlineSynthesisResult);
            }

            @Override
            public void onFinish(SynthesisResult onlineSynthesisResult) {
                sentCount = 0;
                startOffset = 0;
                engine.notifyFinish(onlineSynthesisResult);
                semaphore.release();
            }

            @Override
            public void onProgress(SynthesisResult onlineSynthesisResult) {
                // Records how far online synthesis got, so a later fallback can resume there and
                // offline results can be shifted to match.
                sentCount = onlineSynthesisResult.getIndex();
                startOffset = onlineSynthesisResult.getStartPosition();
                engine.notifyProgress(onlineSynthesisResult);
            }

            @Override
            public void onError(SynthesisResult ttsSynthesisResult) {

                LoggerProxy.d("MixUninitialState", "mix engine onError error = " + ttsSynthesisResult.getError()
                        .getDetailMessage());
                TextRequest request = ttsSynthesisResult.getRequest();
                String text = request.getText();
                LoggerProxy.d("MixUninitialState", "text=" + text + "--mTextSynthesizeStartPosition=" + startOffset
                        + "--mCount=" + sentCount);
                // 在线返回错误之后，改成起始位置startOffset
                request.setText(text.substring(startOffset));
                OfflineEngine offlineEngine = findOfflineEngine();
                LoggerProxy.d("MixUninitialState", "from online to offline offlineengine=" + offlineEngine);
                // The semaphore is not released here; the offline listener releases it when the
                // fallback finishes, fails or is cancelled.
                offlineEngine.synthesize(request);

            }

            @Override
            public void onCancel(SynthesisResult ttsSynthesisResult) {
                sentCount = 0;
                startOffset = 0;
                semaphore.release();

            }
        });
        // Moves to the initialized state only after both engines are created and both listeners
        // are in place.
        changeState(engine.getInitializedState());
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public <AllEngineParams> void setParams(AllEngineParams params) {
        // Called only for their side effect of building and registering any missing engine before
        // super.setParams runs.
        getOnlineEngine();
        getOfflineEngine();
        // 设置参数
        super.setParams(params);
    }

    private OnlineEngine getOnlineEngine() {
        OnlineEngine onlineEngine = findOnlineEngine();
        if (onlineEngine == null) {
            // A newly built engine is stored on the mix engine, so later findOnlineEngine calls
            // return this one instead of building another.
            onlineEngine = (OnlineEngine) EngineFactory.getInstance().getBuilder(EngineType.ONLINE).build();
            engine.setOnlineEngine(onlineEngine);
        }

        return onlineEngine;
    }

    private OfflineEngine getOfflineEngine() {
        OfflineEngine offlineEngine = findOfflineEngine();
        if (offlineEngine == null) {
            offlineEngine = (OfflineEngine) EngineFactory.getInstance().getBuilder(EngineType.OFFLINE).build();
            engine.setOfflineEngine(offlineEngine);
        }
        return offlineEngine;
    }

}
