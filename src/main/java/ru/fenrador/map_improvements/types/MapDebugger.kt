package ru.fenrador.map_improvements.types

object MapDebugger {
    fun MapDTO.debugImage(): ByteArray {
        // Absolute reads of the first layer's pixels from index zero to capacity; the buffer's
        // indexes stay unchanged.
        val colors = layers.first().pixels.bytes
        return ByteArray(colors.capacity()) { colors.getByte(it) }
    }
}
