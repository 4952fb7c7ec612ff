/*
 * Takes over draw on class_330 when enhanced rendering is enabled. CustomMapRenderer renders the
 * map state, MapScreenState.onRender then receives the same matrices and map id, and the original
 * draw is cancelled. When the setting is off, it returns and the vanilla draw runs.
 */
package ru.fenrador.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_22;
import net.minecraft.class_330;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.fenrador.map_improvements.MapScreenState;
import ru.fenrador.map_improvements.config.ModConfig;
import ru.fenrador.map_improvements.config.ModConfigProvider;
import ru.fenrador.map_improvements.render.CustomMapRenderer;

@Environment(EnvType.CLIENT)
@Mixin(class_330.class)
public class MapRendererVersionSpecificMixin {
    /**
     * Taken once per instance; the flag itself is checked on every draw call.
     */
    @Unique
    private ModConfig config = ModConfigProvider.INSTANCE.getConfig();

    @Inject(method = "draw", at = @At("HEAD"), cancellable = true)
    public void onRender(class_4587 matrices, class_4597 vertexConsumers, int mapId, class_22 mapState, boolean hidePlayerIcons, int light, CallbackInfo ci) {
        if (!this.config.getEnableEnhancedRendering()) {
            return;
        }

        CustomMapRenderer.INSTANCE.render(matrices, vertexConsumers, mapId, mapState, hidePlayerIcons, light);
        // Runs after rendering, with the same mapId passed to the renderer.
        MapScreenState.INSTANCE.onRender(matrices, mapId);

        // Without this, the vanilla draw would run as well after the custom rendering.
        ci.cancel();
    }
}
