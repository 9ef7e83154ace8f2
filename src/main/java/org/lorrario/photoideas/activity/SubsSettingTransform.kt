/*
 * Function object turning a SubsSetting into text via its toString.
 */
package org.lorrario.photoideas.activity

import org.lorrario.photoideas.net.request.SubsSetting

object SubsSettingTransform: (SubsSetting) -> CharSequence {
    override fun invoke(it: SubsSetting) = it.toString()
}
