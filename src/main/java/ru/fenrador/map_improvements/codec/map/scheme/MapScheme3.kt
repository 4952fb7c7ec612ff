/*
 * Decodes the version 3 map layout, which has the same field order as version 1: entry id, size,
 * center, scale offset, color format name, box, then pixel data. The result is one surface layer
 * with a modify counter of 0.
 */
package ru.fenrador.map_improvements.codec.map.scheme

import io.netty.buffer.ByteBuf
import ru.fenrador.map_improvements.codec.ByteBufExt.readBox2i
import ru.fenrador.map_improvements.codec.ByteBufExt.readByteBuf
import ru.fenrador.map_improvements.codec.ByteBufExt.readString
import ru.fenrador.map_improvements.codec.ByteBufExt.readVector2i
import ru.fenrador.map_improvements.misc.PixelMap
import ru.fenrador.map_improvements.types.ColorFormat
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.MapDTO
import ru.fenrador.map_improvements.types.MapEntryDTO
import ru.fenrador.map_improvements.types.MapLayerDTO

fun decodeMapEntryV3(target: ByteBuf): MapEntryDTO {
	return MapEntryDTO(
		target.readInt(),
		0,
		decodeMapV3(target)
	)
}


fun decodeMapV3(target: ByteBuf): MapDTO {
	val size = target.readVector2i()
	val center = target.readVector2i()
	val scaleBitOffset = target.readInt()
	// valueOf throws IllegalArgumentException if the stored name matches no ColorFormat constant.
	val colorFormat = ColorFormat.valueOf(target.readString())
	val layerType = LayerType.SURFACE
	val box = target.readBox2i()
	// Unlike version 1, this reads the pixel block through readByteBuf instead of a pixel-count
	// prefix.
	val pixelList = target.readByteBuf()

	val layer = MapLayerDTO(layerType, box, PixelMap(box.dimension, colorFormat, pixelList))

	return MapDTO(size, center, scaleBitOffset, listOf(layer))
}
