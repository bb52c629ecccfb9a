/*
 * Reads a whole assets file into memory.
 */
package com.obvitia.androidbase.lib.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileTool {

    /** 读出 assets 里整个文件；读不到时返回空数组 */
    public static byte[] getContentFromAssets(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            // Copies in 4 KB chunks until read returns -1; if an IOException is thrown partway,
            // the bytes already copied are returned.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
