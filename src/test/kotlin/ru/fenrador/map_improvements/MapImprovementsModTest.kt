/*
 * Runs the common start and checks that both S2C and both C2S payload IDs map to the exact codec
 * objects of their packet classes. It also checks that ServerPlayNetworking holds receivers for
 * the two C2S IDs. Codecs and receivers are removed first and assertSame compares identity, so a
 * pass shows this start put them there.
 */
package ru.fenrador.map_improvements

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import ru.fenrador.map_improvements.version_specific.net.DeleteMarkerC2SPacket
import ru.fenrador.map_improvements.version_specific.net.MapEntryS2CPacket
import ru.fenrador.map_improvements.version_specific.net.MapMarkersS2CPacket
import ru.fenrador.map_improvements.version_specific.net.SaveMarkerC2SPacket

class MapImprovementsModTest {
    @Test
    fun `common start registers the four payloads and the save and delete receivers`() {
        // Each ID paired with the codec instance expected under it.
        val s2c = mapOf(MapEntryS2CPacket.PACKET_ID.id() to MapEntryS2CPacket.CODEC, MapMarkersS2CPacket.PACKET_ID.id() to MapMarkersS2CPacket.CODEC)
        val c2s = mapOf(SaveMarkerC2SPacket.PACKET_ID.id() to SaveMarkerC2SPacket.CODEC, DeleteMarkerC2SPacket.PACKET_ID.id() to DeleteMarkerC2SPacket.CODEC)
        // Taken out first, so what is found below was put there by this start (registering again replaces).
        s2c.keys.forEach { PayloadTypeRegistry.playS2C().codecs.remove(it) }
        c2s.keys.forEach { PayloadTypeRegistry.playC2S().codecs.remove(it); ServerPlayNetworking.RECEIVERS.remove(it) }

        MapImprovementsMod().onInitialize()

        s2c.forEach { (id, codec) -> assertSame(codec, PayloadTypeRegistry.playS2C().codecs[id], "S2C $id") }
        c2s.forEach { (id, codec) -> assertSame(codec, PayloadTypeRegistry.playC2S().codecs[id], "C2S $id") }
        // Save and delete arrive from clients, so only the two C2S IDs need server receivers.
        assertTrue(ServerPlayNetworking.RECEIVERS.keys.containsAll(c2s.keys), "server receivers: ${ServerPlayNetworking.RECEIVERS.keys}")
    }
}
