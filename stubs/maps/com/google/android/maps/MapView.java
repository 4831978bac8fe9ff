/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * a map view that renders no tiles. It keeps a centre and a zoom level, fills its background
 * (darker in satellite mode), draws its overlays over it, hands taps to them from the top one
 * down, and places child views at the points of their MapView.LayoutParams.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends ViewGroup {

	private final MapController controlador = new MapController(this);
	private final Projection proyeccion = new Projection(this);
	// The activity adds overlays from background threads too, so drawing iterates a copy.
	private final List<Overlay> capas = new CopyOnWriteArrayList<Overlay>();
	private GeoPoint centro = new GeoPoint(0, 0);
	private int zoom = 1;
	private boolean satelite;
	private float toqueX, toqueY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public MapController getController() {
		return controlador;
	}

	public Projection getProjection() {
		return proyeccion;
	}

	public List<Overlay> getOverlays() {
		return capas;
	}

	public GeoPoint getMapCenter() {
		return centro;
	}

	public int getZoomLevel() {
		return zoom;
	}

	/**
	 * Zoom levels run from 1 to 21; others are brought to the nearest end.
	 */
	void situar(GeoPoint punto, int nivel) {
		centro = punto;
		zoom = Math.max(1, Math.min(21, nivel));
		requestLayout();
		invalidate();
	}

	/**
	 * The stand-in draws no zoom buttons.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setSatellite(boolean on) {
		satelite = on;
		invalidate();
	}

	/**
	 * The stand-in draws no traffic layer.
	 */
	public void setTraffic(boolean on) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(satelite ? Color.rgb(58, 74, 46) : Color.rgb(232, 228, 216));
		long ahora = getDrawingTime();
		for (Overlay capa : capas)
			capa.draw(canvas, this, true, ahora);
		for (Overlay capa : capas)
			capa.draw(canvas, this, false, ahora);
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			toqueX = event.getX();
			toqueY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int margen = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - toqueX) <= margen && Math.abs(event.getY() - toqueY) <= margen) {
				GeoPoint punto = proyeccion.fromPixels((int) event.getX(), (int) event.getY());
				for (int i = capas.size() - 1; i >= 0; i--)
					if (capas.get(i).onTap(punto, this))
						break;
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point punto = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View hijo = getChildAt(i);
			if (hijo.getVisibility() == GONE)
				continue;
			int ancho = hijo.getMeasuredWidth();
			int alto = hijo.getMeasuredHeight();
			int x = 0, y = 0;
			if (hijo.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) hijo.getLayoutParams();
				proyeccion.toPixels(lp.point, punto);
				x = punto.x;
				y = punto.y;
				if (lp.alignment == LayoutParams.BOTTOM_CENTER) {
					x -= ancho / 2;
					y -= alto;
				}
			}
			hijo.layout(x, y, x + ancho, y + alto);
		}
	}

	/**
	 * Places a child at a map point; with BOTTOM_CENTER the child's bottom centre sits on it,
	 * otherwise its top left corner.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		public static final int BOTTOM_CENTER = 81;

		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
