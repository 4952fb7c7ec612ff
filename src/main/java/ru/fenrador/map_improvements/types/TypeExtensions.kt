/*
 * Extension functions convert between the game's position types and the math library's vectors,
 * add component-wise integer arithmetic on class_2382, map block coordinates to chunk coordinates,
 * clamp list slicing, and read an identifier from a class_2680 through an accessor chain.
 */
package ru.fenrador.map_improvements.types

import net.minecraft.class_1923
import net.minecraft.class_2338
import net.minecraft.class_2382
import net.minecraft.class_243
import net.minecraft.class_2680
import net.minecraft.class_2960
import org.joml.Quaternionf
import ru.fenrador.math.quaternion.float32.QuaternionFloat
import ru.fenrador.math.vector.float64.Vector3d
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i
import kotlin.math.sqrt

internal fun QuaternionFloat.toQuaternionf(): Quaternionf {
    return Quaternionf(x, y, z, w)
}

fun class_2382.toVector3d(): Vector3d {
    return Vector3d(method_10263().toDouble(), method_10264().toDouble(), method_10260().toDouble())
}


fun class_243.toVector3d(): Vector3d {
    return Vector3d(field_1352, field_1351, field_1350)
}

operator fun class_2382.times(value: Int): class_2382 {
    return class_2382(method_10263() * value, method_10264() * value, method_10260() * value)
}

operator fun class_2382.plus(value: Int): class_2382{
    return class_2382(method_10263() + value, method_10264() + value, method_10260() + value)
}
operator fun class_2382.plus(value: class_2382): class_2382{
    return class_2382(method_10263() + value.method_10263(), method_10264() + value.method_10264(), method_10260() + value.method_10260())
}


operator fun class_2382.minus(value: class_2382): class_2382{
    return class_2382(method_10263() - value.method_10263(), method_10264() - value.method_10264(), method_10260() - value.method_10260())
}

/**
 * Integer division truncates toward zero, so a component of -3 divided by 2 gives -1, unlike the
 * flooring shr used for chunk coordinates.
 */
operator fun class_2382.div(value: Int): class_2382{
    return class_2382(method_10263() / value, method_10264() / value, method_10260() / value)
}

/**
 * Sums the squared components and takes the square root: (3, 4, 0) gives 5.0.
 */
fun class_2382.length(): Double{
    return sqrt((method_10263()*method_10263() + method_10264()*method_10264() + method_10260()*method_10260()).toDouble())
}

fun class_2338.toVector3i() =  Vector3i(method_10263(), method_10264(), method_10260())
fun Vector3i.toBlockPos() =  class_2338(x, y, z)

/**
 * Uses the components as chunk coordinates unchanged, unlike toChunkPos, which shifts them.
 */
fun Vector2i.asChunkPos() =  class_1923(x, y)

// block coordinates to chunk coordinates (16 blocks per chunk)
fun Vector2i.toChunkPos() = class_1923(x shr 4, y shr 4)
/**
 * Uses x and z and drops y.
 */
fun Vector3i.toChunkPos() = class_1923(x shr 4, z shr 4)

/**
 * Returns empty when the list is empty or the range lies wholly outside it; otherwise both ends
 * are clamped, so size 5 with -2..10 slices 0..4.
 */
fun <T> List<T>.sliceSafe(indices: IntRange): List<T> {
    if (isEmpty()) return emptyList()
    if (indices.first >= size) return emptyList()
    if (indices.last < 0) return emptyList()

    return slice(indices.first.coerceIn(0..size - 1)..indices.last.coerceIn(0..size - 1))
}

fun class_2680.identifier(): class_2960 {
    return method_26204().method_40142().method_40237().method_29177()
}
