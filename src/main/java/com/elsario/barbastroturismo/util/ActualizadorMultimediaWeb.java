/*
 * Brings the local multimedia records in line with rows fetched as JSON from the web service. The
 * constructor loads the last-sync timestamp from preferences, descarga asks only for rows changed
 * after it, and descargaDatos inserts, updates or deletes each row by title. While doing so it
 * advances the caller's progress and saves each row's ACTUALIZADO as the new timestamp.
 */
package com.elsario.barbastroturismo.util;

import android.content.SharedPreferences;
import android.util.Log;

import com.elsario.barbastroturismo.bd.AudioGuia;
import com.elsario.barbastroturismo.bd.BaseDatos;
import com.elsario.barbastroturismo.bd.Kml;
import com.elsario.barbastroturismo.bd.Multimedia;
import com.elsario.barbastroturismo.bd.Multimedias;
import com.elsario.barbastroturismo.bd.Radio;
import com.elsario.barbastroturismo.bd.Tv;
import com.elsario.barbastroturismo.bd.Video;
import com.elsario.barbastroturismo.bd.WebCam;
import com.elsario.barbastroturismo.util.web.Web;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActualizadorMultimediaWeb {
	Date actualizado = null;
	SimpleDateFormat formato;
	BaseDatos bd;
	String dominio = "";
	int aumento;
	private String error = null;
	SharedPreferences config;

	JSONArray listaDatosWeb;

	public ActualizadorMultimediaWeb(BaseDatos bd, SharedPreferences config) {
		this.bd = bd;
		this.config = config;
		formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A missing or unparseable timestamp leaves actualizado null, which makes conecta request
		// every row.
		String cadena = this.config.getString("act_multime", null);
		if (cadena != null) {
			try {
				actualizado = formato.parse(cadena);
			} catch (ParseException e) {
				actualizado = null;
			}
		} else
			actualizado = null;
	}

	public void descarga(DescargaDatos d, int valor) {
		boolean ok = false;
		try {
			// Any failure while connecting counts as no data, and progress then jumps straight by
			// 100.
			ok = conecta("http://www.turismo-datos.example", "multimedia.php");
			dominio = "http://www.turismo-datos.example";
		} catch (Exception e1) {
		}

		if (ok) {
			descargaDatos(d, valor);
		} else {
			d.actualizaprogreso(valor + 100, "");
		}
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	private boolean conecta(String dominio, String pPagina) throws Exception {
		boolean ok = false;
		ArrayList<String> parametrosWeb = new ArrayList<String>();
		// The filter is sent as the name wsql followed by a condition on ACTUALIZADO, written in
		// the same format as the stored timestamp.
		if (actualizado != null) {
			parametrosWeb.add("wsql");
			String wsql = "ACTUALIZADO>'" + formato.format(actualizado) + "'";
			parametrosWeb.add(wsql);
			Log.e("log_tag", "WHERE: " + wsql);
		}
		Web web = new Web();
		listaDatosWeb = web.getListaDatosJSON(parametrosWeb, dominio + "/barbastro/" + pPagina);
		// ok is true only for a non-null, non-empty array.
		if (listaDatosWeb != null && listaDatosWeb.length() > 0) {
			if (listaDatosWeb.length() > 0)
				ok = true;
			else
				ok = false;
		}
		return ok;
	}

	private void descargaDatos(DescargaDatos d, int valor) {
		try {
			// The step per row is 100 divided by the row count, at least 1, and only the first 100
			// rows add it: 3 rows add 33 each for 99, and 250 rows add 1 each for 100.
			this.aumento = 100 / listaDatosWeb.length();
			if (this.aumento == 0)
				this.aumento = 1;
			for (int i = 0; i < listaDatosWeb.length(); i++) {
				if (i < 100)
					valor = valor + this.aumento;
				JSONObject dato = listaDatosWeb.getJSONObject(i);
				Multimedia l;
				// CLASE codes 0 to 4 and 6 each pick a type; any other code, including 5, becomes
				// Radio.
				if (dato.getString("CLASE").equals("0"))
					l = new AudioGuia(this.bd);
				else if (dato.getString("CLASE").equals("1"))
					l = new Video(this.bd);
				else if (dato.getString("CLASE").equals("2"))
					l = new WebCam(this.bd);
				else if (dato.getString("CLASE").equals("3"))
					l = new WebCam(this.bd, 0);
				else if (dato.getString("CLASE").equals("4"))
					l = new Kml(this.bd);
				else if (dato.getString("CLASE").equals("6"))
					l = new Tv(this.bd);
				else
					l = new Radio(this.bd);
				l.setTitulo(dato.getString("TITULO"));

				boolean valido = true;
				boolean nuevo = true;
				// leer is called when only the title has been set, and its result decides between
				// insert and update.
				if (l.leer())
					nuevo = false;

				l.setWeb(dato.getString("WEB"));
				l.setDatosWeb(dato.getString("DATOSWEB"));
				l.setYouTube(dato.getString("YOUTUBE"));
				l.setCantidad(dato.getInt("CANTIDAD"));
				l.setInicio(dato.getInt("INICIO"));
				l.setFecha(formato.parse(dato.getString("FECHA")));
				SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
				// A FECHA falling on 01/01/1900 is treated as no date.
				if (formatoFecha.format(l.getFecha()).equals("01/01/1900"))
					l.setFecha(null);
				l.getLugar().setCodigo(dato.getString("LUGAR"));

				String fechaActualizado = dato.getString("ACTUALIZADO");
				this.actualizado = formato.parse(fechaActualizado);
				if (valido) {
					if (nuevo) {
						// With an empty LUGAR, a new row is skipped and an existing one is
						// deleted. Its file is deleted too when fewer than two records share the
						// title and the path stays inside its folder.
						if (!l.getLugar().getCodigo().equals("")) {
							l.insertar();
							d.actualizaprogreso(valor, l.getTitulo());
						}
					} else {
						if (!l.getLugar().getCodigo().equals("")) {
							l.modificar();
							d.actualizaprogreso(valor, l.getTitulo());
						} else {
							// borrar fichero si existe y que no haya otro
							// titulo reconocido que la usa
							Multimedias mul = new Multimedias(bd);
							mul.leerxTitulo(l.getTitulo());
							if (mul.registros.size() < 2) {
								String carpeta = l.getRuta();
								File multimediaBorrar = new File(carpeta + l.getTitulo());
								if (dentroDeCarpeta(carpeta, multimediaBorrar) && multimediaBorrar.exists())
									multimediaBorrar.delete();
							}
							l.borrar();
							d.actualizaprogreso(valor, "");
						}
					}
					// Actualizar fecha de configuracion.
					SharedPreferences.Editor editor = this.config.edit();
					editor.putString("act_multime", fechaActualizado);
					editor.commit();
				} else {
					d.actualizaprogreso(valor, "");
				}

			}
		} catch (Exception e) {
			// Any exception stops the loop; rows already written and the saved timestamp remain,
			// and the message is left in error.
			this.error = e.getMessage();
		}

	}

	/**
	 * Compares canonical paths with a trailing separator, so /a/b does not match /a/bc/x. An empty
	 * folder means the current directory, and an IOException returns false, so nothing is deleted.
	 */
	private static boolean dentroDeCarpeta(String carpeta, File fichero) {
		try {
			String base = new File(carpeta.length() == 0 ? "." : carpeta).getCanonicalPath();
			if (!base.endsWith(File.separator))
				base = base + File.separator;
			return fichero.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
