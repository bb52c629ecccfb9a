/*
 * A panel with four text labels in its corners and top and bottom divider lines. Every constructor
 * inflates view_four_text_four_horn into this view and binds the fields through ButterKnife. After
 * that, callers set texts, text colors and line visibility. The color setters resolve resource ids
 * through the application context from AppInfo, not through this view's own context.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.luodipei.driver.R;

public class ViewFourTextFourHorn extends LinearLayout {

    @InjectView(R.id.tv_right_up)
    TextView tvRightUp;
    @InjectView(R.id.tv_left_up)
    TextView tvLeftUp;
    @InjectView(R.id.tv_right_bottom)
    TextView tvRightBottom;
    @InjectView(R.id.tv_left_bottom)
    TextView tvLeftBottom;
    @InjectView(R.id.v_top_line)
    View vTopLine;
    @InjectView(R.id.v_bottom_line)
    View vBottomLine;

    public ViewFourTextFourHorn(Context context) {
        super(context);
        initView(context);
    }

    public ViewFourTextFourHorn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewFourTextFourHorn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // 加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout and returns this, so the inject below fills
        // this object's fields.
        View view = inflater.inflate(R.layout.view_four_text_four_horn, this);
        ButterKnife.inject(view);
    }

    /**
     * Argument order is left-up, left-bottom, right-up, right-bottom, which differs from the order
     * of the individual setters below.
     */
    public void setTexts(String leftUp,String leftBottom,String ritghtUp,String rightBottom){
        setTvLeftUp(leftUp);
        setTvLeftBottom(leftBottom);
        setTvRightUp(ritghtUp);
        setTvRightBottom(rightBottom);
    }

    public void setTvRightUp(String text) {
        tvRightUp.setText(text);
    }

    public void setTvLeftUp(String text) {
        tvLeftUp.setText(text);
    }

    public void setTvRightBottom(String text) {
        tvRightBottom.setText(text);
    }

    public void setTvLeftBottom(String text) {
        tvLeftBottom.setText(text);
    }


    /**
     * The lines start in whatever visibility the layout sets. These methods can only make them
     * visible, and calling one again changes nothing.
     */
    public void showTopLine() {
        vTopLine.setVisibility(View.VISIBLE);
    }

    public void showBottomLine() {
        vBottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * color must be a color resource id, because it is resolved through Resources.getColor. A
     * packed ARGB value passed here throws Resources.NotFoundException.
     */
    public void setTvLeftBottomColor(int color){
        tvLeftBottom.setTextColor(AppInfo.getAppContext().getResources().getColor(color));

    }
    /**
     * Same rule as above: a color resource id is resolved through the application context, unlike
     * the packed value setTextColor normally takes.
     */
    public void setTvRightUpColor(int color){
        tvRightUp.setTextColor(AppInfo.getAppContext().getResources().getColor(color));

    }
    /**
     * Same rule: pass a color resource id. The value is resolved before it is applied to the
     * bottom-right label.
     */
    public void setTvRightBottomColor(int color){
        tvRightBottom.setTextColor(AppInfo.getAppContext().getResources().getColor(color));

    }

}
