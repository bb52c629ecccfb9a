/*
 * A one-button dialog telling the user that automatic install failed and where to install
 * manually. create sets the style, layout and callback; showInstallFailure then wires the ok view
 * to the callback and dismiss, fills in the message and shows the centered window.
 */
package com.telrerix.update;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class NotifyInstallFailDialog extends Dialog {

    /**
     * May be null; the ok button then only dismisses.
     */
    NotifyDialogCallBack callBack;

    public interface NotifyDialogCallBack {
        /**
         * 确定按钮点击回调
         *
         */
        void onConfirmed();
    }

    public NotifyInstallFailDialog(Context context, int theme) {
        super(context, theme);
    }

    public static NotifyInstallFailDialog create(Context context,
                                                 NotifyDialogCallBack callBack) {
        NotifyInstallFailDialog dialog = new NotifyInstallFailDialog(context, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        // The layout must hold views with ids content and ok for showInstallFailure to find.
        dialog.setContentView(R.layout.notify_install_fail_dialog);
        dialog.callBack = callBack;
        return dialog;
    }


    public void showInstallFailure(String path, String apkname) {
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setWindowAnimations(R.style.WindowAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;

        final TextView content = (TextView) findViewById(R.id.content);
        final TextView ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onConfirmed();
                }
                dismiss();
            }
        });

        // If path or file name is empty, the layout's own text is left unchanged.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(apkname)) {
            content.setText("自动安装失败，请到" + path + "目录下手动安装" + apkname);
        }

        show();
    }


}
