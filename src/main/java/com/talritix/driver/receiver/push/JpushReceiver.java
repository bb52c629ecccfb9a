/*
 * Receives JPush custom messages, parses each into a PushInfo, builds the matching PushState and
 * decides whether to play it. A message must pass an age check against configured intervals and,
 * on the older path, a server validation. Then dispatchState either handles it at once or appends
 * a voice push to a static queue. The queue head is the push being played, and the TTS callbacks
 * remove it when playback ends and start the next. While the phone is in a call, nothing is
 * dispatched.
 */
package com.talritix.driver.receiver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.talritix.common.util.AppUtils;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.event.TestJpushEvent;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.receiver.PhoneReceiver;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.utils.BaiduTtsUtil;
import com.talritix.driver.utils.DeviceUtils;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.utils.TimeUtils;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * 极光推送消息接收器
 */
public class JpushReceiver extends BroadcastReceiver {

    private static final String TAG = JpushReceiver.class.getSimpleName();

    /**
     * Shared by all receiver instances. Index 0 is the push in progress; it leaves the queue only
     * through a finish callback, removeQueueHead or clearQueue.
     */
    static LinkedList<PushState> pushQueue = new LinkedList<>();

    public static void clearQueue() {
        pushQueue.clear();
    }

    public static void removeQueueHead() {
        if (pushQueue != null && pushQueue.size() > 0) {
            pushQueue.remove(0);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only custom messages are parsed; other JPush actions reach just the callback setup
        // below.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            handlePush(context, intent.getExtras());
        }

        // Installed anew on each broadcast, replacing the previous callback. The callbacks touch
        // only the static queue and this instance's playNext.
        BaiduTtsUtil.getInstance().setCallBack(new BaiduTtsUtil.VoiceCallBack() {
            @Override
            public void onSpeechFinished() {
                if (pushQueue.size() > 0) {
                    // Removing the finished head before playNext is what advances the queue;
                    // without it the same push would be started again.
                    pushQueue.remove(0);

                    playNext();
                }
            }

            @Override
            public void onSpeechError(final int resId) {
                if (pushQueue.size() > 0) {
                    // On a speech error the given resource is played on a new thread, and the head
                    // stays queued until a finish callback removes it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BaiduTtsUtil.getInstance().playResource(resId);
                        }
                    }).start();
                }
            }

            @Override
            public void onPlayFinished() {
                if (pushQueue.size() > 0) {
                    pushQueue.remove(0);

                    playNext();
                }
            }

        });
    }

    /**
     * 处理队列中的第一条推送
     */
    final synchronized void playNext() {
        LogUtils.info(TAG, "推送列表大小：" + pushQueue.size());

        if (pushQueue != null && pushQueue.size() > 0) {
            pushQueue.get(0).handlePush();
        }
    }

    private void handlePush(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        LogUtils.info(TAG, "接收到的推送 ： " + message);
        PushInfo pushInfo;
        try {
            // Gson returns null for an empty or absent message, so both a syntax error and an
            // empty payload end processing here.
            pushInfo = new Gson().fromJson(message, PushInfo.class);

            if (pushInfo == null) {
                return;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }

        // Action 600000 only posts a TestJpushEvent and never reaches the queue.
        if (pushInfo.getAction().equals("600000")) {
            EventBus.getDefault().post(new TestJpushEvent());
            return;
        }

        PushState pushState = PushState.createState(context, pushInfo);
        if (pushState == null) {
            return;
        }

        // When the TMS version is not valid, pushes take the older path: age checks on numeric
        // second timestamps plus server validation. This path returns before the notification flag
        // and batch window below are applied.
        if (!UserInfo.getInstance().isTmsVersionValid()) {
            //老版本
            if (pushInfo.getAction().equals("100000")
                    || pushInfo.getAction().equals("200000")
                    || pushInfo.getAction().equals("500000")) {
                if (isWithinMessageWindow(pushInfo)) {
                    // These three actions are validated with the state's subtitle and bill number.
                    requestValidation(pushState);
                }
            } else if (pushInfo.getAction().equals("700000")) {
                if (isWithinSourceWindow(pushInfo)) {
                    // Actions 700000, 710000 and 720000 map to validation types "1", "2" and "3",
                    // keyed by the state's order id.
                    requestValidationWithType(pushState, "1");
                }
            } else if (pushInfo.getAction().equals("710000")) {
                if (isWithinSourceWindow(pushInfo)) {
                    requestValidationWithType(pushState, "2");
                }
            } else if (pushInfo.getAction().equals("720000")) {
                if (isWithinSourceWindow(pushInfo)) {
                    requestValidationWithType(pushState, "3");
                }
            } else {
                dispatchState(pushState);
            }

            return;
        }

        if (AppUtils.isAppForeground()) {
            pushState.setNotificationEnabled(false);
            LogUtils.info(TAG, "应用状态：在前台");
        } else {
            pushState.setNotificationEnabled(true);
            LogUtils.info(TAG, "应用状态：在后台");
        }


        // On this path the push time is a date string, so the batch window parses it instead of
        // reading a numeric timestamp.
        if (isWithinBatchWindow(pushInfo)) {
            dispatchState(pushState);
        }
    }

    /**
     * 校验推送消息
     */
    private void requestValidation(final PushState state) {
        ApiRequestFactory.checkBatchPush(TAG, state.getSubtitle(), state.getBillNumber(), new ApiRequestListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a response whose valid field is "1" dispatches the push. Any other
                    // value, a parse error or a network error drops it without notice.
                    if (TextUtils.equals("1", object.getString("valid"))) {
                        dispatchState(state);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * 校验推送消息
     */
    private void requestValidationWithType(final PushState state, String type) {
        ApiRequestFactory.checkOrderPush(TAG, state.getOrderId(), type, new ApiRequestListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals("1", object.getString("valid"))) {
                        dispatchState(state);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    private void dispatchState(PushState pushState) {

        // During a call the push is dropped, not queued, so it does not play after the call ends.
        if (!PhoneReceiver.isInCall()) {
            if (pushState.shouldPlayVoice()) {
                // An empty queue means nothing is playing, so the push starts at once. Otherwise
                // it waits until the finish callbacks reach it.
                if (pushQueue.size() == 0) {
                    pushQueue.add(pushState);
                    playNext();
                } else {
                    pushQueue.add(pushState);
                }
            } else {
                // Pushes without voice bypass the queue and run immediately, even while another
                // push is speaking.
                pushState.handlePush();
            }

            DeviceUtils.getInstance().unlockScreen();
        }
    }

    /**
     * 推送时间（秒级时间戳）是否在批次有效间隔内
     */
    @SuppressWarnings("RedundantIfStatement")
    private boolean isWithinMessageWindow(PushInfo pushInfo) {
        if (Methods.isNumeric(pushInfo.getPushTime())) {

            LogUtils.info(TAG, "当前时间和推送时间间隔 ： " + ((System.currentTimeMillis() / 1000) - Long.valueOf(pushInfo.getPushTime())));
            LogUtils.info(TAG, "批次时间间隔 ： " + ConfigManager.getInstance().getBatchValidInterval() * 60);

            // Age in seconds is now minus the push time and must not exceed the interval in
            // minutes times 60. With a 15-minute interval, a push 800 s old passes and one 1000 s
            // old fails. A push time in the future gives a negative age and passes.
            if ((System.currentTimeMillis() / 1000) - Long.valueOf(pushInfo.getPushTime()) <= ConfigManager.getInstance().getBatchValidInterval() * 60) {
                return true;
            }

        }

        return false;
    }

    /**
     * 推送时间（日期字符串）是否在批次有效间隔内
     */
    @SuppressWarnings("RedundantIfStatement")
    private boolean isWithinBatchWindow(PushInfo pushInfo) {
        if (!TextUtils.isEmpty(pushInfo.getPushTime())) {
            // An empty push time fails without parsing. Otherwise the parsed time goes through the
            // same seconds comparison as isWithinMessageWindow.
            long timestamp = TimeUtils.parseTimestampOrZero(pushInfo.getPushTime(), "yyyy-MM-dd HH:mm:ss");

            LogUtils.info(TAG, "当前时间和推送时间间隔 ： " + ((System.currentTimeMillis() / 1000) - timestamp));
            LogUtils.info(TAG, "批次时间间隔 ： " + ConfigManager.getInstance().getBatchValidInterval() * 60);

            if ((System.currentTimeMillis() / 1000) - timestamp <= ConfigManager.getInstance().getBatchValidInterval() * 60) {
                return true;
            }
        }

        return false;
    }

    /**
     * 推送时间（秒级时间戳）是否在货源有效间隔内
     */
    @SuppressWarnings("RedundantIfStatement")
    private boolean isWithinSourceWindow(PushInfo pushInfo) {
        if (Methods.isNumeric(pushInfo.getPushTime())) {

            LogUtils.info(TAG, "当前时间和推送时间间隔 ： " + ((System.currentTimeMillis() / 1000) - Long.valueOf(pushInfo.getPushTime())));
            LogUtils.info(TAG, "货源时间间隔 ： " + ConfigManager.getInstance().getOrderPushValidInterval() * 60);

            // Same arithmetic as the message window but against the order-push interval, so batch
            // and order pushes can expire at different ages.
            if ((System.currentTimeMillis() / 1000) - Long.valueOf(pushInfo.getPushTime()) <= ConfigManager.getInstance().getOrderPushValidInterval() * 60) {
                return true;
            }
        }

        return false;
    }

}
