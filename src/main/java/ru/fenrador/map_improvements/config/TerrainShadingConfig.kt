/*
 * Terrain shading settings for TOML serialization: a mode selector plus separate slope and depth
 * blocks, with the TomlComments lines written out as comments in the file.
 */
package ru.fenrador.map_improvements.config

import com.akuleshov7.ktoml.annotations.TomlComments
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all three are present, even the block for an
 * unused mode.
 */
@Serializable
data class TerrainShadingConfig(
    @TomlComments(
        lines = [
            "Shading mode:",
            "- DISABLED: No terrain shading",
            "- SLOPE: Shade based on slope/height differences (good for surface)",
            "- DEPTH: Shade based on absolute Y level (good for caves)"
        ]
    )
    val mode: ShadingMode,

    @TomlComments(
        lines = ["Settings for SLOPE mode"]
    )
    val slope: SlopeShadingMode,

    @TomlComments(
        lines = ["Settings for DEPTH mode"]
    )
    val depth: DepthShadingMode
)
