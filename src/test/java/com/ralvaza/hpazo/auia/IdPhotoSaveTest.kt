/*
 * Tests saving from the ID-photo editor. editor() writes a 600x840 cut-out, a seeded noisy figure
 * on a transparent background, and opens EditActivity with a 295x413 spec, waiting until no dialog
 * shows. From there the tests go either confirm → ReviewActivity → SaveIdPhotoActivity or save →
 * SaveIdPhotoActivity. They check the LitePal PhotoEntity rows, RecordFragment's record list, the
 * JPEGs in the app's image folder, the print sheet's cell colours and the watermark on album
 * copies. awaitStart drains started intents until it reaches the wanted screen, and awaitFinish
 * polls with real sleeps while the saving thread works.
 */
package com.ralvaza.hpazo.auia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvaza.hpazo.auia.activity.EditActivity
import com.ralvaza.hpazo.auia.activity.MainActivity
import com.ralvaza.hpazo.auia.activity.ReviewActivity
import com.ralvaza.hpazo.auia.activity.SaveIdPhotoActivity
import com.ralvaza.hpazo.auia.fragment.RecordFragment
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.model.PhotoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Random

/** Editor → print-sheet preview → saving the chosen photos with records. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdPhotoSaveTest {

    /**
     * Runs every task already queued on the main looper without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Fails as soon as the started queue is empty, so the wanted screen must already have been
     * started when this is called. Intents for other screens are dropped along the way.
     */
    private fun awaitStart(from: Activity, screen: Class<*>): Intent {
        while (true) {
            idle()
            val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("no ${screen.simpleName}")
            if (next.component?.className == screen.name) return next
        }
    }

    /** Waits for the saving thread (and Luban's main-thread answers) until the screen closes. */
    private fun awaitFinish(screen: Activity) {
        // Allows 60 s of wall-clock time. Each pass drains the looper so that main-thread
        // callbacks posted during the save get to run.
        val deadline = System.currentTimeMillis() + 60000
        while (!screen.isFinishing && System.currentTimeMillis() < deadline) {
            idle(); Thread.sleep(20)
        }
        // Fails if the deadline passed with the screen still open.
        assertTrue(screen.isFinishing)
    }

    /** A cut-out as SuccessActivity leaves it: a grainy figure on a transparent background. */
    private fun editor(minSize: Long = 0, maxSize: Long = 0): EditActivity {
        val cut = Bitmap.createBitmap(600, 840, Bitmap.Config.ARGB_8888)
        // Seed 1 makes the noise the same on every run, and the noise keeps the figure from
        // compressing well.
        val random = Random(1)
        // The figure covers x 120..479 and y 120..839, and every other pixel stays transparent 0.
        for (y in 120 until 840) for (x in 120 until 480) cut.setPixel(x, y, Color.rgb(60 + random.nextInt(90), 40 + random.nextInt(90), 30 + random.nextInt(90)))
        val file = File(App.getInstance().cacheDir, "cut.png")
        file.outputStream().use { cut.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val spec = IdPhotoModel().apply {
            title = "一寸"; electronicWidth = 295; electronicHeight = 413; printingWidth = 25; printingHeight = 35
            // minSize and maxSize default to 0, and only the size-limited test sets them.
            dpi = 300; this.minSize = minSize; this.maxSize = maxSize
        }
        val intent = Intent(App.getInstance(), EditActivity::class.java).putExtra("IdPhotoModel", spec).putExtra("path", file.path)
        val edit = Robolectric.buildActivity(EditActivity::class.java, intent).setup().visible().get()
        // The editor is ready once the latest dialog is no longer showing.
        waitFor("the spec's photo") { !ShadowDialog.getLatestDialog().isShowing }
        return edit
    }

    /**
     * Lists the app's image folder, and the !! makes the test fail if the folder is absent.
     */
    private fun album() = File(App.getInstance().getImagePath()).listFiles()!!.toList()

    /**
     * Two colours differ when their summed absolute RGB difference exceeds 60. For example,
     * (100,100,100) against (121,121,121) gives 63, which differs.
     */
    private fun differs(a: Int, b: Int) =
        Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) > 60

    @Test
    fun editorPreviewAndSaveWriteWatermarkedPhotosAndRecords() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taken before the save, so its adapter count shows records added while it is alive.
        val records = main.supportFragmentManager.fragments.filterIsInstance<RecordFragment>().single()
        val edit = editor()
        edit.findViewById<View>(R.id.style1Group).performClick() // gradients; the first is blue to white
        idle()
        edit.findViewById<View>(R.id.confirmText).performClick()
        val review = Robolectric.buildActivity(ReviewActivity::class.java, awaitStart(edit, ReviewActivity::class.java)).setup().visible().get()
        Thread.sleep(500); idle()
        shot(review, "review")
        assertEquals(View.VISIBLE, review.findViewById<View>(R.id.image_five).visibility)
        review.findViewById<View>(R.id.settings_back_button).performClick()
        val save = Robolectric.buildActivity(SaveIdPhotoActivity::class.java, awaitStart(review, SaveIdPhotoActivity::class.java)).setup().visible().get()
        Thread.sleep(500); idle()
        shot(save, "save")
        assertEquals(View.VISIBLE, save.findViewById<View>(R.id.image_five).visibility)

        // With no ticks changed, saving writes three records, each with a file, plus three JPEGs
        // in the album.
        save.findViewById<View>(R.id.settings_back_button).performClick()
        awaitFinish(save)
        // Saving also closes the editor that the chain started from.
        assertTrue(edit.isFinishing)
        val saved = LitePal.findAll(PhotoEntity::class.java)
        assertEquals(3, saved.size)
        assertTrue(saved.all { it.dataType == PhotoEntity.TYPE_ID_PHOTO && File(it.filePath).isFile })
        assertEquals(3, records.madapter.itemCount)
        val files = album().filter { it.name.endsWith(".jpg") }
        assertEquals(3, files.size)
        // Electronic photo: the album copy is the record's photo under the watermark.
        val photo = BitmapFactory.decodeFile(saved.single { it.electronicWidth == 295 && it.filePathWithMark == null }.filePath)
        assertEquals(listOf(295, 413), listOf(photo.width, photo.height))
        // The second record is 354x495, larger than the spec's 295x413.
        val enlarged = BitmapFactory.decodeFile(saved.single { it.electronicWidth == 354 && it.electronicHeight == 495 }.filePath)
        assertEquals(listOf(354, 495), listOf(enlarged.width, enlarged.height))
        // Print sheet: every cell runs from blue at its top-left corner to white at its bottom-right.
        val sheet = BitmapFactory.decodeFile(saved.single { it.filePathWithMark != null }.filePath)
        // Rebuilds the sheet's grid from the same spec and sheet size. Cells step by drawWidth or
        // drawHeight plus a gap of 4 * scale, truncated to Int.
        val cells = ImageUtils.buildDrawConfig(edit.intent.getParcelableExtra("IdPhotoModel"), sheet.width, sheet.height)
        for (row in 0 until cells.rows) for (column in 0 until cells.columns) {
            val x = cells.startX + column * (cells.drawWidth + (4 * cells.scale).toInt())
            val y = cells.startY + row * (cells.drawHeight + (4 * cells.scale).toInt())
            // Sampling 3 px in from the top-left corner and 4 px in from the bottom-right corner
            // keeps each check inside the cell.
            assertFalse(differs(Color.parseColor("#438EDB"), sheet.getPixel(x + 3, y + 3)))
            assertFalse(differs(Color.WHITE, sheet.getPixel(x + cells.drawWidth - 4, y + cells.drawHeight - 4)))
        }
        // The album copy of the electronic photo is the only album file of the same size.
        val albumPhoto = files.map { BitmapFactory.decodeFile(it.path) }.single { it.width == photo.width && it.height == photo.height }
        var marked = 0
        // Every fourth pixel in each direction is compared. For 295x413 the threshold is
        // 295*413/16/20 = 380 changed samples, about 5% of roughly 7600.
        for (y in 0 until photo.height step 4) for (x in 0 until photo.width step 4) if (differs(photo.getPixel(x, y), albumPhoto.getPixel(x, y))) marked++
        assertTrue(marked > photo.width * photo.height / 16 / 20)
    }

    @Test
    fun nothingTickedSavesNothing() {
        val edit = editor()
        edit.findViewById<View>(R.id.saveButton).performClick()
        val save = Robolectric.buildActivity(SaveIdPhotoActivity::class.java, awaitStart(edit, SaveIdPhotoActivity::class.java)).setup().visible().get()
        // Clicking the three ticks leaves nothing selected.
        for (id in listOf(R.id.image_one, R.id.image_two, R.id.image_three)) save.findViewById<View>(id).performClick()
        save.findViewById<View>(R.id.settings_back_button).performClick()
        Thread.sleep(500); idle()
        // Save must refuse with a toast, keep the screen open, and write no record or file.
        assertEquals("至少选中一项", ShadowToast.getTextOfLatestToast())
        assertFalse(save.isFinishing)
        assertEquals(0, LitePal.findAll(PhotoEntity::class.java).size)
        assertTrue(album().isEmpty())
        // Cancel closes the editor.
        edit.findViewById<View>(R.id.cancelText).performClick()
        assertTrue(edit.isFinishing)
    }

    @Test
    fun sizeLimitedSpecStoresTheCompressedFile() {
        // A size-limited spec, with bounds of 5 and 10.
        val edit = editor(minSize = 5, maxSize = 10)
        edit.findViewById<View>(R.id.saveButton).performClick()
        val save = Robolectric.buildActivity(SaveIdPhotoActivity::class.java, awaitStart(edit, SaveIdPhotoActivity::class.java)).setup().visible().get()
        // Unticking two and three leaves one item, so exactly one record is written.
        save.findViewById<View>(R.id.image_two).performClick()
        save.findViewById<View>(R.id.image_three).performClick()
        save.findViewById<View>(R.id.settings_back_button).performClick()
        awaitFinish(save)
        val record = LitePal.findAll(PhotoEntity::class.java).single()
        val compressed = File(record.filePath)
        // The record's file must be at most 5 * 1024 bytes.
        assertTrue(compressed.isFile && compressed.length() <= 5 * 1024)
        val stored = BitmapFactory.decodeFile(compressed.path)
        val albumPhoto = BitmapFactory.decodeFile(album().single().path)
        assertTrue(stored.width < 295) // Luban had to shrink it, so the album copy shows which file it came from
        // Equal widths tie the album copy to the compressed file rather than to a 295-wide photo.
        assertEquals(stored.width, albumPhoto.width)
    }
}
