/*
 * Draws a TextureRegion into the given rectangle through method_25293.
 */
package ru.fenrador.map_improvements.render

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_332
import ru.fenrador.map_improvements.types.TextureRegion

@Environment(EnvType.CLIENT)
fun class_332.drawTextureRegion(region: TextureRegion, x:Int, y:Int, width:Int, height:Int) {
    val pixelArea = region.pixelArea
    // The region's min corner is truncated to Int (16.7 becomes 16). Its dimension and the
    // texture's full size are passed along with it.
    method_25293(region.textureId, x, y, width, height, pixelArea.min.x.toInt(), pixelArea.min.y.toInt(), pixelArea.dimension.x, pixelArea.dimension.y, region.textureSize.x, region.textureSize.y)
}
