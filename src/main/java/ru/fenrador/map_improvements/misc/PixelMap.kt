/*
 * Wraps a netty ByteBuf as a fixed-size image whose pixels are addressed by 2D position or by flat
 * index. The buffer's capacity must equal the pixel count times colorFormat.bytesPerPixel. The
 * secondary constructor allocates a matching direct buffer, and release frees it.
 */
package ru.fenrador.map_improvements.misc

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled

import ru.fenrador.map_improvements.types.ColorFormat
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.array.ArrayAccessND
import ru.fenrador.math.vector.int32.Vector2i

class PixelMap(
    val size: Vector2i,
    val colorFormat: ColorFormat,
    private val byteBuf: ByteBuf,
) {
    init {
        require((size.volume() * colorFormat.bytesPerPixel) == byteBuf.capacity())

        // Marks the whole capacity as written and readable from 0, so readers of the buffer see
        // every pixel byte.
        byteBuf.writerIndex(byteBuf.capacity())
        byteBuf.readerIndex(0)
    }

    constructor(size: Vector2i, colorFormat: ColorFormat) : this(
        size, colorFormat, Unpooled.directBuffer(
            size.volume() * colorFormat.bytesPerPixel
        )
    )

    fun release() {
        byteBuf.release()
    }

    val bytes: ByteBuf get() {
        return byteBuf.asReadOnly()
    }

    fun setColor(position: Vector2i, color: ABGRColor) {
        val index = ArrayAccessND.index2D(size, position)
        setColor(index, color)
    }

    fun getColor(position: Vector2i): ABGRColor {
        val index = ArrayAccessND.index2D(size, position)
        return getColor(index)
    }

    fun setColor(index: Int, color: ABGRColor) {
        // The byte offset is index * 4; for example, index 3 writes bytes 12 to 15 in
        // little-endian order.
        byteBuf.setIntLE(index * 4, color.value)
    }

    fun getColor(index: Int): ABGRColor {
        return ABGRColor(byteBuf.getIntLE(index * 4))
    }
}
