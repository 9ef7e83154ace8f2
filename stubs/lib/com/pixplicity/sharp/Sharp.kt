// Stand-in for com.pixplicity.sharp.Sharp, drawing through androidsvg (not served by any registry here)
package com.pixplicity.sharp

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.caverock.androidsvg.SVG
import java.io.File

class Sharp private constructor(private val parse: () -> SVG) {

    /** Parses and renders now (at the viewBox size when no width is given); a parse error is thrown to the caller. */
    fun into(view: View) {
        val svg = parse()
        val box = svg.documentViewBox
        val picture = if (svg.documentWidth < 0 && box != null) {
            svg.renderToPicture(box.width().toInt(), box.height().toInt())
        } else svg.renderToPicture()
        val drawable = PictureDrawable(picture)
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        if (view is ImageView) view.setImageDrawable(drawable) else view.background = drawable
    }

    companion object {
        @JvmStatic
        fun loadFile(file: File) = Sharp { file.inputStream().use { SVG.getFromInputStream(it) } }

        @JvmStatic
        fun loadString(svg: String?) = Sharp { SVG.getFromString(svg) }
    }
}
