package ru.fenrador.map_improvements.composite

import net.fabricmc.loader.stub.MixinAgent
import net.minecraft.*
import net.minecraft.class_3620.class_6594
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.config.ModConfig
import ru.fenrador.map_improvements.config.ModConfigProvider
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.vector.int32.Vector2i

/** The game's updateColors on a carried map, with enhanced rendering on and off. */
class MapDrawingTest {
    companion object {
        @JvmStatic @AfterAll fun mixinsApplied() = MixinAgent.assertNoFailures()

        /** A 128x128 world at y 64: grass (x<0, z<0), stone (x>=0, z<0), water over sand (x<0, z>=0), leaves at y 66 over grass. */
        fun world(key: class_5321<class_1937> = class_1937.field_25179) =
            (if (key == class_1937.field_25179) class_1937() else class_1937(key, 0, 256)).apply {
                for (x in -64..63) for (z in -64..63) {
                    fun put(y: Int, b: class_2248) = setBlockState(class_2338(x, y, z), b.getDefaultState())
                    when {
                        z < 0 -> put(64, if (x < 0) class_2246.field_10219 else class_2246.field_10340)
                        x < 0 -> { put(63, class_2246.field_10102); put(64, class_2246.field_10382) }
                        else -> { put(64, class_2246.field_10219); put(66, class_2246.field_10503) }
                    }
                }
            }

        fun <T> withConfig(change: (ModConfig) -> ModConfig, body: () -> T): T {
            val old = ModConfigProvider.config
            ModConfigProvider.config = change(old)
            try { return body() } finally { ModConfigProvider.config = old }
        }

        /** The player at (x, 65, z) carrying map [state]; the game's call, as while the map is carried. */
        fun carry(world: class_1937, state: class_22, x: Double, z: Double, item: class_1806 = class_1802.field_8204) =
            item.method_7998(world, class_3222(world).also { it.setPos(x, 65.0, z) }, state)

        fun map(key: class_5321<class_1937> = class_1937.field_25179) = class_22(0, 0, 0, true, false, false, key)
        fun normal(c: class_3620) = ABGRColor(c.method_15820(class_6594.field_34760))
        /** Equal within one step per channel (the float maths truncates). */
        fun assertNear(expected: ABGRColor, actual: ABGRColor) =
            assertTrue(listOf(expected.r - actual.r, expected.g - actual.g, expected.b - actual.b, expected.a - actual.a).all { it in 0..1 }, "$expected ~ $actual")
        fun class_22.px(layer: LayerType, x: Int, z: Int) = (this as RGBAMapFeature).mi_getRGBAColor(layer, Vector2i(x + 64, z + 64))
    }

    private val surface = LayerType.SURFACE

    @Test
    fun `surface drawn in colour inside the radius, fading at its edge`() = withConfig({ it.copy(maxRenderDistance = 20) }) {
        val state = map()
        carry(world(), state, 0.0, 0.0)
        val grass = state.px(surface, -8, -8); val stone = state.px(surface, 8, -8)
        val water = state.px(surface, -8, 8); val leaves = state.px(surface, 8, 8)
        assertNear(normal(class_3620.GRASS), grass)
        assertNear(normal(class_3620.STONE), stone)
        assertEquals(13.toByte(), state.field_122[72 + 56 * 128]) // the game's byte: stone (3), normal brightness
        assertEquals(4, setOf(grass, stone, water, leaves).size)
        assertTrue(listOf(water, leaves).all { it.a == 255 })
        assertTrue(water.b > water.r && water != normal(class_3620.WATER)) // water blended over sand
        assertTrue(state.px(surface, 0, -18).a in 1..254) // fading between 15 and 20
        assertEquals(ABGRColor.TRANSPARENT, state.px(surface, -20, -20))
        assertEquals(ABGRColor.TRANSPARENT, state.px(LayerType.CAVE, -8, -8))
    }

    @Test
    fun `under a roof the cave layer is drawn, in the nether always`() = withConfig({ it.copy(maxRenderDistance = 20) }) {
        val roofed = world()
        for (x in -6..6) for (z in -6..6) for (y in 68..69) roofed.setBlockState(class_2338(x, y, z), class_2246.field_10340.getDefaultState())
        for ((world, state) in listOf(roofed to map(), world(class_1937.field_25180) to map(class_1937.field_25180))) {
            carry(world, state, 0.0, 0.0)
            assertEquals(255, state.px(LayerType.CAVE, 0, 0).a) // the stone floor under the player
            assertEquals(ABGRColor.TRANSPARENT, state.px(surface, 0, 0))
        }
    }

    @Test
    fun `no redraw before the player moved minMovementForUpdate`() = withConfig({ it.copy(maxRenderDistance = 20, minMovementForUpdate = 4) }) {
        val world = world()
        val state = map()
        carry(world, state, 0.0, 0.0)
        world.setBlockState(class_2338(8, 64, -8), class_2246.field_10491.getDefaultState())
        carry(world, state, 3.0, 0.0)
        assertNear(normal(class_3620.STONE), state.px(surface, 8, -8))
        carry(world, state, 4.0, 0.0)
        assertNear(normal(class_3620.SNOW), state.px(surface, 8, -8))
        assertEquals(255, state.px(surface, -12, 0).a) // now in the fade, but the same colour keeps its alpha
    }

    @Test
    fun `enhanced rendering off - the game's drawing with the mod's radius and border`() {
        for (dither in listOf(true, false)) withConfig({
            it.copy(enableEnhancedRendering = false, maxRenderDistance = 20, enableBorderDithering = dither)
        }) {
            val state = map()
            // A new item: the mixin reads the config when the item is made, as at the game's start.
            carry(world(), state, 0.0, 0.0, class_1806())
            fun at(x: Int, z: Int) = state.field_122[x + 64 + (z + 64) * 128].toInt()
            assertEquals(13, at(8, -8))
            assertEquals(0, at(-21, 0)) // past the radius (the game's own is 128)
            assertEquals(dither, at(19, 0) == 0) // a border pixel of odd parity
            assertEquals(ABGRColor.TRANSPARENT, state.px(surface, 8, -8))
        }
    }
}
