/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * turns points into screen pixels and back, linearly around the map centre. At zoom z the world
 * is 256 * 2^z pixels wide, so one degree of longitude is 256 * 2^z / 360 pixels; a degree of
 * latitude is that divided by the cosine of the centre's latitude, as Mercator gives there.
 */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

	private final MapView mapa;

	Projection(MapView mapa) {
		this.mapa = mapa;
	}

	private double pixelesPorGradoLongitud() {
		return 256.0 * Math.pow(2, mapa.getZoomLevel()) / 360.0;
	}

	private double pixelesPorGradoLatitud() {
		return pixelesPorGradoLongitud() / Math.cos(Math.toRadians(mapa.getMapCenter().getLatitudeE6() / 1E6));
	}

	public Point toPixels(GeoPoint punto, Point salida) {
		if (salida == null)
			salida = new Point();
		GeoPoint centro = mapa.getMapCenter();
		double dLon = (punto.getLongitudeE6() - centro.getLongitudeE6()) / 1E6;
		double dLat = (punto.getLatitudeE6() - centro.getLatitudeE6()) / 1E6;
		salida.x = (int) Math.round(mapa.getWidth() / 2.0 + dLon * pixelesPorGradoLongitud());
		salida.y = (int) Math.round(mapa.getHeight() / 2.0 - dLat * pixelesPorGradoLatitud());
		return salida;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint centro = mapa.getMapCenter();
		double dLon = (x - mapa.getWidth() / 2.0) / pixelesPorGradoLongitud();
		double dLat = (mapa.getHeight() / 2.0 - y) / pixelesPorGradoLatitud();
		return new GeoPoint((int) Math.round(centro.getLatitudeE6() + dLat * 1E6),
				(int) Math.round(centro.getLongitudeE6() + dLon * 1E6));
	}
}
