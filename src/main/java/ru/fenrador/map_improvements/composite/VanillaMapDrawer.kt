/*
 * Draws one map pixel per world column. It takes the topmost visible block's color, shades it by
 * the local slope and writes the resulting byte into the map data at the column's map position.
 */
package ru.fenrador.map_improvements.composite

import net.minecraft.class_3620
import ru.fenrador.map_improvements.composite.drawer.MapDrawer
import ru.fenrador.map_improvements.composite.drawer.MapDrawerContext

class VanillaMapDrawer() : MapDrawer {
    override fun draw(context:MapDrawerContext) {
        val packedColor = context.calculatePackedColor()
        context.mapData.method_32370(context.column.mapPos.x, context.column.mapPos.y, packedColor)
    }

    fun MapDrawerContext.calculatePackedColor():Byte {
        // The collector fills transparentList from the top down, so its first entry is the highest
        // translucent block; when there is none, the solid block gives the color.
        val block = column.transparentList.firstOrNull()?:column.solid

        val mapColor = block.state.field_23171

        val slopeFactor = LightShadingFactory.getDirectionalShading(
            column.worldPos, 1, 6, transparentOrSolidHeightMap)
        val brightness = calculateBrightness(slopeFactor)
        return mapColor.method_38481(brightness)
    }

    private fun calculateBrightness(slope: Float): class_3620.class_6594 {
        // A slope strictly between -0.1 and 0.1, such as 0.05, selects field_34760; the bounds
        // themselves fall into the outer cases.
        return if (slope <= -0.1f) {
            class_3620.class_6594.field_34759
        } else if (slope >= 0.1f) {
            class_3620.class_6594.field_34761
        } else {
            class_3620.class_6594.field_34760
        }
    }

}
