/*
 * Connects the camera screen to CameraUseCase. Every state-changing call hands the use case's
 * action channel to the ViewStateStore, which starts from a default CameraViewState. Saving a
 * contour and counting photos go straight to the use case and leave the store untouched.
 */
package org.lorrario.photoideas.ui.model.camera

import org.lorrario.photoideas.net.response.ImageFull
import org.lorrario.photoideas.ui.ViewStateStore
import org.lorrario.photoideas.ui.model.base.BaseViewModel

class CameraViewModel(private val useCase: CameraUseCase) : BaseViewModel() {

    override val store: ViewStateStore<CameraViewState>

    init {
        store = ViewStateStore(CameraViewState())
    }


    override fun loadData() {
        store.dispatchActions(useCase.loadLastImage())
    }

    fun setModel(model: ImageFull?) {
        store.dispatchActions(useCase.setModel(model))
    }

    fun saveImageContour(name: String) {
        // Takes the model and colour flag from the current state. If no model is set yet, nothing
        // is saved.
        useCase.saveImageContour(name, state.model, state.colorBorder)
    }

    fun incMakePhotos() {
        useCase.incMakePhotos()
    }

    fun changeMode(flash: Boolean? = null, camera: Boolean? = null, sound: Boolean? = null, colorBorder: Boolean? = null, border: Boolean? = null, timerMode: TimerMode? = null) {
        // Passes the current state so that an omitted border keeps its present value.
        store.dispatchActions(useCase.changeMode(state, flash, camera, sound, colorBorder, border, timerMode))
    }

    /**
     * Read from the store on every access, so it reflects the latest dispatched action.
     */
    override val state: CameraViewState
        get() = store.state()
}
