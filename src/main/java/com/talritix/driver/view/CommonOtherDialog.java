/*
 * Builds one centered dialog that ignores taps outside it, in one of three forms: a message with
 * left, middle and right buttons, a single text entry with a confirm button, or a start and end
 * route picker. Each static factory sets that form's layout and stores only its own listener. The
 * matching show method then looks up and wires the layout's views, sets the window animation,
 * gravity and width, and shows the dialog. Every click except route cancel goes through onClick,
 * which forwards by view id to whichever listener is set.
 */
package com.talritix.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.luodipei.driver.R;

public class CommonOtherDialog extends Dialog implements View.OnClickListener {

    private Context context = null;

    private String content;

    private String leftText;

    private String middleText;

    private String rightText;

    /**
     * Only one of the three listeners is set, by whichever factory built the dialog; the other two
     * stay null, so the null checks in onClick skip ids that belong to other layouts.
     */
    private OnDialogListener dialogListener = null;

    private OnEditDialogListener editDialogListener = null;

    private OnEditRouteListener editRouteListener = null;

    private EditText editText;

    private TextView startView;

    private TextView endView;

    /**
     * The constructor is private so that every instance comes from a factory, which sets the
     * content view before any show method calls findViewById.
     */
    private CommonOtherDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CommonOtherDialog newTextDialog(Context context, String content, String left, String middle,
                                                  String right, OnDialogListener dialogListener) {
        CommonOtherDialog dialog = new CommonOtherDialog(context, R.style.dialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_to_examine);
        dialog.dialogListener = dialogListener;
        dialog.context = context;
        dialog.content = content;
        dialog.leftText = left;
        dialog.middleText = middle;
        dialog.rightText = right;
        return dialog;
    }

    /**
     * Views are bound on each show, so label or content changes made between factory and show are
     * picked up.
     */
    public void showTextDialog() {
        bindTextButtons();

        Window window = getWindow();
        window.setWindowAnimations(R.style.WindowAnimation);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        // The multiplication runs before the division in int math: a screenWidth of 1080 gives
        // 1080 * 11 / 12 = 990 pixels.
        lp.width = AppInfo.screenWidth * 11 / 12;

        this.show();
    }

    private void bindTextButtons() {
        TextView tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setText(leftText);
        tvLeft.setOnClickListener(this);

        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText(rightText);
        tvRight.setOnClickListener(this);

        TextView tvMiddle = (TextView) findViewById(R.id.tv_middle);
        tvMiddle.setText(middleText);
        tvMiddle.setOnClickListener(this);

        final TextView textContent = (TextView) findViewById(R.id.tv_content);
        textContent.setText(content);
    }

    public interface OnDialogListener {
        /**
         * The values do not follow on-screen order: right is 0, left is 1 and middle is 2.
         */
        int BUTTON_RIGHT = 0;
        int BUTTON_LEFT = 1;
        int BUTTON_MIDDLE = 2;

        void onButton(int which, CommonOtherDialog dialog);
    }

    public static CommonOtherDialog newEditDialog(Context context, OnEditDialogListener dialogListener) {
        CommonOtherDialog dialog = new CommonOtherDialog(context, R.style.dialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_edit_money);
        dialog.editDialogListener = dialogListener;
        dialog.context = context;
        return dialog;
    }

    public void showEditDialog() {
        bindEditViews();

        Window window = getWindow();
        window.setWindowAnimations(R.style.WindowAnimation);

        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        // The edit dialog is narrower than the other two forms; a screenWidth of 1080 gives 810
        // pixels.
        lp.width = AppInfo.screenWidth * 9 / 12;

        this.show();
    }

    private void bindEditViews() {
        // The field is kept so onClick can read the entered text when confirm is tapped.
        editText = (EditText) findViewById(R.id.ev_edit);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
    }

    public interface OnEditDialogListener {
        void onConfirm(String content, CommonOtherDialog dialog);
    }

    public static CommonOtherDialog newRouteDialog(Context context, OnEditRouteListener dialogListener) {
        CommonOtherDialog dialog = new CommonOtherDialog(context, R.style.dialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_edit_route);
        dialog.editRouteListener = dialogListener;
        dialog.context = context;
        return dialog;
    }

    public void showRouteDialog() {
        bindRouteViews();

        Window window = getWindow();
        window.setWindowAnimations(R.style.WindowAnimation);

        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.width = AppInfo.screenWidth * 11 / 12;

        this.show();
    }

    private void bindRouteViews() {
        startView = (TextView) findViewById(R.id.tv_start);
        startView.setOnClickListener(this);
        endView = (TextView) findViewById(R.id.tv_end);
        endView.setOnClickListener(this);

        TextView tv_confirm = (TextView) findViewById(R.id.tv_route_confirm);
        tv_confirm.setOnClickListener(this);

        TextView tv_cancal = (TextView) findViewById(R.id.tv_route_cancel);
        // Cancel dismisses directly and never reaches the route listener.
        tv_cancal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonOtherDialog.this.dismiss();
            }
        });
    }

    /**
     * 开始位置回显
     */
    public void setStartText(String text) {
        // startView is assigned only in bindRouteViews, so this and setEndText must be called
        // after showRouteDialog, or the field is still null.
        startView.setText(text);
    }

    public void setEndText(String text) {
        endView.setText(text);
    }

    public interface OnEditRouteListener {
        void onStartClick();

        void onEndClick();

        void onRouteConfirm(CommonOtherDialog dialog);

    }

    @Override
    public void onClick(View v) {
        // The dialog dismisses itself only on route cancel; every other button hands the dialog to
        // its listener, which must call dismiss itself to close it.
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (editDialogListener != null) {
                    // The text is trimmed, so input made only of spaces arrives as an empty
                    // string.
                    editDialogListener.onConfirm(editText.getText().toString().trim(), this);
                }
                break;

            case R.id.tv_start:
                if (editRouteListener != null) {
                    editRouteListener.onStartClick();
                }
                break;
            case R.id.tv_end:
                if (editRouteListener != null) {
                    editRouteListener.onEndClick();
                }
                break;
            case R.id.tv_route_confirm:
                if (editRouteListener != null) {
                    editRouteListener.onRouteConfirm(this);
                }
                break;

            case R.id.tv_left:
                if (dialogListener != null) {
                    dialogListener.onButton(OnDialogListener.BUTTON_LEFT, this);
                }
                break;

            case R.id.tv_middle:
                if (dialogListener != null) {
                    dialogListener.onButton(OnDialogListener.BUTTON_MIDDLE, this);
                }
                break;

            case R.id.tv_right:
                if (dialogListener != null) {
                    dialogListener.onButton(OnDialogListener.BUTTON_RIGHT, this);
                }
                break;

            default:
                break;
        }
    }
}
