/*
 * Extension helpers for clipping boxes and shortening strings to a width.
 */
package ru.fenrador.map_improvements.types

import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.int32.Vector2i

fun Box2i.intersection(other: Box2i): Box2i? {
    val nextMin = min.upper(other.min)
    val nextMax = max.lower(other.max)
    // Keeps the upper of the two mins and the lower of the two maxes; if that min is not lessOrEq
    // that max, the boxes do not overlap and null is returned.
    if (nextMin.lessOrEq(nextMax)) return Box2i(nextMin, nextMax)
    return null
}

fun String.truncateWithPostfix(maxWidth: Int, postfix: String = "..."): String {
    if (length <= maxWidth) return this
    val ellipsisWidth = postfix.length
    var result = this
    // Drops characters until text plus postfix fits; "abcdefgh" with maxWidth 6 gives "abc...",
    // and if the postfix alone is too long, only the postfix is returned.
    while (result.length + ellipsisWidth > maxWidth && result.isNotEmpty()) {
        result = result.dropLast(1)
    }
    return result + postfix
}
