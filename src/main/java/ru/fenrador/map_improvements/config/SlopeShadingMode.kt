/*
 * Holds the two slope-shading settings as one immutable serializable value for TOML config, with
 * the annotated comment lines written above each key when encoded.
 */
package ru.fenrador.map_improvements.config

import com.akuleshov7.ktoml.annotations.TomlComments
import kotlinx.serialization.Serializable
import ru.fenrador.map_improvements.types.Percent
import ru.fenrador.map_improvements.types.PercentSerializer

/**
 * Contrast goes through PercentSerializer rather than a default serializer, while
 * maxHeightDifference is a plain Int that nothing here range-checks, so zero or negative values
 * pass through unchanged.
 */
@Serializable
public data class SlopeShadingMode(
    @TomlComments(
        "Contrast intensity for slopes (0-100%):",
        "- 0%: Flat terrain, no shading",
        "- 50%: Moderate shading",
        "- 100%: Strong contrast between heights",
        "Higher values make mountains darker and valleys lighter."
    )
    @Serializable(with = PercentSerializer::class)
    val contrast: Percent,

    @TomlComments(
        "Maximum height difference for full contrast (in blocks):",
        "- Smaller values: Sensitive to small slopes",
        "- Larger values: Only large mountains get full contrast",
        "Example: 32 = a 32-block cliff gets maximum shading."
    )
    val maxHeightDifference: Int

) {
}
