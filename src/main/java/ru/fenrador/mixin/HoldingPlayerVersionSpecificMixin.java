/*
 * Hooks the vanilla builder of per-player map update packets. When it returns a map data packet
 * that carries color data and the tracked holder is a class_3222, the mod's own full map update
 * for the same map id is sent to that player as well.
 */
package ru.fenrador.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_22;
import net.minecraft.class_2596;
import net.minecraft.class_2683;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.fenrador.map_improvements.net.ServerSender;

@Mixin(class_22.class_23.class)
public class HoldingPlayerVersionSpecificMixin {
	@Shadow @Final
	public class_1657 field_125;

	@Inject(method = "getPacket", at = @At("RETURN"))
	public void onNextUpdatePacket(int mapIdRaw, CallbackInfoReturnable<class_2596<?>> cir) {
		class_2596<?> returnValue = cir.getReturnValue();
		// When vanilla built no packet this time, no extra update is sent either.
		if (returnValue == null) return;
		if (returnValue instanceof class_2683 clientboundMapItemDataPacket) {
			if (clientboundMapItemDataPacket.field_28016 == null) return; // The packet carries no color data
			// Casting through Object is the usual Mixin idiom: at compile time this is the mixin
			// class, but at run time it is the target instance.
			class_22.class_23 self = (class_22.class_23)(Object)this;
			if (self.field_125 instanceof class_3222 player) {
				// The FULL update mode is used each time, keyed by the raw map id given to
				// getPacket.
				ServerSender.INSTANCE.createAndSend(player, mapIdRaw, ServerSender.UpdateMode.FULL);
			}
		}
	}
}
