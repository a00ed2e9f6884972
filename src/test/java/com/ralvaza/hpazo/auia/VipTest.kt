/*
 * Robolectric tests buy VIP through the real screens against a StandInServer started fresh before
 * each test and stopped after it. vipBuy saves a registered user, opens the VIP screen from the
 * Mine tab and taps buy, returning that screen with the payment request it started. paymentReturns
 * answers that request with RESULT_OK and waits until the VIP screen's dialog closes.
 * watermarkShown then opens SaveIdPhotoActivity and reports whether the watermark overlay is
 * visible.
 */
package com.ralvaza.hpazo.auia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.ralvaza.hpazo.auia.LoginTest.Companion.mine
import com.ralvaza.hpazo.auia.LoginTest.Companion.mineTab
import com.ralvaza.hpazo.auia.LoginTest.Companion.register
import com.ralvaza.hpazo.auia.LoginTest.Companion.shot
import com.ralvaza.hpazo.auia.LoginTest.Companion.tip
import com.ralvaza.hpazo.auia.LoginTest.Companion.waitFor
import com.ralvaza.hpazo.auia.activity.SaveIdPhotoActivity
import com.ralvaza.hpazo.auia.config.AppConfig
import com.ralvaza.hpazo.auia.loginAndVip.ui.PayAliActivity
import com.ralvaza.hpazo.auia.loginAndVip.ui.VipActivity
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.util.UserManager
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File

/** The VIP screen and the payment page; the billing stand-in answers unpaid unless a test says paid. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VipTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Logged in, Mine tab → VIP screen → buy; returns the VIP screen and the payment intent. */
    private fun vipBuy(username: String): Pair<VipActivity, org.robolectric.shadows.ShadowActivity.IntentForResult> {
        // The user is saved before the Mine tab opens, so the tab starts logged in.
        UserManager.getInstance().saveUser(register(username, "secret1"))
        val main = mineTab()
        mine(main).findViewById<View>(R.id.footer).performClick()
        val vip = Robolectric.buildActivity(VipActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().visible().get()
        shot(vip, "vip")
        assertEquals("未开通VIP", vip.findViewById<TextView>(R.id.gridStatusText).text.toString())
        // gridNoteText is the buy control; it starts PayAliActivity for a result.
        vip.findViewById<View>(R.id.gridNoteText).performClick()
        val pay = shadowOf(vip).nextStartedActivityForResult
        assertEquals(PayAliActivity::class.java.name, pay.intent.component!!.className)
        return vip to pay
    }

    /** The payment page says it is done; the VIP screen asks the server for the user again. */
    private fun paymentReturns(vip: VipActivity, pay: org.robolectric.shadows.ShadowActivity.IntentForResult) {
        // No data comes back. The VIP screen then shows a dialog while it asks the server, and
        // waiting for that dialog to close lets the checks that follow see the answer.
        shadowOf(vip).receiveResult(pay.intent, Activity.RESULT_OK, null)
        val asking = ShadowDialog.getLatestDialog()
        assertTrue(asking.isShowing)
        waitFor { !asking.isShowing }
    }

    /** SaveIdPhoto's watermark overlay is shown. */
    private fun watermarkShown(): Boolean {
        // A small red PNG and a spec with pixel and print sizes are enough for the save screen to
        // open.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "cut.png")
        photo.outputStream().use {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val model = IdPhotoModel().apply { title = "一寸"; electronicWidth = 295; electronicHeight = 413; printingWidth = 25; printingHeight = 35 }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), SaveIdPhotoActivity::class.java)
            .putExtra("IdPhotoModel", model).putExtra("path", photo.path).putExtra("color_index", 0).putExtra("colorType", 0)
        val save = Robolectric.buildActivity(SaveIdPhotoActivity::class.java, intent).setup().get()
        // The overlay is read right after setup, so the screen settles it while being created.
        return save.findViewById<View>(R.id.image_five).visibility == View.VISIBLE
    }

    @Test
    fun buyingOpensTheOrderPageAndAnUnpaidUserStaysNonVip() {
        val (vip, forPay) = vipBuy("carol")
        val controller = Robolectric.buildActivity(PayAliActivity::class.java, forPay.intent).setup().visible()
        val pay = controller.get()
        val web = pay.findViewById<WebView>(R.id.web_view)
        // The page loads the order URL for this username. Robolectric's WebView fetches nothing,
        // so the next lines fire the load callbacks and fetch the page themselves.
        val orderUrl = shadowOf(web).lastLoadedUrl
        assertEquals(AppConfig.serverUrl + "pay/order?username=carol", orderUrl)
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        shot(pay, "pay-ali")
        val page = OkHttpClient().newCall(Request.Builder().url(orderUrl).build()).execute().body!!.string()
        // The alipays link is pulled from the order page's href, with &amp; turned back into & as
        // HTML escapes it.
        val link = Regex("href=\"(alipays:[^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
        // A hand-made request lets the test pass that link to the page's WebViewClient as if the
        // page had navigated to it.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        // No payment app on the device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // With activity checks on, starting an intent that nothing resolves throws. The client
        // must catch that, keep the URL from the WebView and show the install tip.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))
        assertEquals("请先安装支付宝，再发起支付", tip())

        // With one, the payment app starts; back from it, the done dialog returns RESULT_OK.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)
        // With checks off, the start is only recorded, and it carries the alipays link.
        assertEquals("alipays", shadowOf(pay).nextStartedActivity.data!!.scheme)
        // Pausing and resuming stands for the return from the payment app; the done dialog is up
        // afterwards.
        controller.pause().resume()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.payDone).performClick()
        assertTrue(pay.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)

        paymentReturns(vip, forPay)
        // Billing says unpaid, so the refresh leaves carol without VIP and the watermark stays.
        assertFalse(UserManager.getInstance().isVip())
        assertEquals("未开通VIP", vip.findViewById<TextView>(R.id.gridStatusText).text.toString())
        assertTrue(watermarkShown())
    }

    @Test
    fun paidBillingMakesTheUserVipAndTheWatermarkGoes() {
        val (vip, forPay) = vipBuy("dave")
        // This is set after buying but before the return, so the server's answer to the VIP
        // screen's query says dave has paid.
        server.setBilling { it == "dave" }
        paymentReturns(vip, forPay)
        assertTrue(UserManager.getInstance().isVip())
        assertEquals("VIP会员", vip.findViewById<TextView>(R.id.gridStatusText).text.toString())
        // Once the user is VIP, the save screen hides the watermark.
        assertFalse(watermarkShown())
    }
}
