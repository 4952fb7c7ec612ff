/*
 * Provides the single ModConfig the mod reads, which is built once, when this object is first
 * used. init calls loadConfig, which reads the TOML file, decodes it with ktoml and strips the
 * quotes from block alpha keys. On any Throwable, init uses getDefaultConfig instead.
 */
package ru.fenrador.map_improvements.config

import com.akuleshov7.ktoml.Toml
import java.io.File
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import ru.fenrador.map_improvements.composite.drawer.DebugDrawMode
import ru.fenrador.map_improvements.logger
import ru.fenrador.map_improvements.types.Percent

object ModConfigProvider {
    /**
     * This is a relative path, so it resolves against the process working directory.
     */
    private val configFile = File("config/map_improvements.toml")

    /**
     * Every path through init assigns this. Because it is a var, a later assignment replaces it
     * for all readers, but that change is never saved to the file.
     */
    var config: ModConfig

    init {
        // If the file can't be read, use the defaults; a missing file gets them written out
        config = try {loadConfig() } catch (e:Throwable) {
            // A file that failed to parse is kept as the user wrote it, and the error is reported.
            if (configFile.exists()) logger.error("Can't read ${configFile.path}, the defaults are used", e) else saveDefaultConfig()
            getDefaultConfig()
        }
    }

    /**
     * Builds a new instance on each call; it is both the fallback value and the content written
     * for a missing file.
     */
    private fun getDefaultConfig() : ModConfig {
        return ModConfig(
            enableEnhancedRendering = true,
            fadeOutPercent = Percent(25),
            maxRenderDistance = 64,
            minMovementForUpdate = 4,
            enableBorderDithering = true,
            marker = MarkerConfig(
                showVanillaBanner = true,
                playerArrowSize = 12.0,
                markerSize = 8.0,
                markerFontScale = 0.5
            ),
            blockRender = BlockRenderConfig(
                hiddenList = setOf("minecraft:air"),
                blockAlphaPercentMap = emptyMap(),
                liquidAlphaPercent = Percent(60),
                leavesAlphaPercent = Percent(80),
                flowersAlphaPercent = Percent(50),
                grassAlphaPercent = Percent(30),
                defaultAlphaPercent = Percent(50),
                maxTranslucentDepth = 10,
                maxDarkeningIntensityPercent = Percent(50),
                maxDarkeningAlphaPercent = Percent(90)
            ),
            surfaceShading = TerrainShadingConfig(
                mode = ShadingMode.SLOPE,
                slope = SlopeShadingMode(
                    contrast = Percent(80),
                    maxHeightDifference = 6
                ),
                depth = DepthShadingMode(
                    contrast = Percent(60),
                    minHeight = 40,
                    maxHeight = 180,
                    redTintFactor = 0.1f,
                    greenTintFactor = 0.0f,
                    blueTintFactor = -0.1f,
                )
            ),
            caveShading = TerrainShadingConfig(
                mode = ShadingMode.DEPTH,
                slope = SlopeShadingMode(
                    contrast = Percent(80),
                    maxHeightDifference = 6
                ),
                depth = DepthShadingMode(
                    contrast = Percent(80),
                    minHeight = -60,
                    maxHeight = 80,
                    redTintFactor = 0.3f,
                    greenTintFactor = 0.0f,
                    blueTintFactor = -0.2f,
                )
            ),
            debugDrawMode = DebugDrawMode.OFF
        )
    }

    private fun saveDefaultConfig() {
        val rawText = Toml.encodeToString(getDefaultConfig())
        // Creates the config directory if it is absent. The safe call only matters for a path
        // without a parent, and a false result is ignored.
        configFile.parentFile?.mkdirs()
        // An exception thrown here escapes init's catch block, so the object's initialization
        // fails instead of falling back to the defaults.
        configFile.writeText(rawText)
    }

    private fun loadConfig(): ModConfig {
        // A missing file throws here too, which sends init down the default path and writes it.
        val rawText = configFile.readText()
        // Throws on malformed TOML or on text that does not match ModConfig, and init catches that
        // exception.
        val config = Toml.decodeFromString<ModConfig>(rawText)
        // A block id holds ':', so its key is quoted in the file ("..." or '...'), and ktoml keeps the quotes: drop them.
        val alphaMap = config.blockRender.blockAlphaPercentMap.mapKeys { it.key.replace(Regex("^([\"'])(.*)\\1$"), "$2") }
        // For example, the key "a:b" with its quotes becomes a:b, while 'a:b" with mismatched
        // quotes stays unchanged because of the backreference. copy replaces only this map.
        return config.copy(blockRender = config.blockRender.copy(blockAlphaPercentMap = alphaMap))
    }
}
