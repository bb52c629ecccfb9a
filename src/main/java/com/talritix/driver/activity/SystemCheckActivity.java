/*
 * Runs a four-question device self-check: it plays a voice clip, then asks in turn whether the
 * user heard it, saw an image shown after a network probe, recognises the last known address, and
 * sees the text from a push test. Each left (yes) or right (no) press is appended to results, and
 * advanceStep moves the shared step counter forward and sets up the next question. A TimeCount
 * countdown runs for each question and keeps both buttons disabled until it ends or a check
 * succeeds early. After the fourth answer a summary marks each check.
 */
package com.talritix.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.android.volley.VolleyError;
import com.talritix.driver.event.TestJpushEvent;
import com.talritix.driver.location.LocationService;
import com.talritix.driver.utils.BaiduTtsUtil;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SystemCheckActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.bt_left)
    Button btLeft;
    @InjectView(R.id.bt_right)
    Button btRight;
    @InjectView(R.id.check_button)
    LinearLayout checkButton;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.sub_text)
    TextView subText;
    @InjectView(R.id.check_content)
    LinearLayout checkContent;
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.iv_address)
    ImageView ivAddress;
    @InjectView(R.id.help)
    TextView mHelp;
    @InjectView(R.id.sound_test)
    TextView soundTest;
    @InjectView(R.id.net_test)
    TextView netTest;
    @InjectView(R.id.gps_test)
    TextView gpsTest;
    @InjectView(R.id.jpush_test)
    TextView jpushTest;
    @InjectView(R.id.result_ll)
    LinearLayout resultLl;
    @InjectView(R.id.check_ll)
    LinearLayout checkLl;
    @InjectView(R.id.success)
    Button success;

    /**
     * Countdown for the current question. It is replaced with a new instance at each step, and the
     * network, location and push paths can finish it early.
     */
    TimeCount timer;
    /**
     * Set only by the push event while step is 3, and read when that question's countdown ends to
     * choose the failure text.
     */
    private boolean jpushPassed = false;
    /**
     * Index of the question on screen: 0 sound, 1 image, 2 address, 3 push text. advanceStep
     * raises it up to 3, and it then stays there.
     */
    private int step = 0;
    
    @OnClick(R.id.success)
    void success(){
        finish();
    }
    
    /**
     * One entry per answer press, in order, true for the left button. Index 0 is the sound answer,
     * 1 the image, 2 the address and 3 the push text; presses after the fourth only append.
     */
    private ArrayList<Boolean> results = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemCheckActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_check);
        getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        // Views must be injected before the timer and initViews touch them; registering here pairs
        // with the unregister in onDestroy.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);

        // Two seconds with a one-second interval, so the first question's buttons stay disabled
        // while their labels count down the seconds left.
        timer = new TimeCount(2000, 1000);
        timer.start();

        initViews();
        setClickListeners();
    }

    private void initViews() {

        mHelp.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        
        
        image.setVisibility(View.GONE);
        title.setText("您是否听到一段语音：“批次\n配送完成，您辛苦了”");
        subText.setVisibility(View.GONE);

        BaiduTtsUtil.getInstance().playResource(R.raw.nsdk_color_od_home_card_text_night);
    }

    private void setClickListeners() {
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
        mHelp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two answer buttons record a result; the help link opens the help page in
        // WebViewActivity and leaves step and results untouched.
        switch (v.getId()) {
            case R.id.bt_left:
                results.add(true);
                advanceStep();
                break;
            case R.id.bt_right:
                results.add(false);
                advanceStep();
                break;
            case R.id.help:
                WebViewActivity.start(this,"http://client.example/driver.php/Wap/help.shtml?show_title=帮助文档");
                break;
            default:
                break;
        }


    }

    /**
     * Acts after a press whose result is already in results: the case chosen by step sets up the
     * next question with a fresh five-second countdown. For example, after the first press step is
     * 0, so the probe starts, the image question shows and step becomes 1.
     */
    private void advanceStep() {
        ivAddress.setVisibility(View.GONE);
        switch (step) {
            case 0:
                // The result comes through a callback, so the UI work is posted to AppInfo's
                // handler. That work reads the timer field when it runs, so it ends whichever
                // countdown is current, normally the five-second one started below.
                Methods.checkNetwork("https://www.baidu.com", new Methods.checkNetLister() {
                    @Override
                    public void onResult(final boolean visible) {
                        AppInfo.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (visible) {
                                    image.setVisibility(View.VISIBLE);
                                }
                                // Calling onFinish directly re-enables the buttons and sets their
                                // plain labels at once; cancel then stops the remaining ticks from
                                // disabling them again.
                                timer.onFinish();
                                timer.cancel();
                            }
                        });
                    }
                });
                title.setText("您是否看到上方有一张图片");
                step++;
                if (timer != null) {
                    timer = null;
                }
                timer = new TimeCount(5000, 1000);
                timer.start();
                break;
            case 1:
                image.setVisibility(View.GONE);
                subText.setVisibility(View.VISIBLE);
                ivAddress.setVisibility(View.VISIBLE);
                title.setText("下方的红色地址是不是您所在的\n大概地址");
                subText.setText(LocationService.getLastLocation() == null ? "获取地址失败" : LocationService.getLastLocation().locateCounter);
                step++;
                if (timer != null) {
                    timer = null;
                }
                timer = new TimeCount(5000, 1000);
                timer.start();
                // Compares the shown text with the same expression used to fill it; on a match the
                // new countdown is finished at once, so the buttons work immediately.
                if (subText.getText().toString().equals(LocationService.getLastLocation() == null ? "获取地址失败" : LocationService.getLastLocation().locateCounter))
                {
                    timer.onFinish();
                    timer.cancel();
                }
                break;
            case 2:
                // Asks the server to send a test push. The response is ignored here; success is
                // judged only by TestJpushEvent arriving while step is 3.
                ApiRequestFactory.testJpush(SystemCheckActivity.this, new ApiRequestListener(){
                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    public void onError(VolleyError error) {
                        
                    }
                });
                image.setVisibility(View.GONE);
                subText.setVisibility(View.VISIBLE);
                title.setText("下方显示的文字是?");
                subText.setText("");
                step++;
                if (timer != null) {
                    timer = null;
                }
                timer = new TimeCount(5000, 1000);
                timer.start();
                break;
            // Reached on the fourth press, when results holds exactly four entries. It hides the
            // questions and gives each check one of two backgrounds, the first for a yes. step is
            // not advanced, so later presses redraw the same summary.
            case 3:
                
                checkLl.setVisibility(View.GONE);
                resultLl.setVisibility(View.VISIBLE);
                if (results.get(0))
                {
                    soundTest.setBackgroundResource(R.drawable.nsdk_drawable_rg_vector_map_car);
                }
                else {
                    soundTest.setBackgroundResource(R.drawable.nsdk_drawable_rg_space_search_via_ic);
                }
                if (results.get(1))
                {
                    netTest.setBackgroundResource(R.drawable.nsdk_drawable_rg_vector_map_car);
                }
                else {
                    netTest.setBackgroundResource(R.drawable.nsdk_drawable_rg_space_search_via_ic);
                }
                if (results.get(2))
                {
                    gpsTest.setBackgroundResource(R.drawable.nsdk_drawable_rg_vector_map_car);
                }
                else {
                    gpsTest.setBackgroundResource(R.drawable.nsdk_drawable_rg_space_search_via_ic);
                }
                if (results.get(3))
                {
                    jpushTest.setBackgroundResource(R.drawable.nsdk_drawable_rg_vector_map_car);
                }
                else {
                    jpushTest.setBackgroundResource(R.drawable.nsdk_drawable_rg_space_search_via_ic);
                }
                
                break;
            default:
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread. A push that arrives before the push question is
     * ignored; on that question it records success, shows the success text and ends the countdown
     * early.
     */
    public void onEventMainThread(TestJpushEvent event) {
        if (step == 3) {
            jpushPassed = true;

            subText.setText("成功");
            timer.onFinish();
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * CountDownTimer whose ticks disable both answer buttons and label them with the whole seconds
     * left, and whose finish re-enables them with plain labels; both pick the labels by the outer
     * step.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btLeft.setEnabled(true);
            btRight.setEnabled(true);
            //结束的时候要重置按钮
            switch (step) {
                case 0:
                    btLeft.setText("听到了");
                    btRight.setText("没听到");
                    break;
                case 1:
                    btLeft.setText("看到了");
                    btRight.setText("没看到");
                    break;
                case 2:
                    btLeft.setText("是");
                    btRight.setText("不是");
                    break;
                case 3:
                    // A finish without a recorded event marks the push text as failed; when the
                    // event itself called onFinish, jpushPassed is already true and the success
                    // text stays.
                    if (!jpushPassed) {
                        subText.setText("失败");
                    }
                    btLeft.setText("成功");
                    btRight.setText("失败");
                    break;
                default:
                    break;
            }
        }


        @Override
        public void onTick(long millisUntilFinished) {
            btLeft.setEnabled(false);
            btRight.setEnabled(false);
            //时间间隔回调的时候要禁用按钮
            switch (step) {
                case 0:
                    // Integer division truncates, so for example 4999 ms left shows as (4s).
                    btLeft.setText("听到了" + "(" + millisUntilFinished / 1000 + "s)");
                    btRight.setText("没听到" + "(" + millisUntilFinished / 1000 + "s)");
                    break;
                case 1:
                    btLeft.setText("看到了" + "(" + millisUntilFinished / 1000 + "s)");
                    btRight.setText("没看到" + "(" + millisUntilFinished / 1000 + "s)");
                    break;
                case 2:
                    btLeft.setText("是" + "(" + millisUntilFinished / 1000 + "s)");
                    btRight.setText("不是" + "(" + millisUntilFinished / 1000 + "s)");
                    break;
                case 3:
                    btLeft.setText("成功" + "(" + millisUntilFinished / 1000 + "s)");
                    btRight.setText("失败" + "(" + millisUntilFinished / 1000 + "s)");
                    break;
                default:
                    break;
            }
        }
    }
}
