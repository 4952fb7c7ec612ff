/*
 * Ignores the incoming color and returns the shaded color of the column's solid block, shaded with
 * the solid-only height map.
 */
package ru.fenrador.map_improvements.composite.effect

import ru.fenrador.map_improvements.composite.RGBAMapDrawerContext
import ru.fenrador.map_improvements.config.TerrainShadingConfig
import ru.fenrador.map_improvements.types.color.ABGRColor

class SetSolidColor(config: TerrainShadingConfig) : SurfaceColorEffect(config) {
    override fun calculate(context: RGBAMapDrawerContext, source: ABGRColor): ABGRColor {
        return calculateColor(context.column.worldPos, context.column.solid, context.solidHeightMap)
    }
}
