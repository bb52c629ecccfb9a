package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.activity.FirstActivity;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.luodipei.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a three-page introduction in a ViewPager, with three indicator lines and a background
 * colour that follow the current page. initPages inflates the three pages from one shared layout
 * and fills each one with bindPage. It keeps the pages in pageViews, which the adapter and the
 * page listener both read by position. Each page change rebinds that page and updates the
 * indicator. The last page's button records that the guide was shown, dispatches to the first
 * activity and finishes the host activity.
 */
public class GuideFragment extends BaseFragment {

    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.rl_bg)
    RelativeLayout rlBg;
    @InjectView(R.id.iv_one_line)
    ImageView ivOneLine;
    @InjectView(R.id.iv_two_line)
    ImageView ivTwoLine;
    @InjectView(R.id.iv_three_line)
    ImageView ivThreeLine;

    /**
     * This list owns the page views for the fragment's life. The adapter adds and removes these
     * same instances rather than creating new ones.
     */
    List<View> pageViews = new ArrayList<>();

    public static void start(Context context) {
        Bundle b = new Bundle();
        TerminalActivity.startFragment(context, GuideFragment.class, b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are not applied from
        // a container.
        View view = inflater.inflate(R.layout.fragment_guide, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPages();
    }


    /**
     * Sets the indicator for page 0 first, because the pager starts on page 0 and no selection
     * callback fires for the initial page.
     */
    private void initPages() {
        updateIndicator(0);

        /**
         * 第一页
         */
        // inflate一个第一页的view对象
        View viewOne = View.inflate(getActivity(), R.layout.item_guide, null);
        View v = bindPage(viewOne, 0);

        // 添加到pageViews
        pageViews.add(v);

        /**
         * 第二页
         */
        // inflate一个第二页的view对象
        View viewTwo = View.inflate(getActivity(), R.layout.item_guide, null);
        View v2 = bindPage(viewTwo, 1);

        // 添加到pageViews
        pageViews.add(v2);

        /**
         * 第三页
         */
        // inflate一个第三页的view对象
        View viewThree = View.inflate(getActivity(), R.layout.item_guide, null);
        View v3 = bindPage(viewThree, 2);

        // 添加到pageViews
        pageViews.add(v3);

        // The adapter wraps pageViews directly, so the page count is the three views added above.
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebinding on selection re-applies the image and button state for that position.
                // For position 2 it also sets the finish click listener again.
                View v = pageViews.get(position);
                bindPage(v, position);
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Chooses the background image and the next button's visibility by index. Only index 2 shows
     * the button and wires its click. Any other index leaves the view unchanged, and the view is
     * returned as is.
     */
    final View bindPage(View v, int pageIndex) {
        ImageView ivBg = (ImageView) v.findViewById(R.id.iv_bg);
        TextView tvNext = (TextView) v.findViewById(R.id.tv_next);
        switch (pageIndex) {
            case 0:
                ivBg.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal);
                tvNext.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivBg.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal_night);
                tvNext.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ivBg.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_gray);
                tvNext.setVisibility(View.VISIBLE);
                tvNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preference is saved before leaving, so the guide is not shown again
                        // once this flow completes.
                        SharedPreferencesUtil.getInstance().setShowGuide();
                        FirstActivity.dispatchPush(getActivity(), "", "");
                        getActivity().finish();
                    }
                });
                break;
            default:
                break;
        }
        return v;
    }

    /**
     * Selects exactly one of the three indicator lines and sets the page's background colour; a
     * position outside 0 to 2 changes nothing.
     */
    private void updateIndicator(int position) {
        switch (position) {
            case 0:
                ivOneLine.setSelected(true);
                ivTwoLine.setSelected(false);
                ivThreeLine.setSelected(false);
                rlBg.setBackgroundResource(R.color.color_22b976);
                break;
            case 1:
                ivOneLine.setSelected(false);
                ivTwoLine.setSelected(true);
                ivThreeLine.setSelected(false);
                rlBg.setBackgroundResource(R.color.color_4ab5bb);
                break;
            case 2:
                ivOneLine.setSelected(false);
                ivTwoLine.setSelected(false);
                ivThreeLine.setSelected(true);
                rlBg.setBackgroundResource(R.color.color_df494b);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getTitle() {
        return GuideFragment.class.getSimpleName();
    }

    private class ViewPagerAdapter extends PagerAdapter {
        private List<View> pages;

        public ViewPagerAdapter(List<View> pageViews) {
            pages = pageViews;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {

            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 删除当前项
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 将当前项添加到容器
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }

}
