/*
 * Shared helpers for prices, parcel creators, list cleanup and string scanning. Billing prices
 * arrive in micros, getRealCost turns them into a Double amount, and formatPrice renders that
 * amount in the device locale. Each list helper builds a new de-duplicated collection and accepts
 * a null receiver.
 */
package org.lorrario.photoideas.util

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.SkuDetails
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import org.lorrario.photoideas.local.MediaStoreImage
import org.lorrario.photoideas.net.response.Filter
import org.lorrario.photoideas.net.response.Image

/**
 * Uses the device locale for symbol placement but the given currency code; for example, 5.0 with
 * "USD" in US English formats as "$5.00" and is trimmed to "$5", while 4.59 stays "$4.59".
 */
fun Double.formatPrice(currency: String): String {
    val countFormat = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
        this.currency = Currency.getInstance(currency)
    }
    val cost: String = countFormat.format(this)

    // Strip zero fractions only, so grouping like "5,000" stays intact
    return cost
        .replace(Regex("\\.00(?!\\d)"), "")
        .replace(Regex(",00(?!\\d)"), "")
}

fun getRealCost(priceAmountMicros: Long?): Double {
    // A missing amount counts as free instead of failing.
    priceAmountMicros ?: return 0.0

    // Billing amounts are in millionths of the currency unit, so 4590000 becomes 4.59.
    return priceAmountMicros.div(1000000.0)
}

fun SkuDetails.getRealCost() = this.priceAmountMicros.div(1000000.0)

/**
 * T must be reified so arrayOfNulls can create a typed array in newArray.
 */
inline fun <reified T : Parcelable> createParcel(
        crossinline createFromParcel: (Parcel) -> T?
) = object : Parcelable.Creator<T> {

    override fun createFromParcel(source: Parcel): T? = createFromParcel(source)

    override fun newArray(size: Int): Array<out T?> = arrayOfNulls(size)
}

fun List<MediaStoreImage>.getByName(name: String?): MediaStoreImage? {
    name ?: return null
    // Prefix match, so the first image in list order whose name starts with the given text wins; a
    // null name always gives null.
    return find { it.displayName.startsWith(name) }
}

fun List<Image>?.removeSameImageToMutableList(): MutableList<Image> {
    var listImages = mutableListOf<Image>()

    this?.let { listImg ->
        listImages.addAll(listImg.distinct())
    }

    return listImages
}

fun List<Filter>?.removeSameToMutableList(): MutableList<Filter> {
    var listFilters = mutableListOf<Filter>()

    this?.let { filters ->
        listFilters.addAll(filters.distinct())
    }

    return listFilters
}

fun ArrayList<Int>?.removeSameToArrayList(): ArrayList<Int> {
    val listIds = ArrayList<Int>()

    this?.let { ints ->
        listIds.addAll(ints.distinct())
    }

    return listIds
}

fun String.getLastDigitPosition(): Int {
    // Returns the index of the last digit, or -1 when there is none; for example, "ab12c" gives 3.
    return indexOfLast { Character.isDigit(it) }
}
