package ru.fenrador.map_improvements.composite.drawer

/**
 * Strategy for writing one column's color into map data from a MapDrawerContext.
 */
interface MapDrawer {
    fun draw(context: MapDrawerContext)
}
