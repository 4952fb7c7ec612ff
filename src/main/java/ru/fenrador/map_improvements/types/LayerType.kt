/*
 * Kinds of map layer; MapDTO.getLayer finds a layer by this value.
 */
package ru.fenrador.map_improvements.types

enum class LayerType {
    SURFACE, CAVE
}
