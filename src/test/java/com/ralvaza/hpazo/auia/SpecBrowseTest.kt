/*
 * Each test drives the real screens by clicks, tab selection, pull-to-refresh or key presses, then
 * checks adapter titles, row texts, visibility, dialogs and activity results. Helpers flatten a
 * view tree into its texts, read titles from an IdPhotoListAdapter's data, and find a category
 * page by its MoreFragment's paramsType argument. Lists filled by background loading are polled
 * with waitFor, and other steps only run the main looper for 50 ms.
 */
package com.ralvaza.hpazo.auia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.doris.media.picker.model.MediaModel
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.ralvaza.hpazo.auia.activity.CropPicActivity2
import com.ralvaza.hpazo.auia.activity.MainActivity
import com.ralvaza.hpazo.auia.activity.SearchResultActivity
import com.ralvaza.hpazo.auia.adapter.IdPhotoListAdapter
import com.ralvaza.hpazo.auia.fragment.IdPhotoHomeFragment
import com.ralvaza.hpazo.auia.fragment.MoreFragment
import com.ralvaza.hpazo.auia.fragment.PhotoTypeFragment
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.view.TipsDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Browsing and searching ID-photo specs: home tab, photo-type tab, spec search screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpecBrowseTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Texts come out depth first in layout order, so row[0] and row[2] below are the first and
     * third texts of a row; EditTexts count as TextViews, and other views give nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads the adapter's data rather than views, so items count before they are bound; a list
     * whose adapter is not an IdPhotoListAdapter makes the cast throw.
     */
    private fun titles(list: RecyclerView) = (list.adapter as IdPhotoListAdapter).data.map { it.title }

    /**
     * index picks one of the five category names, so 2 means the third; first throws when no
     * attached MoreFragment has that name.
     */
    private fun page(type: Fragment, index: Int): RecyclerView =
        type.childFragmentManager.fragments.filterIsInstance<MoreFragment>()
            .first { it.requireArguments().getString("paramsType") == listOf("寸照", "签证", "考试", "采集", "证件")[index] }
            .requireView().findViewById(R.id.recyclerList)

    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idle()
        return main
    }

    @Test
    fun homeRefreshOpensTheCategoryPageLastLookedAtAndItListsItsSpecs() {
        val main = startMain()
        val pager = main.findViewById<ViewPager>(R.id.view_pager)
        val home = main.supportFragmentManager.fragments.filterIsInstance<IdPhotoHomeFragment>().single()
        // The home button switches to the photo-type tab.
        home.requireView().findViewById<View>(R.id.btn_home).performClick()
        assertEquals(1, pager.currentItem)
        // Back on the home tab, so the refresh below starts from there.
        main.findViewById<QMUITabSegment>(R.id.tab_segment).selectTab(0)
        idle()
        // The user looks at the third category of the specs nested in the home tab, then pulls to refresh.
        val nested = home.childFragmentManager.fragments.filterIsInstance<PhotoTypeFragment>().single()
        nested.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        idle()
        val refresh = home.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // autoRefresh runs the refresh as if the user pulled; it must move the pager to the
        // photo-type tab and then stop its spinner.
        refresh.autoRefresh()
        waitFor("page switch") { pager.currentItem == 1 }
        waitFor("spinner stops") { refresh.state == RefreshState.None }

        val type = main.supportFragmentManager.fragments.filterIsInstance<PhotoTypeFragment>().single()
        // The photo-type tab opens on the same third category chosen inside home.
        assertEquals(2, type.requireView().findViewById<ViewPager>(R.id.pager).currentItem)
        val exams = page(type, 2)
        waitFor("exam specs") { titles(exams).isNotEmpty() }
        // That category has six specs, among them the title checked next.
        assertEquals(6, titles(exams).size)
        assertTrue(titles(exams).contains("英语四六级考试"))
        waitFor("rows") { exams.findViewHolderForAdapterPosition(0) != null }
        val row = texts(exams.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(titles(exams)[0], row[0])
        // The third text of a row ends in mm, a size in millimetres.
        assertTrue(row[2].endsWith("mm"))
        shot(main, "spec-category-page")

        // Tapping a spec opens its tips dialog.
        exams.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // The dialog must be a showing TipsDialog holding the spec of row 1, not of another row.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is TipsDialog && dialog.isShowing)
        assertEquals(titles(exams)[1], (dialog as TipsDialog).model.title)
    }

    @Test
    fun keywordSearchListsMatchingSpecsAndAnEmptyOneShowsTheTip() {
        val main = startMain()
        main.findViewById<QMUITabSegment>(R.id.tab_segment).selectTab(1)
        idle()
        val type = main.supportFragmentManager.fragments.filterIsInstance<PhotoTypeFragment>().single().requireView()
        val box = type.findViewById<EditText>(R.id.edit)
        val results = type.findViewById<RecyclerView>(R.id.tabList)
        val pages = type.findViewById<View>(R.id.pager)

        // Searching with an empty box shows a dialog with the prompt and leaves the category pages
        // in place.
        type.findViewById<View>(R.id.textView).performClick()
        idle()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("请输入搜索内容"))
        assertEquals(View.VISIBLE, pages.visibility)
        assertEquals(View.GONE, results.visibility)

        // A keyword swaps the pages for the result list, here six visa specs in this order.
        box.setText("签证")
        type.findViewById<View>(R.id.textView).performClick()
        idle()
        assertEquals(View.GONE, pages.visibility)
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(listOf("美国签证", "日本签证", "申根签证", "英国签证", "韩国签证", "越南签证"), titles(results))
        shot(main, "spec-keyword-search")

        // Clearing the box brings the pages back at once, with no search click and no looper run.
        box.setText("")
        assertEquals(View.VISIBLE, pages.visibility)
        assertEquals(View.GONE, results.visibility)
    }

    @Test
    fun searchScreenReturnsTheTappedSpecToTheCropTool() {
        // The crop tool is given a 300 by 400 grey PNG and a MediaModel of the same size, under
        // the extra name IdPhotoModel.
        val image = File(App.getInstance().cacheDir, "pick.png")
        Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
            .compress(Bitmap.CompressFormat.PNG, 100, image.outputStream())
        val picked = MediaModel().apply { path = image.path; width = 300; height = 400 }
        val crop = Robolectric.buildActivity(CropPicActivity2::class.java,
            android.content.Intent(App.getInstance(), CropPicActivity2::class.java).putExtra("IdPhotoModel", picked))
            .setup().visible().get()
        idle()
        crop.findViewById<View>(R.id.tv_search).performClick()
        // tv_search starts the search screen for a result, and that intent builds it.
        val request = shadowOf(crop).nextStartedActivityForResult
        val search = Robolectric.buildActivity(SearchResultActivity::class.java, request.intent).setup().visible().get()
        idle()
        val input = search.findViewById<EditText>(R.id.search_input)
        val list = search.findViewById<RecyclerView>(R.id.list)
        // Sends a key down and then a key up, as a real press of Enter does.
        fun enter() {
            input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        }
        enter()
        // Enter on an empty box toasts a prompt.
        assertEquals("请输入规格名称", ShadowToast.getTextOfLatestToast())

        input.setText("护照")
        enter()
        // Waits for exactly one result and for its row to be bound.
        waitFor("results") { titles(list).size == 1 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("护照(采集)", texts(list.findViewHolderForAdapterPosition(0)!!.itemView)[0])
        shot(search, "spec-search-screen")
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the row finishes the search screen with RESULT_OK and the spec parcelled under
        // IdPhotoModel.
        assertTrue(search.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        val spec = shadowOf(search).resultIntent.getParcelableExtra<IdPhotoModel>("IdPhotoModel")!!
        assertEquals("护照", spec.title)

        // Robolectric does not carry the result between separately built activities, so it is
        // handed to crop with the request intent it answers.
        shadowOf(crop).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        idle()
        // Back in crop, the width field shows the spec's electronic width.
        assertEquals("${spec.electronicWidth}", crop.findViewById<TextView>(R.id.tv_crop_w1).text.toString())
        shot(crop, "spec-search-back-in-crop")
    }
}
