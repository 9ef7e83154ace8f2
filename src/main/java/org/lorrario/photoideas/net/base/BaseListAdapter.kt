/*
 * Converts a JSON array to and from an ArrayList, handing each element in order to the supplied
 * element adapter between the array's begin and end markers.
 */
package org.lorrario.photoideas.net.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class BaseListAdapter<T>(
    private val elementAdapter: JsonAdapter<T>
) : JsonAdapter<ArrayList<T>>() {

    override fun toJson(writer: JsonWriter, value: ArrayList<T>?) {
        writer.beginArray()
        // The value must be non-null here, because the factory's nullSafe wrapper handles null
        // before this point.
        for (v in value!!) {
            elementAdapter.toJson(writer, v)
        }
        writer.endArray()
    }

    override fun fromJson(reader: JsonReader): ArrayList<T>? {
        val result = ArrayList<T>()
        reader.beginArray()
        while (reader.hasNext()) {
            // null elements are dropped
            elementAdapter.fromJson(reader)?.let { result.add(it) }
        }
        reader.endArray()
        return result
    }
}
