package ru.fenrador.map_improvements.config

import com.akuleshov7.ktoml.Toml
import java.io.File
import java.net.URLClassLoader
import kotlinx.serialization.decodeFromString
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ModConfigProviderTest {
    private val file = File("config/map_improvements.toml")

    /** The config of a provider in a class loader of its own: a fresh start of the mod. */
    private fun freshStart(): String {
        val urls = System.getProperty("java.class.path").split(File.pathSeparator).map { File(it).toURI().toURL() }
        URLClassLoader(urls.toTypedArray(), ClassLoader.getPlatformClassLoader()).use { loader ->
            val provider = loader.loadClass(ModConfigProvider::class.java.name)
            val instance = provider.getField("INSTANCE").get(null)
            return provider.getMethod("getConfig").invoke(instance).toString()
        }
    }

    @Test
    fun `with no file the first start writes the defaults, and an edited value is read back`() {
        val defaults = ModConfigProvider::class.java.getDeclaredMethod("getDefaultConfig")
            .apply { isAccessible = true }.invoke(ModConfigProvider) as ModConfig
        file.delete()
        try {
            assertEquals(defaults.toString(), freshStart())
            val text = file.readText()
            assertTrue(text.contains("# Maximum map rendering distance in blocks"), text)
            assertEquals(defaults, Toml.decodeFromString<ModConfig>(text))

            file.writeText(text.replace(Regex("maxRenderDistance = \\d+"), "maxRenderDistance = 23"))
            assertEquals(defaults.copy(maxRenderDistance = 23).toString(), freshStart())
        } finally {
            file.delete()
        }
    }
}
