/*
 * Serializes Percent as a bare integer with kotlinx.serialization.
 */
package ru.fenrador.map_improvements.types

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PercentSerializer : KSerializer<Percent> {
    /**
     * Declared as a primitive INT, so formats encode a Percent as a number rather than an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Percent", PrimitiveKind.INT)
    override fun serialize(encoder: Encoder, value: Percent) = encoder.encodeInt(value.value)
    /**
     * Decoding goes through the Percent constructor, so an out-of-range int such as 150 throws
     * IllegalArgumentException instead of producing a value.
     */
    override fun deserialize(decoder: Decoder) = Percent(decoder.decodeInt())
}
