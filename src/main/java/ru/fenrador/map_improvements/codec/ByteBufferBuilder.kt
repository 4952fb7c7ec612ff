/*
 * Runs a writer on a heap ByteBuffer and grows the buffer until the output fits, then returns only
 * the written bytes.
 */
package ru.fenrador.map_improvements.codec

import java.nio.BufferOverflowException
import java.nio.ByteBuffer

object ByteBufferBuilder {
    private const val INITIAL_CAPACITY = 1_048_576
    private const val MAX_CAPACITY = 128 * 1_048_576

    /**
     * After an overflow the builder runs again from the start on a new, doubled buffer (1, 2, …,
     * 128 MiB); beyond that it fails.
     */
    fun create(builder: (ByteBuffer) -> Unit): ByteBuffer {
        var capacity = INITIAL_CAPACITY
        while (true) {
            val buffer = ByteBuffer.allocate(capacity)
            try {
                builder(buffer)
                buffer.flip()
                return buffer.slice(0, buffer.limit())
            } catch (e: BufferOverflowException) {
                capacity *= 2
                if (capacity > MAX_CAPACITY) {
                    error("Buffer too large (max is 128MB)")
                }
            }
        }
    }
}
