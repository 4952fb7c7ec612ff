/*
 * Marker display settings that serialize to TOML; each TomlComments text is written above its key
 * when encoded.
 */
package ru.fenrador.map_improvements.config

import com.akuleshov7.ktoml.annotations.TomlComments
import kotlinx.serialization.Serializable

@Serializable
data class MarkerConfig(
    @TomlComments("")
    val showVanillaBanner:Boolean,
    @TomlComments("Size of player arrow on map")
    val playerArrowSize:Double,
    @TomlComments("Size of marker")
    val markerSize:Double,
    @TomlComments("Scale of marker font")
    val markerFontScale:Double,
)
