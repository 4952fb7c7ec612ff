/*
 * Runs the client start once and checks what it registers: receivers for both S2C packet IDs, and
 * key bindings whose codes are exactly B and Tab, all under the mod's category. The registries are
 * global to the JVM, so the test first records each one's size or listener list and checks only
 * entries added after that. The finally block then removes those additions, so other tests find
 * the registries as they were.
 */
package ru.fenrador

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW
import ru.fenrador.map_improvements.MouseController
import ru.fenrador.map_improvements.version_specific.net.MapEntryS2CPacket
import ru.fenrador.map_improvements.version_specific.net.MapMarkersS2CPacket

class MapImprovementsModClientTest {
    @Test
    fun `client start registers the two S2C receivers and the keys B and Tab`() {
        val ids = listOf(MapEntryS2CPacket.PACKET_ID.id(), MapMarkersS2CPacket.PACKET_ID.id())
        // Removing both IDs first means any receiver found afterwards was put there by this start.
        ids.forEach { ClientPlayNetworking.RECEIVERS.remove(it) }
        val keyCount = KeyBindingHelper.REGISTERED.size
        val ticks = ClientTickEvents.END_CLIENT_TICK.listeners().toList()
        val inits = ScreenEvents.AFTER_INIT.listeners().toList()
        val moveCount = MouseController.mouseMoveEventList.size
        val buttonCount = MouseController.mouseButtonEventList.size
        try {
            MapImprovementsModClient().onInitializeClient()

            assertTrue(ClientPlayNetworking.RECEIVERS.keys.containsAll(ids), "client receivers: ${ClientPlayNetworking.RECEIVERS.keys}")
            // Only bindings appended after the recorded size count, so registrations left by
            // earlier tests cannot disturb the set check.
            val added = KeyBindingHelper.REGISTERED.drop(keyCount)
            assertEquals(setOf(GLFW.GLFW_KEY_B, GLFW.GLFW_KEY_TAB), added.map { it.code }.toSet())
            assertTrue(added.all { it.category == "category.map_improvements" })
        } finally {
            // Other tests in this JVM ran or will run the start too: take back what this run added.
            while (KeyBindingHelper.REGISTERED.size > keyCount) KeyBindingHelper.REGISTERED.removeLast()
            // Listeners present before the start stay; only ones added by this run are
            // unregistered.
            ClientTickEvents.END_CLIENT_TICK.listeners().filter { it !in ticks }.forEach { ClientTickEvents.END_CLIENT_TICK.unregister(it) }
            ScreenEvents.AFTER_INIT.listeners().filter { it !in inits }.forEach { ScreenEvents.AFTER_INIT.unregister(it) }
            while (MouseController.mouseMoveEventList.size > moveCount) MouseController.mouseMoveEventList.removeLast()
            while (MouseController.mouseButtonEventList.size > buttonCount) MouseController.mouseButtonEventList.removeLast()
        }
    }
}
