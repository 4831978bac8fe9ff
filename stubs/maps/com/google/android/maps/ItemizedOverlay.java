/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * a layer of markers. The subclass holds the items, answers size() and createItem(i), and calls
 * populate() after each change; the markers are drawn at their points and a tap inside a
 * marker's bounds goes to onTap(index).
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable marcadorDefecto;
	private final ArrayList<Item> elementos = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.marcadorDefecto = defaultMarker;
	}

	/**
	 * Sets the bounds so that the bottom centre of the drawable sits on the item's point.
	 */
	protected static Drawable boundCenterBottom(Drawable marcador) {
		int ancho = Math.max(0, marcador.getIntrinsicWidth());
		int alto = Math.max(0, marcador.getIntrinsicHeight());
		marcador.setBounds(-ancho / 2, -alto, ancho - ancho / 2, 0);
		return marcador;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		elementos.clear();
		for (int i = 0; i < size(); i++)
			elementos.add(createItem(i));
	}

	public final Item getItem(int position) {
		return elementos.get(position);
	}

	private Drawable marcador(Item elemento) {
		return elemento.marcador != null ? elemento.marcador : marcadorDefecto;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow)
			return;
		Point punto = new Point();
		for (Item elemento : elementos) {
			mapView.getProjection().toPixels(elemento.getPoint(), punto);
			canvas.save();
			canvas.translate(punto.x, punto.y);
			marcador(elemento).draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Point toque = mapView.getProjection().toPixels(p, null);
		Point punto = new Point();
		for (int i = elementos.size() - 1; i >= 0; i--) {
			mapView.getProjection().toPixels(elementos.get(i).getPoint(), punto);
			// Edges count, so a tap right on the point hits a bottom-bound marker.
			Rect borde = marcador(elementos.get(i)).getBounds();
			int x = toque.x - punto.x, y = toque.y - punto.y;
			if (x >= borde.left && x <= borde.right && y >= borde.top && y <= borde.bottom)
				return onTap(i);
		}
		return false;
	}

	protected boolean onTap(int index) {
		return false;
	}
}
