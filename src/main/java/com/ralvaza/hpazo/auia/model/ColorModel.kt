/*
 * Plain holder pairing a color name and resource id with an int array.
 */
package com.ralvaza.hpazo.auia.model

class ColorModel{
    var colorName:String;
    var resId:Int;
    var colorAry:IntArray;
    constructor(colorAry:IntArray,resId:Int,colorName:String){
        this.colorAry = colorAry
        this.resId = resId
        this.colorName = colorName
    }
}
