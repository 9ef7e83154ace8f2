/*
 * Gives Moshi list adapters. When the type has no annotations and its raw class is exactly
 * ArrayList, it builds a BaseListAdapter from the element's adapter and wraps it in nullSafe.
 * Every other request returns null, so Moshi tries other factories.
 */
package org.lorrario.photoideas.net.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class BaseListJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)

        if (annotations.isNotEmpty()) {
            return null // We handle only unannotated list
        }
        return  if (rawType == ArrayList::class.java) {
            newArrayListAdapter<Any>(type, moshi).nullSafe()
        } else null
    }

    companion object {
        private fun <T> newArrayListAdapter(
            type: Type,
            moshi: Moshi
        ): BaseListAdapter<T> {
            // For example, ArrayList<Int> yields Int, whose adapter Moshi then supplies.
            val elementType = Types.collectionElementType(type, ArrayList::class.java)
            val elementAdapter = moshi.adapter<T>(elementType)
            return BaseListAdapter(elementAdapter)
        }
    }
}
