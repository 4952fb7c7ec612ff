package ru.fenrador.map_improvements

import net.fabricmc.api.ModInitializer
import ru.fenrador.map_improvements.version_specific.NetworkExtension

class MapImprovementsMod : ModInitializer {
    /**
     * Networking is set up here, in the common initializer.
     */
    override fun onInitialize() {
        NetworkExtension.onInit()
    }
}
