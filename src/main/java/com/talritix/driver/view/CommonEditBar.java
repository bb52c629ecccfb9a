/*
 * Compound row of a left title, a right EditText and a marker whose visibility follows the
 * important attribute. XML attributes are read before inflation, so the inflated views get the
 * styled title, hint and marker; the one-argument constructor skips them and uses the field
 * defaults. rightHint is shared with HintFocusListener, which clears the hint while the input has
 * focus and restores the stored value when focus leaves. The input's enabled state doubles as a
 * lock: while disabled, the whole row drops touch events.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.common.util.CommonUtils;
import com.talritix.luodipei.driver.R;
import android.view.View;

public class CommonEditBar extends RelativeLayout {

    /**
     * Defaults used when no AttributeSet is read.
     */
    private boolean important = false;
    private String defaultLeftTitle = "";
    String rightHint;

    @InjectView(R.id.tv_left_title) TextView tvLeftTitle;
    @InjectView(R.id.ev_right_content) EditText evRightContent;
    @InjectView(R.id.tv_important) TextView mTvImportant;

    private Context context;

    public CommonEditBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // Must run before setupViews, which reads important, defaultLeftTitle and rightHint.
        readAttributes(attrs);
        setupViews();
    }

    public CommonEditBar(Context context) {
        super(context);
        this.context = context;

        setupViews();
    }

    public CommonEditBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 把attributes相关属性提取出来
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonEditBar);
        try {
            // Reads by positions 0, 1 and 2 of the styleable array rather than named index
            // constants; a string attribute that is not set yields null.
            important = a.getBoolean(0, false);
            defaultLeftTitle = a.getString(1);
            rightHint = a.getString(2);
        } finally {
            // Recycled even if a read throws.
            a.recycle();
        }
    }

    /**
     * 添加view到父容器中
     */
    private void setupViews() {

        inflate(context, R.layout.view_common_edit_bar, this);
        // Injection must follow inflation because it looks the fields up among the children just
        // added.
        ButterKnife.inject(this);

        // Gives the listener this bar, so it reads the current rightHint at each focus change.
        evRightContent.setOnFocusChangeListener(new HintFocusListener(this));

        mTvImportant.setVisibility(important ? VISIBLE : GONE);

        setTitleAndHint(defaultLeftTitle, rightHint);
    }

    public void setTitleHintAndContent(String title, String hint, String content) {
        setLeftTitle(title);
        setRightHintContent(hint);
        evRightContent.setText(content);
    }


    public void setTitleAndHint(String title, String hint) {
        // Also clears any text already typed.
        setTitleHintAndContent(title, hint, "");
    }

    /**
     * 设置左右标题和内容
     * @param leftTitle
     * @param rightContent
     */
    public void setLeftTitleAndHint(String leftTitle, String rightContent) {

        setLeftTitle(leftTitle);
        setRightHintContent(rightContent);
    }

    /**
     * 设置左标题
     * @param leftTitle
     */
    public void setLeftTitle(String leftTitle) {

        tvLeftTitle.setText(leftTitle);
    }

    /**
     * 设置右内容 -- hint
     * @param rightContent
     */
    public void setRightHintContent(String rightContent) {
        // Setting a hint re-enables the input, undoing a lock from setRightContent.
        if (!evRightContent.isEnabled()) {
            evRightContent.setEnabled(true);
        }
        // Stored so the focus listener restores this hint rather than the attribute value.
        rightHint = rightContent;
        evRightContent.setHint(rightContent);
    }

    /**
     * 设置右内容 -- content
     * @param rightContent
     */
    public void setRightContent(String rightContent) {

        // Non-empty content locks the input as display-only; null or empty content leaves it
        // editable, e.g. a name disables it, an empty string keeps it enabled.
        if (evRightContent.isEnabled()) {
            evRightContent.setEnabled(false);
        }
        if (TextUtils.isEmpty(rightContent)) {
            evRightContent.setEnabled(true);
        }
        evRightContent.setText(rightContent);
    }

    public void setRightContentEnabled(String content,boolean isEnabled){
        evRightContent.setEnabled(isEnabled);
        evRightContent.setText(content);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // While the input is disabled, returning false drops the touch for the whole row, title
        // included.
        if (evRightContent.isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        else {
            return false;
        }
    }

    /**
     * 获取内容
     * @return
     */
    public String getRightContent() {
        // Surrounding whitespace is stripped, so blank input returns an empty string.
        return evRightContent.getText().toString().trim();
    }


    /**
     * 设置右边框是否允许编辑
     * @param isEnable
     */
    public void setRightEnable(boolean isEnable) {
        evRightContent.setEnabled(isEnable);
    }

    /**
     * 设置左标题 文字设置颜色
     * @param content
     * @param color
     * @param start
     * @param end
     */
    public void setLeftTitleSpan(String content,int color,int start,int end){
        CommonUtils.setTextSpan(tvLeftTitle,content,color,start,end);
    }

    public void setRightBackground(int id){
        evRightContent.setBackgroundResource(id);
    }

    public void focusRightContent(){
        evRightContent.setFocusable(true);
        evRightContent.setFocusableInTouchMode(true);
        evRightContent.requestFocus();
    }

    public void setRightInputTypeNumber(){
        evRightContent.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * 设置只能输入数字和小数点
     */
    public void setRightDigitsOnly(){
        // Limits accepted keys to digits and the dot; more than one dot can still be typed.
        evRightContent.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
    }

    public EditText getEvRightContent() {
        return evRightContent;
    }

    public void setEvRightContent(EditText evRightContent) {
        // The inflated EditText stays in the layout; later calls act on the view given here.
        this.evRightContent = evRightContent;
    }

    public void setLeftTextColor(int color){
        tvLeftTitle.setTextColor(getResources().getColor(color));
    }

    /**
     * 获得焦点时清空提示，失去焦点时恢复提示。
     */
    static class HintFocusListener implements View.OnFocusChangeListener {
        final CommonEditBar editBar;

        HintFocusListener(CommonEditBar commonEditBar) {
            this.editBar = commonEditBar;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                this.editBar.evRightContent.setHint("");
            } else {
                // Restores the last hint from setRightHintContent or from the attributes.
                this.editBar.evRightContent.setHint(this.editBar.rightHint);
            }
        }
    }
}
