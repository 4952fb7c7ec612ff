/*
 * Decodes the version 1 map layout from a Netty buffer. decodeMapEntryV1 reads the entry id and
 * then hands off to decodeMapV1. decodeMapV1 reads the header fields in stream order and wraps the
 * pixel block into one surface layer. Each read advances the reader index, so the order of reads
 * must match the stored layout.
 */
package ru.fenrador.map_improvements.codec.map.scheme

import io.netty.buffer.ByteBuf
import ru.fenrador.map_improvements.codec.ByteBufExt.readBox2i
import ru.fenrador.map_improvements.codec.ByteBufExt.readString
import ru.fenrador.map_improvements.codec.ByteBufExt.readVector2i
import ru.fenrador.map_improvements.misc.PixelMap
import ru.fenrador.map_improvements.types.ColorFormat
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.MapDTO
import ru.fenrador.map_improvements.types.MapEntryDTO
import ru.fenrador.map_improvements.types.MapLayerDTO

fun decodeMapEntryV1(target: ByteBuf): MapEntryDTO {
	// This layout stores no modify counter, so it is always 0.
	return MapEntryDTO(
		target.readInt(),
		0,
		decodeMapV1(target)
	)
}

fun decodeMapV1(target: ByteBuf): MapDTO {
	val size = target.readVector2i()
	val center = target.readVector2i()
	val scaleBitOffset = target.readInt()
	val colorFormat = ColorFormat.valueOf(target.readString())
	val layerType = LayerType.SURFACE
	val box = target.readBox2i()
	val pixelList = target.getByteBufferWithIntLength()

	val layer = MapLayerDTO(layerType, box, PixelMap(box.dimension, colorFormat, pixelList))

	return MapDTO(size, center, scaleBitOffset, listOf(layer))
}

// The stored length is a count of 32-bit pixels, not bytes
private fun ByteBuf.getByteBufferWithIntLength(): ByteBuf {
	val size = readInt() * Int.SIZE_BYTES
	val start = readerIndex()
	val finish = start + size
	// copy gives the result its own memory, and slice does not move the reader index, so the next
	// line skips past the block; for example, 100 pixels skip 400 bytes.
	val output = this.slice(start, size).copy()
	this.readerIndex(finish)
	return output
}
