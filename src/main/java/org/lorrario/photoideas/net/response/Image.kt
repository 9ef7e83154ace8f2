/*
 * Models an image with an optional paid flag, link marker, contour URLs and author, and makes it
 * Parcelable. writeToParcel and the Parcel constructor must keep one shared field order, and
 * CREATOR rebuilds instances through that constructor.
 */
package org.lorrario.photoideas.net.response

import android.os.Parcel
import android.os.Parcelable

open class Image(val id: Int,
                 val paid: Boolean? = false,
                 val url: String? = null,
                 val linkto: String? = null,
                 val contour_black_url: String? = null,
                 val contour_white_url: String? = null,
                 val author: String? = null) : Parcelable {
    /**
     * Reads values in the exact order writeToParcel writes them; paid is written as 1 only when
     * true, so a null paid comes back as false.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    fun isShowLock() = paid == true
    /**
     * Each check compares linkto with a fixed marker, so a null linkto makes all three false.
     */
    fun isPayOut() = linkto == "payout"
    fun isPayImage() = linkto == "image"
    fun isPayCategory() = linkto == "category"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if (paid == true) 1 else 0)
        parcel.writeString(url)
        parcel.writeString(linkto)
        parcel.writeString(contour_black_url)
        parcel.writeString(contour_white_url)
        parcel.writeString(author)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(source: Parcel): Image {
                return Image(source)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * author is passed fourth because ImageFull's constructor takes it before linkto; the extra
     * ImageFull fields keep their defaults.
     */
    fun getImageFull() = ImageFull(id,
            paid,
            url,
            author,
            linkto,
            contour_black_url,
            contour_white_url)

    override fun describeContents(): Int {
        return 0
    }
}
