/*
 * Converts a Bitmap into JPEG bytes held in memory.
 */
package com.obvitia.androidbase.lib.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ImageUtils {

    /** 压缩成 JPEG 字节用于上传；没有图片时返回空数组 */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 of 100 gives smaller bytes at some loss of detail; the bitmap itself is left
        // unchanged.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
