/*
 * Draws into the client's render buffers: one helper writes a textured, coloured, lit quad
 * straight into a vertex consumer, and the other draws a line of text through the client's text
 * renderer. Both read the current pose from the matrix stack, so callers place the output by
 * transforming the matrices before the call.
 */
package ru.fenrador

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_4587
import net.minecraft.class_4597

import org.joml.Matrix4f

import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.geometry.Quad
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.float32.Vector3f

@Environment(EnvType.CLIENT)
object MinecraftClientExtension {
	fun drawQuad(matrices: class_4587, vertexConsumers: class_4597, light: Int, renderType: class_1921, vertices: Quad<Vector3f>, textures: Quad<Vector2f>, color: ABGRColor) {
		val entry = matrices.method_23760()
		val matrix4f: Matrix4f = entry.method_23761()
		val vertexConsumer = vertexConsumers.getBuffer(renderType)


		val r = color.r
		val g = color.g
		val b = color.b
		val a = color.a

		// Vertices are emitted in the order v0, v3, v2, v1, which reverses the quad's order and so
		// flips its winding. Every vertex gets the same colour and light.
		vertexConsumer.method_22918(matrix4f, vertices.v0.x, vertices.v0.y, vertices.v0.z).method_1336(r, g, b, a).method_22913(textures.v0.x, textures.v0.y).method_22916(light).method_1344()
		vertexConsumer.method_22918(matrix4f, vertices.v3.x, vertices.v3.y, vertices.v3.z).method_1336(r, g, b, a).method_22913(textures.v3.x, textures.v3.y).method_22916(light).method_1344()
		vertexConsumer.method_22918(matrix4f, vertices.v2.x, vertices.v2.y, vertices.v2.z).method_1336(r, g, b, a).method_22913(textures.v2.x, textures.v2.y).method_22916(light).method_1344()
		vertexConsumer.method_22918(matrix4f, vertices.v1.x, vertices.v1.y, vertices.v1.z).method_1336(r, g, b, a).method_22913(textures.v1.x, textures.v1.y).method_22916(light).method_1344()
	}

	fun drawText(
		matrices: class_4587,
		vertexConsumers: class_4597,
		light: Int,
		text: String,
		foreground: ABGRColor,
		background: ABGRColor = ABGRColor.TRANSPARENT,
		autoCenter: Boolean = false
	) {
		val textRenderer = class_310.method_1551().field_1772

		// Centering shifts the text left by half its measured width. A 40-pixel string starts at x
		// -20, so its middle sits on the origin.
		val xOffset =  if (autoCenter) {
			val textWidth = textRenderer.method_1727(text)
			-textWidth / 2f
		} else {
			0f
		}

		val matrix4f: Matrix4f = matrices.method_23760().method_23761()

		// Both colours are converted from ABGR to ARGB ints for the renderer. The text sits at y
		// 0, and the background defaults to transparent.
		textRenderer.method_27521(
			text,
			xOffset,
			0f,
			foreground.toARGB().value,
			false,
			matrix4f,
			vertexConsumers,
			class_327.class_6415.field_33993,
			background.toARGB().value,
			light
		)
	}
}
