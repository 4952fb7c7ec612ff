/*
 * Extends the vanilla map state with a surface and a cave ABGR pixel layer, each created on first
 * use, plus one marker list per layer and a modify counter. Vanilla setColor calls are taken over
 * while enhanced rendering is on: the packed byte is turned into ABGR, then written to the surface
 * layer and to the vanilla byte array field_122. mi_setRGBAColor works the other way round,
 * turning ABGR into a packed byte, and it writes field_122 for either layer. Each change ends in
 * mi_markDirty, which calls vanilla method_103 and bumps the counter. mi_getMapDto and
 * mi_setMapDto take and restore a snapshot of the layers and markers.
 */
package ru.fenrador.mixin;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.class_1937;
import net.minecraft.class_22;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.fenrador.RGBAMapFeature;
import ru.fenrador.map_improvements.VanillaColorConverter;
import ru.fenrador.map_improvements.config.ModConfig;
import ru.fenrador.map_improvements.config.ModConfigProvider;
import ru.fenrador.map_improvements.misc.MathExtKt;
import ru.fenrador.map_improvements.misc.PixelMap;
import ru.fenrador.map_improvements.types.ColorFormat;
import ru.fenrador.map_improvements.types.LayerType;
import ru.fenrador.map_improvements.types.MapDTO;
import ru.fenrador.map_improvements.types.MapLayerDTO;
import ru.fenrador.map_improvements.types.MapMarkerDTO;
import ru.fenrador.map_improvements.types.color.ABGRColor;
import ru.fenrador.math.array.ArrayAccessND;
import ru.fenrador.math.axis_aligned.int32.Box2i;
import ru.fenrador.math.vector.int32.Vector2i;

@Mixin(class_22.class)
public abstract class MapStateMixin implements RGBAMapFeature {

    @Unique
    private ModConfig config = ModConfigProvider.INSTANCE.getConfig();
    /**
     * Vanilla packed color bytes. setColorDirectly writes them at the same index it uses for the
     * pixel layer.
     */
    @Shadow
    public byte[] field_122;
    @Shadow @Final
    public int field_116;
    @Shadow @Final
    public int field_115;
    @Shadow @Final
    public byte field_119;
    @Shadow @Final
    public class_5321<class_1937> field_118;

    @Shadow
    protected abstract void method_103(int i, int j);

    /**
     * Only mi_markDirty increases it, and nothing here resets it.
     */
    @Unique
    public long modifyCounter = 0;

    /**
     * Fixed at 128 by 128. mi_setRGBAColor and mi_getRGBAColor index against it, and they ignore
     * positions for which index2DOrNull gives null.
     */
    @Unique
    private Vector2i mapSize = new Vector2i(128, 128);

    /**
     * Null until getPixelMap creates the layer or mi_setMapDto supplies it. A null layer is left
     * out of mi_getMapDto.
     */
    @Unique
    private PixelMap cavePixelMap = null;
    @Unique
    private PixelMap surfacePixelMap = null;
    /**
     * Handed out as is by mi_getMarkers, so changes made through that collection skip
     * mi_markDirty.
     */
    @Unique
    private ArrayList<MapMarkerDTO> caveMarkers = new ArrayList<>();
    @Unique
    private ArrayList<MapMarkerDTO> surfaceMarkers = new ArrayList<>();

    @Inject(method = "<init>", at = @At("RETURN"))
    public void onConstructor(int x, int z, byte scale, boolean trackPosition, boolean unlimitedTracking, boolean locked, class_5321<class_1937> resourceKey, CallbackInfo ci) {
        // Only with enhanced rendering on is the surface layer filled from the color bytes vanilla
        // already holds.
        if (config.getEnableEnhancedRendering()) {
            rgbaColorsFromVanillaColors();
        }
    }


    @Unique
    public void mi_markDirty() {
        // Uses position (0,0), for changes that have no single pixel, such as markers and DTO
        // loads.
        mi_markDirty(0, 0);
    }

    @Unique
    public void mi_markDirty(int x, int z) {
        // Tells vanilla about the pixel first, then bumps the counter that mi_getModifyCounter
        // reports.
        method_103(x, z);
        modifyCounter++;
    }


    @Override
    public void mi_addMarker(LayerType layerType, MapMarkerDTO marker) {
        // A layer type other than SURFACE or CAVE adds nothing, yet still marks the map dirty.
        if (layerType == LayerType.SURFACE) surfaceMarkers.add(marker);
        if (layerType == LayerType.CAVE) caveMarkers.add(marker);
        mi_markDirty();
    }

    @Override
    public void mi_removeMarker(LayerType layerType, MapMarkerDTO marker) {
        // Removes the first marker equal to the argument. The counter is bumped even when nothing
        // was removed.
        if (layerType == LayerType.SURFACE) surfaceMarkers.remove(marker);
        if (layerType == LayerType.CAVE) caveMarkers.remove(marker);
        mi_markDirty();
    }

    @Override
    public Collection<MapMarkerDTO> mi_getMarkers(LayerType layerType) {
        if (layerType == LayerType.SURFACE) return surfaceMarkers;
        if (layerType == LayerType.CAVE) return caveMarkers;
        // Other layer types get null, not an empty collection.
        return null;
    }


    @Unique
    private PixelMap getPixelMap(LayerType layerType) {
        // Any type other than CAVE maps to the surface layer, unlike the marker methods, which
        // ignore unknown types.
        if (layerType == LayerType.CAVE) {
            if (cavePixelMap == null) {
                // Even a read through mi_getRGBAColor creates the layer, and from then on it
                // appears in mi_getMapDto.
                cavePixelMap = new PixelMap(mapSize, ColorFormat.ABGR);
            }
            return cavePixelMap;
        } else {
            if (surfacePixelMap == null) {
                surfacePixelMap = new PixelMap(mapSize, ColorFormat.ABGR);
            }
            return surfacePixelMap;
        }
    }

    @Override
    @Unique
    public void mi_setRGBAColor(LayerType layerType, Vector2i position, ABGRColor rgbaColor) {

        PixelMap pixelMap = getPixelMap(layerType);

        Integer index = MathExtKt.index2DOrNull(ArrayAccessND.INSTANCE, mapSize, position);
        if (index == null) return;

        ABGRColor lastColor = pixelMap.getColor(index);
        // An unchanged color skips the conversion and the dirty mark, so the counter stays the
        // same.
        if (lastColor.equals(rgbaColor)) return;

        // A single byte cannot hold every ABGR value, so field_122 gets this approximation while
        // the layer keeps the exact color.
        byte byteColor = VanillaColorConverter.INSTANCE.rgbaToVanillaPackedColor(rgbaColor);
        setColorDirectly(pixelMap, index, position, rgbaColor, byteColor);
    }

    @Override
    @Unique
    public ABGRColor mi_getRGBAColor(LayerType layerType, Vector2i position) {
        PixelMap pixelMap = getPixelMap(layerType);

        Integer index = MathExtKt.index2DOrNull(ArrayAccessND.INSTANCE, mapSize, position);
        if (index == null) {
            // Positions outside the map read as transparent instead of throwing.
            return ABGRColor.Companion.getTRANSPARENT();
        }

        return pixelMap.getColor(index);
    }

    @Inject(method = "setColor", at = @At("HEAD"), cancellable = true)
    public void setColor(int x, int y, byte byteColor, CallbackInfo ci) {
        if (!config.getEnableEnhancedRendering()) return;

        // Vanilla writes always go to the surface layer.
        PixelMap pixelMap = getPixelMap(LayerType.SURFACE);

        Vector2i position = new Vector2i(x, y);
        // Indexes by the layer's own size, which after mi_setMapDto comes from the loaded pixel
        // map rather than mapSize.
        Integer index = MathExtKt.index2DOrNull(ArrayAccessND.INSTANCE, pixelMap.getSize(), position);
        // When the position does not fit, vanilla setColor runs as usual.
        if (index == null) return;

        ABGRColor rgbaColor = VanillaColorConverter.INSTANCE.vanillaPackedColorToRgba(byteColor);
        ABGRColor lastColor = pixelMap.getColor(index);

        // An equal color returns without cancelling, so vanilla setColor still runs.
        if (lastColor.equals(rgbaColor)) return;

        setColorDirectly(pixelMap, index, position, rgbaColor, byteColor);
        // Cancelling after the write keeps vanilla from writing field_122 or marking dirty a
        // second time.
        ci.cancel();
    }

    /**
     * Shared write path for both directions: the layer pixel, then the vanilla byte at the same
     * index, then a dirty mark at the pixel position.
     */
    @Unique
    private void setColorDirectly(PixelMap pixelMap, Integer index, Vector2i position, ABGRColor rgbaColor, byte byteColor) {
        pixelMap.setColor(index, rgbaColor);
        field_122[index] = byteColor;
        mi_markDirty(position.getX(), position.getY());
    }

    @Unique
    private void rgbaColorsFromVanillaColors() {
        PixelMap pixelMap = getPixelMap(LayerType.SURFACE);
        class_22 self = (class_22) (Object) this;
        // Skipped when vanilla has no color array, or when its length differs from the layer's
        // pixel count (128 * 128 = 16384), since the bulk conversion pairs the entries one to one.
        if (self.field_122 == null) return;
        if (self.field_122.length != pixelMap.getSize().volume()) return;

        // Overwrites the surface pixels in bulk without a dirty mark or a counter change.
        VanillaColorConverter.INSTANCE.vanillaPackedColorToRgba(pixelMap, self.field_122);
    }

    @Override
    @Unique
    public long mi_getModifyCounter() {
        return modifyCounter;
    }

    @Override
    @Unique
    public MapDTO mi_getMapDto() {
        // A layer never accessed is left out, so such a map yields a DTO with fewer layers,
        // possibly none.
        ArrayList<MapLayerDTO> layerList = new ArrayList<>();
        if (surfacePixelMap != null) {
            MapLayerDTO surfaceLayer = new MapLayerDTO(
                    LayerType.SURFACE,
                    Box2i.Companion.byDimension(Vector2i.Companion.getZERO(), mapSize),
                    surfacePixelMap
            );
            // The layer DTO receives every current marker of that layer.
            surfaceLayer.getMarkers().addAll(surfaceMarkers);
            layerList.add(surfaceLayer);
        }

        if (cavePixelMap != null) {
            MapLayerDTO caveLayer = new MapLayerDTO(
                    LayerType.CAVE,
                    Box2i.Companion.byDimension(Vector2i.Companion.getZERO(), mapSize),
                    cavePixelMap
            );
            caveLayer.getMarkers().addAll(caveMarkers);
            layerList.add(caveLayer);
        }

        // Origin comes from field_116 and field_115 and scale from field_119. The dimension is the
        // string form of field_118's method_29177 result.
        return new MapDTO(mapSize, new Vector2i(this.field_116, this.field_115), this.field_119, layerList, this.field_118.method_29177().toString());
    }

    @Override
    @Unique
    public void mi_setMapDto(MapDTO dto, Boolean dirty) {
        // Only layers present in the DTO are replaced; a missing layer keeps its current pixels
        // and markers.
        for (MapLayerDTO layer : dto.getLayers()) {
            if (layer.getLayerType() == LayerType.SURFACE) {
                surfaceMarkers.clear();
                surfaceMarkers.addAll(layer.getMarkers());
                // The DTO's pixel map becomes the layer itself, so setColor will then index by its
                // size.
                surfacePixelMap = layer.getPixels();
                // Marks dirty once for each layer applied.
                mi_markDirty();
            }

            if (layer.getLayerType() == LayerType.CAVE) {
                caveMarkers.clear();
                caveMarkers.addAll(layer.getMarkers());
                cavePixelMap = layer.getPixels();
                mi_markDirty();
            }
        }
    }


}
