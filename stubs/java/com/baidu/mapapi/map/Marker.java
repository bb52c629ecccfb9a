// Stand-in for the Baidu Map SDK's Marker: an icon at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final BitmapDescriptor icon;
    private final LatLng position;
    private final float rotate;

    Marker(BitmapDescriptor icon, LatLng position, float rotate) {
        this.icon = icon;
        this.position = position;
        this.rotate = rotate;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getRotate() {
        return rotate;
    }
}
