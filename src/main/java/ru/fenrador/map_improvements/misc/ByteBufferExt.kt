/*
 * Ensures a ByteBuffer is direct by copying heap buffers into memory from MemoryUtil.memAlloc.
 */
package ru.fenrador.map_improvements.misc

import java.nio.ByteBuffer

import org.lwjgl.system.MemoryUtil

object ByteBufferExt {
    /** Copy to direct buffer if it not direct already. */
    fun toDirectBuffer(self: ByteBuffer): ByteBuffer {
        if (self.isDirect) return self

        val buffer = MemoryUtil.memAlloc(self.remaining())

        val initialPosition = self.position()
        buffer.put(self)
        // put advanced the source, so its position is restored here and the caller's buffer is
        // left unconsumed.
        self.position(initialPosition)

        buffer.flip()

        return buffer
    }
}
