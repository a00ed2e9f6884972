/*
 * Shows a full-screen consent dialog that the user can close only with its two buttons, and
 * records the consent in the "LuckyPrivacy" preferences. showPrivacy reads the stored "version"
 * and "first" values and builds and shows the dialog only when consent for "1.1" is missing.
 * Showing the dialog runs onCreate first, which inflates the layout and wires the buttons. The
 * overridden show then fills the message with clickable spans that open PrivacyActivity. Agreeing
 * stores the consent before notifying the listener. Refusing stores nothing, so the next
 * showPrivacy call shows the dialog again.
 */
package com.ralvaza.hpazo.auia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvaza.hpazo.auia.R;
import com.ralvaza.hpazo.auia.activity.PrivacyActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class PrivacyDialog extends Dialog {
    private TextView negtiveBn;
    private QMUIAlphaImageButton positiveBn;
    private TextView messageTv;
    /**
     * Receives exactly one of its two callbacks, depending on which button closes the dialog.
     */
    private final OnClickBottomListener onClickBottomListener;

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, 2131820789);
        this.onClickBottomListener = onClickBottomListener;
    }

    private void onAgreeClick(View view) {
        // Writes version "1.1" and first=false, the only pair for which showPrivacy stops showing
        // the dialog.
        getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("first", false)
                .putString("version", "1.1").apply();
        onClickBottomListener.onPositiveClick();
        dismiss();
    }

    /**
     * Nothing is persisted here, so a refused dialog appears again on the next check.
     */
    private void onRefuseClick(View view) {
        onClickBottomListener.onNegtiveClick();
        dismiss();
    }

    private ClickableSpan getClickableSpan(int type) {
        // Each link opens PrivacyActivity with the given type when tapped.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), type);
            }

            // Overriding with an empty body drops the default link colour and underline, so the
            // separate ForegroundColorSpan alone sets the look.
            @Override
            public void updateDrawState(TextPaint ds) {
                // Leave the link text unstyled
            }
        };
    }

    private ForegroundColorSpan getForegroundColorSpan() {
        return new ForegroundColorSpan(Color.parseColor("#3175C1"));
    }

    private void initEvent() {
        positiveBn.setOnClickListener(this::onAgreeClick);
        negtiveBn.setOnClickListener(this::onRefuseClick);
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negative_button);
        positiveBn = findViewById(R.id.positive_button);
        messageTv = findViewById(R.id.message);

    }

    private void refreshView() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("(1)《隐私政策》中我们如何收集和使用您的个人信息。\n" +
                "(2)《隐私政策》中我们如何共享、转让、公开披露您的个人信息。\n" +
                "用户协议和隐私政策说明：\n" +
                "阅读完整的《用户协议》和《隐私政策》了解详情信息内容。");
        // Span offsets are UTF-16 indices into the appended text; 3 to 9 covers the six characters
        // from the first 《 to its 》, so any edit to the text must recompute every range.
        spannableString.setSpan(getClickableSpan(0), 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getClickableSpan(0), 30, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the 《用户协议》 link opens PRIVACY_USER; every 《隐私政策》 link opens type 0.
        spannableString.setSpan(getClickableSpan(PrivacyActivity.PRIVACY_USER), 77, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getClickableSpan(0), 84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(spannableString);
        spannableString.setSpan(getForegroundColorSpan(), 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getForegroundColorSpan(), 30, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getForegroundColorSpan(), 77, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getForegroundColorSpan(), 84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        // This call shows the text with both the click spans and the colour spans.
        messageTv.setText(spannableString);
    }

    /**
     * Returns whether the dialog was shown. For example, a fresh install reads the defaults "1.0"
     * and true and shows it, while a stored "1.1" with first=false returns false without creating
     * a dialog.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        SharedPreferences privacy = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        String version = privacy.getString("version", "1.0");
        boolean isFirst = privacy.getBoolean("first", true);
        boolean showFlag = !version.equals("1.1") || isFirst;
        if (showFlag) {
            new PrivacyDialog(context, onClickBottomListener).show();
        }
        return showFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // With both cancel paths off, back presses and outside taps cannot close the dialog, so
        // one listener callback always ends it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initEvent();

        // Stretches the window over the whole screen with a translucent, transparent status bar.
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(0);
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show because the first show calls onCreate, which sets messageTv.
        refreshView();
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
