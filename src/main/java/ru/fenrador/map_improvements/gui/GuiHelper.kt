/*
 * Renders a client-only backdrop for a screen, drawing it only when a world is present.
 */
package ru.fenrador.map_improvements.gui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1937
import net.minecraft.class_332
import net.minecraft.class_437

@Environment(value = EnvType.CLIENT)
object GuiHelper {
	/**
	 * A null world makes this a no-op, so callers need no null check of their own.
	 */
	fun renderBackground(screen: class_437, world: class_1937?, context: class_332) {
		// Translucent dark gradient, drawn only while in a world
		if (world != null) {
			context.method_25296(0, 0, screen.field_22789, screen.field_22790, -1072689136, -804253680)
		}
	}
}
