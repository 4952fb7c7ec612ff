package ru.fenrador.map_improvements.composite.drawer

/**
 * Chooses what DebugMapDrawer paints for each column: map position or a height map.
 */
enum class DebugDrawMode {
    OFF, MAP_POS, SOLID_HEIGHT_MAP, TRANSPARENT_HEIGHT_MAP
}
