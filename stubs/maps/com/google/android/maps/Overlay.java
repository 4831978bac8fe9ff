/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * a layer drawn over the map. MapView draws each one twice per frame (shadow pass, then the
 * normal pass) and hands taps to them from the top one down.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * Draws through the three-argument form; returning true would ask for another frame.
	 */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	/**
	 * Returns true when the tap is taken, which stops it reaching the overlays below.
	 */
	public boolean onTap(GeoPoint punto, MapView mapView) {
		return false;
	}
}
