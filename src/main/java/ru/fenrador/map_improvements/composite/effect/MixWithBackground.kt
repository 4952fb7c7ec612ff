/*
 * Merges the new color with the pixel the map layer already holds at the column's map position.
 */
package ru.fenrador.map_improvements.composite.effect

import ru.fenrador.map_improvements.composite.RGBAMapDrawerContext
import ru.fenrador.map_improvements.types.color.ABGRColor

class MixWithBackground : MapColorEffect {
    override fun calculate(context: RGBAMapDrawerContext, source: ABGRColor): ABGRColor {
        val mapPos = context.column.mapPos
        val backgroundColor = context.mapData.mi_getRGBAColor(context.layerType, mapPos)!!
        return mixLastAndNextColor(backgroundColor, source)
    }

    fun mixLastAndNextColor(lastColor: ABGRColor, nextColor: ABGRColor): ABGRColor {
        // The two are merged only when the existing pixel has non-zero alpha and identical RGB,
        // keeping the higher alpha; otherwise the new color replaces it.
        return if (lastColor.a > 0 && nextColor.bgr == lastColor.bgr) {
            ABGRColor(nextColor.bgr, maxOf(nextColor.a, lastColor.a))
        } else {
            nextColor
        }
    }
}
