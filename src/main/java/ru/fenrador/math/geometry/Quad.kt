package ru.fenrador.math.geometry

/**
 * Four corners in order around the quad.
 */
data class Quad<T>(val v0: T, val v1: T, val v2: T, val v3: T) {
    fun <R> convert(transform: (T) -> R) = Quad(transform(v0), transform(v1), transform(v2), transform(v3))
}
