/*
 * Parcelable category reply. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. A round trip keeps a null ideas and
 * null images, but a null paid comes back false.
 */
package org.lorrario.photoideas.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * paid and linkto carry the lock and paywall flags as in Image.
 */
class Category(
    val id: Int,
    val name: String? = null,
    var ideas: Int? = null,
    val images: List<Image>? = null,
    val image_rectangle: String? = null,
    val image_thumb: String? = null,
    val paid: Boolean? = false,
    val linkto: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.createTypedArrayList(Image.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() == 1,
        parcel.readString()
    )

    /**
     * A null paid counts as unlocked.
     */
    val isShowLock get() = paid == true

    /**
     * Only an exact "payout" matches; null or any other text gives false.
     */
    val isPayOut get() = linkto == "payout"

    /**
     * Renamed for the JVM because the property getter already compiles to isPayOut().
     */
    @JvmName("payOut")
    fun isPayOut() = isPayOut

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeValue(ideas)
        // A null list is written as -1 and read back as null by createTypedArrayList.
        parcel.writeTypedList(images)
        parcel.writeString(image_rectangle)
        parcel.writeString(image_thumb)
        parcel.writeInt(if (paid == true) 1 else 0)
        parcel.writeString(linkto)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel) = Category(source)
            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }
}
