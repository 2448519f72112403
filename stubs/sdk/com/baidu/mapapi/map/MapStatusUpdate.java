/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's status, applied on top
 * of the status the map has (parts the update leaves unset are kept).
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(status.target != null ? status.target : current.target,
                Float.isNaN(status.zoom) ? current.zoom : status.zoom);
    }
}
