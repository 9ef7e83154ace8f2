/*
 * Carries a list of categories together with a separate total count.
 */
package org.lorrario.photoideas.ui.model.myideas

import org.lorrario.photoideas.net.response.Category

class IdeasResult(
        val data: List<Category>,
        val total: Int
)
