/*
 * Draws a map's contents as three stacked quads inside a 0..128 square: a fixed background
 * texture, the map's pixels as a dynamic texture, and an arrow for the local player when one is
 * found. render builds a MapEntryDTO from the RGBAMapFeature view of mapState and a RenderFactory,
 * then calls the three layer methods in turn. Map pixels live in mapTextureCache, keyed by map id.
 * The first render of an id creates and registers a texture. Later renders redraw that same
 * texture only when the modify counter differs from the cached one.
 */
package ru.fenrador

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1011
import net.minecraft.class_1043
import net.minecraft.class_22
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_4597
import org.lwjgl.system.MemoryUtil
import ru.fenrador.map_improvements.MinecraftExtension
import ru.fenrador.map_improvements.config.ModConfigProvider
import ru.fenrador.map_improvements.types.MapEntryDTO
import ru.fenrador.map_improvements.types.MapLayerDTO
import ru.fenrador.map_improvements.types.intersection
import ru.fenrador.map_improvements.types.toQuaternionf
import ru.fenrador.map_improvements.types.toVector3d
import ru.fenrador.math.angle.float32.DegreeFloat
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.quaternion.float32.QuaternionFloat
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.toQuad

@Environment(EnvType.CLIENT)
object CustomMapRenderer {
    private val config = ModConfigProvider.config

    private val ARROW_TEXTURE = MinecraftExtension.createIdentifier("map_improvements", "textures/arrow.png")
    private val BACKGROUND_TEXTURE = MinecraftExtension.createIdentifier("map_improvements", "textures/background.png")

    /**
     * One cached texture per map id; modifyCounter is the counter value the texture's pixels were
     * last drawn from.
     */
    @Environment(EnvType.CLIENT)
    data class MapRenderEntry(
        val mapId: Int,
        val modifyCounter: Long,
        val textureId: class_2960,
    )

    /**
     * Null when the client has no field_1724, otherwise the result of mapState.method_101 for it;
     * renderPlayerMarker draws nothing on null.
     */
    private fun getHoldingPlayer(mapState: class_22): class_22.class_23? {
        val localPlayer = class_310.method_1551().field_1724 ?: return null
        return mapState.method_101(localPlayer)
    }

    /**
     * Entries are only ever added here, never removed, so each map id seen keeps its texture
     * identifier for the life of this object.
     */
    private val mapTextureCache = mutableMapOf<Int, MapRenderEntry>()


    /**
     * There are three cases. An unknown id creates and caches a texture. A known id with the same
     * counter returns the entry untouched. A changed counter redraws primaryLayer into the
     * existing texture and stores the new counter. The textureId is the same in the last two
     * cases, which is the only field renderBody reads.
     */
    private fun resolvedMapTexture(mapEntry: MapEntryDTO): MapRenderEntry {
        val current = mapTextureCache[mapEntry.id]
        if (current == null) {
            val newMapEntry = createMapTexture(mapEntry)
            mapTextureCache[mapEntry.id] = newMapEntry
            return newMapEntry
        } else {
            if (current.modifyCounter != mapEntry.modifyCounter) {
                updateMapTexture(current.textureId, mapEntry.map.primaryLayer)
                mapTextureCache[mapEntry.id] = current.copy(modifyCounter = mapEntry.modifyCounter)
            }
            return current
        }
    }

    private fun createMapTexture(mapEntry: MapEntryDTO): MapRenderEntry {
        val map = mapEntry.map
        // The image is sized from map.size, so drawMapSection's full-copy check compares against
        // the map's own dimensions.
        val image = class_1011(class_1011.class_1012.field_4997, map.size.x, map.size.y, false)
        drawMapSection(image, map.primaryLayer)
        val textureId = uploadTexture(mapEntry.id, image)

        return MapRenderEntry(
            mapEntry.id, mapEntry.modifyCounter, textureId
        )

    }

    /**
     * Returns false without drawing if the identifier is not registered as a class_1043 or that
     * texture has no image; method_4524 runs only after the pixels are written.
     */
    private fun updateMapTexture(textureId: class_2960, section: MapLayerDTO): Boolean {
        val texture = getTexture(textureId) ?: return false
        val image = texture.method_4525() ?: return false
        drawMapSection(image, section)
        texture.method_4524()
        return true
    }

    private fun getTexture(textureId: class_2960): class_1043? {
        val textureManager = class_310.method_1551().method_1531()
        return textureManager.method_4619(textureId) as? class_1043
    }

    /**
     * Only pixels inside both the image and section.region are written; with no overlap the image
     * is left as it is.
     */
    private fun drawMapSection(target: class_1011, section: MapLayerDTO) {
        val imageArea = Box2i.byDimension(Vector2i.ZERO, Vector2i(target.method_4323(), target.method_4307()))
        val updateArea = imageArea.intersection(section.region) ?: return

        // memAddress needs a direct buffer, so the bulk copy requires both conditions, and it
        // copies 4 bytes per pixel, e.g. a 128x128 image copies 128*128*4 = 65536 bytes. Otherwise
        // each position in updateArea is written one at a time through getColor.
        if (updateArea == imageArea && section.colors.isDirect) {
            // Whole image is covered: copy the direct buffer straight into native memory
            val byteLength = imageArea.volume * 4L
            val sourcePtr = MemoryUtil.memAddress(section.colors)
            val targetPtr = target.field_4988
            MemoryUtil.memCopy(sourcePtr, targetPtr, byteLength)
        } else {
            updateArea.forEach { pos ->
                val color = section.getColor(pos)
                target.method_4305(pos.x, pos.y, color.value)
            }
        }
    }

    private fun uploadTexture(mapId: Int, image: class_1011): class_2960 {
        // The name depends only on mapId, e.g. world_map_5 for id 5, matching the
        // one-texture-per-id cache.
        val textureId = MinecraftExtension.createIdentifier("map_improvements", "world_map_${mapId}")
        val textureManager = class_310.method_1551().method_1531()
        textureManager.method_4616(textureId, class_1043(image))
        return textureId
    }


    private fun renderBackground(renderFactory: RenderFactory) {
        val solid = renderFactory.createSolid(BACKGROUND_TEXTURE)

        // Background and body both span 0..128, the same range worldToMapCoordinates maps
        // positions into.
        renderFactory.drawQuad(
            solid, toQuad(Box2f(Vector2f(0f), Vector2f(128f))), -0.2f
        )
    }

    private fun renderBody(renderFactory: RenderFactory, mapEntry: MapEntryDTO) {
        val textureId = resolvedMapTexture(mapEntry)

        val transparent = renderFactory.createTransparent(textureId.textureId)

        // -0.4 lies between the background's -0.2 and the arrow's -0.6, so the three layers never
        // share a depth.
        renderFactory.drawQuad(
            transparent, toQuad(Box2f(Vector2f.ZERO, Vector2f(128f))), -0.4f
        )
    }

    private fun renderPlayerMarker(renderFactory: RenderFactory, mapData: class_22) {
        val player = getHoldingPlayer(mapData) ?: return
        val arrowSize = config.playerArrowSize

        val playerPos = player.field_125.method_19538()
        val worldPlayerPos = toVector3d(playerPos).toVector3f()
        val mapPlayerPos = worldToMapCoordinates(worldPlayerPos, mapData)
        val mapArea = Box2f.byDimension(Vector2f.ZERO, Vector2f(128f))
        // The angle is the value from method_36454 minus 180 degrees, turned into radians, about
        // the Z axis; e.g. a value of 180 gives no rotation.
        val playerRotation = QuaternionFloat.fromAxisAngle(Vector3f.Z, DegreeFloat(player.field_125.method_36454() - 180f).toRadian())
        // A player whose map position falls outside 0..128 gets no marker.
        if (!mapArea.isInside(mapPlayerPos)) return

        // The steps run in this order: move to the player's map position, scale by arrowSize,
        // rotate, then shift by -0.5 so the 0..1 arrow quad is centred there and turns about its
        // centre. method_22909 at the end restores matrices for later draws.
        renderFactory.matrices.method_22903()
        renderFactory.matrices.method_46416(mapPlayerPos.x, mapPlayerPos.y, 0f)
        renderFactory.matrices.method_22905(arrowSize, arrowSize, 1.0f)
        renderFactory.matrices.method_22907(toQuaternionf(playerRotation))
        renderFactory.matrices.method_46416(-0.5f, -0.5f, 0.0f)

        val arrow = renderFactory.createTransparent(ARROW_TEXTURE)

        renderFactory.drawQuad(
            arrow, toQuad(Box2f(Vector2f.ZERO, Vector2f(1f))), -0.6f
        )

        renderFactory.matrices.method_22909()
    }


    private fun worldToMapCoordinates(worldPos: Vector3f, mapData: class_22): Vector2f {
        // Each map pixel covers 2^field_119 blocks, and the point (field_116, field_115) lands on
        // (64, 64). E.g. field_119 = 2 gives scale 4, so a position 40 blocks past field_116 gives
        // mapX = 64 + 40/4 = 74.
        val scale = 1 shl mapData.field_119 // Map scale (0-4)
        val mapX: Float = 64 + (worldPos.x - mapData.field_116) / scale // Map center is at (64, 64)
        val mapZ: Float = 64 + (worldPos.z - mapData.field_115) / scale
        return Vector2f(mapX, mapZ)
    }

    /**
     * Renders a map: background, map body and the holding player's marker.
     */
    fun render(matrices: class_4587, vertexConsumers: class_4597, mapId: Int, mapState: class_22, light: Int) {
        // The cast throws ClassCastException if mapState does not implement RGBAMapFeature.
        val rgbaMapFeature = mapState as RGBAMapFeature
        val mapEntry = MapEntryDTO(mapId, rgbaMapFeature.mi_getModifyCounter(), rgbaMapFeature.mi_getMapDto())
        val renderFactory = RenderFactory(
            matrices, vertexConsumers, light
        )


        // Layers run background, body, marker, all sharing one RenderFactory and so the same
        // matrices and light.
        renderBackground(renderFactory)
        renderBody(renderFactory, mapEntry)
        renderPlayerMarker(renderFactory, mapState)
    }

}
