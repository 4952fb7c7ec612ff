package ru.fenrador.map_improvements.render

import com.mojang.blaze3d.platform.GlStateManager
import com.mojang.blaze3d.platform.TextureUtil
import java.nio.ByteOrder
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1044
import net.minecraft.class_3300
import org.lwjgl.system.MemoryUtil
import ru.fenrador.map_improvements.misc.PixelMap

@Environment(EnvType.CLIENT)
class PixelMapTexture(private var pixelMap: PixelMap) : class_1044() {
    override fun method_4625(manager: class_3300?) {
        // The first upload creates the texture storage. Later uploads write into it.
        uploadPixelMap(true)
    }

    fun upload(pixelMap: PixelMap) {
        this.pixelMap = pixelMap
        uploadPixelMap(false)
    }

    private fun uploadPixelMap(isInitial: Boolean) {
        // The size comes from the current pixel map on every upload.
        TextureUtil.prepareImage(field_5204, pixelMap.size.x, pixelMap.size.y)

        val byteBuf = pixelMap.bytes
        // readBytes advances the buffer's reader index, so a PixelMap's bytes can be read only
        // once.
        val size = byteBuf.readableBytes()
        // Native memory is needed for the GL call and is freed in the finally block, even if the
        // upload fails.
        val glBuffer = MemoryUtil.memAlloc(size).order(ByteOrder.nativeOrder())
        val glBufferAddress = MemoryUtil.memAddress(glBuffer)

        try {
            byteBuf.readBytes(glBuffer)
            // Resets the position to zero after the copy, so the upload reads from the start.
            glBuffer.flip()

            this.method_23207()
            GlStateManager._pixelStore(3314, 0)
            GlStateManager._pixelStore(3316, 0)
            GlStateManager._pixelStore(3315, 0)
            GlStateManager._pixelStore(3317, 4)

            GlStateManager._texParameter(3553, 10241, 9728)
            GlStateManager._texParameter(3553, 10240, 9728)

            if (isInitial) {
                GlStateManager._texImage2D(3553, 0, 6408, pixelMap.size.x, pixelMap.size.y, 0, 6408, 5121, glBuffer.asIntBuffer())
            } else {
                GlStateManager._texSubImage2D(3553, 0, 0, 0, pixelMap.size.x, pixelMap.size.y, 6408, 5121, glBufferAddress)
            }
        } finally {
            MemoryUtil.memFree(glBuffer)
        }
    }
}
