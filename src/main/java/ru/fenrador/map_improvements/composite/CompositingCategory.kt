/*
 * Lists the three compositing categories SOLID, TRANSLUCENT and HIDDEN.
 */
package ru.fenrador.map_improvements.composite

enum class CompositingCategory {
    SOLID,
    TRANSLUCENT,
    HIDDEN,
}
