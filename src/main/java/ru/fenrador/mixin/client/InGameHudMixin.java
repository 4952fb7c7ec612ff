package ru.fenrador.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.fenrador.map_improvements.MapScreenController;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {

	/**
	 * The HEAD and TAIL hooks bracket this method so that hudRender is true only while it runs.
	 * TAIL fires before the final return only, so an early return or a throw leaves the flag true.
	 */
	@Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"), cancellable = false)
	private void renderHead(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		MapScreenController.INSTANCE.getState().setHudRender(true);
	}

	@Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("TAIL"), cancellable = false)
	private void renderTail(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		MapScreenController.INSTANCE.getState().setHudRender(false);
	}
}
