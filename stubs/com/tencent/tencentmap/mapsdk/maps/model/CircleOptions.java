// Stand-in for the Tencent map SDK's CircleOptions (the served map SDK is built on the old support
// library): a circle's centre, radius in metres, fill colour and stroke width.
package com.tencent.tencentmap.mapsdk.maps.model;

public class CircleOptions {

    private LatLng center;
    private double radius;
    private int fillColor;
    private float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
