/*
 * Draws maps with the mod's renderer and inspects what was queued. A fresh client with a player,
 * and a map state with one pixel per layer, are drawn into a class_4597.Immediate. The test then
 * reads the vertices grouped by texture id, GlStateManager.lastUpload and the text draws recorded
 * on field_1772. MapRendererState.defaultLayerType and the client are static, so restore resets
 * both after each test. The tests cover the parts of a draw, arrow hiding, layer choice, texture
 * reuse and the held-map path with enhanced rendering on and off.
 */
package ru.fenrador.map_improvements.render

import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.*
import net.fabricmc.loader.stub.MixinAgent
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.assets.MapMarkerIconProvider
import ru.fenrador.map_improvements.config.ModConfig
import ru.fenrador.map_improvements.config.ModConfigProvider
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.MapMarkerDTO
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i
import sun.misc.Unsafe

class MapRenderingTest {
    /**
     * The same light value goes into every draw call.
     */
    private val light = 0xF000F0

    /** A fresh client whose player stands at (x, 70, z) in an empty overworld. */
    private fun client(x: Double = 10.0, z: Double = -20.0): class_310 {
        val client = class_310.reset()
        val world = class_638()
        client.field_1687 = world
        // The player faces yaw 90, and the arrow's position is checked, not its angle.
        client.field_1724 = class_1657(world).apply { setPos(x, 70.0, z); setYaw(90f) }
        return client
    }

    /** A map centred on 0,0 at scale 0 with a few pixels on both layers. */
    private fun mapState(): class_22 {
        val state = class_22(0, 0, 0, true, false, false, class_1937.field_25179)
        val feature = state as RGBAMapFeature
        // One pixel per layer gives each layer texture its own bytes, so the uploads tell the
        // layers apart.
        feature.mi_setRGBAColor(LayerType.SURFACE, Vector2i(3, 4), ABGRColor.RED)
        feature.mi_setRGBAColor(LayerType.CAVE, Vector2i(5, 6), ABGRColor.BLUE)
        return state
    }

    private fun draw(client: class_310, mapId: Int, state: class_22, hideIcons: Boolean = false) =
        class_4597.Immediate().also {
            // The buffer source is returned after the draw, so the test can read back everything
            // queued.
            client.field_1773.method_3194().method_1773(class_4587(), it, mapId, state, hideIcons, light)
        }

    private fun class_4597.Immediate.byTexture(id: String) =
        buffers.filterKeys { it.texture()?.toString() == id }.values.flatMap { it.vertices }

    private fun layerBytes(state: class_22, layer: LayerType): ByteArray {
        // getBytes with an explicit index copies the readable bytes without moving readerIndex, so
        // the renderer's buffer is left as it was.
        val buf = (state as RGBAMapFeature).mi_getMapDto().getLayer(layer)!!.pixels.bytes
        return ByteArray(buf.readableBytes()).also { buf.getBytes(buf.readerIndex(), it) }
    }

    private fun centre(vertices: List<class_4588.Vertex>): Pair<Double, Double> {
        // Rounding the mean to three decimals keeps float noise out of the equality. For example,
        // corners at 70 and 78 give 74.0.
        fun mean(f: (class_4588.Vertex) -> Float) = Math.round(vertices.map { f(it).toDouble() }.average() * 1000) / 1000.0
        return mean { it.x } to mean { it.y }
    }
    /**
     * The result is null unless exactly one quad was drawn, so a doubled draw also fails the
     * check.
     */
    private fun span(vertices: List<class_4588.Vertex>) = listOf(vertices.minOf { it.x }, vertices.maxOf { it.x }).takeIf { vertices.size == 4 }
    private fun width(vertices: List<class_4588.Vertex>) = (vertices.maxOf { it.x } - vertices.minOf { it.x }).toDouble()

    @AfterEach
    fun restore() {
        // Without this reset, later tests would inherit a forced layer.
        MapRendererState.defaultLayerType = null
        class_310.reset()
    }

    @Test
    fun `drawing a map records base, body texture, arrow, icons and markers`() {
        val client = client()
        val state = mapState()
        state.icons.add(class_20(class_20.class_21.field_88, 20, -40, 0, class_2561.method_43470("Village")))
        state.icons.add(class_20(class_20.class_21.field_91, 0, 0, 0, class_2561.method_43470("Me")))
        val feature = state as RGBAMapFeature
        feature.mi_addMarker(LayerType.SURFACE, MapMarkerDTO(Vector3i(-30, 64, 10), "Blacksmith shop", ABGRColor.YELLOW, MapMarkerIconProvider.DIAMOND))
        feature.mi_addMarker(LayerType.CAVE, MapMarkerDTO(Vector3i(4, 20, 4), "Mine", ABGRColor.WHITE, MapMarkerIconProvider.MINE))

        val buffers = draw(client, 901, state)

        // The base and the map body both span x 0..128.
        assertEquals(listOf(0f, 128f), span(buffers.byTexture("map_improvements:textures/map_top.png")))
        assertEquals(listOf(0f, 128f), span(buffers.byTexture("map_improvements:world_map_901_surface")))
        val texture = client.method_1531().method_4619(class_2960("map_improvements", "world_map_901_surface"))
        // The last upload went to the texture registered for this map's surface, and it carried
        // the layer's bytes.
        assertEquals((texture as PixelMapTexture).method_4624(), GlStateManager.lastUpload.textureId())
        assertArrayEquals(layerBytes(state, LayerType.SURFACE), GlStateManager.lastUpload.pixels())

        // Player at x 10, z -20 on a map centred on 0,0 at scale 0: map position 74, 44.
        assertEquals(74.0 to 44.0, centre(buffers.byTexture("map_improvements:textures/arrow.png")))

        // The player-kind icon is left out; the other one is drawn with its name.
        assertEquals(4, buffers.vertices("map_icons").size)
        // Text is recorded in draw order: the icon's name first, then the marker names, with
        // "Blacksmith shop" cut to "Black...".
        val texts = client.field_1772.draws.map { it.text() }
        assertEquals(listOf("Village", "Black...", "Mine"), texts)
        val markers = buffers.byTexture("map_improvements:textures/icons.png")
        // There is one quad of four vertices per marker, surface first. At scale 0 a map position
        // is 64 plus the world offset, so x -30 gives 34 and z 10 gives 74.
        assertEquals(8, markers.size)
        // Marker at x -30, z 10 lies at 34, 74; its quad carries the marker's colour.
        assertEquals(34.0 to 74.0, centre(markers.take(4)))
        // The colour of the first vertex, read back as ABGR, must be the marker's colour.
        assertEquals(ABGRColor.YELLOW, markers[0].let { ABGRColor(it.red, it.green, it.blue, it.alpha) })
    }

    @Test
    fun `no arrow when the icons are hidden or the player is off the map`() {
        val state = mapState()
        state.icons.add(class_20(class_20.class_21.field_88, 20, -40, 0, class_2561.method_43470("Village")))
        // With hideIcons set, the arrow is dropped.
        val hidden = draw(client(), 902, state, hideIcons = true)
        assertTrue(hidden.byTexture("map_improvements:textures/arrow.png").isEmpty())
        // An always-rendered icon stays.
        assertEquals(4, hidden.vertices("map_icons").size)

        // At scale 0 the map covers only 128 blocks around 0,0, so x 500 is off it.
        val offMap = draw(client(x = 500.0), 902, state)
        assertTrue(offMap.byTexture("map_improvements:textures/arrow.png").isEmpty())
    }

    @Test
    fun `layer follows defaultLayerType, else the cover over the player`() {
        val state = mapState()
        // With CAVE forced, the bottom base and the cave texture are drawn even though the player
        // is in the open.
        MapRendererState.defaultLayerType = LayerType.CAVE
        val chosen = draw(client(), 903, state)
        assertEquals(4, chosen.byTexture("map_improvements:textures/map_bottom.png").size)
        assertEquals(4, chosen.byTexture("map_improvements:world_map_903_cave").size)
        // The last upload now carries the cave bytes.
        assertArrayEquals(layerBytes(state, LayerType.CAVE), GlStateManager.lastUpload.pixels())

        MapRendererState.defaultLayerType = null
        val client = client()
        // A stone roof at y 75 over x 5..15 and z -25..-15 covers the player at 10, 70, -20, so
        // the cave layer is chosen without a default.
        for (x in 5..15) for (z in -25..-15)
            client.field_1687!!.setBlockState(class_2338(x, 75, z), class_2246.field_10340.getDefaultState())
        val covered = draw(client, 904, state)
        assertEquals(4, covered.byTexture("map_improvements:textures/map_bottom.png").size)
        assertEquals(4, covered.byTexture("map_improvements:world_map_904_cave").size)
        // The top base is not drawn alongside the bottom one.
        assertTrue(covered.byTexture("map_improvements:textures/map_top.png").isEmpty())
    }

    @Test
    fun `a changed map is uploaded into the same texture`() {
        val client = client()
        val state = mapState()
        draw(client, 905, state)
        val textures = client.method_1531()
        // The registration count after the first draw is the baseline.
        val registered = textures.registerCount
        val first = GlStateManager.lastUpload

        draw(client, 905, state)
        // An unchanged map is not uploaded again, so the last upload is still the same object.
        assertSame(first, GlStateManager.lastUpload)

        (state as RGBAMapFeature).mi_setRGBAColor(LayerType.SURFACE, Vector2i(100, 100), ABGRColor.GREEN)
        val buffers = draw(client, 905, state)
        // After a change, no new texture is registered. The new bytes go into the same texture id.
        assertEquals(registered, textures.registerCount)
        assertEquals(first.textureId(), GlStateManager.lastUpload.textureId())
        assertArrayEquals(layerBytes(state, LayerType.SURFACE), GlStateManager.lastUpload.pixels())
        assertEquals(4, buffers.byTexture("map_improvements:world_map_905_surface").size)
    }

    @Test
    fun `held map draws the background only with enhanced rendering off`() {
        val saved = ModConfigProvider.config
        try {
            for (enhanced in listOf(false, true)) {
                // The config is swapped on each pass and restored in finally, even if an assertion
                // fails.
                ModConfigProvider.config = saved.copy(enableEnhancedRendering = enhanced)
                val client = client()
                // The state is stored under the name that matches id 906, which the stack below
                // refers to.
                client.field_1687.method_47437("map_906", mapState())
                val stack = class_1799(class_1802.field_8204).apply { set(class_9334.field_49646, class_9209(906)) }
                val buffers = class_4597.Immediate()
                // HeldItemRendererCustom does not see the swapped config without withHeldConfig.
                withHeldConfig(ModConfigProvider.config) { class_759().method_3228(class_4587(), buffers, light, stack) }

                val background = buffers.vertices("map_background_checkerboard")
                if (!enhanced) {
                    // With enhanced rendering off, the plain background and map layers get one
                    // quad each, and nothing uses custom_solid.
                    assertEquals(4, background.size)
                    assertEquals(4, buffers.vertices("map").size)
                    assertTrue(buffers.vertices("custom_solid").isEmpty())
                } else {
                    assertTrue(background.isEmpty())
                    val base = buffers.byTexture("map_improvements:textures/map_top_with_border.png")
                    val body = buffers.byTexture("map_improvements:world_map_906_surface")
                    // The bordered base spans 150 units around the 128 of the map.
                    assertEquals(150.0 / 128.0, width(base) / width(body), 1e-4)
                    // The flag reads false once the held draw is done, so later map draws are not
                    // left using the bordered base.
                    assertFalse(MapRendererState.drawMapBaseWithBorder)
                }
            }
        } finally {
            ModConfigProvider.config = saved
        }
    }

    /** HeldItemRendererCustom keeps the config it saw first; the test swaps it for the call. */
    private fun withHeldConfig(config: ModConfig, block: () -> Unit) {
        // Touching the object first runs its initialiser. Otherwise the initialiser could run
        // later and overwrite the swapped value.
        HeldItemRendererCustom.hashCode() // initialised first, so the old value is its own
        // The field is a static of an object, which ordinary reflection cannot set, so Unsafe
        // writes it by its static base and offset.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val field = HeldItemRendererCustom::class.java.getDeclaredField("config")
        val base = unsafe.staticFieldBase(field)
        val offset = unsafe.staticFieldOffset(field)
        val old = unsafe.getObject(base, offset)
        unsafe.putObject(base, offset, config)
        // The old value is put back in finally, so later tests see the object's own config.
        try { block() } finally { unsafe.putObject(base, offset, old) }
    }

    companion object {
        @JvmStatic
        @AfterAll
        fun mixinsApplied() = MixinAgent.assertNoFailures()
    }
}
