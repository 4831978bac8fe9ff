package com.elsario.barbastroturismo.bd;

import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.util.Log;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Lugares {

	public static final int TOTALLUGARES = 236;

	public ArrayList<Lugar> registros = new ArrayList<Lugar>();

	public ArrayList<String> grupos = new ArrayList<String>();

	public ArrayList<ArrayList<Lugar>> secciones = new ArrayList<ArrayList<Lugar>>();

	public ArrayList<Lugar> seccion = new ArrayList<Lugar>();

	private BaseDatos bd;

	/**
	 * Inicializa la base de datos de lugares de Turismo
	 * 
	 * @param bd
	 *            base de datos
	 */
	public Lugares(BaseDatos bd) {
		this.bd = bd;
	}

	/**
	 * Lee los lugares turísticos de la base de datos
	 * 
	 * @return devuelve <i>true</i> si se han leído correctamente todos los
	 *         lugares turísticos de la base de datos
	 */
	public boolean leerTurismo() {
		String wsql = "CATEGORIA = 1";
		return leer(wsql);
	}

	/**
	 * Lee los lugares de fiestas
	 * 
	 * @return devuelve <i>true</i> si se han leído correctamente todos los
	 *         lugares de fiestas.
	 */
	public boolean leerFiestas() {
		String wsql = "CATEGORIA = 2";
		return leer(wsql);
	}

	/**
	 * Lee los lugares de la sección comer
	 * 
	 * @return devuelve <i>true</i> si se han leído correctamente todos los
	 *         lugares de la sección comer
	 */
	public boolean leerComer() {
		String wsql = "CATEGORIA = 3";
		return leer(wsql);
	}

	/**
	 * Lee los lugares de la sección ocio
	 * 
	 * @return devuelve <i>true</i> si se han leído correctamente todos los
	 *         lugares de la sección ocio
	 */
	public boolean leerOcio() {
		String wsql = "CATEGORIA = 4";
		return leer(wsql);
	}

	/**
	 * Lee todas las empresas de la base de datos
	 * 
	 * @return devuelve <i>true</i> si se han leído correctamente todas las
	 *         empresas de la base de datos
	 */
	public boolean leerEmpresas() {
		String wsql = "CATEGORIA = 15";
		return leer(wsql);
	}

	/**
	 * Lee todos los servicios de la base de datos.
	 * 
	 * @return devuelve <i>true</i> si se han leído correctamente todos los
	 *         servicios de la base de datos.
	 */
	public boolean leerServicios() {
		String wsql = "CATEGORIA = 0";
		return leer(wsql);
	}

	/**
	 * Lee todas las noticias de la base de datos.
	 * 
	 * @return devuelve <i>true</i> si se han leído correctamente todas las
	 *         noticias de la base de datos.
	 */
	public boolean leerNoticias() {
		String wsql = "CATEGORIA = 7";
		return leer(wsql);
	}

	/**
	 * Lee todas las web cams de la base de datos.
	 * 
	 * @return devuelve <i>true</i> si se han leído correctamente todas las web
	 *         cams de la base de datos.
	 */
	public boolean leerWebCams() {
		String wsql = "CATEGORIA = 8";
		return leer(wsql);
	}

	/**
	 * Lee todos los registros que pertenecen a una misma categoría de la base de datos.
	 * 
	 * @param categoria
	 *            código de la categoría
	 * @return devuelve <i>true</i> si se han leído correctamente los registros de la categoría
	 */
	public boolean leer(int categoria) {
		String wsql = "CATEGORIA = " + categoria;
		return leer(wsql);
	}

	/**
	 * Lee las gasolineras de la base de datos.
	 * 
	 * @return devuelve <i>true</i> si se han leído correctamente todas las
	 *         gasolineras de la base de datos.
	 */
	public boolean leerGasolineras() {
		// ORDER BY can ride inside wsql because leer puts it straight after WHERE, ahead of the
		// final ";".
		String wsql = "CATEGORIA = 9 ORDER BY DESCRIPCION ASC";
		return leer(wsql);
	}

	/**
	 * Lee todos los registros cuyo padre es el código indicado.
	 * 
	 * @param codigo
	 *            código del registro padre
	 * @return devuelve <i>true</i> si se han leído correctamente los registros
	 *         de la base de datos.
	 */
	public boolean leerNoticiasDe(String codigo) {
		// Doubling single quotes keeps the value inside the SQL literal. String.valueOf turns null
		// into the text "null", which is then searched for.
		String wsql = "PADRE = '" + String.valueOf(codigo).replace("'", "''") + "'";
		return leer(wsql);
	}

	/**
	 * Lee los registros de las farmacias de la base de datos
	 * 
	 * @return devuelve <i>true</i> si se han leído correctamente todas las
	 *         farmacias de la base de datos.
	 */
	public boolean leerFarmacias() {
		return leerFarmacias(false);
	}

	/**
	 * Lee los registros de las farmacias de la base de datos, opcionalmente
	 * ordenadas por fecha
	 * 
	 * @param ordenadasFecha
	 *            <i>true</i> si se quieren las farmacias ordenadas por fecha,
	 *            <i>false</i> en caso contrario
	 * @return devuelve <i>true</i> si se han leído correctamente todas las
	 *         farmacias de la base de datos.
	 */
	public boolean leerFarmacias(boolean ordenadasFecha) {
		String wsql = "CATEGORIA = 6";
		if (ordenadasFecha) {
			// The ORDER BY must go after the condition, so it is appended last.
			wsql += " ORDER BY FECHA DESC";
		}
		return leer(wsql);
	}

	/**
	 * Lee los registros de la base de datos.
	 * 
	 * @param wsql
	 *            cadena con los datos del <i>where</i> de la sentencia sql
	 * @return devuelve <i>true</i> si se han leído correctamente los registros
	 *         de la base de datos.
	 */
	public boolean leer(String wsql) {
		// Every reader clears and refills registros, so the last call made decides what registros
		// holds. wsql is appended raw after WHERE, so callers must double any single quotes in
		// values themselves.
		try {
			boolean ok = false;

			String sql = "SELECT * FROM TURISMO";
			if (!wsql.trim().equals("")) {
				sql += " WHERE " + wsql;
			}
			sql += ";";

			registros.clear();

			SQLiteCursor c = bd.leer(sql);

			if (c != null) {
				// Reads exactly getCount() rows and calls moveToNext() only after each row is
				// copied. This relies on bd.leer handing back a cursor already on its first row.
				for (int i = 1; i <= c.getCount(); i++) {
					Lugar p = new Lugar(bd);
					p.actualizarPropiedades(c);
					registros.add(p);
					c.moveToNext();
				}

				// Returns false both for zero rows and for a null cursor, so false does not tell
				// "empty" apart from "not read". An SQLException is logged and rethrown, never
				// turned into false.
				if (c.getCount() > 0) {
					ok = true;
				} else {
					ok = false;
				}

				c.deactivate();
				c.close();
			}

			return ok;
		} catch (SQLException e) {
			Log.v("Constants", "error en la lectura de los lugares : "
					+ e.toString());
			throw e;
		}
	}

	/***
	 * Obtiene el objeto lugar de la lista de registro.
	 * 
	 * @param nombre
	 *            título del lugar que se está buscando
	 * @return el lugar encontrado o <i>null</i> en caso de no encontrar el lugar
	 */
	public Lugar encuentraPorTitulo(String nombre) {
		Lugar lu = null;
		boolean encontrado = registros.isEmpty();

		Collator comparador = Collator.getInstance();
		// Strength 0 is Collator.PRIMARY, so case and accents are ignored; "Catedral" matches
		// "catedral" and "catédral".
		comparador.setStrength(0);

		int i = 0;
		// The scan does not stop at a match, so the last matching title wins. An empty list skips
		// the loop and returns null.
		while (!encontrado) {
			if (comparador.compare(registros.get(i).getTitulo(), nombre) == 0) {
				lu = registros.get(i);
			}
			i++;
			if (i > registros.size() - 1) {
				encontrado = true;
			}
		}

		return lu;
	}

	/***
	 * Obtiene la farmacia cuya descripción contiene la fecha indicada.
	 * 
	 * @param fecha
	 *            fecha que aparece en la descripción del lugar
	 * @return el lugar encontrado o <i>null</i> en caso de no encontrar el lugar
	 */
	public Lugar encuentraPorDescripcion(Date fecha) {
		// The date is written as dd/MM/yyyy, so 5 March 2024 looks for "05/03/2024" anywhere in
		// DESCRIPCION. This replaces registros, and only the first match is returned.
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		String wsql = "DESCRIPCION LIKE '%" + formato.format(fecha)
				+ "%' AND CATEGORIA = 6";
		if (leer(wsql)) {
			return registros.get(0);
		} else {
			return null;
		}
	}

	/***
	 * Obtiene los objetos lugar por su código de imagen
	 * 
	 * @param imagen
	 *            código de la imagen del lugar que estamos buscando
	 * @return <i>true</i> si hay al menos un registro del lugar de la imagen
	 */
	public boolean leerPorImagen(String imagen) {
		String wsql = "IMAGEN = '" + String.valueOf(imagen).replace("'", "''") + "'";
		return leer(wsql);
	}

	/**
	 * funcion que lee los actos que pueden realizarse por fecha
	 * 
	 * @param fecha
	 *            fecha para la que se busca actos
	 * @return <i>true</i> hay actos en la fecha indicada
	 */
	public boolean leerActosPorFecha(Date fecha) {
		// This is a prefix match on FECHA, so 5 March 2024 becomes "2024-03-05%" and matches any
		// time on that day.
		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
		String wsql = "FECHA LIKE '" + formato.format(fecha)
				+ "%' AND CATEGORIA = 5";
		return leer(wsql);
	}

	/**
	 * Lee los registros de la base de datos agrupándolos por fecha.
	 * 
	 * @param wsql
	 *            sentencia where del sql.
	 * @return devuelve <i>true</i> si se han leído correctamente los registros
	 *         de la base de datos.
	 */
	public boolean leerFechaAgrupadas(String wsql) {
		// Unlike leer, this does not clear registros, grupos or secciones, so repeated calls add
		// to what is already there.
		try {
			boolean ok = false;

			String grupo = "";

			String sql = "SELECT * FROM TURISMO";
			if (!wsql.trim().equals(""))
				sql += " WHERE " + wsql;
			sql += ";";

			SQLiteCursor c = bd.leer(sql);

			if (c != null) {
				for (int i = 1; i <= c.getCount(); i++) {
					Lugar p = new Lugar(bd);
					p.actualizarPropiedades(c);
					registros.add(p);

					// Se abre una nueva sección cada vez que cambia la fecha
					if (!grupo.equals(p.getFechaCompleta())) {
						grupo = p.getFechaCompleta();
						// On the first row the empty seccion is not added, which keeps grupos and
						// secciones at the same index.
						if (seccion.size() > 0) {
							secciones.add(seccion);
						}
						grupos.add(grupo);
						seccion = new ArrayList<Lugar>();
					}

					seccion.add(p);
					c.moveToNext();
				}
				// The last section is only closed here, after the loop.
				if (seccion.size() > 0) {
					secciones.add(seccion);
				}
				if (c.getCount() > 0) {
					ok = true;
				} else {
					ok = false;
				}
				c.deactivate();
				c.close();
			}

			return ok;
		} catch (SQLException e) {
			Log.v("Constants", "error en la lectura de las fechas agrupadas : "
					+ e.toString());
			throw e;
		}
	}

}
