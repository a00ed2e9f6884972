/*
 * Blocking cut-out request. It compresses the image, reads it as Base64, posts it as a form field
 * and reads the JSON reply. Then it calls exactly one listener method after removing any temporary
 * compressed file.
 */
package com.ralvaza.hpazo.auia.util.edit;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvaza.hpazo.auia.config.AppConfig;
import com.ralvaza.hpazo.auia.h.FileUtils;
import com.ralvaza.hpazo.auia.h.ImageUtils;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/**
 * Person cut-out (body segmentation) by the server's api/segment service. Blocking: call it on a
 * worker thread. The listener gets exactly one call.
 */
public class ImageEditor {
    // 上传前压缩：最长边不超过 2048px，文件不超过 3MB（base64 后约 4MB）
    private static final int MAX_LENGTH = 2048;
    /**
     * 3 MB of bytes grows by about a third once Base64-encoded.
     */
    private static final int MAX_BYTES = 3 * 1024 * 1024;
    private static final String NETWORK_ERROR = "网络异常，请重试！";

    public static void edit(EditListener listener, String path) {
        // Starts equal to the input path, so if compression throws, the finally block deletes
        // nothing.
        String compressed = path;
        String foreground = null;
        // Keeps the generic network text unless the server sends its own msg.
        String error = NETWORK_ERROR;
        try {
            compressed = ImageUtils.compressImageFile(path, MAX_LENGTH, MAX_BYTES);
            String image;
            try (BufferedSource source = Okio.buffer(Okio.source(new File(compressed)))) {
                // NO_WRAP gives a single line with no line breaks inside the form value.
                image = Base64.encodeToString(source.readByteArray(), Base64.NO_WRAP);
            }
            Request request = new Request.Builder()
                    .url(AppConfig.getServerUrl() + "api/segment")
                    .post(new FormBody.Builder().add("image", image).build())
                    .build();
            JsonObject json;
            // try-with-resources closes the response even when reading or parsing the body throws.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                json = new Gson().fromJson(response.body().string(), JsonObject.class);
            }
            // Code 200 yields the foreground. Other codes report the server's msg if present, or
            // else the network text.
            if (json.get("code").getAsInt() == 200) {
                foreground = json.get("foreground").getAsString();
            } else if (json.get("msg") != null) {
                error = json.get("msg").getAsString();
            }
        } catch (Exception e) {
            // Any failure, such as an I/O error, malformed JSON or a missing code field, is only
            // logged, and the listener then gets onError.
            ImageEditLogger.log(listener, e.toString());
        } finally {
            // Only a file other than the input is removed, so the caller's own image is left in
            // place.
            if (!compressed.equals(path)) {
                FileUtils.deleteFile(compressed);
            }
        }
        // The listener runs outside the try, so an exception thrown by the listener is not caught
        // and logged here.
        if (foreground != null) {
            listener.onSuccess(foreground);
        } else {
            listener.onError(error);
        }
    }
}
