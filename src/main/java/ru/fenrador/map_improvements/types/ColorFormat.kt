/*
 * Pixel color layouts, each recording how many bytes one pixel takes.
 */
package ru.fenrador.map_improvements.types

enum class ColorFormat(val bytesPerPixel: Int) {
    ABGR(4),
}
