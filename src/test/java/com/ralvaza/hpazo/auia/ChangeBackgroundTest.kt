package com.ralvaza.hpazo.auia

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvaza.hpazo.auia.activity.ChangePicBgActivity
import com.ralvaza.hpazo.auia.activity.SavePhotoActivity
import com.ralvaza.hpazo.auia.model.PhotoEntity
import com.ralvaza.hpazo.auia.view.EraserImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Change a photo's background: swatches of each colour group, erase, undo, confirm, compare, drag, save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeBackgroundTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun touch(v: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    private fun stroke(v: View, y: Float) {
        touch(v, MotionEvent.ACTION_DOWN, 0f, y)
        touch(v, MotionEvent.ACTION_MOVE, v.width / 2f, y)
        touch(v, MotionEvent.ACTION_MOVE, v.width.toFloat(), y)
        touch(v, MotionEvent.ACTION_UP, v.width.toFloat(), y)
    }

    @Test
    fun swatchesEraseUndoConfirmAndSaveGiveThePhotoOnTheChosenColour() {
        // A cut-out as the segmentation leaves it: a dark figure below, transparent above.
        val cut = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888)
        Canvas(cut).drawRect(0f, 225f, 1200f, 900f, Paint().apply { color = Color.rgb(60, 40, 30) })
        val file = File(App.getInstance().getImagePath(), "cut.png")
        file.outputStream().use { cut.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(App.getInstance(), ChangePicBgActivity::class.java).putExtra("path", file.path)
        val activity = Robolectric.buildActivity(ChangePicBgActivity::class.java, intent).setup().visible().get()
        idle()
        val group = activity.findViewById<android.widget.RadioGroup>(R.id.rg_size)
        val swatches = activity.findViewById<RecyclerView>(R.id.rv_bg_img)
        val layoutView = activity.findViewById<View>(R.id.layout_view)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.img_sy).visibility) // unpaid: watermark

        // A gradient group shows its first swatch's gradient, not a flat colour.
        group.check(R.id.rb_3)
        idle()
        assertFalse(layoutView.background is ColorDrawable)
        swatches.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertFalse(layoutView.background is ColorDrawable)
        group.check(R.id.rb_1)
        idle()
        swatches.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(Color.RED, (layoutView.background as ColorDrawable).color)
        group.check(R.id.rb_2)
        idle()
        swatches.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val chosen = Color.parseColor("#5CB85C")
        assertEquals(chosen, (layoutView.background as ColorDrawable).color)

        // Erase a stroke across the figure, undo it, erase another and confirm.
        val eraser = activity.findViewById<EraserImageView>(R.id.eraser_image)
        val undo = activity.findViewById<View>(R.id.ib_undo)
        activity.findViewById<View>(R.id.qib_graffiti).performClick()
        idle()
        activity.findViewById<android.widget.SeekBar>(R.id.sb_size).progress = 30
        assertEquals("+31", activity.findViewById<android.widget.TextView>(R.id.tv_size).text.toString())
        // Where the view shows a row of the cut-out.
        fun row(y: Int) = floatArrayOf(0f, y.toFloat()).also { eraser.imageMatrix.mapPoints(it) }[1]
        stroke(eraser, row(450))
        assertTrue(undo.isSelected)
        undo.performClick()
        assertFalse(undo.isSelected)
        stroke(eraser, row(630))
        // The stroke (35 px wide) cleared the rows shown under it.
        assertEquals(listOf(0, 0), listOf(615, 645).map { Color.alpha(eraser.bitmap.getPixel(600, it)) })
        activity.findViewById<View>(R.id.ib_sure).performClick()
        idle()
        // Holding compare shows the original, also after the confirm replaced the eraser's bitmap.
        val compare = activity.findViewById<View>(R.id.ib_show_original)
        val original = activity.findViewById<View>(R.id.original_image)
        touch(compare, MotionEvent.ACTION_DOWN, 1f, 1f)
        assertEquals(View.VISIBLE, original.visibility)
        idle()
        original.draw(Canvas(Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)))
        touch(compare, MotionEvent.ACTION_UP, 1f, 1f)
        assertEquals(View.GONE, original.visibility)
        // Out of erasing, a drag moves the photo.
        val top = row(0)
        touch(eraser, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(eraser, MotionEvent.ACTION_MOVE, 100f, 120f)
        touch(eraser, MotionEvent.ACTION_UP, 100f, 120f)
        assertEquals(top + 20, row(0), 0.01f)

        activity.findViewById<View>(R.id.topbar_right_btn).performClick()
        val next = awaitNextStarted(activity)
        assertEquals(SavePhotoActivity::class.java.name, next!!.component!!.className)
        assertEquals(PhotoEntity.TYPE_CHANGE_BG, next.getIntExtra("data_Type", 0))
        val png = BitmapFactory.decodeFile(next.getStringExtra("path"))
        assertEquals(layoutView.width, png.width)
        // At the left edge (clear of the watermark): background above the figure and where the kept
        // stroke erased it; the figure where the undone stroke was and below.
        val figure = Color.rgb(60, 40, 30)
        assertEquals(listOf(chosen, figure, chosen, figure), listOf(90, 450, 630, 810).map { png.getPixel(2, row(it).toInt()) })
    }
}
