/*
 * Depth-shading settings serialized to TOML with kotlinx.serialization, where contrast is stored
 * as a Percent through PercentSerializer and the annotated fields carry their own TOML comments.
 */
package ru.fenrador.map_improvements.config

import com.akuleshov7.ktoml.annotations.TomlComments
import kotlinx.serialization.Serializable
import ru.fenrador.map_improvements.types.Percent
import ru.fenrador.map_improvements.types.PercentSerializer

/**
 * Every field is a required constructor parameter with no default, so each must appear in the
 * TOML; the three tint factors are written without explanatory comments.
 */
@Serializable
data class DepthShadingMode(
    @TomlComments(
        "Contrast intensity for depth (0-100%):",
        "- 0%: All heights same brightness",
        "- 50%: Moderate depth-based shading",
        "- 100%: Strong contrast between depths",
        "Makes deep caves darker and higher areas brighter."
    )
    @Serializable(with = PercentSerializer::class)
    val contrast: Percent,

    @TomlComments(
        "Minimum Y level for shading (deepest point):",
        "- Below this: Maximum darkness"
    )
    val minHeight: Int,

    @TomlComments(
        "Maximum Y level for shading (highest point):",
        "- Above this: Maximum brightness"
    )
    val maxHeight: Int,
    val redTintFactor: Float,
    val greenTintFactor: Float,
    val blueTintFactor: Float,

    )
