/*
 * Parcelable pair of an id and a name. As a data class, its equality, hashing and copy use both
 * fields.
 */
package org.lorrario.photoideas.net.response

import android.os.Parcel
import android.os.Parcelable

data class Filter(val id: Int, val name: String?) : Parcelable {

    /**
     * Reads id, then name, the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
            override fun createFromParcel(source: Parcel) = Filter(source)
            override fun newArray(size: Int): Array<Filter?> = arrayOfNulls(size)
        }
    }
}
