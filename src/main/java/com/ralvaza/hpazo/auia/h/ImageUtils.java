/*
 * Bitmap and image-file helpers for an ID photo feature: decoding, EXIF-aware sizing and rotation,
 * shrinking a file to a byte budget, colour or gradient backgrounds, overlays, and saving as JPEG
 * or PNG. composeIdPhotoLayout is the main path: buildDrawConfig fits as many copies of one photo
 * as it can onto a 152 x 102 mm sheet scaled to the screen width, rotateBitmap turns the photo and
 * its mask when the grid fits only sideways, and saveJpgToDir writes the result. Every save goes
 * through saveBitmap, which names the file with generateJpgName or generatePngName and asks
 * MediaUtils to refresh the system media index.
 */
package com.ralvaza.hpazo.auia.h;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ThumbnailUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.doris.media.picker.utils.MediaUtils;
import com.ralvaza.hpazo.auia.App;
import com.ralvaza.hpazo.auia.R;
import com.ralvaza.hpazo.auia.model.IdPhotoModel;
import com.ralvaza.hpazo.auia.view.SetTypeView;

import androidx.exifinterface.media.ExifInterface;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    
    /**
     * Tag for every Log.d line written by logMessages.
     */
    private static final String logTag = "i";

    //压缩图片到Jpg 等比缩放,质量压缩
    public static String compressImageFile(String src, int length, int maxBytes) {

        // 解析出来的大小，需要转换屏幕方向
        // Matrix 没有设置缩放倍数,只设置旋转角度了,看下面主要进行方法缩放
        Bitmap scr = BitmapFactory.decodeFile(src);
        // The EXIF rotation is applied whenever the image is re-encoded, since the written JPEG
        // carries no EXIF. src must decode, since a null bitmap fails at the width check.
        Matrix matrix = new Matrix();
        // getExifRotation returns 0, 90, 180 or 270. With 0 the matrix stays the identity, and the
        // else-if branch below tests exactly that.
        matrix.postRotate(getExifRotation(src));
        // If neither the resize branch nor the loop writes a new file, src itself is returned and
        // the file is left untouched.
        String dstFilePath = src;

        Bitmap dstBmp = scr;
        // 尺寸压缩
        if (scr.getWidth() > length || scr.getHeight() > length) {
            // The longer side is fitted to length. For example, a 4000 x 3000 image with length
            // 1000 gives a scale of 0.25, so the result is 1000 x 750 before rotation.
            float scale = length * 1.0f / Math.max(scr.getWidth(), scr.getHeight());
            // The scale is posted after the rotation, so both are applied in the single
            // createBitmap call below.
            matrix.postScale(scale, scale);
            dstBmp = Bitmap.createBitmap(scr, 0, 0, scr.getWidth(), scr.getHeight(), matrix, true);
            // The resized bitmap is saved at quality 100 into the cache directory, and that file's
            // size on disk is the starting size for the loop below.
            dstFilePath = ImageUtils.saveJpgToDir(App.getInstance(), dstBmp, App.getInstance().getCachePath());

            logMessages("bodySegCompress：尺寸大小压缩");
        } else if (!matrix.isIdentity() && new File(src).length() > maxBytes) {
            // Only an image that is rotated and already over maxBytes gets a rotated bitmap here.
            // dstFilePath still names src, so the loop's first pass measures the original file and
            // writes out the rotated pixels.
            dstBmp = Bitmap.createBitmap(scr, 0, 0, scr.getWidth(), scr.getHeight(), matrix, true);
        }

        // 占用大小压缩
        File file = new File(dstFilePath);
        long bitmapSize = file.length();
        // Each pass re-encodes at quality 80 the bitmap decoded from the previous pass. A pass
        // that no longer shrinks the file, or any exception, ends the loop and returns the last
        // path assigned.
        long lastSize = Long.MAX_VALUE;
        // Example with maxBytes 200000: a 900000-byte file that re-encodes to 400000, then 210000,
        // then 190000 leaves the loop after three passes. A pass that gives an equal or larger
        // size stops the loop even though the file is still over the budget.
        while (bitmapSize > maxBytes && bitmapSize < lastSize) {
            lastSize = bitmapSize;
            try {
                //第一次判断是否有临时文件，如果有，删除（临时文件是尺寸小于指定大小，但是大于制定大小的文件）
                if (!(dstFilePath.equals(src))) {
                    // The temporary file from the previous pass is deleted before the next one is
                    // written. The only delete here is guarded by this check, so the caller's
                    // source file is kept.
                    FileUtils.deleteFile(dstFilePath);
                }
                //生成临时文件路径
                dstFilePath = App.getInstance().getCachePath() + "/" + generateJpgName();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                dstBmp.compress(Bitmap.CompressFormat.JPEG, 80, baos); //把压缩后的数据存放到ByteArrayOutputStream中
                FileOutputStream fs = new FileOutputStream(dstFilePath);
                fs.write(baos.toByteArray());
                fs.flush();
                fs.close();
                //重新获取到大小
                file = new File(dstFilePath);
                bitmapSize = file.length();
                // Decoding the file just written means each pass starts from already-compressed
                // pixels, so the quality losses add up over several passes.
                dstBmp = BitmapFactory.decodeFile(dstFilePath);

                logMessages("bodySegCompress：占用大小压缩");
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return dstFilePath;
    }

    //获取当前照片所使用的绘制配置
    public static SetTypeView.DrawConfigModel buildDrawConfig(IdPhotoModel idPhotoModel, int bgWidth, int bgHeight) {
        // The sheet is 152 x 102 mm in landscape. The photo's printing size is compared against
        // these figures directly, so it is treated as millimetres too.
        SetTypeView.DrawConfigModel item = new SetTypeView.DrawConfigModel();
        // 10x15cm 区域的范围
        int widthAc = 152;
        int heightAc = 102; // 高单位mm
        int caidai = 4; //默认四个边框宽度
        int whSize = 90;//宽高都小于90的照片自动增加边距为4

        // 根据比例计算缩放
        float scale = bgWidth * 1.0f / widthAc;
        // scale is pixels per millimetre, the background width divided by the 152 mm sheet width.
        // For example, bgWidth 1080 gives about 7.105.
        int photoWidth = idPhotoModel.getPrintingWidth();
        int photoHeight = idPhotoModel.getPrintingHeight();
        boolean needRotate = false;
        int canvasPadding = 0;
        // A photo under 90 mm in both sides gets a 4 mm margin on every edge, which shrinks the
        // usable area to 144 x 94 mm.
        if (photoWidth < whSize && photoHeight < whSize) {
            canvasPadding = caidai;//四个边距
        }

        int width = widthAc - 2 * canvasPadding;
        int height = heightAc - 2 * canvasPadding;

        // Each cell takes the photo size plus one 4 mm gap, and integer division counts how many
        // whole cells fit. Example: a 35 x 45 mm photo with the margin gives 144 / 39 = 3 columns
        // and 94 / 49 = 1 row.
        int columns = width / (photoWidth + caidai);
        int rows = height / (photoHeight + caidai);

        // 尝试旋转90度
        int rows1 = height / (photoWidth + caidai);
        // These are the same counts with the photo turned 90 degrees. They are used only when the
        // upright photo does not fit even once.
        int columns1 = width / (photoHeight + caidai);
        int startX = 0, startY = 0;
        int gap = (int) (caidai * scale); // the 4 mm gap in pixels
        int drawWidth = 0;
        int drawHeight = 0;
        // Rotation is chosen only when the upright layout has zero rows or columns, not when the
        // rotated layout would hold more copies. If neither layout fits, rows or columns end up as
        // 0.
        if (!(columns >= 1 && rows >= 1)) {
            columns = columns1;
            rows = rows1;

            // 需要旋转
            needRotate = true;

            // Turned sideways, a cell on the sheet is photoHeight wide and photoWidth tall, so the
            // two sides are swapped here.
            drawHeight = (int) (photoWidth * scale);
            drawWidth = (int) (photoHeight * scale);
            // 计算总宽高
            int totalWidth = drawWidth * columns + gap * (columns - 1);
            int totalHeight = drawHeight * rows + gap * (rows - 1);

            // Centres the grid on the background. The margins only limit the counts above, so a
            // centred grid keeps them.
            startX = (bgWidth - totalWidth) / 2;
            startY = (bgHeight - totalHeight) / 2;
        } else {
            drawHeight = (int) (photoHeight * scale);
            drawWidth = (int) (photoWidth * scale);
            int totalWidth = drawWidth * columns + gap * (columns - 1);
            int totalHeight = drawHeight * rows + gap * (rows - 1);

            // Continuing the 35 x 45 mm example with bgWidth 1080: drawWidth is 248, gap is 28,
            // and the total is 3 * 248 + 2 * 28 = 800, so startX = (1080 - 800) / 2 = 140.
            // bgHeight is 724 and drawHeight is 319, so startY = 202.
            startX = (bgWidth - totalWidth) / 2;
            startY = (bgHeight - totalHeight) / 2;
        }

        // composeIdPhotoLayout reads these values to place each cell, and it rebuilds the gap from
        // the stored scale.
        item.setNeedRotate90dgr(needRotate);
        item.setStartX(startX);
        item.setStartY(startY);
        item.setDrawHeight(drawHeight);
        item.setDrawWidth(drawWidth);
        item.setRows(rows);
        item.setColumns(columns);
        item.setScale(scale);

        return item;

    }

    // Java代码实现修改Jpeg图片的DPI
    public static String setJpegDpi(Context context, Bitmap bitmap, long dpi, String dstFilePath) {
        ByteArrayOutputStream baos;
        try {
            baos = new ByteArrayOutputStream();
            // The bitmap is re-encoded at quality 100 before the header is patched. Any EXIF data
            // from an earlier file is not carried over.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); //把压缩后的数据存放到ByteArrayOutputStream中
            byte[] jpegArray = baos.toByteArray();

            // This relies on the encoder's output starting with a JFIF APP0 segment. In that
            // segment byte 13 is the density unit (1 means dots per inch), and bytes 14-15 and
            // 16-17 hold the horizontal and vertical density, most significant byte first.
            int VERTICAL_DPI_OFFSET = 16;
            int HORIZONTAL_DPI_OFFSET = 14;
            int DPI_UNIT_OFFSET = 13;
            int DPI_UNIT = 1;

            jpegArray[DPI_UNIT_OFFSET] = (byte) DPI_UNIT;
            // Only the low 16 bits of dpi are written. For example, 300 is stored as 0x01 followed
            // by 0x2C.
            jpegArray[HORIZONTAL_DPI_OFFSET]=(byte)(dpi >>8);
            jpegArray[HORIZONTAL_DPI_OFFSET+1]=(byte)(dpi&0xff);
            jpegArray[VERTICAL_DPI_OFFSET]=(byte)(dpi >>8);
            jpegArray[VERTICAL_DPI_OFFSET + 1]=(byte)(dpi&0xff);

            FileOutputStream fs = new FileOutputStream(dstFilePath);
            fs.write(jpegArray);
            fs.flush();
            fs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The media refresh, the log line and the returned path happen whether or not the write in
        // the try block succeeded.
        MediaUtils.refreshSystemMedia(context, dstFilePath);
        logMessages("changeDpi(): ", dstFilePath);
        return dstFilePath;
    }


    // 合并图片
    public static Bitmap mergeBitmaps(Bitmap topBitmap, Bitmap bottomBitmap) {
        // A null top bitmap gives null. A null bottom bitmap returns the top bitmap object itself,
        // not a copy.
        if (topBitmap == null){
            return null;
        }

        if (bottomBitmap == null){
            return topBitmap;
        }

        int width = topBitmap.getWidth();
        int height = topBitmap.getHeight();

        //生成合适的蒙板
        int whidthTemp = bottomBitmap.getWidth();
        int heightTemp = bottomBitmap.getHeight();
        // The bottom bitmap is stretched, not cropped, to the top bitmap's size, so its aspect
        // ratio can change. For example, 100 x 100 drawn over 200 x 300 is scaled by 2 across and
        // 3 down.
        float sw = 1.0f * width / whidthTemp;
        float sh = 1.0f * height / heightTemp;
        Matrix matrix = new Matrix();
        matrix.postScale(sw, sh);
        Bitmap newBitmap = Bitmap.createBitmap(bottomBitmap, 0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight(), matrix, true);

        // The result is always ARGB_8888 and the size of the top bitmap, whatever configs the
        // inputs have.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        cv.drawBitmap(topBitmap, 0, 0, null);
        // Drawn second, the stretched bottom bitmap covers the top one wherever it is opaque, so
        // it acts as the overlay.
        cv.drawBitmap(newBitmap, 0, 0, null);
        cv.save();
        cv.restore();
        return bmp;
    }

    /**
     * Returns a new bitmap with the same size and config as topBitmap, filled with backgroundColor
     * and with topBitmap drawn over it, so transparent pixels show the colour. The same paint is
     * used for both draws, so a translucent backgroundColor also applies its alpha to topBitmap.
     */
    public static Bitmap addColorBackground(int backgroundColor, Bitmap topBitmap) {
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        Bitmap bitmap2 = Bitmap.createBitmap(topBitmap.getWidth(), topBitmap.getHeight(), topBitmap.getConfig());
        Canvas canvas1 = new Canvas(bitmap2);
        canvas1.drawRect(0, 0, topBitmap.getWidth(), topBitmap.getHeight(), paint);
        canvas1.drawBitmap(topBitmap, 0, 0, paint);
        return bitmap2;
    }

    // 制作渐变背景色，topBitmap 画在上面，渐变位置为 0 和 1
    public static Bitmap addGradientBackground(int colors[], Bitmap topBitmap) {
        Paint paint = new Paint();
        Bitmap bitmap2 = Bitmap.createBitmap(topBitmap.getWidth(), topBitmap.getHeight(), topBitmap.getConfig());
        Canvas canvas1 = new Canvas(bitmap2);
        int width = topBitmap.getWidth();
        int height = topBitmap.getHeight();
        float[] positions = new float[] {0f, 1.0f};
        // The gradient runs along the diagonal from the top-left to the bottom-right corner.
        // Because positions has two entries, colors must hold exactly two, since LinearGradient
        // needs arrays of equal length.
        Shader linearShader = new LinearGradient(0f, 0f, width, height, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(linearShader);
        canvas1.drawRect(0, 0, topBitmap.getWidth(), topBitmap.getHeight(), paint);
        canvas1.drawBitmap(topBitmap, 0, 0, paint);
        return bitmap2;
    }

    /**
     * Returns {width, height} as the image should be shown. The bounds are read without decoding
     * any pixels, then swapped for an EXIF rotation of 90 or 270; for example, a 4000 x 3000 file
     * tagged ROTATE_90 gives {3000, 4000}.
     */
    public static int[] getImageSize(String dstFilePath) {
        int[] size = {200, 200};
        // 获取到尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        //inJustDecodeBounds = true，不产生实际的bitmap，只是获取一些信息，比如宽高，比如媒体文件类型等等bitmap的信息。
        options.inJustDecodeBounds = true;
        //这边已经获取到文件的宽高和mime类型，通过此可以设置options.inSampleSize
        BitmapFactory.decodeFile(dstFilePath, options);

        size[0] = options.outWidth;
        size[1] = options.outHeight;
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        // If the EXIF data cannot be read, the orientation stays normal and the sizes are not
        // swapped.
        try {
            ExifInterface exif= new ExifInterface(dstFilePath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 6 和 8 为旋转 90 度和 270 度
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            size[0] = options.outHeight;
            size[1] = options.outWidth;
        }
        return size;
    }

    // 生成一个新的JPG名字
    public static String generateJpgName(){
        // Uniqueness of the name rests entirely on FileUtils.createUniqueName; the JPEG and PNG
        // helpers differ only in the extension.
        return "IMG_" + FileUtils.createUniqueName() + ".jpg";
    }

    // 生成一个新的PNG名字
    public static String generatePngName(){
        return "IMG_" + FileUtils.createUniqueName() + ".png";
    }

    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap of its laid-out size. A width
     * or height of 0, as before layout, makes createBitmap throw.
     */
    public static Bitmap captureView(View view){
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap b      = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        view.draw(canvas);
        return b;
    }

    /**
     * Joins all the arguments with no separator into one debug log line. Null or empty input logs
     * an empty line.
     */
    private static void logMessages(String... args){
        StringBuilder b = new StringBuilder();
        if (args != null && args.length > 0){
            for(String message : args){
                b.append(message);
            }
        }
        Log.d(logTag, b.toString());
    }

    //获取本地图片到bitmap文件
    public static Bitmap loadBitmap(String localImagePath) {
        // Returns null for a null or empty path, a file that cannot be opened, or data that does
        // not decode. Try-with-resources closes the stream in every case.
        Bitmap bitmap = null;
        if (localImagePath != null && localImagePath.isEmpty() == false) {
            try (FileInputStream in = new FileInputStream(localImagePath)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    // 获取图片的原始旋转角度
    public static int getExifRotation(String filename) {
        int rotate = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filename);

            // 获取图片的旋转方向 初始值1 表示0度
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Maps the EXIF orientation to degrees clockwise. Mirrored or transposed orientations,
            // a missing tag and read failures all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Writes mBitmap to saveDir/fileName and returns the absolute path. PNG is lossless, so
     * quality matters only for JPEG.
     */
    public static String saveBitmap(Context context, Bitmap mBitmap, Bitmap.CompressFormat format, String saveDir, String fileName, int quality) {
        File f = new File(saveDir, fileName);
        String dstFilePath;
        try {
            FileOutputStream fs = new FileOutputStream(f);
            mBitmap.compress(format, quality, fs);
            fs.flush();
            fs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path is returned and the media index refreshed even if compressing or writing threw,
        // because the catch block only logs the error.
        dstFilePath = f.getAbsolutePath();
        MediaUtils.refreshSystemMedia(context, dstFilePath);
        logMessages("saveBitmap(): ", dstFilePath);
        return dstFilePath;
    }

    public static String saveJpg(Context context, Bitmap mBitmap){
        // Saves as JPEG at quality 100 under a new name in App's image path.
        return saveJpgToDir(context, mBitmap, App.getInstance().getImagePath());
    }

    public static String saveJpgToDir(Context context, Bitmap mBitmap, String dstPath) {
        return saveBitmap(context, mBitmap, Bitmap.CompressFormat.JPEG, dstPath, generateJpgName(),100);
    }

    public static String savePng(Context context, Bitmap mBitmap){
       return savePngToDir(context, mBitmap, App.getInstance().getImagePath());
    }

    public static String savePngToDir(Context context, Bitmap mBitmap, String saveDir){
       return saveBitmap(context, mBitmap, Bitmap.CompressFormat.PNG, saveDir,generatePngName(),100);
    }

    // base64转Bitmap对象
    public static Bitmap decodeBase64Bitmap(String imgBase64) {
        // Base64.DEFAULT accepts line breaks in the input. Malformed Base64 makes decode throw
        // IllegalArgumentException, and bytes that are not an image give null.
        byte[] bytes = Base64.decode(imgBase64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    // 旋转图片
    public static Bitmap rotateBitmap(Bitmap src, int rotation) {
        final Matrix matrix = new Matrix();
        // Rotating about the centre leaves the image offset from the origin, so the translation
        // below moves it back inside the target.
        matrix.setRotate(rotation, src.getWidth() / 2f, src.getHeight() /2f);

        //因为选择Matrix的中心点是旋转中心所以变换正负90度产生的结果边界就有所不同
        //如果想要变换之后的边界位置还和原图一样就得自理求解偏移了。
        float targetX, targetY;
        // For 90, a point (x, y) lands at (H - y, x), filling the H x W target; for 270 at
        // (y, W - x); for 180 at (W - x, H - y), filling a W x H target.
        if (rotation == 90) {
            targetX = src.getHeight();
            targetY = 0;
        } else if (rotation == 270) {
            targetX = 0;
            targetY = src.getWidth();
        } else if (rotation == 180) {
            targetX = src.getWidth();
            targetY = src.getHeight();
        } else {
            targetX = src.getHeight();
            targetY = src.getWidth();
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // These translation values are where the centre rotation sends the source origin (0, 0).
        // Example: a 100 x 200 source turned 90 degrees about (50, 100) sends the origin to (150,
        // 50), and with targetX 200 and targetY 0 the shift is (50, -50).
        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];
        matrix.postTranslate(targetX - x1, targetY - y1);
        // The target has width and height swapped, except for 180, and is always ARGB_8888.
        Bitmap target = rotation == 180 ? Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(src.getHeight(), src.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(src, matrix, paint);
        return target;
    }

    //合成证件照样板 colors = {Color.parseColor("#202647"), Color.parseColor("#35396E"), Color.parseColor("#121321")}一种渐变方式
    public static String composeIdPhotoLayout(Bitmap mMainBitmap, IdPhotoModel mCurrentPhotoModel, int[] colors, boolean isFree, String dstPath) {

        RectF pictureRectF = new RectF();
        //容器宽高
        int bgWidth = QMUIDisplayHelper.getScreenWidth(App.getInstance());
        // The height keeps the sheet's 152:102 ratio, using integer division. For example, 1080 *
        // 102 / 152 truncates to 724.
        int bgHeight = bgWidth * 102 / 152;//height = (width * 10) / 15
        //绘制参数
        SetTypeView.DrawConfigModel itemOfLayout = buildDrawConfig(mCurrentPhotoModel, bgWidth, bgHeight);// 当前绘制配置
        //绘制用的画笔
        Paint paintColor = new Paint();
        paintColor.setAntiAlias(true);
        paintColor.setStyle(Paint.Style.FILL);
        paintColor.setStrokeWidth(QMUIDisplayHelper.dpToPx(1));
        Paint paintBlackFrame = new Paint();// 画边框
        paintBlackFrame.setColor(Color.parseColor("#898989"));
        paintBlackFrame.setStyle(Paint.Style.STROKE);
        // A 1 px grey stroke draws the cut guides out to the sheet edges.
        paintBlackFrame.setStrokeWidth(1f);

        //创建绘制容器容器
        Bitmap bitmapLayout = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvasLayout = new Canvas(bitmapLayout);
        // 蒙版也可能需要旋转
        Bitmap layout = BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.alpha_boy);
        // Without rotation the caller's bitmap is drawn as it is. With rotation, both the photo
        // and the mask are turned, so the mask still lines up with the photo.
        Bitmap bitmapTemp = mMainBitmap;
        if (itemOfLayout.isNeedRotate90dgr()) {
            bitmapTemp = rotateBitmap(bitmapTemp, 90);
            layout = rotateBitmap(layout,90);
        }

        // 首先canvas画白色背景, 整体白色背景
        canvasLayout.drawColor(Color.WHITE);
        int width = itemOfLayout.getDrawWidth();
        int height = itemOfLayout.getDrawHeight();
        int startX = itemOfLayout.getStartX();
        int startY = itemOfLayout.getStartY();
        int rows = itemOfLayout.getRows();
        int columns = itemOfLayout.getColumns();
        // The step is the cell size plus 4 mm in pixels, the same gap buildDrawConfig used for the
        // totals.
        int gap = (int) (4 * itemOfLayout.getScale());

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Cell (i, j) starts at startX + j * (width + gap). With the 35 x 45 mm example,
                // the third column starts at 140 + 2 * 276 = 692.
                int start_x1 = startX + j * gap + j * width;
                int start_y1 = startY + i * gap + i * height;
                pictureRectF.left = start_x1;
                pictureRectF.top = start_y1;
                pictureRectF.right = start_x1 + width;
                pictureRectF.bottom = start_y1 + height;
                //绘制自定义颜色
                if (colors != null && colors.length > 0) {
                    // With more than two colors, positions has three entries, so colors must hold
                    // exactly three. Each cell gets the gradient over its own rectangle.
                    if(colors.length > 1) {
                        float positions[]={0.0f,1.0f};
                        if(colors.length == 2){
                            positions= new float[] {0f, 1.0f};
                        }else{
                           positions= new float[] {0f, 0.5f, 1.0f};
                        }
                        Shader linearShader = new LinearGradient(pictureRectF.left, pictureRectF.top, pictureRectF.right, pictureRectF.bottom, colors, positions, Shader.TileMode.CLAMP);
                        paintColor.setShader(linearShader);
                    }else {//单色
                        paintColor.setColor(colors[0]);
                    }
                    canvasLayout.drawRect(pictureRectF, paintColor);

                    // reset returns the paint to its defaults, which clears the shader before the
                    // next cell builds its own. The anti-aliasing and stroke width set above do
                    // not carry past the first filled cell.
                    paintColor.reset();
                }
                // 只画最外边框
                if (i == 0) { //第一次画上边框
                    // Guide lines run only from the outer cells to the sheet border. The first row
                    // draws up to the top, the last row down to bgHeight, and the first and last
                    // columns out to the left and right edges.
                    canvasLayout.drawLine(start_x1, 0, start_x1, start_y1, paintBlackFrame);
                    canvasLayout.drawLine(pictureRectF.right, 0, pictureRectF.right, start_y1, paintBlackFrame);
                }
                if (i == (rows - 1)) {
                    canvasLayout.drawLine(start_x1, pictureRectF.bottom, start_x1, bgHeight, paintBlackFrame);

                    canvasLayout.drawLine(pictureRectF.right, pictureRectF.bottom, pictureRectF.right, bgHeight, paintBlackFrame);
                }
                if (j == 0) {
                    canvasLayout.drawLine(0, start_y1, pictureRectF.left, start_y1, paintBlackFrame);
                    canvasLayout.drawLine(0, pictureRectF.bottom, pictureRectF.left, pictureRectF.bottom, paintBlackFrame);
                }
                if (j == (columns - 1)) {
                    canvasLayout.drawLine(pictureRectF.right, start_y1, bgWidth, start_y1, paintBlackFrame);
                    canvasLayout.drawLine(pictureRectF.right, pictureRectF.bottom, bgWidth, pictureRectF.bottom, paintBlackFrame);
                }

                //证件照
                canvasLayout.drawBitmap(bitmapTemp, null, pictureRectF,null);
                //蒙版
                if(!isFree) {
                    // The mask is stretched to the cell in the same way as the photo, and is
                    // skipped when isFree is true.
                    canvasLayout.drawBitmap(layout, null, pictureRectF,null);
                }
            }
        }
        canvasLayout.save();
        canvasLayout.restore();
        // Saved as JPEG at quality 100 under a new name in dstPath, and that path is what the
        // caller gets back.
        return saveJpgToDir(App.getInstance(), bitmapLayout, dstPath);
    }


    // 获取缩略图
    public static Bitmap loadThumbnail(String fullPath, int width, int height) {
        // The whole image is decoded before ThumbnailUtils scales and centre-crops it to width x
        // height. A missing or undecodable file gives null.
        Bitmap bitmap = ImageUtils.loadBitmap(fullPath);
        if(bitmap == null){
            return null;
        }
        // 缩放图片的尺寸
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }
}
