package ru.fenrador.map_improvements.config

import com.akuleshov7.ktoml.Toml
import java.io.File
import ru.fenrador.map_improvements.composite.drawer.DebugDrawMode
import ru.fenrador.map_improvements.types.Percent

/**
 * Loads the config once, on first access to this object.
 */
object ModConfigProvider {
    /**
     * Relative path, so it resolves against the working directory of the process.
     */
    private val configFile = File("config/map_improvements.toml")

    /**
     * Set in init before anything can read it; being a var, it can be replaced later.
     */
    var config: ModConfig

    init {
        // If the file can't be read, write out the defaults and use them
        val instance = try {loadConfig() } catch (e:Throwable) {
            // Replaces a file that failed to read or parse, so anything written in it is lost.
            saveDefaultConfig()
            getDefaultConfig()
        }
        config = instance
    }

    /**
     * Builds a new instance on every call. It is both the fallback value and the content written
     * to disk, so the two always match.
     */
    private fun getDefaultConfig() : ModConfig {
        return ModConfig(
            enableLogging = true,
            mapScale = Percent(50),
            targetFps = 64,
            updateInterval = 2,
            enableWithoutBanner = false,
            markerConfig = MarkerConfig(
                showVanillaBanner = true,
                playerArrowSize = 12.0,
                markerSize = 8.0,
                markerFontScale = 0.5
            ),
            blockRenderConfig = BlockRenderConfig(
                skipTransparent = setOf("minecraft:air"),
                heightPriorityBlocks = mapOf(
                    "minecraft:snow" to Percent(90),
                    "minecraft:grass" to Percent(20),
                ),
                lightnessStoneLevel = Percent(50),
                lightnessGroundLevel = Percent(80),
                lightnessSeaBottomLevel = Percent(30),
                lightnessSeaSurfaceLevel = Percent(20),
                lightnessSeaLevel = Percent(50),
                seaLevel = 8,
                maxSlopeGradient = Percent(10),
                maxDepthGradient = Percent(90)
            ),
            terrainShadingConfig = TerrainShadingConfig(
                terrainShadeMode = ShadingMode.SLOPE,
                slopeShadingMode = SlopeShadingMode(
                    slopeFactor = Percent(80),
                    slopeBias = 6
                ),
                depthShadingMode = DepthShadingMode(
                    waterDepthFactor = Percent(60),
                    waterSurfaceBiasColor = 40,
                    waterBottomBiasColor = 180,
                    cyan = 0.1f,
                    magenta = 0.0f,
                    yellow = -0.1f,
                )
            ),
            heightShadingConfig = TerrainShadingConfig(
                terrainShadeMode = ShadingMode.DEPTH,
                slopeShadingMode = SlopeShadingMode(
                    slopeFactor = Percent(80),
                    slopeBias = 6
                ),
                depthShadingMode = DepthShadingMode(
                    waterDepthFactor = Percent(80),
                    waterSurfaceBiasColor = -60,
                    waterBottomBiasColor = 80,
                    cyan = 0.3f,
                    magenta = 0.0f,
                    yellow = -0.2f,
                )
            ),
            debugDraw = DebugDrawMode.OFF
        )
    }

    private fun saveDefaultConfig() {
        val rawText = Toml.encodeToString(getDefaultConfig())
        configFile.writeText(rawText)
    }

    private fun loadConfig(): ModConfig {
        // A missing file throws here too, which sends init down the default path.
        val rawText = configFile.readText()
        return Toml.decodeFromString<ModConfig>(rawText)
    }
}
