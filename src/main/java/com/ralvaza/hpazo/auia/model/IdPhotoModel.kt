/*
 * Describes one ID photo specification that LitePal stores and that Android components pass to
 * each other as a Parcelable. The parcel constructor and writeToParcel must keep the same field
 * order, because the CREATOR reads the parcel back by position. The three crop fields are left out
 * of the table by @Column(ignore = true), but they are still written to the parcel.
 */
package com.ralvaza.hpazo.auia.model

import android.os.Parcel
import android.os.Parcelable
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

class IdPhotoModel():LitePalSupport(),Parcelable{
    var id =0L;
    var title:String = "";
    var electronicWidth = 0;
    var electronicHeight = 0;
    var printingWidth = 0;
    var printingHeight = 0;
    var type = 0;
    var typeName = "";
    var minSize = 0L;
    var maxSize = 0L;
    var dpi = 0;
    @Column(ignore = true)
    var cropDpi= 300L;
    @Column(ignore = true)
    var cropMinSize = 5;
    @Column(ignore = true)
    var cropMaxSize = 5120;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string becomes empty.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        title = parcel.readString() ?: ""
        electronicWidth = parcel.readInt()
        electronicHeight = parcel.readInt()
        printingWidth = parcel.readInt()
        printingHeight = parcel.readInt()
        type = parcel.readInt()
        typeName = parcel.readString() ?: ""
        minSize = parcel.readLong()
        maxSize = parcel.readLong()
        dpi = parcel.readInt()
        cropDpi = parcel.readLong()
        cropMinSize = parcel.readInt()
        cropMaxSize = parcel.readInt()
    }

    /**
     * Two specs are equal when title and typeName match, whatever their sizes, dpi or id.
     */
    override fun equals(other: Any?):Boolean {
        if (this === other) return true
        if (other !is IdPhotoModel) return false

        if (title != other.title) return false
        if (typeName != other.typeName) return false

        return true
    }

    /**
     * Combines the same two fields as equals, so equal specs get equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + typeName.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeInt(electronicWidth)
        parcel.writeInt(electronicHeight)
        parcel.writeInt(printingWidth)
        parcel.writeInt(printingHeight)
        parcel.writeInt(type)
        parcel.writeString(typeName)
        parcel.writeLong(minSize)
        parcel.writeLong(maxSize)
        parcel.writeInt(dpi)
        parcel.writeLong(cropDpi)
        parcel.writeInt(cropMinSize)
        parcel.writeInt(cropMaxSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this to rebuild instances from a parcel and to allocate arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<IdPhotoModel> {
        override fun createFromParcel(parcel: Parcel): IdPhotoModel {
            return IdPhotoModel(parcel)
        }

        override fun newArray(size: Int): Array<IdPhotoModel?> {
            return arrayOfNulls(size)
        }
    }
}
