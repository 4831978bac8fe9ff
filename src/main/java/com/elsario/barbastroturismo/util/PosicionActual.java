/*
 * Map overlay that draws the posicion bitmap centred on one fixed geographic point.
 */
package com.elsario.barbastroturismo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.elsario.barbastroturismo.R;

public class PosicionActual extends Overlay {

	private GeoPoint punto;

	public PosicionActual(GeoPoint punto)
	{
		// The point stays the same for the life of the overlay; no setter changes it.
		this.punto = punto;
	}

	@Override
	public boolean draw( Canvas canvas, MapView mapView, boolean shadow, long when )
	{
		super.draw( canvas, mapView, shadow );
		Point puntoPantalla = new Point();
		mapView.getProjection().toPixels( punto, puntoPantalla );
		// The bitmap is decoded again on every draw, and half its width and height are subtracted
		// so its centre lands on the point.
		Bitmap marcador = BitmapFactory.decodeResource( mapView.getResources(), R.drawable.posicion );
		canvas.drawBitmap( marcador, puntoPantalla.x - marcador.getWidth()/2, puntoPantalla.y - marcador.getHeight()/2, null );
		return true;
	}

}
