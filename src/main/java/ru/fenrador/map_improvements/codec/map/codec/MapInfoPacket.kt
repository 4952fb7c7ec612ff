/*
 * Map size, center and scale, carried on the wire by mapInfoCodec.
 */
package ru.fenrador.map_improvements.codec.map.codec

import ru.fenrador.math.vector.int32.Vector2i

data class MapInfoPacket(
    val size: Vector2i,
    val center: Vector2i,
    val scale: Int,
)
