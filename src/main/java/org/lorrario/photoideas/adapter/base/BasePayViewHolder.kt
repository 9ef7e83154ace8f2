/*
 * View holder base that carries screen and origin labels and an optional purchase listener for
 * binding.
 */
package org.lorrario.photoideas.adapter.base

import android.view.View
import org.lorrario.photoideas.activity.BuyListener

abstract class BasePayViewHolder<in T>(
	view: View,
	protected val screen: String,
	protected val origin: String,
	protected val payListener: BuyListener? = null,
) : BaseViewHolder<T>(view)
