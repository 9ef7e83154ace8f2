/*
 * Holds per-screen Boolean flags keyed by a fragment class's simple name. Flags are written by
 * save or saveAll and are read once through retrieve, which removes a flag after returning it.
 */
package org.lorrario.photoideas.activity

import org.lorrario.photoideas.ui.fragment.categories.CategoriesFragment
import org.lorrario.photoideas.ui.fragment.home.HomeFragment
import org.lorrario.photoideas.ui.fragment.myideas.MyIdeasFragment
import java.lang.ref.WeakReference

object BackResult {

    /**
     * Values sit behind WeakReference, so a cleared reference reads as absent.
     */
    private val data: MutableMap<String, WeakReference<Boolean?>> = mutableMapOf()

    fun getAllData(): Map<String, WeakReference<Boolean?>> {
        return data
    }

    private fun save(id: String, obj: Boolean?) {
        data[id] = WeakReference<Boolean?>(obj)
    }

    fun clearAll() {
        data.clear()
    }

    fun saveAll(obj: Boolean?) {
        // saveAll writes the same value under the MyIdeas, Home and Categories keys.
        data[MyIdeasFragment::class.java.simpleName] = WeakReference<Boolean?>(obj)
        data[HomeFragment::class.java.simpleName] = WeakReference<Boolean?>(obj)
        data[CategoriesFragment::class.java.simpleName] = WeakReference<Boolean?>(obj)
    }

    fun save(ids: Array<String>, obj: Boolean?) {
        ids.forEach {
            save(it, obj)
        }
    }

    // Returns the stored flag once and removes it
    fun retrieve(id: String): Boolean {
        // A null referent, whether stored or cleared, leaves the entry in place and gives false.
        // For example, after saveAll(true), retrieve on HomeFragment's name gives true once and
        // then false.
        val result = data[id]?.get()
        if (result != null) data.remove(id)
        return result ?: false
    }
}
