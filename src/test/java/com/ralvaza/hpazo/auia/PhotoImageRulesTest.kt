/*
 * Checks the image rules behind the photo upload and the print sheet. ImageUtils.compressImageFile
 * must honour the EXIF rotation and must end even when its size target cannot be reached.
 * ImageUtils.rotateBitmap must keep pixels on the canvas at 180 and 270 degrees. SetTypeView must
 * draw the same picture when given the same photo twice, and must not recycle a photo it does not
 * own. turnedPhoto builds the noisy, EXIF-rotated JPEG that the compression test feeds in.
 */
package com.ralvaza.hpazo.auia

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.widget.FrameLayout
import androidx.exifinterface.media.ExifInterface
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.view.SetTypeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The image rules the cut-out upload and the print sheet rest on: compression, turning, the sheet view. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoImageRulesTest {

    /** A grainy [w] x [h] JPEG (hard to compress) whose EXIF says it was shot turned 90 degrees. */
    private fun turnedPhoto(w: Int, h: Int) = File(App.getInstance().cacheDir, "turned.jpg").apply {
        // The fixed seed makes the noise, and so the JPEG's size, the same on every run.
        val random = Random(2)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // The OR with Color.BLACK sets the alpha byte to fully opaque, so each pixel is a random
        // opaque colour.
        for (y in 0 until h) for (x in 0 until w) bitmap.setPixel(x, y, random.nextInt() or Color.BLACK)
        // Quality 100 on noise gives a large file that the compressor can still shrink.
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // Orientation value 6 is the EXIF code for an image that must be turned 90 degrees
        // clockwise to stand upright.
        ExifInterface(path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
    }

    @Test
    fun compressionTurnsByExifAndStopsWhenTheFileNoLongerShrinks() {
        val photo = turnedPhoto(60, 30)
        // The maximum of 2048 is above both sides, so no scaling occurs. The target is 90% of the
        // original length. A 60x30 source that decodes as 30x60 shows the EXIF turn was applied.
        val smaller = ImageUtils.compressImageFile(photo.path, 2048, (photo.length() * 9 / 10).toInt())
        val decoded = BitmapFactory.decodeFile(smaller)
        assertEquals(listOf(30, 60), listOf(decoded.width, decoded.height))

        // A size no re-encoding reaches: the loop ends with the smallest file it got.
        val worker = Executors.newSingleThreadExecutor()
        // A 1-byte target cannot be reached. The call runs on a worker so that a loop that never
        // ends fails after 20 s instead of hanging the build.
        val result = worker.submit<String> { ImageUtils.compressImageFile(photo.path, 2048, 1) }
        worker.shutdown()
        assertTrue("compression never ended", worker.awaitTermination(20, TimeUnit.SECONDS))
        // Even with the target missed, the returned path must still decode as an image.
        assertNotNull(BitmapFactory.decodeFile(result.get()))
    }

    @Test
    fun rotationBy180And270StaysOnTheTarget() {
        // A 4x2 blue bitmap with one red pixel at (0,0) shows where that corner lands after each
        // turn.
        val src = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE); setPixel(0, 0, Color.RED) }
        // A 270-degree turn maps (x, y) in a 4-wide source to (y, 3 - x). Red therefore moves from
        // (0,0) to (0,3), and the result is 2x4.
        val turned270 = ImageUtils.rotateBitmap(src, 270)
        assertEquals(listOf(2, 4), listOf(turned270.width, turned270.height))
        // Blue at (1,0) shows the content fills the target, with no empty strip left by an offset.
        assertEquals(Color.RED, turned270.getPixel(0, 3))
        assertEquals(Color.BLUE, turned270.getPixel(1, 0))
        // A 180-degree turn maps (x, y) to (3 - x, 1 - y), so red ends at (3,1) and blue fills
        // (0,0).
        val turned180 = ImageUtils.rotateBitmap(src, 180)
        assertEquals(listOf(4, 2), listOf(turned180.width, turned180.height))
        assertEquals(Color.RED, turned180.getPixel(3, 1))
        assertEquals(Color.BLUE, turned180.getPixel(0, 0))
    }

    @Test
    fun sheetTurnsTheWatermarkOnceAndLeavesTheCallersPhotoAlone() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().visible().get()
        val host = FrameLayout(activity).also { activity.setContentView(it) }
        // The view is added and laid out at a fixed 1080x724 so that draw has a real size.
        val view = SetTypeView(activity).also { host.addView(it, 1080, 724); it.layout(0, 0, 1080, 724) }
        // Renders the view into a new bitmap each time, so two calls can be compared pixel for
        // pixel.
        fun drawn() = Bitmap.createBitmap(1080, 724, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val tall = IdPhotoModel().apply { printingWidth = 80; printingHeight = 100 } // fits the sheet only turned
        val photo = Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        view.setBitmapAndColor(photo, tall, intArrayOf(Color.WHITE))
        val once = drawn()
        view.setBitmapAndColor(photo, tall, intArrayOf(Color.BLUE)) // another background, hidden under the photo
        // Identical drawings show that the second call did not turn the photo or its watermark
        // again.
        assertTrue(once.sameAs(drawn()))

        // Upright on the sheet, an immutable photo is still the caller's after the view leaves its window.
        val small = IdPhotoModel().apply { printingWidth = 25; printingHeight = 35 }
        // An immutable copy is something the view must not recycle, since the caller still holds
        // it.
        val upright = photo.copy(Bitmap.Config.ARGB_8888, false)
        view.setBitmap(upright, small)
        // Removing the view detaches it from its window. That is the point at which a view would
        // release bitmaps it holds.
        host.removeView(view)
        assertFalse(upright.isRecycled)
    }
}
