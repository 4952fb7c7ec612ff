/*
 * Holds the dimension key string that mapDimensionCodec writes and reads.
 */
package ru.fenrador.map_improvements.codec.map.codec

data class MapDimension(val dimensionKey: String)
