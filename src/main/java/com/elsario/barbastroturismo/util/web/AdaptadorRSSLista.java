/*
 * Fills ListView rows from ElementoRSS items. getView inflates the given row layout when no
 * recycled row is passed and sets the title. It shows the item's image, loaded from a local file
 * path, or hides the icon when the path is empty. For the news layout it also fills the
 * description, and decodeFile reads the image file into a Bitmap.
 */
package com.elsario.barbastroturismo.util.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsario.barbastroturismo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AdaptadorRSSLista extends ArrayAdapter<ElementoRSS> {
	Context contexto;

	/**
	 * Row layout id; it also decides whether the description view is filled.
	 */
	private int idDetalle;
	private ArrayList<ElementoRSS> elementos;

	public AdaptadorRSSLista(Context context, int filaResourceId,
			ArrayList<ElementoRSS> elementos) {

		super(context, filaResourceId, elementos);
		this.idDetalle = filaResourceId;
		this.elementos = elementos;
		this.contexto = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		// Reuses recycled rows. A missing image file leaves the icon empty.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.contexto
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(idDetalle, null);
		}

		ElementoRSS elemento = elementos.get(position);

		if (elemento != null) {

			TextView texto = (TextView) v.findViewById(R.id.texto);
			ImageView imagen = (ImageView) v.findViewById(R.id.icono);
			
			// getImagen must not be null here. An empty path hides the icon so the text takes its
			// space, while a path to a missing file keeps the icon slot visible but blank.
			if (!elemento.getImagen().equals(""))
			{
		        imagen.setVisibility(View.VISIBLE);
				File archimagen = new File(elemento.getImagen());
				if (archimagen.exists())
					imagen.setImageBitmap(decodeFile(archimagen));
				else
					imagen.setImageBitmap(null);
			}
			else
		        imagen.setVisibility(View.GONE);
			
			if (texto != null) {
				texto.setText(elemento.getTitle());
			}

			// Only the news row layout has the detail text view, so other layouts skip it.
			if (idDetalle == R.layout.noticia)
			{
				TextView detalle = (TextView) v.findViewById(R.id.detalletexto);
				detalle.setText(elemento.getDescription());
			}
		}

		return v;
	}
	

	/**
	 * Reads the file twice: first only the bounds, then the whole bitmap at sample size 1, which
	 * is full resolution. Returns null if reading fails or BitmapFactory cannot decode the data.
	 */
	private Bitmap decodeFile(File f){
	    Bitmap b = null;
	    try {
	        //Decode image size
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;
	         
	        FileInputStream fis = new FileInputStream(f);
	        BitmapFactory.decodeStream(fis, null, o);
	        fis.close();
	         
	        int scale = 1;
	         
	        //Decode with inSampleSize
	        BitmapFactory.Options opcionesMuestra = new BitmapFactory.Options();
	        opcionesMuestra.inSampleSize = scale;
	        FileInputStream fisMuestra = new FileInputStream(f);
	        b = BitmapFactory.decodeStream(fisMuestra, null, opcionesMuestra);
	        fisMuestra.close();
	    } catch (IOException e) {}
	    return b;
	}
}
