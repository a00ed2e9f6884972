/*
 * Shows a searchable list of IdPhotoModel items whose names contain a keyword, and hands the
 * tapped item back to the caller as an activity result. The keyword comes from the "text" extra at
 * start and from the input box whenever Enter is released. loadData runs the repository query on a
 * background thread and posts the result to the UI thread, where page decides whether the list is
 * replaced or appended to. Emptying the input box empties the list, and init reads mBinding, so it
 * relies on getContentView having run first.
 */
package com.ralvaza.hpazo.auia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.adapter.IdPhotoListAdapter
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.SearchListBinding
import com.ralvaza.hpazo.auia.h.IdPhotoRepository
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import kotlin.concurrent.thread

class SearchResultActivity : BaseActivity() {
    private lateinit var mBinding: SearchListBinding
    /**
     * Counts delivered loads: at 0 the next result replaces the list, above 0 it is appended; each
     * Enter search sets it back to 0.
     */
    private var page = 0
    private lateinit var mAdapter: IdPhotoListAdapter
    private var searching = false
    /**
     * -1 means no pending item; onPostResume skips the reset in that case.
     */
    private var mItemPosition = -1
    /**
     * While this is empty, loadData returns at once without querying or showing progress.
     */
    private var keyword = ""
    override fun getContentView(): View {
        mBinding = SearchListBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun onPostResume() {
        super.onPostResume()
        if (mItemPosition < 0) {
            return
        }
        // Posted to the top bar so the reset runs on a later UI-thread pass, not inside
        // onPostResume.
        mBinding.topBar.post {
            resetState()
            mItemPosition = -1
        }
    }

    protected override fun init() {
        mBinding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        mBinding.topBar.setTitle("搜索")
        keyword = intent.getStringExtra("text") ?: ""
        intent.getBooleanExtra("bool", false)
        mBinding.searchInput.setText(keyword)
        // Only Enter is handled, and only on key-up, so one press runs one search; returning true
        // consumes that event, while false lets every other key reach the field.
        mBinding.searchInput.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event!!.action == KeyEvent.ACTION_UP) {
                        keyword = mBinding.searchInput.text.toString()
                        if (keyword.isEmpty()) {
                            Toast.makeText(this@SearchResultActivity, "请输入规格名称", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            searching = true
                            // Starting again from 0 makes the new result replace the current list
                            // instead of being appended to it.
                            page = 0
                            loadData()
                        }
                        return true
                    }
                    return false
                }
                return false
            }
        })
        mBinding.clearButton.setOnClickListener { mBinding.searchInput.setText("") }
        mBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only a fully empty text clears the list; typing new text does not search, only
                // Enter does.
                if (s != null && s.length == 0) {
                    mAdapter.setList(ArrayList<IdPhotoModel>())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        intent.getStringExtra("data_Type")
        mAdapter = IdPhotoListAdapter()
        mAdapter.setShowTypeName(true)
        registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
        ) { mItemPosition = -1 }
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                val photoModel: IdPhotoModel? = mAdapter.getItem(position)
                if (photoModel != null) {
                    val intent: Intent = Intent()
                    // The caller receives the tapped model under the "IdPhotoModel" key together
                    // with RESULT_OK.
                    intent.putExtra("IdPhotoModel", photoModel)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
        mBinding.list.layoutManager = LinearLayoutManager(this)
        mBinding.list.setAdapter(mAdapter)
        // Shown whenever the adapter holds no items, such as before any search or after the input
        // is cleared.
        mAdapter.setEmptyView(R.layout.empty_view)
        // The first query uses the keyword from the "text" extra, or does nothing when that extra
        // is missing.
        loadData()
        loadBanner(mBinding.container)
    }

    private fun resetState() {
    }

    /**
     * The keyword is wrapped for a contains-match, e.g. "abc" becomes "%abc%", and the query runs
     * on a plain thread so the UI thread is not blocked.
     */
    private fun loadData(showLoadingView: Boolean = true) {
        if (keyword.isEmpty()) {
            return
        }
        if (showLoadingView) {
            showNonCancelableProgress()
        }
        thread {
            // SQL LIKE pattern matching the keyword anywhere in the name
            val value = "%$keyword%"
            val list = IdPhotoRepository.searchByName(value)
            // Adapter and view calls must happen on the UI thread, so the result is handed back
            // through runOnUiThread.
            runOnUiThread(Runnable {
                // On a first load the list is replaced and scrolled to the top; the progress
                // dialog is dismissed only here and only if one was shown.
                if (page == 0) {
                    if (showLoadingView) {
                        dismissDialogs()
                    }
                    mAdapter.setList(list)
                    if (list.size > 0) {
                        mBinding.list.scrollToPosition(0)
                    }
                } else {
                    mAdapter.addData(list)
                }
                // Incremented after every delivered result, so a later loadData call without a
                // reset appends its rows.
                page++
            })
        }
    }

    companion object {
        /**
         * Sets only "data_Type", with no "text" extra, so the screen opens with an empty keyword
         * and runs no initial query.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("data_Type", "CROP")
            return intent
        }
    }
}
