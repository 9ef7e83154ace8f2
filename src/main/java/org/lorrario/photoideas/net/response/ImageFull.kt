/*
 * Extends Image with author details, view count, similar images, categories, a bookmark flag and
 * hint lists, and gives them their own Parcelable layout. The shared fields go up to Image's
 * constructor. writeToParcel is overridden with an order that matches this class's own Parcel
 * constructor, and CREATOR rebuilds instances from that layout.
 */
package org.lorrario.photoideas.net.response

import android.os.Parcel
import android.os.Parcelable

class ImageFull(id: Int,
                paid: Boolean? = false,
                url: String? = null,
                author: String? = null,
                linkto: String? = null,
                contour_black_url: String? = null,
                contour_white_url: String? = null,
                val author_url: String? = null,
                val author_image: String? = null,
                val views: String? = null,
                val similar: MutableList<Image> = arrayListOf(),
                val categories: List<Category> = arrayListOf(),
                var bookmarked: Boolean = false,

                var hint_cons: ArrayList<String> = arrayListOf(),
                var hint_pros: ArrayList<String> = arrayListOf()
) : Image(id, paid, url, linkto, contour_black_url, contour_white_url, author), Parcelable {
    /**
     * Reads values in the order writeToParcel writes them, so author comes fourth. A null typed
     * list falls back to an empty list, and the last int maps 1 to bookmarked true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(Image.CREATOR) ?: arrayListOf(),
            parcel.createTypedArrayList(Category.CREATOR) ?: arrayListOf(),
            parcel.readInt() == 1) {
    }

    /**
     * Here author follows url, while Image writes linkto before author, so a parcel written by
     * this method must be read back through ImageFull.CREATOR and not Image.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if (paid == true) 1 else 0)
        parcel.writeString(url)
        parcel.writeString(author)
        parcel.writeString(linkto)
        parcel.writeString(contour_black_url)
        parcel.writeString(contour_white_url)
        parcel.writeString(author_url)
        parcel.writeString(author_image)
        parcel.writeString(views)
        parcel.writeTypedList(similar)
        parcel.writeTypedList(categories)
        parcel.writeInt(if (bookmarked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageFull> = object : Parcelable.Creator<ImageFull> {
            override fun createFromParcel(source: Parcel): ImageFull {
                return ImageFull(source)
            }

            override fun newArray(size: Int): Array<ImageFull?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * True when either contour URL is null or empty; for example, a set black URL with an empty
     * white URL still returns true.
     */
    fun isNotExistContours() = contour_black_url.isNullOrEmpty() || contour_white_url.isNullOrEmpty()
}
