/*
 * Replaces renderFirstPersonMap on class_759 with HeldItemRendererCustom.renderFirstPersonMap. It
 * forwards the matrices, vertex consumers, light and item stack, plus two static final class_1921
 * fields of the target. No config flag gates this injection, so the vanilla body is skipped on
 * every call.
 */
package ru.fenrador.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.fenrador.map_improvements.render.HeldItemRendererCustom;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public class HeldItemRendererMixin {
    /**
     * Shadowed so the custom renderer can reuse the target's private static values; these names
     * must match the target's fields or the mixin fails to apply.
     */
    @Shadow
    @Final
    private static class_1921 field_21807;
    @Shadow
    @Final
    private static class_1921 field_21808;

    @Inject(method = "renderFirstPersonMap", at = @At("HEAD"), cancellable = true)
    private void renderFirstPersonMap(class_4587 matrices,
                                      class_4597 vertexConsumers,
                                      int light,
                                      class_1799 itemStack,
                                      CallbackInfo ci) {
        HeldItemRendererCustom.INSTANCE.renderFirstPersonMap(
                matrices,
                vertexConsumers,
                light,
                itemStack,
                field_21807,
                field_21808
        );
        // Cancelling at HEAD means none of the original method runs, so everything drawn comes
        // from the custom call above.
        ci.cancel();
    }
}
