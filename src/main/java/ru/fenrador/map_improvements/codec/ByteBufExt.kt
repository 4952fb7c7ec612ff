/*
 * Extension functions that write values to a Netty ByteBuf and read them back, with each read
 * taking exactly the bytes its paired write produced. Nested buffers, int arrays and strings carry
 * a 4-byte int count before their data. Boxes, vectors and colors are written as plain runs of
 * ints or floats. Nothing in the stream marks field boundaries, so fields must be read back in the
 * order they were written.
 */
package ru.fenrador.map_improvements.codec

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import net.minecraft.class_2960
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

object ByteBufExt {

    /**
     * Writes the source's readable byte count, then those bytes. This indexed writeBytes overload
     * leaves the source's reader index where it was, so other can still be read afterwards.
     */
    fun ByteBuf.writeByteBuf(other: ByteBuf) {
        val readableBytes = other.readableBytes()
        this.writeInt(readableBytes)
        this.writeBytes(other, other.readerIndex(), readableBytes)
    }

    /**
     * Returns a new buffer whose readable region is exactly the prefixed byte count. For example,
     * a prefix of 5 gives a buffer with readerIndex 0 and writerIndex 5, and advances this buffer
     * by 9 bytes.
     */
    fun ByteBuf.readByteBuf(direct: Boolean = false): ByteBuf {
        val size = this.readInt()
        val buffer = if (direct) Unpooled.directBuffer(size) else Unpooled.buffer(size)
        this.readBytes(buffer, size)
        buffer.writerIndex(size)
        return buffer
    }

    /**
     * Writes the element count, then each element as 4 bytes, so an array of 3 takes 16 bytes.
     */
    fun ByteBuf.writeIntArray(value: IntArray) {
        this.writeInt(value.size)
        value.forEach {
            this.writeInt(it)
        }
    }

    fun ByteBuf.readIntArray(): IntArray {
        return IntArray(this.readInt()) {
            this.readInt()
        }
    }

    /**
     * The prefix counts UTF-8 bytes, not characters. For example, "é" writes a count of 2 followed
     * by two bytes.
     */
    fun ByteBuf.writeString(value: String) {
        val bytes = value.toByteArray()
        this.writeInt(bytes.size)
        this.writeBytes(bytes)
    }

    fun ByteBuf.readString(): String {
        val size = this.readInt()
        val output = ByteArray(size)
        this.readBytes(output)
        return String(output)
    }

    /**
     * The layout is min then max, 16 bytes in total; readBox2i reads them back in that order.
     */
    fun ByteBuf.writeBox2i(value: Box2i) {
        writeVector2i(value.min)
        writeVector2i(value.max)
    }

    fun ByteBuf.readBox2i(): Box2i {
        return Box2i(
            readVector2i(),
            readVector2i(),
        )
    }

    fun ByteBuf.writeBox2f(value: Box2f) {
        writeVector2f(value.min)
        writeVector2f(value.max)
    }

    fun ByteBuf.readBox2f(): Box2f {
        return Box2f(
            readVector2f(),
            readVector2f(),
        )
    }

    fun ByteBuf.writeVector2f(value: Vector2f) {
        writeFloat(value.x)
        writeFloat(value.y)
    }

    fun ByteBuf.readVector2f(): Vector2f {
        return Vector2f(
            readFloat(),
            readFloat(),
        )
    }

    fun ByteBuf.writeVector2i(value: Vector2i) {
        writeInt(value.x)
        writeInt(value.y)
    }

    fun ByteBuf.readVector2i(): Vector2i {
        return Vector2i(
            readInt(),
            readInt(),
        )
    }

    fun ByteBuf.writeVector3i(value: Vector3i) {
        writeInt(value.x)
        writeInt(value.y)
        writeInt(value.z)
    }

    fun ByteBuf.readVector3i(): Vector3i {
        return Vector3i(
            readInt(),
            readInt(),
            readInt(),
        )
    }

    fun ByteBuf.writeColor(color: ABGRColor) {
        writeInt(color.value)
    }

    fun ByteBuf.readColor(): ABGRColor {
        return ABGRColor(readInt())
    }

    /**
     * Writes two length-prefixed strings, method_12836 first. readIdentifier passes them to the
     * constructor in that same order.
     */
    fun ByteBuf.writeIdentifier(id: class_2960) {
        this.writeString(id.method_12836())
        this.writeString(id.method_12832())
    }

    fun ByteBuf.readIdentifier(): class_2960 {
        return class_2960(this.readString(), this.readString())
    }


}
