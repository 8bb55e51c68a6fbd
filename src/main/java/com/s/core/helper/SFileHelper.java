/*
 * Reads a whole assets file into one UTF-8 string.
 */
package com.s.core.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public final class SFileHelper {

    /**
     * 读取 assets 中的文本文件（UTF-8）
     *
     * @return 文件内容，读取失败时为 null
     */
    public static String openAssetsTextFile(Context context, String path) {
        try {
            InputStream stream = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies 4096-byte chunks until read returns -1, so a file of any size is read fully,
            // and decoding only at the end keeps multibyte characters split across chunks intact.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = stream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            stream.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
