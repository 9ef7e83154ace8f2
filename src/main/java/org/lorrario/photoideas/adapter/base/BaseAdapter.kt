/*
 * Adds screen and origin labels and an optional purchase listener to the list adapter.
 */
package org.lorrario.photoideas.adapter.base

import org.lorrario.photoideas.activity.BuyListener

abstract class BaseAdapter<T>(
	protected val screen: String,
	protected val origin: String,
	protected val payListener: BuyListener? = null,
) : BaseSupportAdapter<T>()
