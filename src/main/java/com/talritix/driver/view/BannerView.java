/*
 * Shows the ad list as a looping image carousel. setData turns each ad into a CENTER_CROP
 * ImageView tagged with its web URL and fills the list shared with the pager adapter. It then
 * starts a self-reposting Run that advances one page every 2500 ms when there are at least two
 * pages. Attaching to a window restarts that loop and detaching stops it. Page changes set
 * currentPosition and select the matching child of the indicator row, and a tap reports the URL to
 * the OnUrlClick listener.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.config.ConfigItem;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.log.LogUtils;
import com.talritix.luodipei.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout {
    private static final String TAG = BannerView.class.getSimpleName();
    @InjectView(R.id.operate_viewpager)
    ViewPager operateViewpager;
    @InjectView(R.id.banner_point)
    LinearLayout bannerPoint;
    private List<View> pageViews;
    private ViewPagerAdapter adapter;
    private MessageHandler handler;
    private Run runnable;
    private ImageView imageView;
    int currentPosition = 0;
    private static final int AUTO_SCROLL_DELAY = 2500;
    private List<ConfigItem.Ad> ads;
    OnUrlClick urlClickListener;
    private Context context;

    public BannerView(Context context) {
        super(context);
        pageViews = new ArrayList<View>();
        this.context = context;
        initView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageViews = new ArrayList<View>();
        this.context = context;
        initView();
    }

    final void clearIndicators() {
        for (int i = 0; i < bannerPoint.getChildCount(); i++) {
            bannerPoint.getChildAt(i).setSelected(false);
        }
    }

    final void highlightIndicator() {
        View indicator = bannerPoint.getChildAt(currentPosition);
        if (indicator != null) {
            indicator.setSelected(true);
        }
    }

    public static interface OnUrlClick {
        public abstract void onUrlClick(String url, int position);
    }

    public void setOnUrlClick(OnUrlClick listener) {
        urlClickListener = listener;
    }

    public void setData(List<ConfigItem.Ad> data) {
        ads = data;
        // Cancels any pending step first so a second setData call does not start a second loop;
        // data must not be null.
        handler.removeCallbacks(runnable);
        loadPageViews();
        if (data.size() > 1) {
            handler.postDelayed(runnable, AUTO_SCROLL_DELAY);
        }
    }

    public List<ConfigItem.Ad> getData() {
        return ads;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(runnable);
        // Restarts only when page views already exist, so the loop stays off before setData.
        if (pageViews.size() > 1) {
            handler.postDelayed(runnable, AUTO_SCROLL_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the pager is not advanced while the view is off screen.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    private void initView() {
        View view = inflate(context, R.layout.banner_view, this);
        ButterKnife.inject(this, view);
        // Ads are read from the config here, but no pages are built until setData calls
        // loadPageViews.
        ads = ConfigManager.getInstance().getAdList();
        // The listener is still null at this point; clicks read the outer urlClickListener field
        // instead, so setOnUrlClick takes effect after construction.
        adapter = new ViewPagerAdapter(pageViews, urlClickListener);
        operateViewpager.setAdapter(adapter);
        handler = new MessageHandler();
        runnable = new Run();
        registerPageListener();
    }

    private void registerPageListener() {
        operateViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                currentPosition = arg0;
                clearIndicators();
                highlightIndicator();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }

    private void loadPageViews() {
        // This is the same list instance the adapter holds, so clearing and refilling it, then
        // calling notifyDataSetChanged, refreshes the pager.
        pageViews.clear();
        for (ConfigItem.Ad ad : ads) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(ad.getWebUrl());
            LogUtils.info(TAG, "广告的图片url : " +ad.getImgUrl());
            ImageLoader.getInstance().displayImage(ad.getImgUrl(), imageView);
            pageViews.add(imageView);
        }
        adapter.notifyDataSetChanged();
    }

    class ViewPagerAdapter extends PagerAdapter {
        private List<View> views = null;

        public ViewPagerAdapter(List<View> views, OnUrlClick listener) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // so the rebuilt ImageViews replace the old ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            View pageView = views.get(position);
            // The URL comes from the tag set in loadPageViews; the position passed on is
            // currentPosition, not this page's adapter position.
            pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = (String) view.getTag();
                    if ( urlClickListener != null){
                        urlClickListener.onUrlClick(url, currentPosition);
                    }
                }
            });
            return pageView;
        }

    }

    /**
     * Processes no messages; it only posts the Run step on the looper of the thread that creates
     * the view.
     */
    private static class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

        }
    }

    private class Run implements Runnable {
        @Override
        public void run() {
            currentPosition = operateViewpager.getCurrentItem();
            currentPosition++; // 下一个页面
            // Wraps to the first page after the last: with 3 pages, item 2 becomes 3 % 3 = 0.
            currentPosition = currentPosition % adapter.getCount();
            operateViewpager.setCurrentItem(currentPosition);
            clearIndicators();
            highlightIndicator();
            // Reposts itself, so the loop continues until removeCallbacks is called.
            handler.postDelayed(runnable, AUTO_SCROLL_DELAY);
        }
    }

}
