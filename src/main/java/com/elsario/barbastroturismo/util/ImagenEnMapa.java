/*
 * Map overlay of markers, each drawn with a default marker image anchored at its bottom centre,
 * with an optional text label per marker. Items are held in elementos. insertarElemento and
 * borrarUltima change that list and call populate, so the base overlay reads it again through size
 * and createItem.
 */
package com.elsario.barbastroturismo.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.elsario.barbastroturismo.R;
import com.elsario.barbastroturismo.VerMapa;

import java.util.ArrayList;

public class ImagenEnMapa extends ItemizedOverlay<OverlayItem> {
	
	private ArrayList<OverlayItem> elementos = new ArrayList<OverlayItem>();
	private Context mContext;
	private boolean mostrarEtiquetas;

    public ImagenEnMapa(Context context,boolean verEtiquetas) {
        // The default marker comes from VerMapa's instance, so that instance must exist before
        // this overlay is built.
        super(boundCenterBottom(VerMapa.getInstance().getResources().getDrawable(R.drawable.marca)));
		mContext = context;
		mostrarEtiquetas=verEtiquetas;
    }
    
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    	super.draw(canvas, mapView, shadow);
        // Labels are drawn only in the non-shadow pass and after the markers, so they sit on top.
        if (!shadow&&mostrarEtiquetas) {
        	OverlayItem elemento;
    		for (int i = 0; i < elementos.size(); i++) {
    			elemento = elementos.get(i);
           		Point PuntoPantalla = new Point();
        		mapView.getProjection().toPixels(elemento.getPoint(), PuntoPantalla);
		        Paint strokePaint = new Paint();
		        strokePaint.setColor(Color.BLACK);
		        strokePaint.setUnderlineText(false);
		        strokePaint.setStrikeThruText(false);
		        strokePaint.setStrokeWidth(2);
		        strokePaint.setStyle(Paint.Style.FILL);
		        strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
		        strokePaint.setStrokeJoin(Join.ROUND);
		        strokePaint.setTextSize(10);
		        // Each snippet is drawn twice at the item's screen point: filled black first, then
		        // outlined red one pixel to the right and down.
		        canvas.drawText(elemento.getSnippet(), PuntoPantalla.x, PuntoPantalla.y, strokePaint);
		        
       		 	Paint strokePaint1 = new Paint();
		        strokePaint1.setColor(Color.RED);
		        strokePaint1.setUnderlineText(false);
		        strokePaint1.setStrikeThruText(false);
		        strokePaint1.setStyle(Paint.Style.STROKE);
		        strokePaint1.setTypeface(Typeface.DEFAULT_BOLD);
		        strokePaint1.setStrokeJoin(Join.ROUND);
		        strokePaint1.setTextSize(10);
		        canvas.drawText(elemento.getSnippet(), PuntoPantalla.x+1, PuntoPantalla.y+1, strokePaint1);
			}
        }
    }
    
    public void insertarElemento(OverlayItem overlay){
    	elementos.add(overlay);
    	// populate must follow every change to the list, or the overlay keeps its old item count.
    	populate();		
    }
     
    public Drawable centrar(Drawable marcador) {
    	return boundCenterBottom(marcador);
    }
    
	@Override
	protected OverlayItem createItem(int i) {
		return elementos.get(i);
	}

	/**
	 * Throws for an index outside 0..size()-1, as createItem does.
	 */
	public OverlayItem elemento(int i) {
		return elementos.get(i);
	}
	
	@Override
	public int size() {
		return elementos.size();
	}
	
	public void borrarUltima() {
		// Does nothing on an empty list.
		if (elementos.size()>0) {
			elementos.remove(elementos.size()-1);
			populate();
		}
	}
}
