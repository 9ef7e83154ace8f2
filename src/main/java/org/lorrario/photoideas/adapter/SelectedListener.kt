/*
 * Callback giving the selected filter ids plus the last chosen id and its nullable name.
 */
package org.lorrario.photoideas.adapter

interface SelectedListener {
    fun onChange(filters: MutableList<Int>,lastSelected: Int, lastName: String?)
}
