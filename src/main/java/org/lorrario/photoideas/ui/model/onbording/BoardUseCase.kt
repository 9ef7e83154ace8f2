/*
 * Builds Actions that move onboarding state between settings and BoardViewState; the page written
 * by saveOpenPage is the one loadData later reads back.
 */
package org.lorrario.photoideas.ui.model.onbording

import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseUseCase
import org.lorrario.photoideas.util.isPay
import org.lorrario.photoideas.util.board

class BoardUseCase : BaseUseCase() {

    fun saveOpenPage(page: Int) : Action<BoardViewState> = Action {
        // Written to settings first, so the page survives even when the state is rebuilt by
        // loadData.
        setting.board = page
        copy(page = page)
    }

    fun loadData() : Action<BoardViewState> = Action {
        val page = setting.board
        val pay = setting.isPay

        copy(page = page, pay = pay)
    }
}
