/*
 * Checks MapCodec's decoding of hand-built map payloads and its entry round trip. oldPayload
 * writes the old layout field by field as big-endian ints, with pixel bytes and a trailing int,
 * and the first test shows that both old versions decode to one surface layer. The second test
 * encodes a full entry with encodeEntry, splices a chunk of an unknown type in after the leading
 * scheme int, and decodes it again with decodeEntry.
 */
package ru.fenrador.map_improvements.codec.map

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import ru.fenrador.map_improvements.assets.MapMarkerIconProvider
import ru.fenrador.map_improvements.codec.packet.PacketType
import ru.fenrador.map_improvements.misc.PixelMap
import ru.fenrador.map_improvements.types.ColorFormat
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.MapDTO
import ru.fenrador.map_improvements.types.MapEntryDTO
import ru.fenrador.map_improvements.types.MapLayerDTO
import ru.fenrador.map_improvements.types.MapMarkerDTO
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

class MapCodecTest {
    // 3 x 2 pixels, bytes in memory order r, g, b, a
    private val rgba = (0 until 6).map { listOf(it * 10, 100 + it, 200 - it, 255 - it) }

    /**
     * Writes an int length and then the UTF-8 bytes. For ASCII names like "ABGR" the character
     * count equals the byte count.
     */
    private fun ByteBuf.string(s: String) = apply { writeInt(s.length); writeBytes(s.toByteArray()) }

    /** The old layout: version, size, centre, scale, colour format, region, length, pixels. */
    private fun oldPayload(version: Int, length: Int) = Unpooled.buffer().apply {
        writeInt(version)
        writeInt(128); writeInt(128)
        writeInt(-300); writeInt(500)
        writeInt(2)
        string("ABGR")
        // The region corners are 0,0 and 2,1. Read as inclusive, they give the 3 by 2 pixel size
        // asserted below.
        writeInt(0); writeInt(0); writeInt(2); writeInt(1)
        // The caller passes 6 for V1, which counts pixels, and 24 for V3, which counts bytes (6
        // pixels times 4 bytes).
        writeInt(length)
        rgba.flatten().forEach { writeByte(it) }
        // These 4 bytes stay behind. The assertion that 4 bytes remain readable proves that
        // decodeMap stops right after the pixel data.
        writeInt(0x7777) // whatever follows the map stays unread
    }

    @Test
    fun `V1 and V3 payloads decode into one surface layer`() {
        // V1 counts the pixels, V3 the bytes
        for ((version, length) in listOf(1 to 6, 3 to 24)) {
            val buffer = oldPayload(version, length)
            val map = MapCodec.decodeMap(buffer)
            // The message names the version, so a failure shows which layout broke.
            assertEquals(4, buffer.readableBytes(), "V$version")
            assertEquals(Vector2i(128, 128), map.size)
            assertEquals(Vector2i(-300, 500), map.center)
            assertEquals(2, map.scaleBitOffset)
            val layer = map.layers.single()
            assertEquals(LayerType.SURFACE, layer.layerType)
            assertEquals(Vector2i(3, 2), layer.pixels.size)
            // Each decoded pixel must equal a colour built from the bytes in memory order, so the
            // first byte becomes r and the last becomes a.
            assertEquals(rgba.map { (r, g, b, a) -> ABGRColor(r, g, b, a) }, (0 until 6).map { layer.pixels.getColor(it) })
        }
    }

    @Test
    fun `an unknown scheme is refused and an unknown chunk is skipped`() {
        // Scheme 4 is refused by both decodeMap and decodeEntry, and any Exception type satisfies
        // the check.
        assertThrows(Exception::class.java) { MapCodec.decodeMap(Unpooled.buffer().writeInt(4).writeInt(0)) }
        assertThrows(Exception::class.java) { MapCodec.decodeEntry(Unpooled.buffer().writeInt(4).writeInt(0)) }

        // Only the last of the four pixels is set, so a round trip that reorders or drops pixels
        // would fail the getColor(3) check.
        val pixels = PixelMap(Vector2i(2, 2), ColorFormat.ABGR).apply { setColor(3, ABGRColor(1, 2, 3, 4)) }
        val layer = MapLayerDTO(LayerType.CAVE, Box2i(Vector2i.ZERO, Vector2i(1, 1)), pixels)
        val marker = MapMarkerDTO(Vector3i(1, 2, 3), "x", ABGRColor.GREEN, MapMarkerIconProvider.CROSS)
        layer.markers.add(marker)
        val encoded = Unpooled.buffer()
        // The entry has id 42, modify counter 7, centre 8,9, scale offset 3 and the end dimension.
        // Each value is checked after decoding.
        MapCodec.encodeEntry(encoded, MapEntryDTO(42, 7L, MapDTO(Vector2i(2, 2), Vector2i(8, 9), 3, listOf(layer), "minecraft:the_end")))

        // the scheme, then a chunk of a type no codec knows, then the encoded chunks
        val withUnknown = Unpooled.buffer().writeInt(encoded.readInt())
        // The unknown chunk's body is 9 bytes, a long plus a byte. decodeEntry has to step past
        // it, because the buffer must end fully read.
        MapCodec.encodeChunk(PacketType(99), withUnknown) { it.writeLong(-1L).writeByte(5) }
        withUnknown.writeBytes(encoded)

        val entry = MapCodec.decodeEntry(withUnknown)
        // No byte is left over, including the unknown chunk's body.
        assertEquals(0, withUnknown.readableBytes())
        assertEquals(42, entry.mapId)
        assertEquals(7L, entry.modifyCounter)
        assertEquals(Vector2i(8, 9), entry.map.center)
        assertEquals(3, entry.map.scaleBitOffset)
        assertEquals("minecraft:the_end", entry.map.dimensionKey)
        val back = entry.map.layers.single()
        assertEquals(LayerType.CAVE, back.layerType)
        assertEquals(ABGRColor(1, 2, 3, 4), back.pixels.getColor(3))
        // The marker must come back equal to the one added, with position, name, colour and icon
        // intact.
        assertEquals(listOf(marker), back.markers)
    }
}
