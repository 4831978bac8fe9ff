/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * one marker of an ItemizedOverlay, with its point, title, snippet and optional own marker.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public class OverlayItem {

	private final GeoPoint punto;
	private final String titulo;
	private final String texto;
	Drawable marcador;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.punto = point;
		this.titulo = title;
		this.texto = snippet;
	}

	public GeoPoint getPoint() {
		return punto;
	}

	public String getTitle() {
		return titulo;
	}

	public String getSnippet() {
		return texto;
	}

	/**
	 * The drawable is drawn with its bounds taken relative to the item's point, as
	 * ItemizedOverlay.boundCenterBottom leaves them; null goes back to the overlay's default.
	 */
	public void setMarker(Drawable marker) {
		this.marcador = marker;
	}
}
