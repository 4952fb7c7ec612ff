/*
 * Bundles where a marker goes with its text, icon and color, which defaults to white.
 */
package ru.fenrador.map_improvements.net

import ru.fenrador.map_improvements.types.MapMarkerIcon
import ru.fenrador.map_improvements.types.color.ABGRColor

data class SaveMarkerCommand(
    val place: MarkerPlace,
    val text: String,
    val icon: MapMarkerIcon,
    val color:ABGRColor = ABGRColor.WHITE
)
