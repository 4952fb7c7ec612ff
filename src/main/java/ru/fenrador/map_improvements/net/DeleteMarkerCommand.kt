/*
 * Wraps the marker location that a delete request targets.
 */
package ru.fenrador.map_improvements.net

data class DeleteMarkerCommand(val place: MarkerPlace)
