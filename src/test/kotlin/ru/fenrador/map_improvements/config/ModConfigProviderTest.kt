/*
 * Checks ModConfigProvider's file handling across simulated fresh starts of the mod. freshStart
 * loads the provider class in a new class loader, so its object initialiser reads
 * config/map_improvements.toml again. The test deletes the file, lets the defaults be written,
 * edits keys and then reads them back. Private getDefaultConfig and loadConfig are reached through
 * reflection, and a loaded config is finally fed to MapDrawingTest's drawing helpers.
 */
package ru.fenrador.map_improvements.config

import com.akuleshov7.ktoml.Toml
import java.io.File
import net.minecraft.class_3620
import java.net.URLClassLoader
import kotlinx.serialization.decodeFromString
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import ru.fenrador.map_improvements.composite.MapDrawingTest.Companion.assertNear
import ru.fenrador.map_improvements.composite.MapDrawingTest.Companion.carry
import ru.fenrador.map_improvements.composite.MapDrawingTest.Companion.map
import ru.fenrador.map_improvements.composite.MapDrawingTest.Companion.normal
import ru.fenrador.map_improvements.composite.MapDrawingTest.Companion.px
import ru.fenrador.map_improvements.composite.MapDrawingTest.Companion.withConfig
import ru.fenrador.map_improvements.composite.MapDrawingTest.Companion.world
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.Percent

class ModConfigProviderTest {
    /**
     * The path is relative, so it resolves against the working directory. The provider must write
     * to the same place, as the text check below shows.
     */
    private val file = File("config/map_improvements.toml")

    /** The config of a provider in a class loader of its own: a fresh start of the mod. */
    private fun freshStart(): String {
        // The new loader sees the test's own class path. Its parent is the platform loader, so
        // none of the classes already loaded by the application loader are shared, and the
        // provider object is initialised anew.
        val urls = System.getProperty("java.class.path").split(File.pathSeparator).map { File(it).toURI().toURL() }
        URLClassLoader(urls.toTypedArray(), ClassLoader.getPlatformClassLoader()).use { loader ->
            val providerClass = loader.loadClass(ModConfigProvider::class.java.name)
            // INSTANCE is the static field behind a Kotlin object and getConfig is the property
            // getter. The result is compared as a string because a ModConfig from the other loader
            // is a different class, and equals against this loader's instances would fail.
            val instance = providerClass.getField("INSTANCE").get(null)
            return providerClass.getMethod("getConfig").invoke(instance).toString()
        }
    }

    @Test
    fun `with no file the first start writes the defaults, and an edited value is read back`() {
        // The private default builder is called on this loader's object, so the result can be
        // compared with equals and copied.
        val defaults = ModConfigProvider::class.java.getDeclaredMethod("getDefaultConfig")
            .apply { isAccessible = true }.invoke(ModConfigProvider) as ModConfig
        // Deleting first forces the no-file path on the first fresh start. The finally block
        // deletes the file again.
        file.delete()
        try {
            assertEquals(defaults.toString(), freshStart())
            val text = file.readText()
            // The written file carries its explanatory comments as well as the values.
            assertTrue(text.contains("# Maximum map rendering distance in blocks"), text)
            assertEquals(defaults, Toml.decodeFromString<ModConfig>(text))

            // The regex replaces whatever number the defaults wrote, so the test does not depend
            // on the default value.
            file.writeText(text.replace(Regex("maxRenderDistance = \\d+"), "maxRenderDistance = 23"))
            assertEquals(defaults.copy(maxRenderDistance = 23).toString(), freshStart())

            // A file with a typo gives the defaults and is kept as the user wrote it.
            val typo = text.replace("maxRenderDistance =", "maxRenderDistanse =")
            // With a misspelled key the whole file falls back to the defaults, and the file is not
            // rewritten.
            file.writeText(typo)
            assertEquals(defaults.toString(), freshStart())
            assertEquals(typo, file.readText())

            // A block id must be quoted as a key; the entry is keyed by the bare id and drawn with its alpha.
            file.writeText(text.replace(Regex("(\\[blockRender\\.blockAlphaPercentMap\\])"), "$1\n    \"minecraft:oak_leaves\" = 100\n    'minecraft:ice' = 70"))
            // The double-quoted key and the single-quoted literal key both map to the bare block
            // id.
            val alphaMap = mapOf("minecraft:oak_leaves" to Percent(100), "minecraft:ice" to Percent(70))
            val blockRender = defaults.blockRender.copy(blockAlphaPercentMap = alphaMap)
            assertEquals(defaults.copy(blockRender = blockRender).toString(), freshStart())
            // freshStart returns only a string. loadConfig is called in this loader to get a real
            // ModConfig that withConfig can install.
            val loaded = ModConfigProvider::class.java.getDeclaredMethod("loadConfig")
                .apply { isAccessible = true }.invoke(ModConfigProvider) as ModConfig
            withConfig({ loaded.copy(maxRenderDistance = 20) }) {
                val state = map()
                carry(world(), state, 0.0, 0.0)
                // MapDrawingTest's world has leaves at y 66 over grass at 8,8. At alpha 100 the
                // pixel shows plain foliage colour, not a blend with the grass below.
                assertNear(normal(class_3620.FOLIAGE), state.px(LayerType.SURFACE, 8, 8)) // solid leaves, not blended
            }
        } finally {
            // Removing the file keeps the edited config out of later runs.
            file.delete()
        }
    }
}
