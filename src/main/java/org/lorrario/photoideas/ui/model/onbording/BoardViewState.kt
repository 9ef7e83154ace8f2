/*
 * Immutable onboarding state holding the open page and the pay flag.
 */
package org.lorrario.photoideas.ui.model.onbording

data class BoardViewState(val page: Int = 0, val pay: Boolean = false)
