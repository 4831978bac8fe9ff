/*
 * Shows a list of events: each FilaLista row fills the hour, title and detail text views of the
 * supplied row layout, reusing recycled views when Android passes one in.
 */
package com.elsario.barbastroturismo.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elsario.barbastroturismo.R;

import java.util.ArrayList;

public class AdaptadorActos extends ArrayAdapter <FilaLista> {

	private int idDetalle;
	private ArrayList<FilaLista> elementos;
	Context contexto;

	/**
	 * filaResourceId must be a layout containing the hora, tituloacto and detalleacto views.
	 */
	public AdaptadorActos(Context context, int filaResourceId,ArrayList<FilaLista> elementos) {
		super(context, filaResourceId, elementos);
		this.idDetalle = filaResourceId;
		this.elementos = elementos;
		contexto=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// Inflates only when there is no recycled view. If elemento is null, the recycled view
		// keeps its previous texts.
		if (v==null){
			LayoutInflater vi = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v=vi.inflate(idDetalle, null);
		}
		final FilaLista elemento=elementos.get(position);
		if (elemento!=null){
			TextView hora = (TextView) v.findViewById(R.id.hora);	
			hora.setText(elemento.getHora());
			TextView texto = (TextView) v.findViewById(R.id.tituloacto);				
			texto.setText(elemento.getTexto());
			TextView detalle = (TextView) v.findViewById(R.id.detalleacto);
			detalle.setText(elemento.getDetalle());
		}		
		return v;
	}

}
