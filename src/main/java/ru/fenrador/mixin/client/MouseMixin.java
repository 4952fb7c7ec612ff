/*
 * Intercepts the target's onMouseButton before its body runs, maps the raw action and button codes
 * to the mod's enums, and passes them with the two shadowed fields to MouseController, cancelling
 * the original handling when the controller reports the event consumed.
 */
package ru.fenrador.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.fenrador.map_improvements.MouseController;
import ru.fenrador.map_improvements.gui.MouseButton;
import ru.fenrador.map_improvements.input.MouseAction;
import ru.fenrador.math.vector.float32.Vector2f;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin {

	/**
	 * Shadowed from the target class and read when building the position vector, this field as its
	 * first component.
	 */
	@Shadow private double field_1795;
	@Shadow private double field_1794;

	@Inject(method = "onMouseButton", at = @At("HEAD"), cancellable = true)
	private void onMouseButton(long window, int button, int action, int mods, CallbackInfo ci) {
		// An unrecognised action code returns early, so the original handler runs untouched.
		MouseAction mouseAction = MouseAction.getEntries().stream().filter(it -> it.getCode() == action).findFirst().orElse(null);
		if (mouseAction == null) return;

		// An unrecognised button code likewise leaves the event to the original handler.
		MouseButton mouseButton = MouseButton.getEntries().stream().filter(it -> it.getCode() == button).findFirst().orElse(null);
		if (mouseButton == null) return;

		boolean result = MouseController.INSTANCE.dispatchMouseButtonEvent(new Vector2f((float)field_1795, (float)field_1794), mouseButton, mouseAction);

		// A false result lets the original method run as usual.
		if (result) {
			ci.cancel();
		}
	}

}
