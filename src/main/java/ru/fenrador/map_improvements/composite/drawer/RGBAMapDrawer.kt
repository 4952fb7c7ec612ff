/*
 * Colors a map column by passing an opaque white starting color through effectList in list order.
 * Each effect receives the previous effect's output. With an empty list, the column stays opaque
 * white.
 */
package ru.fenrador.map_improvements.composite.drawer

import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.composite.RGBAMapDrawerContext
import ru.fenrador.map_improvements.composite.effect.MapColorEffect
import ru.fenrador.map_improvements.types.color.ABGRColor

class RGBAMapDrawer(val effectList: List<MapColorEffect>) : MapDrawer {
    override fun draw(context: MapDrawerContext) {
        (context.mapData as? RGBAMapFeature)?.let { mapData ->
            val mapCTX = RGBAMapDrawerContext(mapData, context.layerType, context.column, context.solidHeightMap, context.transparentOrSolidHeightMap)

            var resultColor = ABGRColor(255, 255, 255, 255)
            // The order of the list matters, because each effect works on the result of the one
            // before it.
            effectList.forEach {
                resultColor = it.calculate(mapCTX, resultColor)
            }

            // The final color is written only when mapData is an RGBAMapFeature. Any other map is
            // left untouched.
            mapData.mi_setRGBAColor(context.layerType, context.column.mapPos, resultColor)
        }
    }
}
