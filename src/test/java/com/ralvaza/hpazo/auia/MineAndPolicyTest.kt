/*
 * Drives the Mine tab, the About screen and the policy pages through Robolectric, checking which
 * screens each entry starts and which scripts the policy page runs. ScriptsWebView replaces the
 * WebView shadow so that every evaluateJavascript script is recorded in order. The helpers build
 * MainActivity on the Mine tab and lay out its profile list to click a row by its text. Other
 * helpers open PrivacyActivity from the start screen's consent dialog and fire onPageFinished by
 * hand. A test may start the server kept in server; tearDown stops it and clears the
 * auia.server.url property so the next test starts clean.
 */
package com.ralvaza.hpazo.auia

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.ralvaza.hpazo.auia.activity.AboutUsActivity
import com.ralvaza.hpazo.auia.activity.MainActivity
import com.ralvaza.hpazo.auia.activity.PrivacyActivity
import com.ralvaza.hpazo.auia.activity.StartActivity
import com.ralvaza.hpazo.auia.config.AppConfig
import com.ralvaza.hpazo.auia.loginAndVip.model.User
import com.ralvaza.hpazo.auia.loginAndVip.ui.ChangePasswordActivity
import com.ralvaza.hpazo.auia.loginAndVip.ui.LoginCodeActivity
import com.ralvaza.hpazo.auia.loginAndVip.ui.VipActivity
import com.ralvaza.hpazo.auia.util.UserManager
import com.ralvaza.hpazo.auia.view.ProgressWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/** ShadowWebView keeps only the last script; this one keeps them all. */
@Implements(WebView::class)
class ScriptsWebView : ShadowWebView() {
    /**
     * Collects every script in call order and is never cleared. Tests read positions such as
     * scripts[2], which depend on the page issuing its calls in a fixed sequence. Each new WebView
     * gets its own shadow, so each page has its own list.
     */
    val scripts = mutableListOf<String>()

    @Implementation
    public override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        // Records the script before delegating, so the superclass still keeps the last script and
        // handles the callback as before.
        scripts += script
        super.evaluateJavascript(script, callback)
    }
}

/** Mine tab, About us, and the policy pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ScriptsWebView::class])
class MineAndPolicyTest {
    /**
     * Null unless a test starts it. It is nullable so that tearDown can skip stopping it, and so a
     * test that stops it early can set it back to null.
     */
    private var server: standin.StandInServer? = null

    @After
    fun tearDown() {
        // Stops the server and clears the URL override that the policy test sets. Without this, a
        // later test in the same JVM would see the server or the pinned URL.
        server?.stop()
        System.clearProperty("auia.server.url")
    }

    /**
     * Polls done. Between checks it drains the main looper and sleeps 10 ms, so work on other
     * threads can post its result back. After 10 s the loop ends.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checks once more after the loop, so a timeout fails the test instead of passing
        // silently.
        assertTrue(done())
    }

    /**
     * Each call removes the next queued intent from the activity's shadow, so calls must follow
     * the order in which the screens were started. The !! throws if that intent has no component.
     */
    private fun nextStarted(from: Activity): String = shadowOf(from).nextStartedActivity.component!!.className

    private fun mineTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Index 3 selects the Mine tab. The idle lets the tab switch and the fragment's setup
        // finish before views are looked up.
        main.findViewById<QMUITabSegment>(R.id.tab_segment).selectTab(3)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun clickRow(main: MainActivity, text: String) {
        val list = main.findViewById<RecyclerView>(R.id.profileList)
        // Measuring and laying out at a fixed 1080x2000 makes the RecyclerView create its row
        // views, since only laid-out children are searched. Each child is cast to TextView, and
        // first throws if no row has that exact text.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { (it as TextView).text == text }.performClick()
    }

    @Test
    fun mineEntriesOpenTheirScreensAndShowTheSavedUser() {
        val main = mineTab()
        // With no saved user, the content area starts the login screen and the footer starts the
        // VIP screen.
        main.findViewById<View>(R.id.content).performClick()
        assertEquals(LoginCodeActivity::class.java.name, nextStarted(main))
        main.findViewById<View>(R.id.footer).performClick()
        assertEquals(VipActivity::class.java.name, nextStarted(main))

        // Saving a user is followed by an idle so the tab can refresh the shown name before it is
        // read.
        UserManager.getInstance().saveUser(User().apply { username = "13800000000"; nickName = "Ann" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ann", main.findViewById<TextView>(R.id.name).text.toString())
        shot(main, "mine-tab")
        clickRow(main, "修改密码")
        assertEquals(ChangePasswordActivity::class.java.name, nextStarted(main))
        clickRow(main, "隐私政策")
        // The two policy rows start the same page and differ only in the type extra: 0 for the
        // privacy row, PRIVACY_USER for the agreement row.
        assertEquals(0, shadowOf(main).nextStartedActivity.getIntExtra("type", -1))
        clickRow(main, "用户协议")
        assertEquals(PrivacyActivity.PRIVACY_USER, shadowOf(main).nextStartedActivity.getIntExtra("type", -1))
        clickRow(main, "关于我们")
        assertEquals(AboutUsActivity::class.java.name, nextStarted(main))
    }

    @Test
    fun aboutShowsTheCustomerServiceNumberAsAppConfigSays() {
        val main = mineTab()
        clickRow(main, "关于我们")
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().visible().get()
        shot(about, "about-us")
        val number = about.findViewById<TextView>(R.id.subtitle_view)
        // Both the number and the action view follow AppConfig.showCustomerService. The text is
        // compared only when it is shown.
        assertEquals(AppConfig.showCustomerService, number.visibility == View.VISIBLE)
        assertEquals(AppConfig.showCustomerService, about.findViewById<View>(R.id.action_view).visibility == View.VISIBLE)
        if (AppConfig.showCustomerService) assertEquals(AppConfig.customerServiceNumber, number.text.toString())
    }

    /** Taps the consent dialog's link at [at] and opens the page it starts; returns its scripts after loading. */
    private fun openFromConsent(at: Int): Pair<PrivacyActivity, String> {
        // Notes the current dialog first, so the wait below can tell the new consent dialog from
        // one left by an earlier call in the same test.
        val before = ShadowDialog.getLatestDialog()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Waits for a dialog that differs from the earlier one and is showing.
        idleUntil { ShadowDialog.getLatestDialog().let { it !== before && it?.isShowing == true } }
        // The message text is Spanned. getSpans(at, at) returns the link that covers that
        // character offset, and [0] throws if the offset falls outside every link.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message)
        (message.text as Spanned).getSpans(at, at, ClickableSpan::class.java)[0].onClick(message)
        val page = Robolectric.buildActivity(PrivacyActivity::class.java, shadowOf(start).nextStartedActivity)
            .setup().visible().get()
        val web = page.findViewById<ProgressWebView>(R.id.web_view)
        // The page may pick its URL only after background work, so this polls until a URL has been
        // loaded.
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        return page to shadowOf(web).lastLoadedUrl
    }

    private fun scriptsAfterLoad(page: PrivacyActivity): List<String> {
        val web = page.findViewById<ProgressWebView>(R.id.web_view)
        // Robolectric does not finish page loads by itself, so the page's own client is called
        // with the last URL. This runs the scripts the page issues after loading.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // Shadow.extract returns this WebView's ScriptsWebView instance, whose list holds
        // everything the page evaluated.
        return Shadow.extract<ScriptsWebView>(web).scripts
    }

    @Test
    fun personalisedAdsEntryDecidesThePolicyNote() {
        // With the server running, the privacy page loads its served copy.
        server = standin.StandInServer.start()
        val main = mineTab()
        // Opens a fresh privacy page from the Mine row on each call, so the answer reflects the
        // setting at that moment.
        fun noteShown(): Boolean {
            clickRow(main, "隐私政策")
            val page = Robolectric.buildActivity(PrivacyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            idleUntil { shadowOf(page.findViewById<ProgressWebView>(R.id.web_view)).lastLoadedUrl != null }
            return scriptsAfterLoad(page).any { it.startsWith("setNotice(") }
        }
        // The row's label shows the current state and changes once clicked. The second click
        // therefore uses the other label, and the two results must differ.
        clickRow(main, "个性化推荐：已开启")
        assertFalse(noteShown())
        clickRow(main, "个性化推荐：已关闭")
        assertTrue(noteShown())
    }

    @Test
    fun policyPageLoadsTheServedPageOrTheBundledOneAndCallsTheScripts() {
        server = standin.StandInServer.start()
        // Offset 5 falls on the privacy link in the consent message.
        val served = openFromConsent(5)
        // With the server up, the page loads serverUrl plus m/privacy.html.
        assertEquals(AppConfig.serverUrl + "m/privacy.html", served.second)
        val scripts = scriptsAfterLoad(served.first)
        // The first two scripts come in this fixed order; the notice call comes third.
        assertEquals(listOf("setCompany('示例科技有限公司')", "textModify('证件照')"), scripts.take(2))
        assertTrue(scripts[2].startsWith("setNotice("))
        shot(served.first, "privacy-served")

        // Server down: the bundled policy; personalised ads off: no setNotice.
        val url = AppConfig.serverUrl
        // Setting the field to null keeps tearDown from stopping the server a second time. The
        // property pins the app to the address just stopped, so the page must fall back to the
        // bundled file.
        server!!.stop(); server = null
        System.setProperty("auia.server.url", url)
        // commit writes synchronously, so notice_state is false before the page opens.
        App.getInstance().getSharedPreferences("ad", 0).edit().putBoolean("notice_state", false).commit()
        val bundled = openFromConsent(5)
        assertEquals("file:///android_asset/privacy_policy.html", bundled.second)
        // Only the two fixed scripts remain, which shows that setNotice was skipped.
        assertEquals(2, scriptsAfterLoad(bundled.first).size)

        // Offset 80 falls on the user agreement link, which loads its own bundled file.
        val agreement = openFromConsent(80)
        assertEquals("file:///android_asset/user_agreement.html", agreement.second)

        // The VIP terms, from the VIP screen that Mine's VIP card opens.
        val main = mineTab()
        main.findViewById<View>(R.id.footer).performClick()
        val vip = Robolectric.buildActivity(VipActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // This hint on the VIP screen starts the policy page showing the VIP terms.
        vip.findViewById<View>(R.id.gridHintText).performClick()
        val terms = Robolectric.buildActivity(PrivacyActivity::class.java, shadowOf(vip).nextStartedActivity).setup().get()
        assertEquals("file:///android_asset/vip.html", shadowOf(terms.findViewById<ProgressWebView>(R.id.web_view)).lastLoadedUrl)
        // On the VIP terms page, the third script is setVipContent instead of the notice.
        assertTrue(scriptsAfterLoad(terms)[2].startsWith("setVipContent("))
    }
}
