package ru.fenrador.map_improvements.net

import net.minecraft.class_2338
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.map_improvements.types.LayerType

/**
 * Команда для размещения маркера на карте.
 */
data class PlaceMarkerCommand(
    val mapId: Int, val layerType: LayerType, val pos: class_2338, val text: String, val iconIndex: Int = 0, val color: ABGRColor = ABGRColor.WHITE
)
