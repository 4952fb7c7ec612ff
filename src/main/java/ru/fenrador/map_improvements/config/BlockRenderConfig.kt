/*
 * Block-rendering settings for the map, made serializable with kotlinx.serialization so they can
 * be stored as TOML through ktoml, which writes each property's TomlComments text as a comment
 * above its key.
 */
package ru.fenrador.map_improvements.config

import com.akuleshov7.ktoml.annotations.TomlComments
import kotlinx.serialization.Serializable
import ru.fenrador.map_improvements.types.Percent

/**
 * No property has a default value, so the generated serializer treats every key as required when
 * decoding. The hidden list and the per-block alpha map are keyed by plain strings such as
 * 'minecraft:air'. Every alpha and darkening setting uses the Percent type except
 * maxTranslucentDepth, which is a plain Int.
 */
@Serializable
data class BlockRenderConfig(
    @property:TomlComments("Blocks that are completely hidden on the map (e.g., 'minecraft:air', 'minecraft:short_grass')")
    val hiddenList: Set<String>,

    @property:TomlComments("Manual transparency overrides for specific blocks. Overrides automatic detection")
    val blockAlphaPercentMap: Map<String, Percent>,

    @property:TomlComments("Transparency level for liquid blocks (water, lava) in percent - 0 = invisible, 100 = fully solid")
    val liquidAlphaPercent: Percent,

    @property:TomlComments("Transparency level for leaves and foliage in percent")
    val leavesAlphaPercent: Percent,

    @property:TomlComments("Transparency level for flowers and small plants in percent")
    val flowersAlphaPercent: Percent,

    @property:TomlComments("Transparency level for grass and tall plants in percent")
    val grassAlphaPercent: Percent,

    @property:TomlComments("Default transparency for blocks not in any category in percent")
    val defaultAlphaPercent: Percent,


    @property:TomlComments("Maximum height of transparent block remains visible. Equal and deeper columns use maxDarkeningIntensity and maxDarkeningAlpha.")
    val maxTranslucentDepth: Int,

    @property:TomlComments("Maximum darkening intensity for deep translucent layers in percent (0 = no darkening, 100 = fully black at maximum depth)")
    val maxDarkeningIntensityPercent: Percent,

    @property:TomlComments("Maximum darkening alpha multiplier in percent (0 - 100)")
    val maxDarkeningAlphaPercent: Percent
)
