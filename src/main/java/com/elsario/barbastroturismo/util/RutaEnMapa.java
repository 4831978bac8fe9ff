package com.elsario.barbastroturismo.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

/**
 * One route element on the map, the twin of RutaEnCallejero: mode 2 is the segment from inicio
 * to fin, mode 3 the mark at the route's end, drawn at fin.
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
		p.setStrokeWidth(10f);
		p.setColor(Color.RED);
		if (modo == 2)
		{
			p.setAlpha(100);
			canvas.drawLine(punto.x, punto.y, punto1.x, punto1.y, p);
		}
		else if (modo == 3)
		{
			p.setAlpha(255);
			canvas.drawCircle(punto1.x, punto1.y, 10, p);
		}
	}

}
