/*
 * Builds a bare class_22, casts it to RGBAMapFeature and writes a colour through method_32370. It
 * checks that the write reaches only the SURFACE layer and that markers added or removed on one
 * layer leave the other alone. It also checks that the modify counter grows once per real change.
 */
package ru.fenrador

import net.minecraft.class_1937
import net.minecraft.class_22
import net.minecraft.class_3620
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.assets.MapMarkerIconProvider
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.MapMarkerDTO
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

/** MapStateMixin (tests cannot live in the mixin package): the map state's RGBA layers and markers beside the game's colour bytes. */
class MapStateMixinTest {
    @Test
    fun `the game's setColor is mirrored into the surface layer, markers are kept per layer, changes counted`() {
        val state = class_22(0, 0, 0, true, false, false, class_1937.field_25179)
        val feature = state as RGBAMapFeature
        state.method_32370(3, 4, 13) // the game's setColor: stone, normal brightness
        state.method_32370(3, 4, 13) // unchanged: not counted
        assertEquals(ABGRColor(class_3620.STONE.method_15820(class_3620.class_6594.field_34760)), feature.mi_getRGBAColor(LayerType.SURFACE, Vector2i(3, 4)))
        // The game's bytes are row-major with 128 per row, so (3,4) is index 3 + 4*128 = 515.
        assertEquals(13.toByte(), state.field_122[3 + 4 * 128])
        // The mirrored write touches SURFACE only, so CAVE keeps its transparent default.
        assertEquals(ABGRColor.TRANSPARENT, feature.mi_getRGBAColor(LayerType.CAVE, Vector2i(3, 4)))
        assertEquals(1L, feature.mi_getModifyCounter())

        val marker = MapMarkerDTO(Vector3i(1, 64, 2), "home", ABGRColor.RED, MapMarkerIconProvider.DIAMOND)
        feature.mi_addMarker(LayerType.CAVE, marker)
        assertEquals(listOf(marker), feature.mi_getMarkers(LayerType.CAVE).toList())
        assertTrue(feature.mi_getMarkers(LayerType.SURFACE).isEmpty())
        feature.mi_removeMarker(LayerType.CAVE, marker)
        assertTrue(feature.mi_getMarkers(LayerType.CAVE).isEmpty())
        // One colour change plus one add and one remove makes 3; the repeated identical write
        // added nothing.
        assertEquals(3L, feature.mi_getModifyCounter())
    }
}
