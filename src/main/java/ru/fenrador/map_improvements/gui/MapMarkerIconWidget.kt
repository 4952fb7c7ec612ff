/*
 * A client-side widget that draws a marker icon's texture region tinted by a color. Both icon and
 * color are mutable, and the next render uses whatever values they hold at that moment.
 */
package ru.fenrador.map_improvements.gui

import com.mojang.blaze3d.systems.RenderSystem
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_339
import net.minecraft.class_6382
import ru.fenrador.map_improvements.render.drawTextureRegion
import ru.fenrador.map_improvements.types.MapMarkerIcon
import ru.fenrador.map_improvements.types.color.ABGRColor

@Environment(value = EnvType.CLIENT)
class MapMarkerIconWidget(
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    icon: MapMarkerIcon,
    color: ABGRColor
) : class_339(x, y, width, height, class_2561.method_43473()) {
    var icon: MapMarkerIcon = icon
    var color: ABGRColor = color

    override fun method_48579(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        val vec = color.toVector4f()
        // The alpha is forced to 1, so the color's own alpha is ignored. The shader color is
        // global state, so it is reset to white right after drawing to keep later draws untinted.
        RenderSystem.setShaderColor(vec.x, vec.y, vec.z, 1f)
        context.drawTextureRegion(icon.region, method_46426(), method_46427(), field_22758, field_22759)
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
    }

    override fun method_47399(builder: class_6382?) {

    }
}
