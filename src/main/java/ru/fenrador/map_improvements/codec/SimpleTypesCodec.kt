/*
 * Provides pairs of ByteBuffer extensions that write and read length-prefixed byte buffers, int
 * arrays and strings, plus fixed-layout Box2i and Vector2i values. Each get mirrors its put, so
 * fields must be read in the order they were written.
 */
package ru.fenrador.map_improvements.codec

import java.nio.ByteBuffer

import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.int32.Vector2i

object SimpleTypesCodec {

    fun ByteBuffer.putByteBuffer(value: ByteBuffer) {
        val size = value.remaining()
        putInt(size)
        // This leaves value's position at its limit.
        put(value)
    }

    fun ByteBuffer.getByteBuffer(): ByteBuffer {
        val size = getInt()
        // Negative or oversized lengths are rejected before slicing, and the returned slice shares
        // content with this buffer instead of copying it.
        require(size in 0..remaining()) { "Invalid buffer length $size, available ${remaining()}" }
        val start = position()
        val finish = start + size
        val output = slice(start, size)
        position(finish)
        return output
    }

    fun ByteBuffer.putIntArray(value: IntArray) {
        putInt(value.size)
        value.forEach {
            putInt(it)
        }
    }

    fun ByteBuffer.getIntArray(): IntArray {
        val size = getInt()
        // Dividing by Int.SIZE_BYTES bounds the count so that every element read fits in the
        // buffer.
        require(size in 0..remaining() / Int.SIZE_BYTES) { "Invalid int array length $size, available ${remaining()} bytes" }
        return IntArray(size) {
            getInt()
        }
    }


    fun ByteBuffer.putString(value: String) {
        // toByteArray and decodeToString both use UTF-8, so the prefix counts bytes, not
        // characters.
        value.toByteArray().let {
            putInt(it.size)
            put(it)
        }
    }

    fun ByteBuffer.getString(): String {
        val size = getInt()
        require(size in 0..remaining()) { "Invalid string length $size, available ${remaining()}" }
        val output = ByteArray(size)
        get(output)
        return output.decodeToString()
    }

    fun ByteBuffer.putBox2i(value: Box2i) {
        putVector2i(value.min)
        putVector2i(value.max)
    }

    fun ByteBuffer.getBox2i(): Box2i {
        return Box2i(
            getVector2i(),
            getVector2i()
        )
    }

    fun ByteBuffer.putVector2i(value: Vector2i) {
        putInt(value.x)
        putInt(value.y)
    }


    fun ByteBuffer.getVector2i(): Vector2i {
        return Vector2i(getInt(), getInt())
    }

}
