/*
 * Drives the outfit-changing screen under Robolectric with native graphics. A plain grey 300x400
 * PNG is written to the app's image folder and passed to ChangeDressActivity as the picked media
 * model. The single test first checks the edit area's shape and the watermark. It then walks the
 * three tabs against their list sizes, puts an outfit sticker on, takes it off and puts one on
 * again, drags it, holds review, and follows the next button to the save screen. Each click whose
 * effect is posted is followed by idle(), so the main looper has run it before the views are read.
 */
package com.ralvaza.hpazo.auia

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.doris.media.picker.model.MediaModel
import com.ralvaza.hpazo.auia.activity.ChangeDressActivity
import com.ralvaza.hpazo.auia.activity.SavePhotoActivity
import com.ralvaza.hpazo.auia.adapter.ImageSelectAdapter
import com.ralvaza.hpazo.auia.model.PhotoEntity
import com.ralvaza.hpazo.auia.view.stickers.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Change outfit: the three outfit tabs, an outfit sticker on and off, review, save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeOutfitTest {

    /**
     * Runs every task already queued on the main looper without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tabsListTheirOutfitsAndTheChosenOneIsSavedOnThePhoto() {
        // 300x400 makes a 3:4 photo, so the edit area is later expected at 0.75 width over height.
        val photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        val file = File(App.getInstance().getImagePath(), "photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val model = MediaModel().apply { path = file.path; width = 300; height = 400 }
        val intent = Intent(App.getInstance(), ChangeDressActivity::class.java).putExtra("IdPhotoModel", model)
        val activity = Robolectric.buildActivity(ChangeDressActivity::class.java, intent).setup().visible().get()
        idle()
        val edit = activity.findViewById<View>(R.id.containerLayout)
        // The 0.02 tolerance allows for the layout rounding width and height to whole pixels.
        assertEquals(0.75f, edit.width / edit.height.toFloat(), 0.02f) // the photo's shape
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.secondImageView).visibility) // unpaid: watermark
        val list = activity.findViewById<RecyclerView>(R.id.stickerList)
        val adapter = list.adapter as ImageSelectAdapter
        // Each tab lists its outfits plus one leading entry, so the size is count + 1. Position 0
        // is that leading entry, and it is used below to clear the sticker. The tabs are clicked
        // second, first, third, so the third tab's list stays shown for the rest of the test.
        for ((tab, count) in listOf(R.id.secondTextView to 50, R.id.firstTextView to 39, R.id.thirdTextView to 60)) {
            activity.findViewById<View>(tab).performClick()
            idle()
            assertEquals(count + 1, adapter.data.size)
            // The leading entry must be non-zero too, just like the outfits.
            assertTrue(adapter.data.all { it != 0 })
        }

        val stickers = activity.findViewById<StickerView>(R.id.canvasView)
        // Position 1 is the first real outfit, and choosing it must put exactly one sticker on the
        // canvas.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(1, stickers.stickerCount)
        // No idle() follows this click, so the sticker must come off inside the click itself.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(0, stickers.stickerCount)
        // After the canvas is cleared, the next choice gives one sticker again.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(1, stickers.stickerCount)
        // The outfit sits on the bottom edge; a drag moves it up.
        fun bottomAlpha() = Bitmap.createBitmap(stickers.width, stickers.height, Bitmap.Config.ARGB_8888)
            .also { stickers.draw(Canvas(it)) }.getPixel(stickers.width / 2, stickers.height - 1) ushr 24
        // bottomAlpha draws the sticker view into a fresh transparent bitmap and takes the alpha
        // byte (ushr 24) of the middle pixel on the last row. A value above 0 means the outfit
        // reaches the bottom edge.
        assertTrue(bottomAlpha() > 0)
        val x = stickers.width / 2f
        val h = stickers.height.toFloat()
        val t = SystemClock.uptimeMillis()
        // This is one gesture: down 5 px above the bottom, a move to 45 px above it, and up there.
        // All three events share the time t. The 40 px lift must clear the last row completely.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to h - 5, MotionEvent.ACTION_MOVE to h - 45, MotionEvent.ACTION_UP to h - 45)) {
            stickers.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        assertEquals(0, bottomAlpha())

        // Holding review hides the outfit.
        val review = activity.findViewById<View>(R.id.backTextView)
        // Review acts only while held. Down hides the sticker view and up shows it again, with no
        // idle() in between, so both happen inside the touch handling.
        review.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(View.INVISIBLE, stickers.visibility)
        review.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(View.VISIBLE, stickers.visibility)

        // The started intent must name SavePhotoActivity, carry TYPE_CHANGE_DRESS under data_Type,
        // and give a path to the saved image.
        activity.findViewById<View>(R.id.id_photo_next).performClick()
        val next = awaitNextStarted(activity)
        assertEquals(SavePhotoActivity::class.java.name, next!!.component!!.className)
        assertEquals(PhotoEntity.TYPE_CHANGE_DRESS, next.getIntExtra("data_Type", 0))
        val png = BitmapFactory.decodeFile(next.getStringExtra("path"))
        // The saved image has the edit area's pixel size, so it is a render of the on-screen
        // composition.
        assertEquals(edit.width to edit.height, png.width to png.height)
    }
}
