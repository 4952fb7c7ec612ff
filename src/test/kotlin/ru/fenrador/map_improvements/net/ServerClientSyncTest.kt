package ru.fenrador.map_improvements.net

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.fabricmc.loader.stub.MixinAgent
import net.minecraft.class_1937
import net.minecraft.class_22
import net.minecraft.class_2683
import net.minecraft.class_310
import net.minecraft.class_3222
import net.minecraft.class_5321
import net.minecraft.class_634
import net.minecraft.class_638
import net.minecraft.class_9209
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import ru.fenrador.MapImprovementsModClient
import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.MapImprovementsMod
import ru.fenrador.map_improvements.assets.MapMarkerIconProvider
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.MapEntryDTO
import ru.fenrador.map_improvements.types.MapMarkerDTO
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.map_improvements.version_specific.net.DeleteMarkerC2SPacket
import ru.fenrador.map_improvements.version_specific.net.MapEntryS2CPacket
import ru.fenrador.map_improvements.version_specific.net.SaveMarkerC2SPacket
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

class ServerClientSyncTest {
    companion object {
        private var nextId = 7100

        @JvmStatic
        @BeforeAll
        fun start() {
            MapImprovementsMod().onInitialize()
            // The client start adds key bindings and listeners each time: run it once per JVM.
            if (KeyBindingHelper.REGISTERED.none { it.category == "category.map_improvements" }) MapImprovementsModClient().onInitializeClient()
        }

        @JvmStatic
        @AfterAll
        fun end() {
            class_3222.clientHandler = null
            ClientPlayNetworking.serverPlayer = null
            class_310.reset()
            MixinAgent.assertNoFailures()
        }
    }

    /** A map on the server carried by one player, and a fresh client in the overworld. */
    private class Session(dimension: class_5321<class_1937> = class_1937.field_25179) {
        val id = nextId++
        val world = class_1937(dimension, 0, 256)
        val state = class_22(0, 0, 0, false, false, false, dimension).also { world.putMapState(id, it) }
        val player = class_3222(world)
        val client: class_310 = class_310.reset().apply { field_1687 = class_638() }

        init {
            class_3222.clientHandler = class_634(client.field_1687)
            ClientPlayNetworking.serverPlayer = player
        }

        val server get() = state as RGBAMapFeature
        val onClient get() = client.field_1687!!.method_17891(class_9209(id)) as RGBAMapFeature?

        fun draw(x: Int) {
            server.mi_setRGBAColor(LayerType.SURFACE, Vector2i(x, 2), ABGRColor(200, x, 40))
            server.mi_setRGBAColor(LayerType.CAVE, Vector2i(2, x), ABGRColor(10, 90, x))
        }

        /** The game's map packet for the carrying player; the tracker asks ServerSender to send the entry. */
        fun packet() = state.method_101(player).method_100(id)

        fun entriesSent() = ServerPlayNetworking.SENT.count { it is MapEntryS2CPacket && it.entry.mapId == id }

        fun tick() = ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551())

        fun assertSamePixels() {
            val layers = onClient!!.mi_getMapDto().layers.associate { it.layerType to it.pixels.bytes }
            val expected = server.mi_getMapDto().layers.associate { it.layerType to it.pixels.bytes }
            assertEquals(setOf(LayerType.SURFACE, LayerType.CAVE), layers.keys)
            expected.forEach { (type, bytes) -> assertEquals(bytes, layers[type], "$type") }
        }
    }

    @Test
    fun drawnMapReachesClientWithItsGamePacket() {
        val s = Session()
        s.draw(5)
        s.player.sendPacket(s.packet())
        s.assertSamePixels()
    }

    @Test
    fun loneEntryIsAppliedAfterTwoSecondsOfTicks() {
        val s = Session()
        s.draw(6)
        s.packet() // built, but the game packet never reaches the client
        s.tick()
        assertNull(s.onClient)
        Thread.sleep(2100)
        s.tick()
        s.assertSamePixels()
    }

    @Test
    fun entryForAnotherDimensionIsRefused() {
        val s = Session(class_1937.field_25180)
        s.draw(7)
        val err = System.err
        val log = java.io.ByteArrayOutputStream()
        System.setErr(java.io.PrintStream(log, true))
        try { s.player.sendPacket(s.packet()) } finally { System.setErr(err) }
        assertEquals(1, s.entriesSent())
        assertNull(s.onClient)
        assertTrue(log.toString().contains("Can't update map from 'minecraft:the_nether' dimension"), log.toString())
    }

    @Test
    fun unchangedMapIsNotSentTwice() {
        val s = Session()
        s.draw(8)
        s.player.sendPacket(s.packet())
        s.state.method_103(0, 0) // the game marks a pixel changed without a new drawing
        s.player.sendPacket(s.packet())
        assertEquals(1, s.entriesSent())
        s.draw(9)
        s.player.sendPacket(s.packet())
        assertEquals(2, s.entriesSent())
        s.assertSamePixels()
        val second = class_3222(s.world) // a second player carrying the same unchanged map gets it too
        s.state.method_101(second).method_100(s.id)
        assertEquals(3, s.entriesSent())
    }

    @Test
    fun pairThatDisagreesOnScaleIsDroppedAndLaterMapsStillApply() {
        val s = Session()
        s.draw(12)
        MapPacketHandler.push(MapEntryDTO(s.id + 500, 1, s.server.mi_getMapDto()))
        assertThrows(Exception::class.java) { MapPacketHandler.push(class_2683(s.id + 500, 1, false, null, null)) }
        s.player.sendPacket(s.packet())
        s.assertSamePixels()
    }

    @Test
    fun markerSavedFromClientReachesBothMapsAndDeleteRemovesIt() {
        val s = Session()
        s.draw(10)
        s.player.sendPacket(s.packet())
        val place = MarkerPlace(s.id, LayerType.CAVE, Vector3i(5, 40, -3))
        val other = MapMarkerDTO(Vector3i(1, 2, 3), "mine", ABGRColor.RED, MapMarkerIconProvider.BONE)
        s.server.mi_addMarker(LayerType.CAVE, other)

        ClientPlayNetworking.send(SaveMarkerC2SPacket(SaveMarkerCommand(place, "home", MapMarkerIconProvider.HOUSE, ABGRColor.BLUE)))
        ClientPlayNetworking.send(SaveMarkerC2SPacket(SaveMarkerCommand(place, "base", MapMarkerIconProvider.DIAMOND, ABGRColor.GREEN)))
        val saved = MapMarkerDTO(place.worldPos, "base", ABGRColor.GREEN, MapMarkerIconProvider.DIAMOND)
        assertEquals(listOf(other, saved), s.server.mi_getMarkers(LayerType.CAVE).toList())
        assertEquals(listOf(other, saved), s.onClient!!.mi_getMarkers(LayerType.CAVE).toList())
        assertEquals(emptyList<MapMarkerDTO>(), s.onClient!!.mi_getMarkers(LayerType.SURFACE).toList())
        s.packet() // the marker list did not stand in for the full entry of the changed map
        assertEquals(2, s.entriesSent())

        ClientPlayNetworking.send(DeleteMarkerC2SPacket(DeleteMarkerCommand(place)))
        assertEquals(listOf(other), s.server.mi_getMarkers(LayerType.CAVE).toList())
        assertEquals(listOf(other), s.onClient!!.mi_getMarkers(LayerType.CAVE).toList())
    }
}
