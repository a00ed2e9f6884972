/*
 * Describes one processed picture as a LitePal database row, with static helpers that build, save
 * and prune such rows. The factory methods set dataType to one of the TYPE_ constants, and the
 * ID-photo helpers also copy sizes and title from an IdPhotoModel template through generalEntity.
 * Only saveCutImagePhoto and toSaveData call save() themselves; the other factories return unsaved
 * objects. Every instance stamps saveTime with the current time when constructed, and both the
 * newest-first ordering and the seven-day cleanup read that value.
 */
package com.ralvaza.hpazo.auia.model;

import com.ralvaza.hpazo.auia.h.TimeUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 图片处理数据存储类
 */
public class PhotoEntity extends LitePalSupport implements Serializable, Comparable<PhotoEntity> {
    /* 证件照制作*/
    public static final int TYPE_ID_PHOTO = 1;

    public static final int TYPE_CUT = 2;

    /* 图片换背景*/
    public static final int TYPE_CHANGE_BG = 3;

    /* 换职业装*/
    public static final int TYPE_CHANGE_DRESS = 4;

    /* 图片裁剪*/
    public static final int TYPE_CROP = 5;

    /* 修改大小*/
    public static final int TYPE_CHANGE_SIZE = 6;

    /**
     * Holds one of the TYPE_ constants; getDataTypeName turns it into a display label.
     */
    private int dataType;//大类（1-证件照制作，2-removal(切除)， 3-background ，4-dress）
    private String name;
    private int electronicWidth;
    private int electronicHeight;
    private int printingWidth;
    private int printingHeight;
    private int colorType;
    private int colorIndex;//背景颜色索引
    /**
     * Display time text from TimeUtils.getNow, kept apart from the numeric saveTime.
     */
    private String time;
    /**
     * Epoch milliseconds set by the constructor; compareTo and del7daysAwayRecords compare on it.
     */
    private long saveTime;
    private String filePath;
    private String filePathWithMark;
    private int width;
    private int height;

    public PhotoEntity() {
        saveTime = Calendar.getInstance().getTimeInMillis();
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    /**
     * Returns the label for a type; any value without a case here, TYPE_CUT included, gives an
     * empty string.
     */
    public static String getDataTypeName(int type) {
        switch (type) {
            case TYPE_ID_PHOTO:
                return "证件照制作";
            case TYPE_CHANGE_BG:
                return "换背景";
            case TYPE_CHANGE_DRESS:
                return "换职业装";
            case TYPE_CROP:
                return "图片裁剪";
            case TYPE_CHANGE_SIZE:
                return "修改大小";
            default:
                return "";
        }
    }

    /**
     * Returns an entry marked as a background change; nothing is written to the database here.
     */
    public static PhotoEntity changeBgPhoto(){
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.dataType = TYPE_CHANGE_BG;
        return photoEntity;
    }

    public static PhotoEntity changeDressPhoto(){
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.dataType = TYPE_CHANGE_DRESS;
        return photoEntity;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Copies the template's sizes and title and marks the entry as an ID photo, but does not save
     * it.
     */
    public static PhotoEntity saveIdPhoto(IdPhotoModel template) {
        PhotoEntity photoEntity = generalEntity(template);
        photoEntity.dataType = TYPE_ID_PHOTO;
        return photoEntity;
    }

    //保存裁剪数据
    public static void saveCutImagePhoto(String filePath, String filePathWithMark, int dataType, IdPhotoModel template) {
        PhotoEntity photoEntity = generalEntity(template);
        photoEntity.dataType = dataType;
        photoEntity.filePath = filePath;
        photoEntity.filePathWithMark = filePathWithMark;
        photoEntity.setName("排版照");
        photoEntity.setTime(TimeUtils.getNow());
        photoEntity.save();
    }

    /**
     * Copies the electronic and printing sizes and the title only, so dataType, paths, width,
     * height and colour fields keep their defaults; a null template throws.
     */
    private static PhotoEntity generalEntity(IdPhotoModel idPhotoModel) {
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.setElectronicWidth(idPhotoModel.getElectronicWidth());
        photoEntity.setElectronicHeight(idPhotoModel.getElectronicHeight());
        photoEntity.setPrintingWidth(idPhotoModel.getPrintingWidth());
        photoEntity.setPrintingHeight(idPhotoModel.getPrintingHeight());
        photoEntity.setName(idPhotoModel.getTitle());
        return photoEntity;
    }

    public int getElectronicWidth() {
        return electronicWidth;
    }

    public void setElectronicWidth(int electronicWidth) {
        this.electronicWidth = electronicWidth;
    }

    public int getElectronicHeight() {
        return electronicHeight;
    }

    public void setElectronicHeight(int electronicHeight) {
        this.electronicHeight = electronicHeight;
    }

    public int getPrintingWidth() {
        return printingWidth;
    }

    public void setPrintingWidth(int printingWidth) {
        this.printingWidth = printingWidth;
    }

    public int getPrintingHeight() {
        return printingHeight;
    }

    public void setPrintingHeight(int printingHeight) {
        this.printingHeight = printingHeight;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePathWithMark() {
        return filePathWithMark;
    }

    public void setFilePathWithMark(String filePathWithMark) {
        this.filePathWithMark = filePathWithMark;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * Saves a row with no template data: all dimensions stay 0 and the name is empty.
     */
    public static void toSaveData(int dataType, String localPath, String filePathWithMark){
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.dataType = dataType;
        photoEntity.filePath = localPath;
        photoEntity.filePathWithMark = filePathWithMark;
        photoEntity.setTime(TimeUtils.getNow());
        photoEntity.setName("");
        photoEntity.save();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Newest saveTime first.
     */
    @Override
    public int compareTo(PhotoEntity other) {
        // Arguments are swapped so later times sort first: this at 200 and other at 100 gives
        // Long.compare(100, 200) = -1, placing this earlier.
        return Long.compare(other.saveTime, saveTime);
    }

    //删除7天前数据
    public static void del7daysAwayRecords(){
        // 7*24*60*60*1000 = 604,800,000 ms is computed in int and fits below Integer.MAX_VALUE
        // before it widens to long.
        long oneWeek = 7 * 24 * 60 * 60 * 1000;
        long time = Calendar.getInstance().getTimeInMillis();
        // time - oneWeek is evaluated as a long before being joined to the empty string, so rows
        // saved more than exactly seven days ago are deleted.
        LitePal.deleteAll(PhotoEntity.class,"saveTime < ?", time - oneWeek  + "");
    }
}
