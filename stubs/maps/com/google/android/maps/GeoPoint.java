/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * a point on the map in microdegrees (degrees times 1,000,000).
 */
package com.google.android.maps;

public class GeoPoint {

	private final int latitudE6;
	private final int longitudE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudE6 = latitudeE6;
		this.longitudE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudE6;
	}

	public int getLongitudeE6() {
		return longitudE6;
	}
}
