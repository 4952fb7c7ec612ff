/*
 * Pins down three composite rules. The first is PlayerVisibilityController's mode, which comes
 * from roof probes around the player, the time of day and a vote over recent places. The second is
 * VanillaMapDrawer's brightness, taken from neighbour heights. The third is ABGRColor.blendRGB's
 * weighted mix.
 */
package ru.fenrador.map_improvements.composite

import net.minecraft.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import ru.fenrador.map_improvements.PlayerVisibilityController
import ru.fenrador.map_improvements.composite.VisibilityCalculator.VisibilityMode
import ru.fenrador.map_improvements.composite.drawer.MapDrawerContext
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.vector.int32.Vector2i

class CompositeRulesTest {
    @Test
    fun `visibility - share of roofed probes and time of day give the mode, the last five places vote`() {
        val world = MapDrawingTest.world()
        // A stone roof five blocks wide, over x -2..2 and z 0..20 at y 70, sits five blocks above
        // the y 65 where the helper places the player.
        for (x in -2..2) for (z in 0..20) world.setBlockState(class_2338(x, 70, z), class_2246.field_10340.getDefaultState())
        fun at(p: class_1657, x: Int, z: Int) =
            p.apply { setPos(x.toDouble(), 65.0, z.toDouble()) }.let { PlayerVisibilityController.calculateVisibilityMode(it) }
        val cave = VisibilityMode(0.5, LayerType.CAVE)
        val player = class_3222(world)
        // Three roofed spots come first, then three open ones at x 30. With the last five places
        // voting, the modes are r→cave, r,r→cave, r,r,r→cave, r,r,r,o→cave, r,r,r,o,o→cave, and
        // r,r,o,o,o→surface at 1.0.
        val walk = listOf(0 to 4, 0 to 6, 0 to 8, 30 to 0, 30 to 4, 30 to 8).map { (x, z) -> at(player, x, z) }
        assertEquals(List(5) { cave } + VisibilityMode(1.0, LayerType.SURFACE), walk)
        // A fresh player has no history. At z 0, the roof's edge, probes toward negative z are
        // open.
        assertEquals(VisibilityMode(0.5, LayerType.SURFACE), at(class_3222(world), 0, 0)) // 6 of 9 roofed
        // After setting time 15000, the value at the roof edge drops from 0.5 to 0.25, and on open
        // ground it drops from 1.0 to 0.5.
        world.setTimeOfDay(15000)
        assertEquals(VisibilityMode(0.25, LayerType.SURFACE), at(class_3222(world), 0, 0))
        assertEquals(VisibilityMode(0.5, LayerType.SURFACE), at(class_3222(world), 30, 0))
    }

    @Test
    fun `the vanilla drawer shades by the neighbours toward -X+Z - level normal, higher brighter, lower darker`() {
        val state = MapDrawingTest.map()
        val stone = class_2246.field_10340.getDefaultState()
        fun brightness(x: Int, neighbours: Int): Int {
            val pos = Vector2i(x, 0)
            // The three neighbours at -X, +Z and -X+Z all get the given height, while the pixel
            // itself stays at 64.
            val heights = listOf(Vector2i(-1, 0), Vector2i(0, 1), Vector2i(-1, 1)).associate { pos + it to neighbours } + (pos to 64)
            val column = WorldColumn(pos, pos, ColumnBlock(64, stone), listOf())
            VanillaMapDrawer().draw(MapDrawerContext(state, LayerType.SURFACE, column, heights, heights))
            // The low two bits of the game's colour byte hold the brightness.
            return state.field_122[x].toInt() and 3
        }
        // Neighbours level at 64 give 1, neighbours at 70 give 2, and neighbours at 58 give 0.
        assertEquals(listOf(1, 2, 0), listOf(brightness(0, 64), brightness(1, 70), brightness(2, 58)))
    }

    @Test
    fun `a blend mixes the colour by the clamped weight and comes out opaque`() {
        // A quarter of the way from black to white is 255 × 0.25 = 63.75, which truncates to 63
        // per channel. A weight of 1.5 is clamped to 1 and gives white.
        assertEquals(ABGRColor(63, 63, 63), ABGRColor.blendRGB(ABGRColor.BLACK, ABGRColor.WHITE, 0.25f))
        assertEquals(ABGRColor.WHITE, ABGRColor.blendRGB(ABGRColor.BLACK, ABGRColor.WHITE, 1.5f))
    }
}
