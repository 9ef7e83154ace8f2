/*
 * Runs iuc.saveSvgToFile in an async child of the receiver scope and passes it that child scope;
 * the Deferred holds its result.
 */
package org.lorrario.photoideas.ui.model.images

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.lorrario.photoideas.net.response.ImageFull

fun CoroutineScope.loadImagesAsync(img: ImageFull?, iuc: ImageUseCase): Deferred<Any?> =
    async { iuc.saveSvgToFile(img, this) }
