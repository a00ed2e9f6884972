/*
 * Reads a text file from the app's assets into a String through the App singleton's AssetManager,
 * so it works only after App.onCreate has stored the instance.
 */
package com.ralvaza.hpazo.auia.h;

import com.ralvaza.hpazo.auia.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetJsonLoader {

    // 读取 assets 下的 json 文本，读取失败时返回空串
    public static String loadJson(String assetPath) {
        try (InputStream in = App.getInstance().getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Copies 8 KB chunks until read returns -1. It decodes as UTF-8 only at the end, so a
            // multi-byte character split across chunks stays whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
