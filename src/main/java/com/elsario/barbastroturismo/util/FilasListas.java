/*
 * Turns database records into FilaLista rows for list display and gathers them in the public
 * elementos list. The Lugares constructors copy each place's fields into a row. A place with both
 * a date and a non-empty parent gets its title prefixed with the full date and time. Image names
 * without a PNG or JPG extension are resolved to drawable ids by reflection; the rest become paths
 * under DescargaDatos.RUTA. The Multimedias constructor keeps only entries whose class maps to an
 * icon.
 */
package com.elsario.barbastroturismo.util;

import android.util.Log;

import com.elsario.barbastroturismo.R;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Lugares;
import com.elsario.barbastroturismo.bd.Multimedia;
import com.elsario.barbastroturismo.bd.Multimedias;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FilasListas {

	public ArrayList<FilaLista> elementos = new ArrayList<FilaLista>();

	public FilasListas(Lugares l) {
		this(l, false);
	}
	
	
	public FilasListas(Lugares l, boolean sinRecortar) {

		if (l != null)
			for (Lugar u : l.registros) {
				FilaLista f = new FilaLista();
				f.setCodigo(u.getCodigo());
				f.setTexto(u.getTitulo());
				if ((u.getFecha() != null) && (u.getPadre() != null) && (!u.getPadre().equals(""))) {
					f.setTexto(u.getFechaCompletaConHora() + " - " + f.getTexto());
				}
				
				// A 150-character description becomes its first 99 characters plus "...", 102 in
				// all; one of exactly 100 characters stays whole.
				if (!sinRecortar & u.getDescripcion().length() > 100) {
					f.setDetalle(u.getDescripcion().substring(0, 99) + "...");
				} else {
					f.setDetalle(u.getDescripcion());
				}

				
				f.setX(u.getX());
				f.setY(u.getY());
				f.setLatitud(u.getLatitud());
				f.setLongitud(u.getLongitud());
				f.setAnchoImagen(u.getAnchoImagen());
				f.setAltoImagen(u.getAltoImagen());
				f.setWeb(u.getWeb());

				if (u.getImagen() != null)
					// Sin extension PNG/JPG es un recurso drawable; si no, un fichero descargado
					if (!u.getImagen().toUpperCase().endsWith(".PNG")
							& !u.getImagen().toUpperCase().endsWith(".JPG")) {

						try {
							Class<?> res = R.drawable.class;
							// Looks for a public field of R.drawable with the image's name; if
							// none exists, the failure is logged and the row has no image.
							Field field = res.getField(u.getImagen());
							f.setImagen(field.getInt(null));
						} catch (Exception e) {
							Log.e("MyTag", "Failure to get drawable id.", e);
						}
					}

					else
						f.setRutaImagen(DescargaDatos.RUTA + u.getImagen());
				
				f.setHora(u.getHora());
				f.setCategoria(u.getCategoria());
				elementos.add(f);
			}

	}

	public FilasListas(Multimedias m) {

		if (m != null)
			for (Multimedia u : m.registros) {
				FilaLista f = new FilaLista();
				f.setCodigo(u.getIdentificador());
				f.setTexto(u.getTitulo());
				Field field = null;
				try {
					Class<?> res = R.drawable.class;

					// Classes "0", "1" and "5" map to the audio, play and radio drawables. Any
					// other class leaves field null, so the getInt call throws, the error is
					// logged, and the row is not added.
					if (u.getClase().equals("0"))
						field = res.getField("audio");
					else if (u.getClase().equals("1"))
						field = res.getField("play");
					else if (u.getClase().equals("5"))
						field = res.getField("radio");
					f.setImagen(field.getInt(null));
				} catch (Exception e) {
					Log.e("MyTag", "Failure to get drawable id.", e);
				}
				if (field != null)
					elementos.add(f);
			}

	}

	/**
	 * Reads the named declared int field of c, returning -1 when lookup or reading fails.
	 */
	private int getResId(String variableName, Class<?> c) {

		Field idField;
		int resourceId = -1;
		try {
			idField = c.getDeclaredField(variableName);
			resourceId = idField.getInt(idField);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resourceId;
	}

}
