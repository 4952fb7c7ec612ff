/*
 * Intercepts the start of onMapUpdate on class_634. When enhanced rendering is enabled, each map
 * update packet goes to MapPacketHandler and the original method is cancelled. When it is
 * disabled, the method returns early and the vanilla handling runs unchanged.
 */
package ru.fenrador.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2600;
import net.minecraft.class_2683;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.fenrador.map_improvements.net.MapPacketHandler;
import ru.fenrador.map_improvements.config.ModConfig;
import ru.fenrador.map_improvements.config.ModConfigProvider;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    /**
     * Fetched once per mixin instance; the enhanced-rendering flag is then read again for every
     * packet.
     */
    @Unique
    private ModConfig config = ModConfigProvider.INSTANCE.getConfig();

    @Inject(method = "onMapUpdate", at = @At("HEAD"), cancellable = true)
    private void onMapUpdate(class_2683 packet, CallbackInfo ci) {
        if (!this.config.getEnableEnhancedRendering()) {
            return;
        }

        class_634 self = (class_634) (Object) this;
        class_310 client = class_310.method_1551();

        // Re-dispatch to the client thread if called off-thread
        class_2600.method_11074(packet, self, client);

        MapPacketHandler.INSTANCE.push(packet);
        // Cancelling skips the vanilla body, so the packet is handled only by MapPacketHandler.
        ci.cancel();
    }
}
