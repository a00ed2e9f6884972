package com.ralvaza.hpazo.auia.h

import com.google.gson.Gson
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import org.litepal.LitePal

/**
 * ID-photo specs in the IdPhotoModel table. The table is filled from assets/json/idphoto_specs.json
 * when the app starts with it empty.
 */
object IdPhotoRepository {

    // 按分类名查询规格；没有分类（null）时没有规格
    fun load(typeName: String?): MutableList<IdPhotoModel> =
        if (typeName == null) ArrayList()
        else LitePal.where("typeName = ?", typeName).find(IdPhotoModel::class.java)

    fun getSizes(typeName: String?) = load(typeName)

    // pattern 是调用方拼好的 LIKE 模式，如 "%签证%"
    fun searchByKeyword(pattern: String): MutableList<IdPhotoModel> =
        LitePal.where("title like ?", pattern).find(IdPhotoModel::class.java)

    fun searchByName(pattern: String) = searchByKeyword(pattern)

    @JvmStatic
    fun fillIfEmpty() {
        if (LitePal.count(IdPhotoModel::class.java) > 0) return
        Gson().fromJson(AssetJsonLoader.loadJson("json/idphoto_specs.json"), Array<IdPhotoModel>::class.java)
            .forEach { it.save() }
    }
}
