/*
 * Shows an order page in a WebView and hands Alipay links to an outside app. Callers build the
 * intent with createIntent; init finishes at once when OrderUrl is missing or empty. Every
 * navigation is intercepted: links containing "alipay" go to startPayIntent, links without "http"
 * are dropped, and the rest reload in the same WebView. A successful hand-off sets
 * pendingPayDialog, and the next onResume shows a dialog whose two buttons both finish with
 * RESULT_OK.
 */
package com.ralvaza.hpazo.auia.loginAndVip.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.WebBinding
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

@SuppressLint("all")
class PayAliActivity : BaseActivity() {
	private val binding by lazy { WebBinding.inflate(LayoutInflater.from(context)) }
	/**
	 * Set only after startActivity succeeds and cleared in onResume before the dialog opens, so
	 * each hand-off shows the dialog once.
	 */
	private var pendingPayDialog = false
	override fun getContentView(): View = binding.root

	override fun init() {
		val orderUrl = intent.getStringExtra("OrderUrl")
		if (orderUrl == null || orderUrl.isEmpty()) {
			finish()
			return
		}

		binding.topBar.setTitle("确认订单")
		binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
		binding.webView.settings.javaScriptEnabled = true
		binding.webView.settings.defaultTextEncodingName = "UTF-8"
		binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
		binding.webView.webChromeClient = object : WebChromeClient() {
			override fun onProgressChanged(view: WebView?, newProgress: Int) {
				super.onProgressChanged(view, newProgress)
				// Closes the progress dialog that init shows before loading the order URL.
				if (newProgress == 100) {
					dismissDialogs()
				}
			}
		}
		binding.webView.webViewClient = object : WebViewClient() {
			override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
				// Cancelling stops pages with certificate errors from loading.
				if (handler != null) handler.cancel()
			}

			override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
				val requestUrl = request.url.toString()

				// Matches anywhere in the string, so an https URL that merely contains "alipay"
				// also leaves the WebView.
				if (requestUrl.contains("alipays:") || requestUrl.contains("alipay")) {
					/**
					 * 当发现拦截的url包含alipays: 或是alipay时 跳转对应的Activity
					 */
					startPayIntent(requestUrl)
					return true
				}
				// A link such as "tel:123" contains no "http" and is swallowed without loading
				// anything.
				if (!requestUrl.contains("http") && !requestUrl.contains("https")) return true
				// Returning true after loadUrl keeps the navigation inside this WebView.
				binding.webView.loadUrl(requestUrl)
				return true
			}

		}
		showProgress()
		System.out.println("orderUrl=$orderUrl")
		binding.webView.loadUrl(orderUrl)
	}

	/**
	 * 发起支付
	 */
	private fun startPayIntent(url: String) {
		// startActivity throws when no app can handle the URI; the warning is shown and
		// pendingPayDialog stays false.
		try {
			val intent = Intent(Intent.ACTION_VIEW)
			intent.data = Uri.parse(url)
			context.startActivity(intent)
			pendingPayDialog = true
		} catch (e: Exception) {
			e.printStackTrace()
			showWarningTip(binding.topBar, "请先安装支付宝，再发起支付")
		}
	}

	private fun showPaymentDoneDialog() {
		val paymentDialog = Dialog(context, 2131820789)
		// The dialog cannot be cancelled or dismissed by an outside tap, so only the two buttons
		// close it.
		paymentDialog.setCancelable(false)
		paymentDialog.setCanceledOnTouchOutside(false)
		paymentDialog.setContentView(2131427400)
		// Shared by both buttons, so "cancel" and "done" give the same RESULT_OK result.
		val listener = View.OnClickListener {
			paymentDialog.dismiss()
			setResult(RESULT_OK)
			finish()
		}
		paymentDialog.findViewById<QMUIAlphaTextView>(R.id.payCancel).setOnClickListener(listener)
		paymentDialog.findViewById<QMUIAlphaTextView>(R.id.payDone).setOnClickListener(listener)
		paymentDialog.show()
	}

	override fun onResume() {
		super.onResume()
		// onResume also runs on the first start, but the flag is still false then.
		if (pendingPayDialog) {
			pendingPayDialog = false
			showPaymentDoneDialog()
		}
	}

	companion object {
		fun createIntent(context: Context?, orderUrl: String): Intent {
			val intent = Intent(context, PayAliActivity::class.java)
			intent.putExtra("OrderUrl", orderUrl)
			return intent
		}
	}
}
