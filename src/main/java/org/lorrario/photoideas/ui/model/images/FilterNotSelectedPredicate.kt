/*
 * Keeps filters whose id is absent from reqSelected, so with selected [3, 5], filter 4 passes.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Filter

private class FilterNotSelectedPredicate(val reqSelected: ArrayList<Int>) : (Filter) -> Boolean {
    override fun invoke(filter: Filter): Boolean {
        return !reqSelected.contains(filter.id)
    }
}
