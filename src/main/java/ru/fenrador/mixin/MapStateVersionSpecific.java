/*
 * Stores the mod's map data inside the vanilla map tag. Before vanilla writes the tag, the
 * mi_getMapDto snapshot is encoded with MapCodec and stored under MapImprovements_MapDTO. After
 * vanilla builds a map state from a tag, that entry, if present, is decoded and applied through
 * mi_setMapDto. A failure on either side is logged as a warning and does not stop the vanilla save
 * or load.
 */
package ru.fenrador.mixin;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.class_22;
import net.minecraft.class_2487;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.fenrador.RGBAMapFeature;
import ru.fenrador.map_improvements.LoggerKt;
import ru.fenrador.map_improvements.MinecraftExtension;
import ru.fenrador.map_improvements.codec.map.MapCodec;
import ru.fenrador.map_improvements.types.MapDTO;

@Mixin(class_22.class)
public abstract class MapStateVersionSpecific implements RGBAMapFeature {

    @Unique
    private static Logger logger = LoggerKt.getLogger();

    @Unique
    private byte[] readAsByteArray(ByteBuf byteBuf) {
        // Takes every readable byte and moves the reader index to the end.
        byte[] array = new byte[byteBuf.readableBytes()];
        byteBuf.readBytes(array);
        return array;
    }

    @Inject(method = "writeNbt", at = @At("HEAD"))
    public void saveToNbt(class_2487 tag, CallbackInfoReturnable<class_2487> cir) {
        ByteBuf buffer = null;
        try {
            MapDTO mapDto = mi_getMapDto();

            // This is only the starting capacity; an unpooled buffer grows as encodeMap writes
            // past it.
            buffer = Unpooled.buffer(100000);
            MapCodec.INSTANCE.encodeMap(buffer, mapDto);

            // The encoded bytes go to method_10570 under the same key that loadFromNbt looks for.
            tag.method_10570("MapImprovements_MapDTO", readAsByteArray(buffer));
        } catch (Throwable e) {
            // Throwable is caught so that an encoding failure never aborts the vanilla save.
            logger.warn("Can't save map", e);
        } finally {
            if (buffer != null) {
                // Releasing in finally frees the buffer after success and after failure alike.
                buffer.release();
            }
        }
    }

    @Inject(method = "fromNbt", at = @At("RETURN"))
    private static void loadFromNbt(class_2487 tag, CallbackInfoReturnable<class_22> cir) {
        // Runs after vanilla has built the map state, which carries the mixin interface.
        class_22 mapData = cir.getReturnValue();
        ByteBuf buffer = null;
        if (mapData instanceof RGBAMapFeature rgbaMapData) {
            // A tag saved without the mod's data loads as a plain vanilla map.
            if (!tag.method_10545("MapImprovements_MapDTO")) return;

            try {
                byte[] bytes = MinecraftExtension.INSTANCE.getByteArrayFromTag(tag, "MapImprovements_MapDTO");

                // The buffer holds a copy of the bytes, and decodeMap reads from it.
                buffer = Unpooled.copiedBuffer(bytes);
                MapDTO mapDto = MapCodec.INSTANCE.decodeMap(buffer);
                // Applying the DTO marks the map dirty once for each layer it contains.
                rgbaMapData.mi_setMapDto(mapDto, true);
            } catch (Throwable e) {
                logger.warn("Can't load map", e);
            } finally {
                if (buffer != null) {
                    buffer.release();
                }
            }
        }
    }

}
