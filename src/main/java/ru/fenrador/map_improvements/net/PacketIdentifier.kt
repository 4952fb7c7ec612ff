/*
 * Holds the four channel identifiers, all in the map_improvements namespace, and sender and
 * receiver must use the same values for packets to reach their handlers.
 */
package ru.fenrador.map_improvements.net

import ru.fenrador.map_improvements.version_specific.MinecraftExtension

object PacketIdentifier {
    val mapFullPacket = MinecraftExtension.createIdentifier("map_improvements", "map_full_packet")
    val mapMarkersPacket = MinecraftExtension.createIdentifier("map_improvements", "map_markers_packet")

    val saveMarkerPacket = MinecraftExtension.createIdentifier("map_improvements", "save_marker_packet")
    val deleteMarkerPacket = MinecraftExtension.createIdentifier("map_improvements", "delete_marker_packet")

}
