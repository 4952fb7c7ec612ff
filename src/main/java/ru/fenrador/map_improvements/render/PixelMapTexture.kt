/*
 * Keeps a GL texture in sync with a PixelMap. On load, method_4625 allocates storage with
 * _texImage2D. Later calls to upload swap in a new PixelMap and overwrite the pixels with
 * _texSubImage2D. The first path must run before any upload, and later maps must fit the size
 * allocated then. Each upload copies the map's readable bytes into a native buffer and frees that
 * buffer in all cases.
 */
package ru.fenrador.map_improvements.render

import com.mojang.blaze3d.platform.GlStateManager
import com.mojang.blaze3d.platform.TextureUtil
import java.nio.ByteOrder
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1044
import net.minecraft.class_3300
import org.lwjgl.opengl.GL11
import org.lwjgl.system.MemoryUtil
import ru.fenrador.map_improvements.misc.PixelMap

@Environment(EnvType.CLIENT)
class PixelMapTexture(private var pixelMap: PixelMap) : class_1044() {
    override fun method_4625(manager: class_3300?) {
        uploadPixelMap(true)
    }

    fun upload(pixelMap: PixelMap) {
        this.pixelMap = pixelMap
        uploadPixelMap(false)
    }

    private fun uploadPixelMap(isInitial: Boolean) {
        TextureUtil.prepareImage(field_5204, pixelMap.size.x, pixelMap.size.y)

        val byteBuf = pixelMap.bytes
        // readBytes below advances the reader index of the buffer returned by pixelMap.bytes.
        val size = byteBuf.readableBytes()
        // Native memory allocated outside the JVM heap. It is released only by the memFree in the
        // finally block.
        val glBuffer = MemoryUtil.memAlloc(size).order(ByteOrder.nativeOrder())
        val glBufferAddress = MemoryUtil.memAddress(glBuffer)

        try {
            byteBuf.readBytes(glBuffer)
            // The flip sets the limit to the bytes just copied and the position to 0, so GL reads
            // from the start.
            glBuffer.flip()

            this.method_23207()
            // Resetting the row length and skips makes GL treat the data as tightly packed rows
            // starting at the first pixel. An alignment of 4 always holds, since each RGBA pixel
            // is 4 bytes.
            GlStateManager._pixelStore(GL11.GL_UNPACK_ROW_LENGTH, 0)
            GlStateManager._pixelStore(GL11.GL_UNPACK_SKIP_PIXELS, 0)
            GlStateManager._pixelStore(GL11.GL_UNPACK_SKIP_ROWS, 0)
            GlStateManager._pixelStore(GL11.GL_UNPACK_ALIGNMENT, 4)

            // NEAREST filtering keeps each map pixel a sharp block when scaled.
            GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST)
            GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST)

            if (isInitial) {
                GlStateManager._texImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, pixelMap.size.x, pixelMap.size.y, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, glBuffer.asIntBuffer())
            } else {
                GlStateManager._texSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, pixelMap.size.x, pixelMap.size.y, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, glBufferAddress)
            }
        } finally {
            MemoryUtil.memFree(glBuffer)
        }
    }
}
