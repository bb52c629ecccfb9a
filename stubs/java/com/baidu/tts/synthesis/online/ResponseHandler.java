// Stand-in for the Baidu TTS SDK's internal ResponseHandler: reports an HTTP success as a finished result, a failure as an error.
package com.baidu.tts.synthesis.online;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.model.SynthesisResult;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class ResponseHandler extends AsyncHttpResponseHandler {
    private Callback callback;
    private OnlineEngine.OnlineParams params;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setParams(OnlineEngine.OnlineParams params) {
        this.params = params;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        SynthesisResult result = new SynthesisResult();
        result.setIndex(-1);
        callback.onResult(result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        SynthesisResult result = new SynthesisResult();
        result.setError(new TtsError("HTTP " + statusCode + (error == null ? "" : ": " + error.getMessage())));
        callback.onFailure(result);
    }

    public interface Callback {
        void onResult(SynthesisResult result);

        void onFailure(SynthesisResult result);
    }
}
