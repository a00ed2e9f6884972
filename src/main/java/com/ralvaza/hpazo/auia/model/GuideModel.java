/*
 * Plain data holder for one guide item, its text and two image resource ids; bgColor is not set by
 * the constructor and stays 0 unless assigned directly.
 */
package com.ralvaza.hpazo.auia.model;

public class GuideModel {
    public int resImgId;
    public String title;
    public String subTitle;
    public int arrImgId;
    public int bgColor;

    public GuideModel(String title, int resImgId, String subTitle, int arrImgId) {
        this.title = title;
        this.resImgId = resImgId;
        this.arrImgId = arrImgId;
        this.subTitle = subTitle;
    }
}
