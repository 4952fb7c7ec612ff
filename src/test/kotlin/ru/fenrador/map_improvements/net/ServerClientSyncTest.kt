/*
 * Runs the server-to-client sync of map entries through Fabric networking in one JVM. Each Session
 * registers a fresh map state under a new id in its own world, adds a server player and resets the
 * client. It then links the static class_3222.clientHandler and ClientPlayNetworking.serverPlayer
 * so that sends on either side arrive on the other at once. The tests drive the game's map packet
 * for the carrying player and count MapEntryS2CPacket sends in ServerPlayNetworking.SENT. They
 * cover an entry riding with its game packet, a lone entry after a delay, a refusal across
 * dimensions, the dedupe of unchanged maps, a dropped mismatched pair, and markers saved and
 * deleted from the client.
 */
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
        /**
         * Ids grow by one per session, so no two sessions in the JVM share a map id.
         */
        private var nextId = 7100

        @JvmStatic
        @BeforeAll
        fun start() {
            // The server side is initialised before any session exists.
            MapImprovementsMod().onInitialize()
            // The client start adds key bindings and listeners each time: run it once per JVM.
            if (KeyBindingHelper.REGISTERED.none { it.category == "category.map_improvements" }) MapImprovementsModClient().onInitializeClient()
        }

        @JvmStatic
        @AfterAll
        fun end() {
            // Clearing the static links stops later test classes from reaching this class's last
            // player or handler.
            class_3222.clientHandler = null
            ClientPlayNetworking.serverPlayer = null
            class_310.reset()
            // Fails the class if any mixin failed to apply during the run.
            MixinAgent.assertNoFailures()
        }
    }

    /** A map on the server carried by one player, and a fresh client in the overworld. */
    private class Session(dimension: class_5321<class_1937> = class_1937.field_25179) {
        val id = nextId++
        val world = class_1937(dimension, 0, 256)
        /**
         * Registering the state under the id lets the game's lookups by id find it.
         */
        val state = class_22(0, 0, 0, false, false, false, dimension).also { world.putMapState(id, it) }
        val player = class_3222(world)
        /**
         * Each session replaces the client's field_1687 with a new class_638, so the client starts
         * with no maps from earlier sessions.
         */
        val client: class_310 = class_310.reset().apply { field_1687 = class_638() }

        init {
            // The handler is built on the client's field_1687 after that field is set, and must be
            // built in that order.
            class_3222.clientHandler = class_634(client.field_1687)
            ClientPlayNetworking.serverPlayer = player
        }

        val server get() = state as RGBAMapFeature
        /**
         * The result is null until an entry for this id has been applied on the client.
         */
        val onClient get() = client.field_1687!!.method_17891(class_9209(id)) as RGBAMapFeature?

        fun draw(x: Int) {
            // The colours depend on x, so each test draws pixels that differ from other tests'.
            // Surface goes at x,2 and cave at 2,x.
            server.mi_setRGBAColor(LayerType.SURFACE, Vector2i(x, 2), ABGRColor(200, x, 40))
            server.mi_setRGBAColor(LayerType.CAVE, Vector2i(2, x), ABGRColor(10, 90, x))
        }

        /** The game's map packet for the carrying player; the tracker asks ServerSender to send the entry. */
        fun packet() = state.method_101(player).method_100(id)

        /**
         * SENT is shared by all sessions, so only entries for this session's id count.
         */
        fun entriesSent() = ServerPlayNetworking.SENT.count { it is MapEntryS2CPacket && it.entry.mapId == id }

        /**
         * Runs the end-of-tick listeners once for the current client.
         */
        fun tick() = ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551())

        fun assertSamePixels() {
            // Pixel buffers are compared with ByteBuf equality, which compares readable bytes.
            val layers = onClient!!.mi_getMapDto().layers.associate { it.layerType to it.pixels.bytes }
            val expected = server.mi_getMapDto().layers.associate { it.layerType to it.pixels.bytes }
            // Both layers must reach the client, because draw writes to both.
            assertEquals(setOf(LayerType.SURFACE, LayerType.CAVE), layers.keys)
            expected.forEach { (type, bytes) -> assertEquals(bytes, layers[type], "$type") }
        }
    }

    @Test
    fun drawnMapReachesClientWithItsGamePacket() {
        val session = Session()
        session.draw(5)
        // Sending the game packet to the player delivers it through clientHandler, and the entry
        // arrives with it.
        session.player.sendPacket(session.packet())
        session.assertSamePixels()
    }

    @Test
    fun loneEntryIsAppliedAfterTwoSecondsOfTicks() {
        val session = Session()
        session.draw(6)
        session.packet() // built, but the game packet never reaches the client
        // A tick right after the send must not apply the entry on its own.
        session.tick()
        assertNull(session.onClient)
        // Waiting just over two seconds passes the delay, so the next tick applies the entry.
        Thread.sleep(2100)
        session.tick()
        session.assertSamePixels()
    }

    @Test
    fun entryForAnotherDimensionIsRefused() {
        // The map lives in the nether, while the client world is a fresh overworld one.
        val session = Session(class_1937.field_25180)
        session.draw(7)
        val err = System.err
        val log = java.io.ByteArrayOutputStream()
        // Standard error is captured to read the refusal message and is restored in finally even
        // if sending throws.
        System.setErr(java.io.PrintStream(log, true))
        try { session.player.sendPacket(session.packet()) } finally { System.setErr(err) }
        // The server still sends the entry once, and the refusal happens on receipt.
        assertEquals(1, session.entriesSent())
        assertNull(session.onClient)
        assertTrue(log.toString().contains("Can't update map from 'minecraft:the_nether' dimension"), log.toString())
    }

    @Test
    fun unchangedMapIsNotSentTwice() {
        val session = Session()
        session.draw(8)
        session.player.sendPacket(session.packet())
        session.state.method_103(0, 0) // the game marks a pixel changed without a new drawing
        session.player.sendPacket(session.packet())
        // The pixel marked changed without a new drawing caused no second entry.
        assertEquals(1, session.entriesSent())
        session.draw(9)
        session.player.sendPacket(session.packet())
        // A real redraw sends a new entry.
        assertEquals(2, session.entriesSent())
        session.assertSamePixels()
        // A new player carrying the map gets its own entry, even though the drawing is unchanged,
        // which brings the count to 3.
        val second = class_3222(session.world) // a second player carrying the same unchanged map gets it too
        session.state.method_101(second).method_100(session.id)
        assertEquals(3, session.entriesSent())
    }

    @Test
    fun pairThatDisagreesOnScaleIsDroppedAndLaterMapsStillApply() {
        val session = Session()
        session.draw(12)
        // Id + 500 has no map in the session, so this pair cannot touch the session's own map.
        MapPacketHandler.push(MapEntryDTO(session.id + 500, 1, session.server.mi_getMapDto()))
        // Pushing the mismatched game packet throws.
        assertThrows(Exception::class.java) { MapPacketHandler.push(class_2683(session.id + 500, 1, false, null, null)) }
        // Afterwards a normal map still arrives, so the failed pair leaves nothing stuck.
        session.player.sendPacket(session.packet())
        session.assertSamePixels()
    }

    @Test
    fun markerSavedFromClientReachesBothMapsAndDeleteRemovesIt() {
        val session = Session()
        session.draw(10)
        session.player.sendPacket(session.packet())
        val place = MarkerPlace(session.id, LayerType.CAVE, Vector3i(5, 40, -3))
        val other = MapMarkerDTO(Vector3i(1, 2, 3), "mine", ABGRColor.RED, MapMarkerIconProvider.BONE)
        session.server.mi_addMarker(LayerType.CAVE, other)

        // Two saves at the same place in a row: the second replaces the first instead of adding a
        // marker.
        ClientPlayNetworking.send(SaveMarkerC2SPacket(SaveMarkerCommand(place, "home", MapMarkerIconProvider.HOUSE, ABGRColor.BLUE)))
        ClientPlayNetworking.send(SaveMarkerC2SPacket(SaveMarkerCommand(place, "base", MapMarkerIconProvider.DIAMOND, ABGRColor.GREEN)))
        val saved = MapMarkerDTO(place.worldPos, "base", ABGRColor.GREEN, MapMarkerIconProvider.DIAMOND)
        // The server-added marker stays first and the saved one follows it.
        assertEquals(listOf(other, saved), session.server.mi_getMarkers(LayerType.CAVE).toList())
        assertEquals(listOf(other, saved), session.onClient!!.mi_getMarkers(LayerType.CAVE).toList())
        // The place names the cave layer, so the surface stays empty.
        assertEquals(emptyList<MapMarkerDTO>(), session.onClient!!.mi_getMarkers(LayerType.SURFACE).toList())
        session.packet() // the marker list did not stand in for the full entry of the changed map
        // One entry came from the first send and one from this packet call, so 2 in all.
        assertEquals(2, session.entriesSent())

        // Deleting by place removes only the marker at that place.
        ClientPlayNetworking.send(DeleteMarkerC2SPacket(DeleteMarkerCommand(place)))
        assertEquals(listOf(other), session.server.mi_getMarkers(LayerType.CAVE).toList())
        assertEquals(listOf(other), session.onClient!!.mi_getMarkers(LayerType.CAVE).toList())
    }
}
