/*
 * Selects how terrain is shaded; kotlinx serialization stores each constant by its name.
 */
package ru.fenrador.map_improvements.config

import kotlinx.serialization.Serializable

@Serializable
enum class ShadingMode {
    DISABLED,
    SLOPE,
    DEPTH,
}
