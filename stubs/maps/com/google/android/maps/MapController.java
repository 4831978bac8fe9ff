/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * moves the centre and changes the zoom of its MapView, at once and without animation.
 */
package com.google.android.maps;

public class MapController {

	private final MapView mapa;

	MapController(MapView mapa) {
		this.mapa = mapa;
	}

	public void animateTo(GeoPoint punto) {
		mapa.situar(punto, mapa.getZoomLevel());
	}

	public int setZoom(int zoom) {
		mapa.situar(mapa.getMapCenter(), zoom);
		return mapa.getZoomLevel();
	}
}
