/*
 * Rating prompt steps kept in CategoriesViewState, where HIDE is the default.
 */
package org.lorrario.photoideas.ui.model.categories

enum class RateMode {
    HIDE,
    ENJOYING,
    RATING,
    FEEDBACK,
}
