/*
 * Parcels its three ints in a fixed order, which the Parcel constructor must read back identically
 * or the fields swap.
 */
package org.lorrario.photoideas.net.response

import android.os.Parcel
import android.os.Parcelable

/**
 * One onboarding page: resource ids of its image, title and subtitle.
 */
class Board(val resImg: Int, val resTitle: Int, val resSubTitle: Int) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resImg)
        parcel.writeInt(resTitle)
        parcel.writeInt(resSubTitle)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Board> = object : Parcelable.Creator<Board> {
            override fun createFromParcel(source: Parcel) = Board(source)
            override fun newArray(size: Int): Array<Board?> = arrayOfNulls(size)
        }
    }
}
