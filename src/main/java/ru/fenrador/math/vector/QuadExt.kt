package ru.fenrador.math.vector

import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.geometry.Quad
import ru.fenrador.math.vector.float32.Vector2f

/**
 * Corners counter-clockwise (y up) from min: min, (max.x, min.y), max, (min.x, max.y).
 */
fun toQuad(box: Box2f) = Quad(box.min, Vector2f(box.max.x, box.min.y), box.max, Vector2f(box.min.x, box.max.y))
