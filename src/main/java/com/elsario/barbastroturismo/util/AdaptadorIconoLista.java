/*
 * List adapter for FilaLista rows with an optional selection checkbox, an icon and text. The icon
 * comes from a resource id first, then a cached bitmap, then an image file that is decoded once
 * and cached in the row. Each row's width and height settings resize the icon. The icon's original
 * layout size is remembered in ancho/alto, shared by all rows, so resized recycled views can be
 * restored.
 */
package com.elsario.barbastroturismo.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsario.barbastroturismo.Callejero;
import com.elsario.barbastroturismo.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AdaptadorIconoLista extends ArrayAdapter <FilaLista> {

	private int idDetalle;
	private ArrayList<FilaLista> elementos;
	Context contexto;
	/**
	 * Original icon layout size, captured the first time a row resizes the icon; both stay 0 until
	 * then.
	 */
	private int ancho=0, alto=0;

	private boolean mostrarCheks = false;

	public AdaptadorIconoLista(Context context, int filaResourceId,ArrayList<FilaLista> elementos, boolean pmostrarCheks) {
		super(context, filaResourceId, elementos);
		this.idDetalle = filaResourceId;
		this.elementos = elementos;
		contexto=context;
		mostrarCheks=pmostrarCheks;
	}
	/**
	 * Same as the full constructor, with checkboxes hidden.
	 */
	public AdaptadorIconoLista(Context context, int filaResourceId,ArrayList<FilaLista> elementos) {
		this(context, filaResourceId, elementos, false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v==null){
			LayoutInflater vi = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v=vi.inflate(idDetalle, null);
		}
		final FilaLista elemento=elementos.get(position);
		if (elemento!=null){
			TextView texto= (TextView) v.findViewById(R.id.texto);
			ImageView imagen= (ImageView) v.findViewById(R.id.icono);
			CheckBox chkSeleccion=(CheckBox) v.findViewById(R.id.chkSelecion);
			
			if (mostrarCheks){
				chkSeleccion.setVisibility(View.VISIBLE);
				chkSeleccion.setChecked(elemento.isSeleccinado());
				// Writes the checkbox state back into the row object, so the selection survives
				// view recycling. Each bind replaces the listener with one bound to the current
				// row.
				chkSeleccion.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						elemento.setSeleccinado(((CheckBox) v).isChecked());
					}
				});
			}else
				chkSeleccion.setVisibility(View.INVISIBLE);

			boolean mostrarImagen=false;
			if (imagen != null){
				if (elemento.getImagen() != 0){
					imagen.setImageResource(elemento.getImagen());
					mostrarImagen=true;
				} else {
					if (elemento.getBitmap() != null){
						imagen.setImageBitmap(elemento.getBitmap());
						mostrarImagen=true;
					} else {
						// The decoded bitmap is stored in the row, so later binds use the bitmap
						// branch without reading the file again. A decode error leaves the icon
						// hidden.
						if (!elemento.getRutaImagen().equals("")){
							File f = new File(elemento.getRutaImagen());
							if (f.exists()){
								try {
									elemento.setBitmap(Callejero.decodeFile(f));
									imagen.setImageBitmap(elemento.getBitmap());
									mostrarImagen=true;
								} catch (IOException e) {}
							}
						}
					}
				}
			}
			if (mostrarImagen){
				imagen.setVisibility(View.VISIBLE);
				if (elemento.getBitmap() != null){
					// Height is derived from width keeping the bitmap's proportions. For example,
					// width 200 with a 400x300 bitmap gives 200*300/400 = 150. This runs once,
					// because the height is then non-zero.
					if (elemento.getAnchoImagen()>0 & elemento.getAltoImagen()==0)
						elemento.setAltoImagen(elemento.getAnchoImagen()*elemento.getBitmap().getHeight()/elemento.getBitmap().getWidth());
					if (elemento.getAltoImagen()>0 & elemento.getAnchoImagen()>0){
						// The first resize records the layout's default size before overwriting
						// it.
						if (alto==0){
							alto=imagen.getLayoutParams().height;
							ancho=imagen.getLayoutParams().width;
						}
						imagen.getLayoutParams().height=elemento.getAltoImagen();
						imagen.getLayoutParams().width=elemento.getAnchoImagen();
						imagen.setAdjustViewBounds(true);
					}
				}else
					if (alto!=0){
						imagen.getLayoutParams().height=alto;
						imagen.getLayoutParams().width=ancho;
						imagen.setAdjustViewBounds(true);
					}
			}else
				if (imagen!=null)
					imagen.setVisibility(View.INVISIBLE);
			if (texto!=null)
				texto.setText(elemento.getTexto());
			// Only the R.layout.detalle row layout has the detalletexto view, so detail text is
			// filled just for it.
			if (idDetalle==R.layout.detalle){
				TextView detalle = (TextView) v.findViewById(R.id.detalletexto);
				detalle.setText(elemento.getDetalle());
			}
		}		
		return v;
	}

}
