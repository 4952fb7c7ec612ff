/*
 * Round-trips a class_22 through method_75 and class_22.method_32371. Every pixel of each layer,
 * each layer's marker list and the game's colour bytes must come back equal. A second part builds
 * a tag by hand with no mod data. Loading it must keep the given colours and xCenter, leave the
 * mod's layers equal to those of a newly built state, and produce no markers.
 */
package ru.fenrador

import net.fabricmc.loader.stub.MixinAgent
import net.minecraft.class_1937
import net.minecraft.class_22
import net.minecraft.class_2487
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.assets.MapMarkerIconProvider
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.MapMarkerDTO
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

class MapStateSaveTest {
    companion object {
        /**
         * Runs after every test of the class and fails if the agent recorded any mixin failure.
         */
        @JvmStatic
        @AfterAll
        fun mixinsApplied() = MixinAgent.assertNoFailures()
    }

    /**
     * Reads all 128x128 pixels row by row as ints, so a layer compares in one array check; index
     * 130 maps to (2,1).
     */
    private fun allPixels(map: RGBAMapFeature, layer: LayerType) =
        IntArray(128 * 128) { map.mi_getRGBAColor(layer, Vector2i(it % 128, it / 128)).value }

    @Test
    fun `layers and markers survive writeNbt and fromNbt, a tag without the key keeps the game's data`() {
        val state = class_22(64, -64, 1.toByte(), true, false, false, class_1937.field_25180)
        val map = state as RGBAMapFeature
        // Each i writes one pixel per layer: SURFACE at (i, 7i mod 128) and CAVE at (3i mod 128,
        // i). For example, i = 20 sets (20,12) and (60,20).
        for (i in 0 until 128) {
            map.mi_setRGBAColor(LayerType.SURFACE, Vector2i(i, (i * 7) % 128), ABGRColor(i, 255 - i, 40, 255))
            map.mi_setRGBAColor(LayerType.CAVE, Vector2i((i * 3) % 128, i), ABGRColor(10, i, 2 * i, 200))
        }
        val home = MapMarkerDTO(Vector3i(70, 64, -60), "home", ABGRColor.RED, MapMarkerIconProvider.HOUSE)
        val mine = MapMarkerDTO(Vector3i(80, 12, -50), "mine", ABGRColor.BLUE, MapMarkerIconProvider.MINE)
        val chest = MapMarkerDTO(Vector3i(60, -20, -70), "loot", ABGRColor.YELLOW, MapMarkerIconProvider.CHEST)
        map.mi_addMarker(LayerType.SURFACE, home)
        map.mi_addMarker(LayerType.CAVE, mine)
        map.mi_addMarker(LayerType.CAVE, chest)

        val nbt = state.method_75(class_2487())
        val loaded = class_22.method_32371(nbt)
        val back = loaded as RGBAMapFeature

        for (layer in LayerType.values()) {
            assertArrayEquals(allPixels(map, layer), allPixels(back, layer), "$layer pixels")
            assertEquals(map.mi_getMarkers(layer).toList(), back.mi_getMarkers(layer).toList(), "$layer markers")
        }
        // The game's own colour bytes must also survive beside the mod's data.
        assertArrayEquals(state.field_122, loaded.field_122)

        // A tag the game wrote without the mod: the game's colours stay, no markers appear.
        val colors = ByteArray(128 * 128) { (it % 40).toByte() }
        val plain = class_2487().apply {
            putString("dimension", "minecraft:overworld")
            // field_116 must later read back the 5 stored here as xCenter.
            putInt("xCenter", 5)
            method_10570("colors", colors)
        }
        // A newly built state gives the baseline that the loaded layers must equal.
        val fresh = class_22(0, 0, 0, false, false, false, class_1937.field_25179) as RGBAMapFeature
        val vanilla = class_22.method_32371(plain)
        assertArrayEquals(colors, vanilla.field_122)
        assertEquals(5, vanilla.field_116)
        val vanillaMap = vanilla as RGBAMapFeature
        for (layer in LayerType.values()) {
            assertArrayEquals(allPixels(fresh, layer), allPixels(vanillaMap, layer))
            assertEquals(0, vanillaMap.mi_getMarkers(layer).size)
        }
    }
}
