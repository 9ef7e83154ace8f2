// Stand-in for the app's backend (not a copy of it): placeholder pictures and pose contours drawn in code.
package org.lorrario.photoideas.stubs.server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object Pictures {
    /** A PNG of one solid shape (disc, square or triangle by [seed]) on a tinted ground. */
    fun png(w: Int, h: Int, seed: Int, round: Boolean = false): ByteArray {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        val hue = (seed * 0.137f) % 1f
        g.color = Color.getHSBColor(hue, 0.2f, 0.96f)
        g.fillRect(0, 0, w, h)
        g.color = Color.getHSBColor(hue, 0.65f, 0.7f)
        when (if (round) 0 else seed % 3) {
            0 -> g.fillOval(w / 4, h / 4, w / 2, h / 2)
            1 -> g.fillRect(w / 4, h / 4, w / 2, h / 2)
            else -> g.fillPolygon(intArrayOf(w / 2, w / 4, w * 3 / 4), intArrayOf(h / 4, h * 3 / 4, h * 3 / 4), 3)
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    /** An SVG outline of a standing figure whose arms and legs vary with [seed]. */
    fun contour(seed: Int, stroke: String): String {
        val arm = 40 + seed * 37 % 90
        val leg = 20 + seed * 13 % 40
        return """<svg xmlns="http://www.w3.org/2000/svg" width="300" height="400" viewBox="0 0 300 400">""" +
            """<path d="M150 30a32 32 0 1 1-0.1 0zM150 94V240M150 120L${150 - arm} ${200 - arm}M150 120L${150 + arm} ${120 + arm}""" +
            """M150 240L${150 - leg} 380M150 240L${150 + leg} 380" fill="none" stroke="$stroke" stroke-width="6" stroke-linecap="round"/></svg>"""
    }
}
