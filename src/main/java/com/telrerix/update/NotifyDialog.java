/*
 * A modal two-button dialog that reports which button was pressed and then closes. create builds
 * it with the dialog style and layout and stores the callback; showWithButtons must follow,
 * because it looks up the cancel and set views in that layout, wires both to the callback and
 * dismiss, centers the window and shows it.
 */
package com.telrerix.update;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class NotifyDialog extends Dialog {

    /**
     * 左按钮
     */
    public static final int CANCEL_BUTTON = 1;
    /**
     * 右按钮
     */
    public static final int SET_BUTTON = 2;
    /**
     * May be null; the click handlers then only dismiss.
     */
    NotifyDialogCallBack callBack;

    public interface NotifyDialogCallBack {
        /**
         * 按钮点击回调
         *
         * @param button
         */
        void onButtonClicked(int button);
    }


    public NotifyDialog(Context context, int theme) {
        super(context, theme);
    }

    public static NotifyDialog create(Context context,
                                      NotifyDialogCallBack callBack) {
        NotifyDialog dialog = new NotifyDialog(context, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        // The layout must contain TextViews with ids cancel and set, or showWithButtons fails on a
        // null view.
        dialog.setContentView(R.layout.notify_dialog);
        dialog.callBack = callBack;
        return dialog;
    }


    public void showWithButtons() {
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setWindowAnimations(R.style.WindowAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;

        final TextView cancel = (TextView) findViewById(R.id.cancel);
        final TextView set = (TextView) findViewById(R.id.set);
        cancel.setOnClickListener(new View.OnClickListener() {
            // The callback runs before dismiss, so it still sees the dialog open and may start
            // another screen first.
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onButtonClicked(CANCEL_BUTTON);
                }
                dismiss();
            }
        });
        set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onButtonClicked(SET_BUTTON);
                }
                dismiss();
            }
        });

        show();
    }


}
