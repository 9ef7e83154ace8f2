/*
 * Callback that receives the adapter position of an item.
 */
package org.lorrario.photoideas.adapter.base

interface BaseItemListener {
	fun onItem(position: Int)
}
