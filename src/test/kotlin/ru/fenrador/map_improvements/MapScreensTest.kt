/*
 * Drives the client's marker and layer screens end to end. The B key opens MapMarkerScreen for a
 * carried map that covers the player, and the screen's buttons, text field and keys send save or
 * delete payloads recorded in ClientPlayNetworking.SENT. Tab cycles
 * MapRendererState.defaultLayerType, and an atlas screen hosts layer toggles and marker focus by
 * mouse. setUp gives each test a fresh client, world, map and player. tearDown resets the layer
 * choice, trinket components, open screen, server player and sent list, then fails on any recorded
 * mixin failure.
 */
package ru.fenrador.map_improvements

import dev.emi.trinkets.api.TrinketComponent
import dev.emi.trinkets.api.TrinketsApi
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.loader.stub.MixinAgent
import net.minecraft.*
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW
import ru.fenrador.MapImprovementsModClient
import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.assets.MapMarkerIconProvider.CHEST
import ru.fenrador.map_improvements.assets.MapMarkerIconProvider.DIAMOND
import ru.fenrador.map_improvements.assets.MapMarkerIconProvider.HOUSE
import ru.fenrador.map_improvements.gui.ColorButtonWidget
import ru.fenrador.map_improvements.gui.MapMarkerScreen
import ru.fenrador.map_improvements.gui.ToggleButtonWidget
import ru.fenrador.map_improvements.net.DeleteMarkerCommand
import ru.fenrador.map_improvements.net.MarkerPlace
import ru.fenrador.map_improvements.net.SaveMarkerCommand
import ru.fenrador.map_improvements.render.MapRendererState
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.MapMarkerDTO
import ru.fenrador.map_improvements.types.MapMarkerEntryDTO
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.map_improvements.version_specific.net.DeleteMarkerC2SPacket
import ru.fenrador.map_improvements.version_specific.net.SaveMarkerC2SPacket
import ru.fenrador.math.vector.int32.Vector3i
import standin.atlas.AtlasScreen

class MapScreensTest {
    /**
     * setUp stores the map in the world as map_41, and mapStack points at that ID.
     */
    private val mapId = 41
    /**
     * Translation keys used to find the two key bindings in KeyBindingHelper.REGISTERED.
     */
    private val placeKey = "key.map_improvements.place_marker"
    private val toggleKey = "key.map_improvements.toggle_layer"
    private lateinit var client: class_310
    private lateinit var player: class_1657
    private lateinit var map: class_22
    /**
     * The server player held before the test, put back in tearDown.
     */
    private var savedServerPlayer: class_3222? = null

    @BeforeEach
    fun setUp() {
        // The save/delete payloads are registered by the common start; both starts run once per JVM.
        if (!PayloadTypeRegistry.playC2S().codecs.containsKey(SaveMarkerC2SPacket.PACKET_ID.id())) MapImprovementsMod().onInitialize()
        // The client start is skipped once the place key is registered, which keeps a single set
        // of bindings across tests.
        if (KeyBindingHelper.REGISTERED.none { it.translationKey == placeKey }) MapImprovementsModClient().onInitializeClient()
        client = class_310.reset()
        val world = class_638()
        map = class_22(0, 0, 0, false, false, false, class_1937.field_25179)
        world.method_47437("map_$mapId", map)
        // This position becomes block (10, 70, -6) in the MarkerPlace the B test expects.
        player = class_1657(world).apply { setPos(10.4, 70.0, -5.6) }
        client.field_1724 = player
        client.field_1687 = world
        savedServerPlayer = ClientPlayNetworking.serverPlayer
        // Each test gets a new server player, and SENT is emptied, so payload checks see only this
        // test's sends.
        ClientPlayNetworking.serverPlayer = class_3222(class_1937())
        ClientPlayNetworking.SENT.clear()
        // null is the Auto choice that the Tab cycle starts from and returns to.
        MapRendererState.defaultLayerType = null
    }

    @AfterEach
    fun tearDown() {
        MapRendererState.defaultLayerType = null
        TrinketsApi.COMPONENTS.clear()
        // Clears the open screen so the next test starts with none.
        client.method_1507(null)
        ClientPlayNetworking.serverPlayer = savedServerPlayer
        ClientPlayNetworking.SENT.clear()
        class_310.reset()
        MixinAgent.assertNoFailures()
    }

    /**
     * A class_1802.field_8204 stack carrying class_9209(41) under class_9334.field_49646, which
     * ties it to the stored map.
     */
    private fun mapStack() = class_1799(class_1802.field_8204).apply { set(class_9334.field_49646, class_9209(mapId)) }
    private fun tick() = ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client)
    /**
     * press only marks the binding; the following tick lets the end-of-tick listeners act on it.
     */
    private fun press(key: String) {
        KeyBindingHelper.REGISTERED.first { it.translationKey == key }.press()
        tick()
    }
    /**
     * Throws when the open screen is absent or is not a MapMarkerScreen.
     */
    private fun markerScreen() = client.field_1755 as MapMarkerScreen
    /**
     * First class_4185 child whose message text equals label; throws if there is none.
     */
    private fun button(screen: class_437, label: String) = screen.children().filterIsInstance<class_4185>().first { it.message.string == label }
    /**
     * Expects exactly one class_342 child on the screen.
     */
    private fun textField(screen: class_437) = screen.children().filterIsInstance<class_342>().single()

    /**
     * The stone blocks at y=80 span x 4..16 and z -12..1, which covers the player's (10, -6), so
     * the expected layer is CAVE.
     */
    @Test
    fun `B with a map covering the player opens the create screen and OK or Enter sends the save payload`() {
        // A stone roof over the player: the visibility layer is the cave.
        for (x in 4..16) for (z in -12..1) player.world.setBlockState(class_2338(x, 80, z), class_2246.field_10340.getDefaultState())
        player.mainHandStack = mapStack()
        // A screen open before B, which both OK and Enter must bring back.
        val previous = object : class_437(class_2561.method_43470("previous")) {}
        client.method_1507(previous)

        press(placeKey)
        val screen = markerScreen()
        val markerPlace = MarkerPlace(mapId, LayerType.CAVE, Vector3i(10, 70, -6))
        assertEquals(MapMarkerScreen.Mode.CREATE, screen.mode)
        assertEquals(SaveMarkerCommand(markerPlace, "sign", DIAMOND, ABGRColor.WHITE), screen.currentState)
        // CREATE mode shows no Delete button.
        assertTrue(screen.children().none { it.message.string == "Delete" })

        // Typing a label, picking the HOUSE icon and the RED colour changes the command that OK
        // sends.
        textField(screen).method_1852("home")
        button(screen, HOUSE.unicodeSymbol).method_25306()
        // Colour buttons hold ARGB values, so RED is converted with toARGB before matching.
        screen.children().filterIsInstance<ColorButtonWidget>().first { it.color == ABGRColor.RED.toARGB().value }.method_25306()
        button(screen, "OK").method_25306()
        assertEquals(listOf(SaveMarkerC2SPacket(SaveMarkerCommand(markerPlace, "home", HOUSE, ABGRColor.RED))), ClientPlayNetworking.SENT)
        assertSame(previous, client.field_1755)

        // A second B with nothing edited: Enter is consumed and sends the default sign, DIAMOND,
        // WHITE command.
        press(placeKey)
        assertTrue(client.field_1755!!.method_25404(GLFW.GLFW_KEY_ENTER, 0, 0))
        assertEquals(SaveMarkerC2SPacket(SaveMarkerCommand(markerPlace, "sign", DIAMOND, ABGRColor.WHITE)), ClientPlayNetworking.SENT.last())
        assertSame(previous, client.field_1755)
    }

    @Test
    fun `Cancel, Escape and a blank text send nothing, and B opens nothing without a map covering the player`() {
        // Cancel and Escape each close the screen, and neither sends anything.
        player.mainHandStack = mapStack()
        press(placeKey)
        button(markerScreen(), "Cancel").method_25306()
        assertNull(client.field_1755)
        press(placeKey)
        assertTrue(markerScreen().method_25404(GLFW.GLFW_KEY_ESCAPE, 0, 0))
        assertNull(client.field_1755)

        press(placeKey)
        val ok = button(markerScreen(), "OK")
        // field_22763 of the OK button turns false for a label of only spaces and true once it
        // holds text.
        textField(markerScreen()).method_1852("  ")
        assertFalse(ok.field_22763)
        textField(markerScreen()).method_1852("x")
        assertTrue(ok.field_22763)
        // Closing through method_1507(null) instead of OK must also send nothing.
        client.method_1507(null)
        assertTrue(ClientPlayNetworking.SENT.isEmpty())

        // At x=500 the held map no longer covers the player, so B opens nothing.
        player.setPos(500.0, 70.0, 0.0)
        press(placeKey)
        assertNull(client.field_1755)
        player.setPos(10.4, 70.0, -5.6)
        // The player is back in range but the hand is empty, and B still opens nothing.
        player.mainHandStack = class_1799.EMPTY
        press(placeKey)
        assertNull(client.field_1755)
    }

    @Test
    fun `a map in an atlas item or in a trinket slot counts as carried`() {
        // The atlas lists IDs 99 and 41. Only 41 is stored in the world, and the screen opens for
        // it.
        val collection = class_2487().apply { putIntArray("maps", intArrayOf(99, mapId)) }
        val atlas = class_1799(class_1792()).apply {
            setNbt(class_2487().apply { put("map_atlases:map_collection", class_2487().apply { put("map_collection", collection) }) })
        }
        // Slot 5 of method_31548, with neither hand set by this test.
        player.method_31548().setStack(5, atlas)
        press(placeKey)
        assertEquals(mapId, markerScreen().currentState.place.mapId)

        client.method_1507(null)
        player.method_31548().setStack(5, class_1799.EMPTY)
        // A class_1661 holding the map sits in the chest/necklace trinket slot; tearDown clears
        // TrinketsApi.COMPONENTS.
        val slot = class_1661().apply { setStack(0, mapStack()) }
        TrinketsApi.COMPONENTS[player] = TrinketComponent().apply { inventory["chest"] = mapOf("necklace" to slot) }
        press(placeKey)
        assertEquals(mapId, markerScreen().currentState.place.mapId)
    }

    @Test
    fun `Tab cycles the layer while a map is held, and the atlas layer buttons stay exclusive`() {
        // With no map held, Tab shows no overlay message.
        press(toggleKey)
        assertNull(client.field_1705.overlayMessage)

        player.offHandStack = mapStack()
        // Starting from null, presses give SURFACE, CAVE, then null again, with the messages
        // Surface, Cave and Auto.
        for ((layer, text) in listOf(LayerType.SURFACE to "Surface", LayerType.CAVE to "Cave", null to "Auto")) {
            press(toggleKey)
            assertEquals(layer, MapRendererState.defaultLayerType)
            assertEquals(text, client.field_1705.overlayMessage.string)
        }

        val atlas = AtlasScreen().apply { maps[mapId] = map }
        client.method_1507(atlas)
        val toggles = atlas.children().filterIsInstance<ToggleButtonWidget>()
        assertEquals(4, toggles.size)
        // Auto starts toggled on because the layer is null when the atlas opens.
        val layerButtons = toggles.take(3) // surface, auto, cave
        assertEquals(listOf(false, true, false), layerButtons.map { it.isToggled })
        layerButtons[2].method_25348(0.0, 0.0)
        assertEquals(listOf(false, false, true), layerButtons.map { it.isToggled })
        assertEquals(LayerType.CAVE, MapRendererState.defaultLayerType)
        // Clicking the button already on keeps it on rather than leaving the group with none on.
        layerButtons[2].method_25348(0.0, 0.0)
        assertEquals(listOf(false, false, true), layerButtons.map { it.isToggled })
        layerButtons[0].method_25348(0.0, 0.0)
        assertEquals(listOf(true, false, false), layerButtons.map { it.isToggled })
        assertEquals(LayerType.SURFACE, MapRendererState.defaultLayerType)
    }

    /**
     * A 14-character label, long enough to be shortened on the HUD.
     */
    private val marker = MapMarkerDTO(Vector3i(8, 64, 4), "Treasure chest", ABGRColor.GREEN, CHEST)

    /** Opens the atlas screen with one map carrying a marker, renders it and moves the mouse next to the marker. */
    private fun focusMarkerOnAtlas(): AtlasScreen {
        player.mainHandStack = mapStack()
        (map as RGBAMapFeature).mi_addMarker(LayerType.SURFACE, marker)
        val atlas = AtlasScreen().apply { maps[mapId] = map }
        client.method_1507(atlas)
        // Rendered once before the mouse moves, so the positions below apply.
        atlas.renderWithEvents(class_332(client, class_4597.Immediate()), 0, 0, 0f)
        client.field_1729.setPosition(1.0, 1.0)
        tick()
        // The map is drawn from (149.5, 56) of the 427x240 screen, the marker at map pixel (72, 68):
        // screen (221.5, 124), window (443, 248).
        client.field_1729.setPosition(447.0, 251.0)
        tick()
        return atlas
    }

    @Test
    fun `a left click on the focused marker opens the edit screen, whose Delete sends the delete payload`() {
        val atlas = focusMarkerOnAtlas()
        // The overlay's focused entry records the map, the layer and the marker itself.
        assertEquals(MapMarkerEntryDTO(mapId, LayerType.SURFACE, marker), MapScreenState.mapScreenOverlay!!.focusedMarker)

        client.field_1729.method_1601(0L, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0)
        // After the press on the focused marker, lastButton reads -1.
        assertEquals(-1, client.field_1729.lastButton)
        val screen = markerScreen()
        // EDIT keeps the marker's stored world position, not the player's.
        val markerPlace = MarkerPlace(mapId, LayerType.SURFACE, marker.worldPos)
        assertEquals(MapMarkerScreen.Mode.EDIT, screen.mode)
        assertEquals(SaveMarkerCommand(markerPlace, marker.label, CHEST, ABGRColor.GREEN), screen.currentState)

        // Delete sends a single DeleteMarkerC2SPacket for the place and returns to the atlas.
        button(screen, "Delete").method_25306()
        assertEquals(listOf(DeleteMarkerC2SPacket(DeleteMarkerCommand(markerPlace))), ClientPlayNetworking.SENT)
        assertSame(atlas, client.field_1755)
    }

    @Test
    fun `while the HUD renders the focused marker is not drawn hovered`() {
        val atlas = focusMarkerOnAtlas()
        // Text draws recorded by field_1772, cleared before each pass so that single finds one
        // label.
        val draws = client.field_1772.draws
        // Adds a HUD layer that draws the map through method_1773 with false as its fifth
        // argument.
        client.field_1705.layers.add { context: class_332 ->
            client.field_1773.method_3194().method_1773(context.matrices, context.vertexConsumers, mapId, map, false, 15728880)
        }
        draws.clear()
        client.field_1705.method_1753(class_332(client, class_4597.Immediate()), object : class_9779 {})
        // On the HUD the label is cut to five characters plus dots and drawn WHITE, although the
        // marker is still focused.
        val hud = draws.single { it.text.startsWith("Treas") }
        assertEquals("Treas...", hud.text)
        assertEquals(ABGRColor.WHITE.toARGB().value, hud.color)

        draws.clear()
        // Drawn by the atlas screen, the same focused marker shows its full label in YELLOW.
        atlas.renderWithEvents(class_332(client, class_4597.Immediate()), 0, 0, 0f)
        val screen = draws.single { it.text.startsWith("Treas") }
        assertEquals("Treasure chest", screen.text)
        assertEquals(ABGRColor.YELLOW.toARGB().value, screen.color)
    }
}
