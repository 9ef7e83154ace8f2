/*
 * Turns the chosen Image into its full form, adds one to the shown-photos count in setting, and
 * sends one action that starts loading, clears any error and stores the model and category ids.
 */
package org.lorrario.photoideas.ui.model.images

import kotlinx.coroutines.channels.ProducerScope
import org.lorrario.photoideas.net.response.Image
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.util.makeShowsPhotos

suspend fun ImageUseCase.setModelProducer(
    scope: ProducerScope<Action<ImageViewState>>, model: Image?, categoryIds: ArrayList<Int>?
) {
    val img = model?.getImageFull()
    setting.makeShowsPhotos = setting.makeShowsPhotos + 1
    scope.send {
        copy(
            loading = true,
            error = null,
            model = img,
            category_ids = categoryIds
        )
    }
}
