/*
 * Holds the mod's settings as one immutable value that kotlinx.serialization can encode and
 * decode, with the ktoml TomlComments annotations supplying the comment text for each key in TOML
 * output. Nested tables group the marker, block rendering and terrain shading options, and the
 * same shading type serves both surface and cave.
 */
package ru.fenrador.map_improvements.config

import com.akuleshov7.ktoml.annotations.TomlComments
import kotlinx.serialization.Serializable
import ru.fenrador.map_improvements.composite.drawer.DebugDrawMode
import ru.fenrador.map_improvements.types.Percent
import ru.fenrador.map_improvements.types.PercentSerializer

/**
 * No property has a default value, so decoding requires every key to be present; fadeOutPercent is
 * read and written through PercentSerializer rather than a generated serializer.
 */
@Serializable
data class ModConfig(
    @TomlComments("Enable enhanced map rendering (replaces vanilla map rendering)")
    val enableEnhancedRendering: Boolean,

    @TomlComments("Width of fade-out area from edge to center in percent (0 = no fade, 25 = quarter of map has fog, 100 = fade starts from center)")
    @Serializable(with = PercentSerializer::class)
    val fadeOutPercent: Percent,

    @TomlComments("Maximum map rendering distance in blocks")
    val maxRenderDistance: Int,

    @TomlComments("Minimum distance player must move to trigger map update (reduces unnecessary rendering)")
    val minMovementForUpdate: Int,

    @TomlComments("Apply dithering effect to map borders for smoother edges")
    val enableBorderDithering: Boolean,

    val marker: MarkerConfig,
    val blockRender: BlockRenderConfig,
    @TomlComments("")
    val surfaceShading: TerrainShadingConfig,
    @TomlComments("")
    val caveShading: TerrainShadingConfig,

    @TomlComments(
        "Debug visualization modes for troubleshooting.",
        "OFF - Normal rendering (default)",
        "MAP_POS - Green-red gradient test pattern",
        "SOLID_HEIGHT_MAP - Height visualization of solid blocks",
        "TRANSPARENT_HEIGHT_MAP - Height visualization of translucent blocks",
    )
    val debugDrawMode: DebugDrawMode,
)
