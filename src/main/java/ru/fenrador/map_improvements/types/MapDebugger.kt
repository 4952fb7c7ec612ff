package ru.fenrador.map_improvements.types

object MapDebugger {
    fun MapDTO.debugImage(): ByteArray {
        // Absolute reads from index zero to limit; buffer position stays unchanged.
        return ByteArray(primaryLayer.colors.limit()) { primaryLayer.colors.get(it) }
    }
}
