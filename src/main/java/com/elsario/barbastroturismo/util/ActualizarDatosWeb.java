/*
 * Keeps the local place records in sync with a remote JSON list, asking only for rows changed
 * after the timestamp saved under the "actualizado" preference. Either hayActualizaciones or
 * descarga calls conecta, which fills listaDatosWeb and sets conectado. When conectado is already
 * true, descarga reuses that list instead of requesting it again. descargaDatos then walks the
 * list: it inserts, updates or deletes each place, downloads PNG icons for the screen density into
 * DescargaDatos.RUTA, and saves each handled row's ACTUALIZADO back to preferences. Progress goes
 * through DescargaDatos.actualizaprogreso, and failures are left in error rather than thrown.
 */
package com.elsario.barbastroturismo.util;

import android.content.SharedPreferences;
import android.util.Log;

import com.elsario.barbastroturismo.bd.BaseDatos;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Lugares;
import com.elsario.barbastroturismo.util.web.Web;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Actualiza los lugares desde la web. Utiliza el campo actualizado para solo descargar los datos mas nuevos
 *
 */

public class ActualizarDatosWeb {
	/**
	 * Base address; conecta appends "/barbastro/" and the page name to it.
	 */
	public static final String DOMINIO1 = "http://www.datos-turismo.example";

	JSONArray listaDatosWeb;
	BaseDatos bd;
	SharedPreferences config;
	/**
	 * Timestamp of the last applied change; null means no filter is sent, so the whole list is
	 * requested.
	 */
	Date actualizado = null;
	private boolean conectado;
	String dominio = "";
	SimpleDateFormat formato;
	private String error = null;
	/**
	 * Screen density in dpi, used by descargaImagen to pick the image folder.
	 */
	int densidad;
	/**
	 * Progress step added per record, so that all records together add about 100.
	 */
	int aumento;

	public ActualizarDatosWeb(BaseDatos base, SharedPreferences configuracion, int pDensidad) {
		bd = base;
		config = configuracion;
		densidad=pDensidad;
		// The same pattern is used for the stored preference and for the server's FECHA and
		// ACTUALIZADO fields, so all three must agree.
		formato= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		conectado = false;
		// A missing or unparsable preference leaves actualizado null, which makes the next request
		// download everything.
		String cadena=configuracion.getString("actualizado", null);
		if (cadena != null){
			try {
				actualizado = formato.parse(cadena);
			} catch (ParseException e) {
				actualizado = null;
			}
		} else
			actualizado=null;
	}

	/**
	 * Returns true only when the request succeeded and returned at least one row; any exception is
	 * swallowed and reported as false.
	 */
	public boolean hayActualizaciones(){
		boolean correcto = false;
		try {
			correcto =conecta(DOMINIO1, "lugares.php");
			dominio = DOMINIO1;
		} catch (Exception e) {
		}
		if (!correcto)
			return correcto;
		return (listaDatosWeb.length()>0);
	}

	/**
	 * valor is the progress reached so far. On a failed connection the full 100-unit share of this
	 * step is skipped at once, with empty text.
	 */
	public void descarga(DescargaDatos d, int valor){
		boolean correcto = false;
		if (!conectado)
			try {
				correcto = conecta(DOMINIO1, "lugares.php");
				dominio = DOMINIO1;
			} catch (Exception e) {
			}
		else
			correcto = true;
		if (!correcto){
			d.actualizaprogreso(valor+100, "");
			return;
		}
		descargaDatos(d, valor);
	}

	public String getError(){
		return error;
	}

	public void setError(String e){
		error=e;
	}

	/**
	 * Sends the filter as a name/value pair, "wsql" followed by ACTUALIZADO>'<formatted
	 * timestamp>'. conectado ends true only for a non-null, non-empty list.
	 */
	private boolean conecta(String dominio, String pPagina) throws Exception{
		boolean correcto = false;
		ArrayList<String> parametrosWeb =new ArrayList<String>();
		if (actualizado != null){ 
			parametrosWeb.add("wsql");
			String wsql="ACTUALIZADO>'"+formato.format(actualizado)+"'";
			parametrosWeb.add(wsql);
			Log.e("log_tag", "WHERE: "+wsql);
		}
		Web web = new Web();
		listaDatosWeb = web.getListaDatosJSON(parametrosWeb, dominio+"/barbastro/"+pPagina);
		if (listaDatosWeb != null){
			if (listaDatosWeb.length()>0)
				correcto = true;
			else
				correcto = false;
		}
		conectado = correcto;
		return correcto;
	}

	private void descargaDatos(DescargaDatos d, int valor){
		try{
			// For example, 30 rows give a step of 3, or 90 in total. 250 rows give 0, which is
			// raised to 1, and only the first 100 rows advance, so the total stays at 100.
			aumento=100/listaDatosWeb.length();
			if (aumento ==0) aumento=1;
			for (int i=0; i<listaDatosWeb.length(); i++){
				if (i<100)
					valor+=aumento;
				JSONObject dato = listaDatosWeb.getJSONObject(i);            
				Lugar l=new Lugar(bd);
				l.setCodigo(dato.getString("CODIGO"));
				boolean valido=true, insert=true;
				// leer returning true means the code already exists locally, so the record takes
				// the update or delete path.
				if (l.leer())//El lugar ya existe, se debe actualizar en vez de insertar
					insert=false;
				l.setTitulo(dato.getString("TITULO"));
				l.setDescripcion(dato.getString("DESCRIPCION"));
				l.setImagen(dato.getString("IMAGEN"));
				String ruta = dato.getString("RUTA");
				l.setLatitud(dato.getString("LATITUD"));
				l.setLongitud(dato.getString("LONGITUD"));
				l.setX(dato.getString("X"));
				l.setY(dato.getString("Y"));
				l.setDireccion(dato.getString("DIRECCION"));
				l.setTelefono(dato.getString("TELEFONO"));
				l.setEmail(dato.getString("EMAIL"));
				l.setWeb(dato.getString("WEB"));
				l.setCategoria(dato.getInt("CATEGORIA"));
				l.setCp(dato.getString("CP"));
				l.setPoblacion(dato.getString("POBLACION"));
				l.setProvincia(dato.getString("PROVINCIA"));
				// Only the string "0" means no events; any other value means true.
				if (dato.getString("CONACTOS").equals("0"))
					l.setConActos(false);
				else
					l.setConActos(true);
				l.setFecha(formato.parse(dato.getString("FECHA")));
				SimpleDateFormat formatoFecha= new SimpleDateFormat("dd/MM/yyyy");
				// A FECHA equal to 01/01/1900 is treated as "no date" and stored as null.
				if (formatoFecha.format(l.getFecha()).equals("01/01/1900"))
					l.setFecha(null);
				String fechaActualizado=dato.getString("ACTUALIZADO");
				// Moved forward on every row, so a later conecta on this instance filters from the
				// last row read.
				actualizado=formato.parse(fechaActualizado);
				l.setPadre(dato.getString("PADRE"));
				// Validity rules: no image and no parent means the row is skipped. No image but a
				// parent means it takes the parent's image. A PNG with a non-empty title is valid
				// only if its download succeeds.
				if (valido){
					if (l.getImagen().equals(""))
						if (l.getPadre().equals(""))
							valido = false;
						else{
							Lugar p = new Lugar(bd);
							p.setCodigo(l.getPadre());
							p.leer();
							l.setImagen(p.getImagen());
						}
					else if (l.getImagen().toUpperCase().endsWith(".PNG"))
						if (!(l.getTitulo().equals("")))
							valido=descargaImagen(ruta, l.getImagen());
				}
				// A new record is inserted only when it has a title. An existing record with a
				// title is updated, and one with an empty title is deleted.
				if (valido){
					if (insert){
						if (!l.getTitulo().equals("")){
							l.insertar();		
							d.actualizaprogreso(valor, l.getTitulo());
						}
					}else{
						if (!l.getTitulo().equals("")){
							l.modificar();
							d.actualizaprogreso(valor, l.getTitulo());
						}else{
							//Se debe borrar el registro
							if (l.getImagen().toUpperCase().endsWith(".PNG")){
								Lugares lugares = new Lugares(bd);
								lugares.leerPorImagen(l.getImagen());
								// Fewer than two places use this image, so no other record still
								// needs the file.
								if (lugares.registros.size()<2){
									File imagenaBorrar = new File(DescargaDatos.RUTA, l.getImagen());
									// The path check keeps the delete inside RUTA even if the
									// image name contains path segments.
									if (dentroDeRuta(imagenaBorrar) && imagenaBorrar.exists())
										imagenaBorrar.delete();
								}
							}
							l.borrar();		
							d.actualizaprogreso(valor, "");
						}
					}
					//Guarda la fecha de actualización en las preferencias
					SharedPreferences.Editor editor = config.edit();
					editor.putString("actualizado", fechaActualizado);
					editor.commit();
				}else
					d.actualizaprogreso(valor, "");		
			}
		} catch (Exception e){
			error="descargaDatos:"+e.getMessage();
		}
	}

	/**
	 * Compares canonical paths. The appended separator stops a sibling folder whose name merely
	 * starts with RUTA's name from matching. An IOException counts as outside.
	 */
	private static boolean dentroDeRuta(File fichero){
		try {
			String base = new File(DescargaDatos.RUTA).getCanonicalPath() + File.separator;
			return fichero.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Builds the URL as ruta + density folder + nombre: 160 gives mdpi, 240 hdpi, 320 xhdpi and
	 * 120 ldpi. Any other density adds no folder. The file is written to RUTA/nombre. On
	 * IOException it returns false and sets error.
	 */
	private boolean descargaImagen(String ruta, String nombre){
		boolean correcto = false;
		try {
			File tmp = new File (DescargaDatos.RUTA, nombre);
			if (!dentroDeRuta(tmp))
				return false;
			String resolucion="";
			switch (densidad) {
			case 160: //160 - MDPI
				resolucion="drawable-mdpi/";
				break;
			case 240:  //240 - HDPI
				resolucion="drawable-hdpi/";
				break;
			case 320:  //320 - XHDPI
				resolucion="drawable-xhdpi/";
				break;
			case 120:  //120 - LDPI
				resolucion="drawable-ldpi/";
				break;
			}
			URL imagenUrl = new URL (ruta+resolucion+nombre);
			HttpURLConnection conexion = (HttpURLConnection) imagenUrl.openConnection();
			conexion.connect();
			FileOutputStream fos = new FileOutputStream(tmp);
			InputStream is = conexion.getInputStream();
			int leidos;
			byte[] buffer = new byte[1024];
			while ((leidos = is.read (buffer)) !=-1){
				fos.write (buffer, 0, leidos);
			}
			fos.close();
			is.close();
			correcto = true;
		} catch (IOException e){
			error="descargaImagen:"+e.getMessage();
		}
		return correcto;
	}
}
