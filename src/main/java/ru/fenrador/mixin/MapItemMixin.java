/*
 * Replaces the map item's color update with the mod's compositor while enhanced rendering is on.
 * If the compositor throws, the error is logged and the vanilla code runs instead. Two variable
 * hooks let the compositor adjust the scale multiplier and the checkerboard-border flag at their
 * first store inside updateColors. They take effect only when the vanilla body actually runs,
 * which means the HEAD hook did not cancel.
 */
package ru.fenrador.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1806;
import net.minecraft.class_1937;
import net.minecraft.class_22;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.fenrador.map_improvements.LoggerKt;
import ru.fenrador.map_improvements.composite.MapCompositorCaller;
import ru.fenrador.map_improvements.config.ModConfig;
import ru.fenrador.map_improvements.config.ModConfigProvider;

@Mixin(class_1806.class)
public class MapItemMixin {

    /**
     * Fetched once, when the item instance is created.
     */
    @Unique
    ModConfig config = ModConfigProvider.INSTANCE.getConfig();

    /**
     * ordinal 5 picks the sixth int local and the STORE ordinal 0 picks its first assignment. The
     * compositor's return value replaces the stored value.
     */
    @ModifyVariable(method = "updateColors", at = @At(value = "STORE", ordinal = 0), ordinal = 5)
    private int modifyScaleMultiplier(
            int scaleMultiplier
    ) {
        return MapCompositorCaller.INSTANCE.modifyScaleMultiplier(scaleMultiplier);
    }

    @ModifyVariable(method = "updateColors", at = @At(value = "STORE", ordinal = 0), ordinal = 1)
    private boolean modifyCheckerboardBorder(
            boolean checkerboardBorder
    ) {
        return MapCompositorCaller.INSTANCE.modifyCheckerboardBorder(checkerboardBorder);
    }


    @Inject(method = "updateColors", at = @At("HEAD"), cancellable = true)
    public void update(
            class_1937 world,
            class_1297 entity,
            class_22 state,
            CallbackInfo ci) {

        // With enhanced rendering off, the vanilla update runs unchanged.
        if (!config.getEnableEnhancedRendering()) return;

        try {
            MapCompositorCaller.INSTANCE.update(
                    world,
                    entity,
                    state
            );
        } catch (Exception e) {
            // Returning without cancelling lets vanilla updateColors still draw the map after a
            // compositor failure.
            LoggerKt.getLogger().error("MapComposite failure", e);
            return;
        }

        // Cancelling only after a successful compositor run skips the vanilla pixel loop.
        ci.cancel();
    }

}
