package ru.fenrador.map_improvements.composite.effect

import ru.fenrador.map_improvements.composite.RGBAMapDrawerContext
import ru.fenrador.map_improvements.types.color.ABGRColor

/** Final color processor which color for world map */
interface MapColorEffect {
    /**
     * Returns the color to draw for the context's column, given the color built so far.
     */
    fun calculate(context: RGBAMapDrawerContext, source:ABGRColor):ABGRColor
}
