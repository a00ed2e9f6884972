/*
 * Exercises the crop-to-spec screen, CropPicActivity2, from a picked photo up to the
 * SavePhotoActivity hand-off. openCrop starts the activity with a plain photo as the picked media
 * model and waits until the photo view has a drawable and the size list has rows. chooseFirstSize
 * then picks row 0 and lets the zoom settle. The tests check four things: the frame shows exactly
 * the photo view's padded area; the saved JPEG carries the spec's pixels and dpi; a photo swapped
 * in later is fitted to the chosen box and saved from what the box frames; and saving with no size
 * only raises a dialog.
 */
package com.ralvaza.hpazo.auia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.doris.media.picker.model.MediaModel
import com.github.chrisbanes.photoview.PhotoView
import com.ralvaza.hpazo.auia.activity.CropPicActivity2
import com.ralvaza.hpazo.auia.activity.SavePhotoActivity
import com.ralvaza.hpazo.auia.activity.SearchResultActivity
import com.ralvaza.hpazo.auia.adapter.IdPhotoListAdapter
import com.ralvaza.hpazo.auia.adapter.IdPhotoSizeAdapter
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.model.PhotoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowView.clickOn
import java.io.File
import java.time.Duration

/** The crop-to-spec tool: CropPicActivity2 → SavePhotoActivity (type 5). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropToSpecTest {
    /**
     * The Robolectric application, used as the context for intents and for the cache folder.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * idleFor moves the main looper's clock forward by ms and runs whatever becomes due, so
     * delayed posts such as the zoom can finish. With 0 it runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * These shorthand lookups work on any activity, and the save button's lookup is also used
     * after a second photo is chosen.
     */
    private val Activity.photoView get() = findViewById<PhotoView>(R.id.pv_crop)
    private val Activity.sizeList get() = findViewById<RecyclerView>(R.id.recycler_crop_size)
    private val Activity.save get() = findViewById<View>(R.id.ib_save)

    /** The tool as the home screen's picker opens it, once the photo shows and the sizes are listed. */
    private fun openCrop(w: Int, h: Int): CropPicActivity2 {
        val file = plainPhoto(w, h)
        val picked = MediaModel().apply { path = file.path; width = w; height = h }
        val intent = Intent(app, CropPicActivity2::class.java).putExtra("IdPhotoModel", picked)
        val crop = Robolectric.buildActivity(CropPicActivity2::class.java, intent).setup().visible().get()
        // Rows must exist because sizes are later clicked by position, and the drawable must exist
        // because the frame check draws it.
        waitFor("photo and sizes") { crop.photoView.drawable != null && crop.sizeList.adapter!!.itemCount > 0 }
        return crop
    }

    private fun chooseFirstSize(crop: CropPicActivity2): IdPhotoModel {
        // Unlike performClick, clickOn fails unless the row is visible and enabled.
        clickOn(crop.sizeList.findViewHolderForAdapterPosition(0)!!.itemView)
        idle(500) // the photo zooms under the frame
        // Returns the spec behind row 0, whose pixel size and dpi the saved file is checked
        // against.
        return (crop.sizeList.adapter as IdPhotoSizeAdapter).getItem(0)
    }

    @Test
    fun choosingASizeAndSavingGivesAJpegOfTheSpecPixelsAndDpi() {
        val crop = openCrop(600, 800)
        val spec = chooseFirstSize(crop)
        // The photo shows in the frame (the photo view's padded area) and nowhere past it.
        val pv = crop.photoView
        // The view is drawn into a transparent bitmap, so any pixel the photo does not cover stays
        // 0.
        val shown = Bitmap.createBitmap(pv.width, pv.height, Bitmap.Config.ARGB_8888).also { pv.draw(Canvas(it)) }
        val drawn = IntArray(pv.width * pv.height).also { shown.getPixels(it, 0, pv.width, 0, 0, pv.width, pv.height) }
        // The count of non-zero pixels must equal the padded area exactly. For example, a 500x700
        // view with 20 px padding all round expects 460*660 = 303600. So the photo fills the frame
        // and spills nowhere into the padding.
        assertEquals((pv.width - pv.paddingLeft - pv.paddingRight) * (pv.height - pv.paddingTop - pv.paddingBottom), drawn.count { it != 0 })
        clickOn(crop.save)

        val saved = awaitNextStarted(crop)!!
        assertEquals(SavePhotoActivity::class.java.name, saved.component!!.className)
        assertEquals(PhotoEntity.TYPE_CROP, saved.getIntExtra("data_Type", 0))
        val path = saved.getStringExtra("path")!!
        // inJustDecodeBounds reads only the header (size and MIME type) and allocates no pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        assertEquals("image/jpeg", bounds.outMimeType)
        assertEquals(spec.electronicWidth to spec.electronicHeight, bounds.outWidth to bounds.outHeight)
        // JFIF APP0: byte 13 is the unit (1 = dots per inch), 14-15 and 16-17 the two densities.
        val head = File(path).readBytes().map { it.toInt() and 0xff }
        assertEquals(listOf(1, spec.cropDpi.toInt(), spec.cropDpi.toInt()),
            listOf(head[13], head[14] shl 8 or head[15], head[16] shl 8 or head[17]))
    }

    /** A photo whose red grows to the right and green downwards, so a pixel's colour tells where it came from. */
    private fun patternPhoto(w: Int, h: Int) = File(app.cacheDir, "pattern_${w}x$h.png").apply {
        // Index i is at row i / w and column i % w. Red is column*255/w and green is row*255/h,
        // while blue stays 128. For example, in a 1600x1000 photo, column 800 has red 127 and row
        // 500 has green 127.
        val pixels = IntArray(w * h) { Color.rgb(it % w * 255 / w, it / w * 255 / h, 128) }
        outputStream().use { Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Where the region [l, t, r, b) of [bitmap] came from: red at its left and right edges, green at its top and bottom. */
    private fun span(bitmap: Bitmap, l: Int, t: Int, r: Int, b: Int) =
        listOf(l + 1 to (t + b) / 2, r - 2 to (t + b) / 2).map { (x, y) -> Color.red(bitmap.getPixel(x, y)) } +
            listOf((l + r) / 2 to t + 1, (l + r) / 2 to b - 2).map { (x, y) -> Color.green(bitmap.getPixel(x, y)) }

    /** Another photo chosen while a size is chosen is fitted to the box; 保存 saves what lies in the box. */
    @Test
    fun anotherPhotoChosenWithASizeChosenFillsTheBoxAndSavesWhatItFrames() {
        val crop = openCrop(600, 800)
        // Row 2 of the type list holds the sizes awaited below, checked by the title of their
        // entry at position 1.
        clickOn(crop.findViewById<RecyclerView>(R.id.recycler_crop_type).findViewHolderForAdapterPosition(2)!!.itemView)
        waitFor("exam sizes") { (crop.sizeList.adapter as IdPhotoSizeAdapter).data.getOrNull(1)?.title == "英语四六级考试" }
        idle(100)
        // With this size chosen, every save below must come out 144x192, whatever the photo's
        // shape.
        clickOn(crop.sizeList.findViewHolderForAdapterPosition(1)!!.itemView)
        idle(500)
        // A wide photo and a tall photo, so fitting to the 3:4 box is checked in both
        // orientations.
        for ((w, h) in listOf(1600 to 1000, 900 to 1200)) {
            // Kept so that the wait below can tell the new drawable from the old one by identity.
            val first = crop.photoView.drawable
            clickOn(crop.findViewById(R.id.iv_crop_reselect))
            // A start for result is recorded in both Robolectric queues. The next line drains the
            // plain queue, so the later wait for the save screen does not meet the picker first.
            val pick = shadowOf(crop).nextStartedActivityForResult
            shadowOf(crop).nextStartedActivity
            // The picker's answer comes back carrying the pattern photo's file URI as its data.
            shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(patternPhoto(w, h))))
            waitFor("other photo") { crop.photoView.drawable.let { it != null && it !== first } }
            idle(500)

            clickOn(crop.save)
            val saved = BitmapFactory.decodeFile(awaitNextStarted(crop)!!.getStringExtra("path"))
            // The output size comes from the spec, not from the photo.
            assertEquals(144 to 192, saved.width to saved.height)
            val pv = crop.photoView
            val shown = Bitmap.createBitmap(pv.width, pv.height, Bitmap.Config.ARGB_8888).also { pv.draw(Canvas(it)) }
            // box samples the photo as shown inside the padded frame, and cut samples the saved
            // image. Both read as positions in the pattern.
            val box = span(shown, pv.paddingLeft, pv.paddingTop, pv.width - pv.paddingRight, pv.height - pv.paddingBottom)
            val cut = span(saved, 0, 0, saved.width, saved.height)
            // The saved crop must lie inside what the box shows, with 4 levels of slack for
            // resampling and compression. Its left and top red or green must be no lower than the
            // box's, and its right and bottom no higher. For example, a box left red of 40 accepts
            // a cut left red of 36 or more.
            assertTrue("$cut inside $box", cut[0] >= box[0] - 4 && cut[1] <= box[1] + 4 && cut[2] >= box[2] - 4 && cut[3] <= box[3] + 4)
        }
    }

    /** Save before any size tells the user and makes nothing; a size chosen through search saves. */
    @Test
    fun saveWithNoSizeTellsTheUserAndASizeFromSearchSaves() {
        val crop = openCrop(600, 800)
        clickOn(crop.save)
        // With no size chosen, save shows a dialog, and peek confirms that no activity was
        // started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(crop).peekNextStartedActivity())

        clickOn(crop.findViewById(R.id.tv_search))
        val search = shadowOf(crop).nextStartedActivityForResult
        // Drains the plain started queue for the same reason as in the reselect loop.
        shadowOf(crop).nextStartedActivity
        // The search screen is built from the intent the crop screen sent, so its result can be
        // fed back by hand.
        val result = Robolectric.buildActivity(SearchResultActivity::class.java, search.intent).setup().visible().get()
        result.findViewById<EditText>(R.id.search_input).apply {
            setText("日本")
            // The Enter key-up sent to the field is what runs the search here.
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        }
        val list = result.findViewById<RecyclerView>(R.id.list)
        waitFor("search results") { (list.adapter as IdPhotoListAdapter).data.isNotEmpty() }
        idle(100)
        clickOn(list.findViewHolderForAdapterPosition(0)!!.itemView)
        // Robolectric does not route results between activities, so the search screen's result
        // code and intent are passed back to the crop screen under the original request.
        shadowOf(crop).receiveResult(search.intent, shadowOf(result).resultCode, shadowOf(result).resultIntent)
        idle(500)

        // A size is set now, so save goes on to SavePhotoActivity.
        clickOn(crop.save)
        assertEquals(SavePhotoActivity::class.java.name, awaitNextStarted(crop)!!.component!!.className)
    }
}
