/*
 * Base for the push handlers. createState maps the action code in PushInfo to a subclass, and
 * handlePush then runs a fixed sequence: vibration, sound, status-bar notification, EventBus post
 * and finally onPushFinished. Subclasses change that sequence through protected hooks such as
 * isTtsAsync, needsTts, getVoiceStyle, isNotificationEnabled, createContentIntent and createEvent;
 * most defaults here are empty or off. Sound work runs on new threads, so handlePush returns
 * before playback ends. The context and info given to the constructor are shared by all hooks.
 */
package com.talritix.driver.receiver.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.baidu.navisdk.R;
import com.talritix.driver.event.EventInfo;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.receiver.PhoneReceiver;
import com.talritix.driver.utils.BaiduTtsUtil;
import com.talritix.driver.utils.Methods;

import de.greenrobot.event.EventBus;

public abstract class PushState {
    public final static String TAG = PushState.class.getName();
    /**
     * Action codes, compared by exact string equality with PushInfo.getAction() in createState and
     * handlePush.
     */
    public static final String NEW_BATCH_CODE = "100000";
    public static final String BATCH_UPDATE_CODE = "200000";
    public static final String MESSAGE_CODE = "300000";
    public static final String APP_UPDATE_CODE = "400000";
    public static final String BATCH_CANCEL_CODE = "500000";
    public static final String ACTION_CODE_600000 = "600000";
    public static final String SUPPLY_RELEASE_CODE = "700000";
    public static final String SUPPLY_CONFIRMATION_CODE = "710000";
    public static final String GRAB_FAILURE_CODE = "720000";
    public static final String INVITE_DRIVERS_CODE = "800000";
    public static final String CAR_MONEY_CODE = "900000";
    public static final String PRO_NEW_BATCH_CODE = "1000000";
    public static final String PRO_UPDATE_BATCH_CODE = "1000001";
    public static final String PRO_CANCEL_BATCH_CODE = "1000002";

    protected Context context;
    protected PushInfo info;
    protected NotificationManager notificationManager;
    /**
     * Defaults to true; subclasses can change it through setNotificationEnabled or override
     * isNotificationEnabled outright.
     */
    protected boolean notificationEnabled = true;

    public PushState(Context context, PushInfo info) {
        this.context = context;
        this.info = info;
    }

    /**
     * Returns null for any action not matched below, including a null action, so callers must
     * check before calling handlePush. info itself must be non-null, because getAction is called
     * on it.
     */
    public static PushState createState(Context context, PushInfo info) {
        PushState state = null;
        if (NEW_BATCH_CODE.equals(info.getAction())) {
            state = new NewBatchPushState(context, info);
        } else if (BATCH_UPDATE_CODE.equals(info.getAction())) {
            state = new BatchUpdatePushState(context, info);
        } else if (BATCH_CANCEL_CODE.equals(info.getAction())) {
            state = new BatchCancelPushState(context, info);
        } else if (MESSAGE_CODE.equals(info.getAction())) {
            state = new MessagePushState(context, info);
        } else if (APP_UPDATE_CODE.equals(info.getAction())) {
            state = new AppUpdatePushState(context, info);
        } else if (SUPPLY_RELEASE_CODE.equals(info.getAction())) {
            state = new SupplyReleasePushState(context, info);
        } else if (SUPPLY_CONFIRMATION_CODE.equals(info.getAction())) {
            state = new SupplyConfirmationPushState(context, info);
        } else if (GRAB_FAILURE_CODE.equals(info.getAction())) {
            state = new GrabASingleFailurePushState(context, info);
        } else if (INVITE_DRIVERS_CODE.equals(info.getAction())) {
            state = new InviteDriversPushState(context, info);
        } else if (CAR_MONEY_CODE.equals(info.getAction())) {
            state = new CarMoneyPushState(context, info);
        } else if (PRO_NEW_BATCH_CODE.equals(info.getAction())) {
            state = new ProNewBatchPushState(context, info);
        } else if (PRO_UPDATE_BATCH_CODE.equals(info.getAction())) {
            state = new ProUpdateBatchPushState(context, info);
        } else if (PRO_CANCEL_BATCH_CODE.equals(info.getAction())) {
            state = new ProCancleBatchPushState(context, info);
        }

        return state;
    }

    protected boolean isMuted() {
        return false;
    }

    public final void handlePush() {
        // When muted, nothing happens at all: no sound, no notification, no event and no
        // onPushFinished.
        if (!isMuted()) {
            // During a call only the vibration and the sound are skipped; the notification and the
            // event below still go out.
            if (!PhoneReceiver.isInCall()) {
                if (info != null && NEW_BATCH_CODE.equals(info.getAction())) {//来新单 震动
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null && vibrator.hasVibrator()) {
                        // The pattern is in milliseconds: wait 500, vibrate 1000, wait 500,
                        // vibrate 1000. The repeat index of -1 plays it once.
                        vibrator.vibrate(new long[]{500, 1000, 500, 1000}, -1);
                    }
                }
                if (shouldPlayVoice()) {
                    // Async states play the MediaPlayer tone and then playTts one after the other
                    // on a single new thread; other states run only playTts, also off the calling
                    // thread.
                    if (isTtsAsync()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                playVoice();
                                playTts();
                            }
                        }).start();
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                playTts();
                            }
                        }).start();
                    }
                }
            }

            if (isNotificationEnabled()) { // 状态栏提示
                notificationManager = (NotificationManager) AppInfo.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(AppInfo.getAppContext());

                // createContentIntent is called a second time to set the intent, so an override
                // should return an equivalent intent on each call.
                if (null != createContentIntent()) {
                    mBuilder.setContentIntent(createContentIntent());
                }
                mBuilder.setSmallIcon(R.drawable.nsdk_drawable_rg_ic_route_detail)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(getTitle())
                        .setContentText(getContent());

                // oppo 设备关闭 震动
                if (!isOppoDevice()) {
                    // Pattern: no delay, then vibrate 1000 ms and pause 1000 ms, done twice.
                    mBuilder.setVibrate(new long[]{0, 1000, 1000, 1000, 1000});
                }

                Notification notify = mBuilder.build();

                // A numeric id such as "42" gives each push its own slot; otherwise every such
                // notification shares id -1 and replaces the previous one.
                if (Methods.isNumeric(getNotifyId())) {
                    notificationManager.notify(Integer.parseInt(getNotifyId()), notify);
                } else {
                    notificationManager.notify(-1, notify);
                }

                // Runs only when a notification was posted; states with notifications disabled
                // skip this call.
                JpushReceiver.removeQueueHead();
            }

            // createEvent is called twice, so with the subclasses here the posted EventInfo comes
            // from the second call; a null return skips the post.
            if (createEvent() != null) {
                EventBus.getDefault().post(createEvent());
            }

            // Hook that runs last, after the notification and the event, and still only when not
            // muted.
            onPushFinished();
        }
    }

    final void playTts() {
        // With TTS, the voice text is spoken and the style resource is passed along; without it,
        // only the style resource is played.
        if (needsTts()) {
            LogUtils.debug(TAG, "----needTTS----");
            BaiduTtsUtil.getInstance().speakAfterResume(getVoiceText2(), getVoiceStyle());
        } else {
            LogUtils.debug(TAG, "----not needTTS----");
            BaiduTtsUtil.getInstance().playResource(getVoiceStyle());
        }
    }

    private boolean isOppoDevice() {
        String oppoModel = "OPPOT29";
        String model = android.os.Build.MODEL;
        // All spaces are stripped before the exact comparison, so "OPPO T29" and "OPPOT29" both
        // match.
        model = model.replaceAll(" +", "");

        return oppoModel.equals(model);
    }

    final void playVoice() {
        Methods.setMusicVolumeMax(context);
        LogUtils.debug(TAG, "----MediaPlayer--playvoice----" + info.toString() + "getVoiceText():" + getVoiceText2());

        // MediaPlayer.create returns a player that is already prepared, so the start() at the end
        // begins playback without a call to prepare.
        MediaPlayer player = MediaPlayer.create(context, R.raw.nsdk_color_common_black);

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(false);

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LogUtils.debug(TAG, "----onPreparedListener----");
                mediaPlayer.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaplayer) {
                // Completion and error both reset and release the player, so each call's player
                // frees itself when done; returning true marks the error as handled.
                mediaplayer.reset();
                mediaplayer.release();
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaplayer, int arg1, int arg2) {
                mediaplayer.reset();
                mediaplayer.release();
                return true;
            }
        });
        player.start();
    }

    /**
     * With the defaults below, a push plays sound through playTts alone, with no spoken text,
     * style 0, no tap intent and an empty notify id.
     */
    public boolean shouldPlayVoice() {
        return true;
    }

    protected boolean isTtsAsync() {
        return false;
    }

    protected boolean needsTts() {
        return false;
    }

    protected String getVoiceText2() {
        return "";
    }

    protected int getVoiceStyle() {
        return 0;
    }

    protected boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    protected void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    /**
     * The default title is the app's push notification title string resource.
     */
    protected String getTitle() {
        return AppInfo.getAppContext().getString(com.talritix.luodipei.driver.R.string.jpush_notification_title);
    }

    protected String getContent() {
        return "";
    }

    protected PendingIntent createContentIntent() {
        return null;
    }

    protected void onPushFinished() {
    }

    protected String getNotifyId() {
        return "";
    }

    /**
     * Called twice in handlePush; return null to post no event.
     */
    protected abstract EventInfo createEvent();

    public abstract String getBillNumber();

    public abstract String getSubtitle();

    public abstract String getOrderId();

}
