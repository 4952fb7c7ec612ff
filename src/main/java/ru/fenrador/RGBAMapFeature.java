/*
 * Declares what a map state offers to the rest of the mod: ABGR pixel colors and markers kept per
 * layer, the whole map as a MapDTO to read or replace, and a modify counter.
 */
package ru.fenrador;

import java.util.Collection;

import ru.fenrador.map_improvements.types.LayerType;
import ru.fenrador.map_improvements.types.MapDTO;
import ru.fenrador.map_improvements.types.MapMarkerDTO;
import ru.fenrador.map_improvements.types.color.ABGRColor;
import ru.fenrador.math.vector.int32.Vector2i;

public interface RGBAMapFeature {

    /**
     * In MapStateMixin this counter grows on each marker change, pixel write and DTO load, so
     * callers can compare two readings to see whether anything changed.
     */
    long mi_getModifyCounter();

    MapDTO mi_getMapDto();

    void mi_setMapDto(MapDTO dto, Boolean dirty);

    /** Задаем цвет пикселю без перерисовки самой карты */
    void mi_setRGBAColor(LayerType layerType, Vector2i position, ABGRColor rgbaColor);

    ABGRColor mi_getRGBAColor(LayerType layerType, Vector2i position);

    void mi_addMarker(LayerType layerType, MapMarkerDTO marker);

    void mi_removeMarker(LayerType layerType, MapMarkerDTO marker);

    Collection<MapMarkerDTO> mi_getMarkers(LayerType layerType);

}
