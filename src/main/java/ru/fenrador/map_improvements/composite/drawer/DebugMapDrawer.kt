/*
 * Paints each map column with diagnostic colors in place of the normal effect chain. The color
 * comes from the column's map position or from one of the context's height maps, depending on
 * drawMode. Nothing is written unless the map data is an RGBAMapFeature.
 */
package ru.fenrador.map_improvements.composite.drawer

import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.composite.RGBAMapDrawerContext
import ru.fenrador.map_improvements.types.color.ABGRColor

class DebugMapDrawer(val drawMode: DebugDrawMode) : MapDrawer {
    override fun draw(context: MapDrawerContext) {
        (context.mapData as? RGBAMapFeature)?.let { mapData ->
            val mapCTX = RGBAMapDrawerContext(mapData, context.layerType, context.column, context.solidHeightMap, context.transparentOrSolidHeightMap)

            // OFF is not a valid mode here, so choosing it makes the drawer throw.
            val resultColor = when (drawMode) {
                DebugDrawMode.OFF -> throw Exception("Don't use debug-drawer if 'debug-off'")
                DebugDrawMode.MAP_POS -> {
                    val mapPos = mapCTX.column.mapPos
                    // The map coordinates go straight into the first two components and are not
                    // clamped here.
                    ABGRColor(mapPos.x, mapPos.y, 0, 255)
                }
                DebugDrawMode.SOLID_HEIGHT_MAP -> {
                    context.solidHeightMap[mapCTX.column.worldPos]?.let {
                        // The height is shifted by 64 and clamped to 0..255. For example, -64
                        // gives 0, 100 gives 164 and 200 gives 255. A column with no entry in the
                        // map gets the fallback color instead.
                        ABGRColor(0, 0, (it + 64).coerceIn(0..255), 255)
                    } ?: ABGRColor(255, 0, 0, 255)
                }
                DebugDrawMode.TRANSPARENT_HEIGHT_MAP -> {
                    context.transparentOrSolidHeightMap[mapCTX.column.worldPos]?.let {
                        ABGRColor(0, 0, (it + 64).coerceIn(0..255), 255)
                    } ?: ABGRColor(255, 0, 0, 255)
                }
            }

            // The color is stored at the column's map position on the context's layer.
            mapData.mi_setRGBAColor(context.layerType, context.column.mapPos, resultColor)
        }
    }
}
