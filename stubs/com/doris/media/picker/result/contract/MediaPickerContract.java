// Stands in for com.doris.media.picker.result.contract.MediaPickerContract (doris media picker, not served):
// opens the system image picker and turns its answer into a MediaPickerResult. A file:// answer is used in
// place; a content:// answer is copied into the cache dir. Width and height are measured from the file.
package com.doris.media.picker.result.contract;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Size;
import android.webkit.MimeTypeMap;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {

    private Context context;
    private int requestCode;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, MediaPickerParameter input) {
        this.context = context.getApplicationContext();
        this.requestCode = input.getRequestCode();
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, @Nullable Intent intent) {
        List<MediaModel> list = new ArrayList<>();
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode == Activity.RESULT_OK && uri != null) {
            try {
                String path = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
                Size size = MediaUtils.getImageSize(path);
                MediaModel model = new MediaModel();
                model.setPath(path);
                model.setWidth(size.getWidth());
                model.setHeight(size.getHeight());
                list.add(model);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new MediaPickerResult(requestCode, list);
    }

    private String copyToCache(Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File dir = new File(context.getCacheDir(), "media_picker");
        dir.mkdirs();
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        InputStream input = resolver.openInputStream(uri);
        if (input == null) {
            throw new IOException("Cannot open " + uri);
        }
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
