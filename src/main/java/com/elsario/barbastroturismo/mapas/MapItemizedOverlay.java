package com.elsario.barbastroturismo.mapas;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup.LayoutParams;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Capa de marcas del mapa. Al pulsar una marca se muestra sobre el mapa, en su punto, el
 * bocadillo con el título, el texto y el logotipo; pulsar el logotipo abre VerDetalle.
 */
public class MapItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> elementos = new ArrayList<OverlayItem>();
	private String logo;
	private Context contexto;
	private MapView mapa;
	private BalloonOverlayView<OverlayItem> bocadillo;
	private int alturaMarca;

	public MapItemizedOverlay(Drawable marcador, String logo, Context contexto, MapView mapa) {
		super(boundCenterBottom(marcador));
		this.logo = logo;
		this.contexto = contexto;
		this.mapa = mapa;
		// El bocadillo se levanta la altura de la marca para no taparla
		this.alturaMarca = marcador.getIntrinsicHeight();
	}

	public void addOverlay(OverlayItem elemento) {
		elementos.add(elemento);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return elementos.get(i);
	}

	@Override
	public int size() {
		return elementos.size();
	}

	@Override
	protected boolean onTap(int indice) {
		OverlayItem elemento = getItem(indice);
		// Se crea una sola vez y se vuelve a colocar en cada pulsación
		if (bocadillo == null)
			bocadillo = new BalloonOverlayView<OverlayItem>(logo, contexto, alturaMarca);
		else
			mapa.removeView(bocadillo);
		bocadillo.setData(elemento, contexto);
		mapa.addView(bocadillo, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, elemento.getPoint(), MapView.LayoutParams.BOTTOM_CENTER));
		mapa.getController().animateTo(elemento.getPoint());
		return true;
	}
}
