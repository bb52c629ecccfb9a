/*
 * Shows an update prompt that has an ignore-this-version toggle. The static create method inflates
 * the layout, sets the message text and stores the listener, and showDialog then wires the buttons
 * and shows the dialog, so create must run first. Both the cancel and the update button close the
 * dialog and report whether the toggle is selected.
 */
package com.telrerix.update;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class UpdateDialog extends Dialog {

    public interface OnDialogListener {
        /**
         * 取消
         *
         * @param bConfirm 是否勾选了忽略此版本
         */
        void onCancel(UpdateDialog dialog, boolean bConfirm);

        /**
         * 立即更新
         */
        void onConfirm(UpdateDialog dialog, boolean bConfirm);
    }

    /**
     * Set by create; callbacks are skipped while it is null.
     */
    OnDialogListener listener;

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public static UpdateDialog create(Context context, String text, OnDialogListener listener) {
        UpdateDialog dialog = new UpdateDialog(context, R.style.dialog);
        // Touching outside the dialog does not close it, so the user has to answer with a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.update_dialog);
        ((TextView) dialog.findViewById(R.id.content)).setText(text);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * 显示更新提示，强制更新时不能取消、不能忽略
     */
    public void showDialog(boolean forceUpdate) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.WindowAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;

        // The selected state of this ImageView acts as the ignore checkbox, and a tap on the
        // ll_ignore row flips it.
        final ImageView ignore = (ImageView) findViewById(R.id.iv_ignore);
        findViewById(R.id.ll_ignore).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ignore.setSelected(!ignore.isSelected());
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener sees it already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onCancel(UpdateDialog.this, ignore.isSelected());
                }
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(UpdateDialog.this, ignore.isSelected());
                }
            }
        });

        // For a forced update the cancel button and the ignore row are hidden and the back key
        // cannot close the dialog, which leaves the update button as the only way out.
        if (forceUpdate) {
            findViewById(R.id.cancel).setVisibility(View.GONE);
            findViewById(R.id.ll_ignore).setVisibility(View.GONE);
            setCancelable(false);
        }

        show();
    }
}
