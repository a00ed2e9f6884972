package com.ralvaza.hpazo.auia.h

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.model.ColorModel

/**
 * The three background colour lists. A colorType (0 solid, 1 gradient, 2 more) gives the same list
 * in the same order under every name, so a colour index carried between screens stays valid.
 * Each call builds new models.
 */
object ColorListProvider {

    // 纯色（colorType 0）
    fun basicColors(): MutableList<ColorModel> = mutableListOf(
        solid("#FFFFFF", "白色"),
        solid("#438EDB", "蓝色"),
        solid("#FF0000", "红色"),
        solid("#67B0F5", "浅蓝"),
        solid("#1A4B9A", "深蓝"),
        solid("#D5D5D5", "灰色")
    )

    val solidColors: MutableList<ColorModel>
        get() = basicColors()

    // 渐变色（colorType 1），从上到下；resId 是预览用的同色渐变背景
    fun customColors(context: Context): MutableList<ColorModel> = mutableListOf(
        gradient("#438EDB", "#FFFFFF", R.drawable.bg_gradient_blue, "蓝白渐变"),
        gradient("#FF0000", "#FFFFFF", R.drawable.bg_gradient_red, "红白渐变"),
        gradient("#808080", "#FFFFFF", R.drawable.bg_gradient_gray, "灰白渐变"),
        gradient("#1A4B9A", "#438EDB", R.drawable.bg_gradient_dark_blue, "深蓝渐变")
    )

    fun getGradientColors(context: Context) = customColors(context)

    // 更多纯色（colorType 2）
    fun moreColors(): MutableList<ColorModel> = mutableListOf(
        solid("#F0F0F0", "浅灰"),
        solid("#A4D3EE", "天蓝"),
        solid("#8B0012", "酒红"),
        solid("#003366", "藏青"),
        solid("#5CB85C", "绿色"),
        solid("#000000", "黑色")
    )

    val customColors: MutableList<ColorModel>
        get() = moreColors()

    fun getTextList(): MutableList<String> = mutableListOf("寸照", "签证", "考试", "采集", "证件")

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    private fun solid(color: String, name: String) = ColorModel(intArrayOf(Color.parseColor(color)), 0, name)

    private fun gradient(top: String, bottom: String, resId: Int, name: String) =
        ColorModel(intArrayOf(Color.parseColor(top), Color.parseColor(bottom)), resId, name)
}
