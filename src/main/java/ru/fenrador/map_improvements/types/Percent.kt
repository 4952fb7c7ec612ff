/*
 * Wraps an integer percentage, rejects values outside 0..100 at construction, and converts to and
 * from a 0..1 float; PercentSerializer writes it as a plain int.
 */
package ru.fenrador.map_improvements.types

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * Value 0–100 inclusive.
 */
@JvmInline
@Serializable(with = PercentSerializer::class)
value class Percent(val value: Int) {
    init {
        require(value in 0..100) { "Percent must be 0-100, got $value" }
    }

    val asFloat: Float
        get() = value / 100f

    companion object {
        fun fromFloat(floatValue: Float): Percent {
            require(floatValue in 0f..1f)
            // Truncates toward zero, so 0.555f yields 55, not 56.
            return Percent((floatValue * 100).toInt())
        }
    }
}
