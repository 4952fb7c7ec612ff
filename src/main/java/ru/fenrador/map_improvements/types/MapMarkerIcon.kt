/*
 * Describes a marker icon by id, a unicode symbol and a texture region.
 */
package ru.fenrador.map_improvements.types

data class MapMarkerIcon(
    val iconId: Int,
    val unicodeSymbol: String,
    val region: TextureRegion
) {
}
