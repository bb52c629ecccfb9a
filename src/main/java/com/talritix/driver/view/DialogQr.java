/*
 * Shows an image loaded from a URL, sized as a square, together with an id string in a centered
 * dialog. createQrDialog must be used to build it, because showQr reads the stored activity for
 * the screen size and the plain constructors leave that field null.
 */
package com.talritix.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritix.luodipei.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DialogQr extends Dialog {

    private ImageView qrImage;
    private TextView idText;
    private Activity activity;

    public DialogQr(Context context) {
        super(context);
    }

    public DialogQr(Context context, int theme) {
        super(context, theme);
    }

    public static DialogQr createQrDialog(Activity activity) {
        DialogQr dialog = new DialogQr(activity, R.style.dialog);

        dialog.activity = activity;
        dialog.setContentView(R.layout.dialog_tenplate_qr);
        return dialog;
    }

    public void showQr(String url, String id) {
        Window window = getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is half the display height and 70 percent of its width, and the image is a
        // square at 60 percent of the dialog width. For a 1080 by 1920 display this gives 960
        // high, 756 wide and an image of 453 by 453, because the int casts truncate.
        lp.height = (int) (d.getHeight() * 0.5);
        lp.width = (int) (d.getWidth() * 0.7);

        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        qrImage = (ImageView) findViewById(R.id.img_qr);

        ViewGroup.LayoutParams params = qrImage.getLayoutParams();
        params.width = (int) (lp.width * 0.6);
        params.height = params.width;
        qrImage.setLayoutParams(params);

        idText = (TextView) findViewById(R.id.tv_id);


        // ImageLoader fetches the URL and sets the image on the view itself, so the dialog can
        // show before the image arrives.
        ImageLoader.getInstance().displayImage(url, qrImage);
        idText.setText("" + id);

        this.show();

    }


}
