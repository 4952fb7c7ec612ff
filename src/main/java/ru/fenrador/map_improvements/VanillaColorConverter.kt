/*
 * Converts between packed map-color bytes and ABGRColor values using class_3620's palette.
 * Decoding splits a byte into a color id and a brightness id. Encoding scales the source color by
 * a factor and looks it up in precomputed tables, trying four factors in turn. All tables are
 * built once, when the object is first used.
 */
package ru.fenrador.map_improvements

import net.minecraft.class_3620

import ru.fenrador.map_improvements.misc.PixelMap
import ru.fenrador.map_improvements.types.color.ABGRColor

/**
 * This class uses both directions of converting to choose more correctly palette colors.
 * Unfortunately minecraft use loss-function, so it will not return origin color. So we just use darken version.
 * This darken colors is not 1:1 the same.
 */
object VanillaColorConverter {
    private val alphaMask = 255 * 256 * 256 * 256
    private val unknownColor = alphaMask or 255 * 256 * 256
    /**
     * Null entries are kept so that each position stays aligned with field_16021, which
     * mapColorToRgba uses as the list index.
     */
    private val rgbaByMapColor: List<ABGRColor?> = class_3620.field_16006.map {
        it?.let {
            ABGRColor(it.method_15820(class_3620.class_6594.field_34760))
        }
    }
    /**
     * The factors are 0.125, 0.0625, 0.03125 and 0.015625. rgbaToVanillaPackedColor walks this
     * list in order, and the first table that holds the key wins.
     */
    private val sampleMap: List<Pair<Float, Map<ABGRColor, Byte>>> = listOf(
        createMap(0.5f / 4.0f),
        createMap(0.25f / 4.0f),
        createMap(0.125f / 4.0f),

        createMap(0.0625f / 4.0f)

    )

    fun createMap(factor: Float): Pair<Float, Map<ABGRColor, Byte>> {
        return factor to class_3620.class_6594.entries.flatMap { brightness ->
            class_3620.field_16006.filterNotNull().map { color ->
                val original = ABGRColor(color.method_15820(brightness))
                // Alpha is forced to 1f so lookups ignore the source alpha. When two palette
                // entries give equal keys, toMap keeps the pair it saw last.
                val key = ABGRColor.withAlpha(ABGRColor.mulRGBA(original, factor), 1f)
                val packedColor: Byte = color.method_38481(brightness)
                key to packedColor
            }
        }.toMap()
    }

    fun vanillaPackedColorToRgba(targetRGBA: PixelMap, sourceVanillaPackedColorArray: ByteArray) {
        sourceVanillaPackedColorArray.indices.forEach { index ->
            val vanillaColor = sourceVanillaPackedColorArray[index]
            val rgbaColor = vanillaPackedColorToRgba(vanillaColor)
            targetRGBA.setColor(index, rgbaColor)
        }
    }

    fun mapColorToRgba(color: class_3620): ABGRColor? {
        return rgbaByMapColor.getOrNull(color.field_16021)
    }

    fun rgbaToVanillaPackedColor(sourceColor: ABGRColor): Byte {
        sampleMap.forEach { (factor, subMap) ->

            val colorKey = ABGRColor.withAlpha(ABGRColor.mulRGBA(sourceColor, factor), 1f)
            val packedColor = subMap[colorKey]
            if (packedColor != null) {
                return packedColor
            }
        }
        // 0 is returned when none of the four tables holds the key.
        return 0
    }

    fun vanillaPackedColorToRgba(vanillaPackedColor: Byte): ABGRColor {
        // Masking with 0xFF stops sign extension: byte -75 becomes 181, which gives color id 45
        // and brightness id 1.
        val data = vanillaPackedColor.toInt() and 0xFF
        val colorId = data shr 2
        val brightnessId = data and 0b11
        val mapColor = class_3620.method_38479(colorId)
        val brightness = class_3620.class_6594.method_38484(brightnessId)
        return ABGRColor(mapColor.method_15820(brightness))
    }

}
