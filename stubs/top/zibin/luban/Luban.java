// Stands in for top.zibin.luban.Luban (image compression, not served): a file at or below ignoreBy KB is passed
// through unchanged; a bigger one is re-encoded as JPEG, at lower quality and then smaller size, until it is at
// or below ignoreBy KB, into the target dir. The work runs on a background thread; callbacks come on the main
// thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private String path;
        private int ignoreBy = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreBy = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> {
                if (listener != null) listener.onStart();
            });
            new Thread(() -> {
                try {
                    File out = compress();
                    main.post(() -> {
                        if (listener != null) listener.onSuccess(out);
                    });
                } catch (Throwable e) {
                    main.post(() -> {
                        if (listener != null) listener.onError(e);
                    });
                }
            }, "luban").start();
        }

        /**
         * Unlike Luban, which decodes once with a sample size chosen from the image dimensions,
         * turns JPEGs by their EXIF orientation and encodes once at a fixed quality, this stub
         * lowers JPEG quality from 90 in steps of 10 to 30, then shrinks the bitmap to four fifths
         * per pass until it fits ignoreBy KB or cannot shrink, and never rotates.
         */
        private File compress() throws IOException {
            File source = new File(path);
            long limit = ignoreBy * 1024L;
            if (source.length() <= limit) {
                return source;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + path);
            }
            int quality = 90;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while (true) {
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                if (bytes.size() <= limit) break;
                if (quality > 30) {
                    quality -= 10;
                    continue;
                }
                int w = Math.max(1, bitmap.getWidth() * 4 / 5);
                int h = Math.max(1, bitmap.getHeight() * 4 / 5);
                if (w == bitmap.getWidth() && h == bitmap.getHeight()) break;
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bytes.writeTo(fos);
            }
            return out;
        }
    }
}
