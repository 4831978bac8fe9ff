package com.elsario.barbastroturismo.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

/**
 * One route element on the map, drawn as RutaEnCallejero draws it on the street map: mode 2 is
 * the segment from inicio to fin, mode 3 the mark at the route's end, drawn at fin.
 */
public class RutaEnMapa extends Overlay {

	private GeoPoint	inicio;
	private GeoPoint	fin;
	private int			modo;

	public RutaEnMapa(GeoPoint inicio, GeoPoint fin, int modo) {
		this.inicio = inicio;
		this.fin = fin;
		this.modo = modo;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		if (shadow)
			return;
		Projection proyeccion = mapView.getProjection();
		Point punto = new Point();
		Point punto1 = new Point();
		proyeccion.toPixels(inicio, punto);
		proyeccion.toPixels(fin, punto1);

		Paint p = new Paint();
		p.setAntiAlias(true);
		if (modo == 2)
			new RutaEnCallejero(punto.x, punto.y, punto1.x, punto1.y).dibuja(canvas, p);
		else if (modo == 3)
			new RutaEnCallejero(punto1.x, punto1.y).dibuja(canvas, p);
	}

}
