/*
 * A location with preset default coordinates and a default city name.
 */
package com.dorrodor.bpn.entity;

import java.io.Serializable;

public class MyLocationEntity implements Serializable {
    public double latitude = 22.550747;
    public double longitude = 114.05852;
    public String city = "深圳市";

    /**
     * Equality uses only latitude and longitude. city is ignored, so two locations with the same
     * coordinates but different cities are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MyLocationEntity) {
            MyLocationEntity other = (MyLocationEntity) o;
            return this.latitude == other.latitude && this.longitude == other.longitude;
        }
        return false;
    }

    /**
     * Combines the same two fields that equals compares, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }
}
