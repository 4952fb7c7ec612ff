/*
 * These are ByteBuffer counterparts of the Netty helpers, with the same field order and
 * int-prefixed layout. With both buffers in their default big-endian order, the bytes match. Each
 * get must follow the order of the puts that produced the data.
 */
package ru.fenrador.map_improvements.codec

import java.nio.ByteBuffer
import net.minecraft.class_2960
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

object ByteBufferExt {

    /**
     * Writes value's remaining count, then its bytes. Because put advances value's position to its
     * limit, value is consumed by this call.
     */
    fun ByteBuffer.putByteBuffer(value: ByteBuffer) {
        val size = value.remaining()
        putInt(size)
        put(value)
    }

    /**
     * Returns a slice that shares this buffer's content rather than a copy, then moves this
     * buffer's position past those bytes. Changes made through either buffer show in the other.
     */
    fun ByteBuffer.getByteBuffer(): ByteBuffer {
        val size =  getInt()
        val start = this.position()
        val finish = start + size
        val output = this.slice(start, size)
        this.position(finish)
        return output
    }

    fun ByteBuffer.putIntArray(value: IntArray) {
        this.putInt(value.size)
        value.forEach {
            this.putInt(it)
        }
    }

    /**
     * The count is read first, then the init lambda reads each element in index order.
     */
    fun ByteBuffer.getIntArray(): IntArray {
        return IntArray(this.int) {
            this.int
        }
    }

    fun ByteBuffer.putString(value: String) {
        val bytes = value.toByteArray()
        this.putInt(bytes.size)
        this.put(bytes)
    }

    /**
     * Decodes as UTF-8, which matches how putString encodes.
     */
    fun ByteBuffer.getString(): String {
        val size = this.int
        val output = ByteArray(size)
        this.get(output)
        return String(output)
    }

    /**
     * Writes min then max, 16 bytes, which is the same layout as the Netty version.
     */
    fun ByteBuffer.putBox2i(value: Box2i) {
        putVector2i(value.min)
        putVector2i(value.max)
    }

    fun ByteBuffer.getBox2i(): Box2i {
        return Box2i(
            getVector2i(),
            getVector2i(),
        )
    }

    fun ByteBuffer.putBox2f(value: Box2f) {
        putVector2f(value.min)
        putVector2f(value.max)
    }

    fun ByteBuffer.getBox2f(): Box2f {
        return Box2f(
            getVector2f(),
            getVector2f(),
        )
    }

    fun ByteBuffer.putVector2f(value: Vector2f) {
        putFloat(value.x)
        putFloat(value.y)
    }

    fun ByteBuffer.getVector2f(): Vector2f {
        return Vector2f(
            getFloat(),
            getFloat(),
        )
    }

    fun ByteBuffer.putVector2i(value: Vector2i) {
        putInt(value.x)
        putInt(value.y)
    }

    fun ByteBuffer.getVector2i(): Vector2i {
        return Vector2i(
            getInt(),
            getInt(),
        )
    }

    fun ByteBuffer.putVector3i(value: Vector3i) {
        putInt(value.x)
        putInt(value.y)
        putInt(value.z)
    }

    fun ByteBuffer.getVector3i(): Vector3i {
        return Vector3i(
            getInt(),
            getInt(),
            getInt(),
        )
    }

    fun ByteBuffer.putColor(color: ABGRColor) {
        putInt(color.value)
    }

    fun ByteBuffer.getColor(): ABGRColor {
        return ABGRColor(getInt())
    }

    /**
     * Writes two strings, method_12836 first; getIdentifier reads them back in that order.
     */
    fun ByteBuffer.putIdentifier(id: class_2960) {
        this.putString(id.method_12836())
        this.putString(id.method_12832())
    }

    fun ByteBuffer.getIdentifier(): class_2960 {
        return class_2960(this.getString(), this.getString())
    }
}
