/*
 * Adds layer-selection and marker-visibility toggle buttons to a map screen and tracks which map
 * marker sits under the mouse cursor. The constructor places the buttons relative to the screen
 * centre. onTick copies the screen's scale and the map widget's zoom through reflection, and
 * getMapArea uses that scale to size the map rectangle. mouseMoved finds the nearest marker inside
 * that rectangle and stores it in focusedMarker, and onMouseButton passes it to the marker editor
 * on a left press. Until a tick finds a map widget, globalScale stays null and the area uses scale
 * 1.
 */
package ru.fenrador.map_improvements

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_22
import net.minecraft.class_310
import net.minecraft.class_437
import org.joml.Matrix4f
import org.joml.Vector4f
import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.gui.GUIBuilder.addToggleButton
import ru.fenrador.map_improvements.gui.MouseButton
import ru.fenrador.map_improvements.gui.ToggleButtonGroup
import ru.fenrador.map_improvements.gui.ToggleButtonWidget
import ru.fenrador.map_improvements.input.MouseAction
import ru.fenrador.map_improvements.misc.Reflection
import ru.fenrador.map_improvements.misc.move
import ru.fenrador.map_improvements.render.MapRendererState
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.MapMarkerEntryDTO
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.int32.Vector2i

@Environment(EnvType.CLIENT)
class MapScreenOverlay(val screen: class_437, val maps:Map<Int, class_22>) {
    /**
     * Read once at construction; a null result is treated the same as false by both layout
     * branches below.
     */
    val bigTexture = Reflection.readField<Boolean>(screen, "bigTexture")

    var globalScale: Float? = null
        private set
    var targetZoomLevel: Float? = null
        private set
    var focusedMarker: MapMarkerEntryDTO? = null
        private set

    private val surfaceButton: ToggleButtonWidget
    private val caveButton: ToggleButtonWidget
    private val autoButton: ToggleButtonWidget


    init {
        // Each button is a 20x20 box, and the big-texture layout moves the template 5 pixels
        // further left and 20 pixels lower.
        val itemAreaTemplate = if (bigTexture == true) {
            Box2i.byDimension(Vector2i(screen.field_22789 / 2 - 165, screen.field_22790 / 2 - 20), Vector2i(20, 20))
        } else {
            Box2i.byDimension(Vector2i(screen.field_22789 / 2 - 160, screen.field_22790 / 2 - 40), Vector2i(20, 20))
        }

        // The layer callbacks act only when their button turns on, so turning one off never
        // changes the layer; each initial state mirrors the controller's current layer, and null
        // means auto.
        surfaceButton = screen.addToggleButton(itemAreaTemplate.move(Vector2i(0, 0)), ButtonAsset.surfaceButton, MapScreenController.getLayerType() == LayerType.SURFACE) {
            if (it) MapScreenController.setLayerType(LayerType.SURFACE)
        }
        autoButton = screen.addToggleButton(itemAreaTemplate.move(Vector2i(0, 25)), ButtonAsset.autoButton, MapScreenController.getLayerType() == null) {
            if (it) MapScreenController.setLayerType(null)
        }
        caveButton = screen.addToggleButton(itemAreaTemplate.move(Vector2i(0, 50)), ButtonAsset.caveButton, MapScreenController.getLayerType() == LayerType.CAVE) {
            if (it) MapScreenController.setLayerType(LayerType.CAVE)
        }
        ToggleButtonGroup(surfaceButton, autoButton, caveButton)

        // With an offset of 100, there is an empty 50-pixel gap below the cave button at 50.
        screen.addToggleButton(itemAreaTemplate.move(Vector2i(0, 100)), ButtonAsset.showMarkerButton, MapRendererState.drawMarkers) {
            // Unlike the layer buttons, this callback forwards both the on and the off state.
            MapScreenController.switchRenderMarker(it)
        }
    }

    fun onTick() {
        // With no map widget, both fields keep their previous values, which are null before the
        // first successful read.
        val mapWidget = Reflection.readField<Any>(screen, "mapWidget") ?: return

        globalScale = Reflection.readField<Float>(screen, "globalScale")
        targetZoomLevel = Reflection.readField<Float>(mapWidget, "targetZoomLevel")
    }

    private fun getMapArea():Box2i {
        val baseMapArea = if (bigTexture == true) {
            Vector2f(130f, 99f)
        } else {
            Vector2f(82f, 82f)
        }
        // Example: the normal texture at globalScale 2 gives a radius of (164, 164) around a
        // centre 5 pixels below the screen middle.
        val baseMapAreaWithScale = baseMapArea.times(globalScale ?: 1f).roundToVector2i()
        return Box2i.byRadius(Vector2i(screen.field_22789 / 2, screen.field_22790 / 2 + 5), baseMapAreaWithScale)
    }

    fun onMouseButton(screenMousePosition: Vector2f, button: MouseButton, action: MouseAction): Boolean {
        if (button != MouseButton.LEFT) {
            return false
        }

        if (action != MouseAction.DOWN) {
            return false
        }

        // Asserted non-null here, while mouseMoved returns false instead.
        val client = class_310.method_1551()!!
        val mousePosition = convertScreenMousePosition(client, screenMousePosition)

        val mapArea = getMapArea()
        if (mapArea.isOutside(mousePosition.roundToVector2i())) {
            return false
        }

        // A click inside the map is consumed only when mouseMoved has already set a focused
        // marker.
        val entry = focusedMarker ?: return false

        MapGUIController.showEditMarker(entry)

        return true
    }


    fun mouseMoved(screenMousePosition: Vector2f): Boolean {
        val client = class_310.method_1551() ?: return false

        val mousePosition = convertScreenMousePosition(client, screenMousePosition)
        val mapArea = getMapArea()

        // Leaving the map area clears the focus, so a later click cannot open a stale marker. The
        // method always returns false, so mouse movement is never consumed.
        focusedMarker = if (!mapArea.isOutside(mousePosition.roundToVector2i())) {
            getNearestActiveMarker(mousePosition)
        } else null
        return false
    }

    // Scales window pixel coordinates to the screen's scaled GUI coordinates
    private fun convertScreenMousePosition(client: class_310, screenMousePosition: Vector2f): Vector2f {
        val windowSize = Vector2i(client.method_22683().method_4480(), client.method_22683().method_4507()).toVector2f()
        val screenSize = Vector2i(screen.field_22789, screen.field_22790).toVector2f()
        return screenMousePosition.times(screenSize).div(windowSize)
    }

    private fun getNearestActiveMarker(mousePosition: Vector2f): MapMarkerEntryDTO? {
        // Every active layer is checked against every map, and maps that are not RGBAMapFeature or
        // that have no recorded render matrix contribute no candidates.
        val markerInfoList = MapRendererState.activeMarkerLayers.flatMap { layerType ->
            maps.flatMap { (mapId, mapState) ->
                if (mapState !is RGBAMapFeature) return@flatMap emptyList()
                val renderMatrix = MapScreenState.mapMatrix[mapId] ?: return@flatMap emptyList()
                val markerList = mapState.mi_getMarkers(layerType)
                markerList.map {
                    // The world position is projected to map coordinates, and
                    // calculateDistToMapPos then maps it into the same space as the converted
                    // cursor.
                    val mapPos = MapTransform.worldToMapCoordinates(it.worldPos.toVector3f(), mapState)
                    val dist = calculateDistToMapPos(mousePosition, mapPos, renderMatrix)
                    dist to MapMarkerEntryDTO(mapId, layerType, it)
                }
            }
        }
        // Only markers closer than 16 units to the cursor can be focused
        return markerInfoList
            .filter { it.first < 16f }
            .minByOrNull { it.first }?.second
    }

    private fun calculateDistToMapPos(mousePos: Vector2f, modelPos: Vector2f, renderMatrix: Matrix4f): Float {
        // With z = 0 and w = 1 the matrix translation applies; only x and y are used, and no
        // division by w is done.
        val view4d = renderMatrix.transform(Vector4f(modelPos.x, modelPos.y, 0f, 1f))
        val view = Vector2f(view4d.x, view4d.y)
        return view.distTo(mousePos)
    }
}
