/*
 * Loads each target class and fails in three cases: the agent recorded errors, any of the nine
 * mixin names gets an empty result from Mixins.getMixinsForClass, or class_22 does not implement
 * RGBAMapFeature.
 */
package ru.fenrador

import net.fabricmc.loader.stub.MixinAgent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.spongepowered.asm.mixin.Mixins

// Not in package ru.fenrador.mixin: Mixin refuses to load any class of the mixin package.
class MixinsAppliedTest {
    @Test
    fun `all nine mixins apply to their targets without failure`() {
        // Loading the classes by name comes first, so the checks below see them after
        // transformation.
        listOf("class_1806", "class_22", "class_22\$class_23", "class_634", "class_759", "class_329", "class_330", "class_312")
            .forEach { Class.forName("net.minecraft.$it") }
        MixinAgent.assertNoFailures()
        val mixins = listOf("MapItemMixin", "MapStateMixin", "MapStateVersionSpecific", "HoldingPlayerVersionSpecificMixin") +
            listOf("ClientPlayNetworkHandlerMixin", "HeldItemRendererMixin", "InGameHudMixin", "MapRendererVersionSpecificMixin", "MouseMixin").map { "client.$it" }
        // Collects every name with no result, so a failure lists which mixins did not apply.
        assertEquals(emptyList<String>(), mixins.filter { Mixins.getMixinsForClass("ru.fenrador.mixin.$it").isEmpty() }, "not applied")
        assertTrue(RGBAMapFeature::class.java.isAssignableFrom(Class.forName("net.minecraft.class_22")))
    }
}
