/*
 * Loads images from content URIs at reduced size and writes raw image bytes to a folder on
 * external storage. decodeScaledBitmap first calls decodeSampledBitmap, which subsamples by a
 * power of two while decoding, and then scales that result down to fit the requested box. The
 * storage directories are fixed strings built once, when the class loads.
 */
package com.talritix.driver.img;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.log.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class UpLoadImgUtils {

    private static final String TAG = "UpLoadImgUtils";

    /**
     * Resolved once at class load from the external storage root; CAMERA_DIR and IMAGE_DIR are
     * fixed subfolders of it.
     */
    private static final String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/luodipei/";
    /** 拍照保存目录 */
    public static final String CAMERA_DIR = APP_DIR + "camera/";
    /** 图片保存目录 */
    public static final String IMAGE_DIR = APP_DIR + "image/";

    private UpLoadImgUtils() {
    }

    /** 按 reqWidth×reqHeight 取样解码图片，避免整图读入内存 */
    public static Bitmap decodeSampledBitmap(Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
        ContentResolver resolver = AppInfo.getContext().getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into outWidth/outHeight and allocates no
        // pixels. It consumes the stream, so a second stream is opened for the real decode.
        options.inJustDecodeBounds = true;
        InputStream boundsIn = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(boundsIn, null, options);
        } finally {
            closeQuietly(boundsIn);
        }
        int sampleSize = 1;
        // Doubles the sample size as long as halving once more still leaves both sides at or above
        // the request. For example, 4000×3000 with a 1000×1000 request stops at 2, giving about
        // 2000×1500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    /** 取样解码后再等比缩放到 reqWidth×reqHeight 以内 */
    public static Bitmap decodeScaledBitmap(Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
        Bitmap bitmap = decodeSampledBitmap(uri, reqWidth, reqHeight);
        // Uses the smaller ratio so that both sides fit. For 2000×1500 into 1000×1000 the scale is
        // 0.5, giving 1000×750. Images already within the box are returned unscaled.
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    public static void logImageSize(byte[] bytes) {
        // Integer division truncates, so 1500 bytes is logged as 1KB.
        LogUtils.debug(TAG, "image size: " + bytes.length / 1024 + "KB");
    }

    /** 把图片数据另存到 IMAGE_DIR */
    public static void saveImageBytes(byte[] bytes) {
        File dir = new File(IMAGE_DIR);
        dir.mkdirs();
        try {
            // The file is named by the current millisecond. A failed mkdirs or write is only
            // logged; nothing is thrown to the caller.
            FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"));
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtils.warn(TAG, "save image failed: " + e.getMessage());
        }
    }
}
