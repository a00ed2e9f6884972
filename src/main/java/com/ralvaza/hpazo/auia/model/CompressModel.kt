/*
 * Mutable compression settings. Equality and hash use only width, height and quality, so path and
 * size never affect comparison.
 */
package com.ralvaza.hpazo.auia.model

class CompressModel {
    var width:Int = 0
    var height:Int = 0
    var quality:Int = 90
    var path:String = ""
    var size:String = "0KB"

    /**
     * Returns a new model with this width, height and quality and the given path; size is not
     * copied and resets to 0KB.
     */
    fun copy(path:String):CompressModel{
        val model =  CompressModel();
        model.width = width
        model.height = height
        model.quality = quality
        model.path = path
        return model;
    }

    override fun equals(other: Any?):Boolean {
        if (this === other) return true
        if (other !is CompressModel) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (quality != other.quality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + quality
        return result
    }

}
