/*
 * Carries a stored file's name, id and cover string between Android components as a Parcelable. It
 * can be filled through setters after the no-argument constructor, or rebuilt from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor handle the three strings in the same
 * order.
 */
package com.ralvaza.hpazo.auia.util.oss;

import android.os.Parcel;
import android.os.Parcelable;

public class OssFile implements Parcelable{

    private String fileName;
    private String fileId;
    private String cover;

    public OssFile() {
    }

    public String getCover() {
        return cover;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order fileName, fileId, cover must match the reading order in OssFile(Parcel);
        // changing one side alone shifts every field.
        dest.writeString(this.fileName);
        dest.writeString(this.fileId);
        dest.writeString(this.cover);
    }

    protected OssFile(Parcel in) {
        this.fileName = in.readString();
        this.fileId = in.readString();
        this.cover = in.readString();
    }

    public static final Creator<OssFile> CREATOR = new Creator<OssFile>() {
        @Override
        public OssFile createFromParcel(Parcel source) {
            return new OssFile(source);
        }

        @Override
        public OssFile[] newArray(int size) {
            return new OssFile[size];
        }
    };
}
