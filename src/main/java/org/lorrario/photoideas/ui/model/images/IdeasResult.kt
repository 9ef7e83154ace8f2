/*
 * Holds a list of images together with a separate integer total.
 */
package org.lorrario.photoideas.ui.model.images

import org.lorrario.photoideas.net.response.Image

class IdeasResult(val data: List<Image>, val total: Int)
