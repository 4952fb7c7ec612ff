/*
 * Runs the client-side startup by calling each controller's onInit in a fixed order: the network
 * extension first, then keys, mouse, and finally the map screen.
 */
package ru.fenrador

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

import ru.fenrador.map_improvements.KeyController
import ru.fenrador.map_improvements.MapScreenController
import ru.fenrador.map_improvements.MouseController
import ru.fenrador.map_improvements.version_specific.NetworkClientExtension

@Environment(EnvType.CLIENT)
class MapImprovementsModClient : ClientModInitializer {

	override fun onInitializeClient() {
		NetworkClientExtension.onInit()
		KeyController.onInit()
		MouseController.onInit()
		MapScreenController.onInit()
	}
}
