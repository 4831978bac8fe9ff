package com.elsario.barbastroturismo.bd;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Clase Lugar: un registro de la tabla TURISMO.
 */
public class Lugar implements EstructuraBD {
	/**
	 * Constante de nombre de la tabla.
	 */
	public static final String NOMBRE_TABLA = "TURISMO";
	public static final String C_ID = "_id";
	public static final String C_CODIGO = "CODIGO";
	public static final String C_TITULO = "TITULO";
	public static final String C_DESCRIPCION = "DESCRIPCION";
	public static final String C_IMAGEN = "IMAGEN";
	public static final String C_LATITUD = "LATITUD";
	public static final String C_LONGITUD = "LONGITUD";
	public static final String C_X = "X";
	public static final String C_Y = "Y";
	public static final String C_DIRECCION = "DIRECCION";
	public static final String C_TELEFONO = "TELEFONO";
	public static final String C_EMAIL = "EMAIL";
	public static final String C_WEB = "WEB";
	public static final String C_CATEGORIA = "CATEGORIA";
	public static final String C_CP = "CP";
	public static final String C_POBLACION = "POBLACION";
	public static final String C_PROVINCIA = "PROVINCIA";
	public static final String C_CONACTOS = "CONACTOS";
	public static final String C_FECHA = "FECHA";
	public static final String C_PADRE = "PADRE";
	/**
	 * Formato con el que se guarda FECHA; sin fecha se guarda "".
	 */
	private static final String FORMATO_FECHA = "yyyy-MM-dd HH:mm:ss";

	/**
	 * _id del registro leído; null mientras no se ha leído, y entonces se localiza por código.
	 */
	private String identificador;
	private String codigo = "";
	private String titulo = "";
	private String descripcion = "";
	private String imagen = "";
	private String latitud = "";
	private String longitud = "";
	private String x = "";
	private String y = "";
	private String direccion = "";
	private String telefono = "";
	private String email = "";
	private String web = "";
	private int categoria = -1;
	private String cp = "";
	private String poblacion = "";
	private String provincia = "";
	private boolean conActos = false;
	private Date fecha;
	private String padre = "";
	/**
	 * Tamaño con el que se muestra la imagen en las listas; solo en memoria.
	 */
	private int anchoImagen = 0;
	private int altoImagen = 0;
	private BaseDatos bd;
	private ContentValues valores;

	/**
	 * Constructor por defecto.
	 *
	 * @param base - Base de datos.
	 */
	public Lugar(BaseDatos base) {
		bd = base;
		valores = new ContentValues();
	}

	/**
	 * Los textos nunca quedan a null.
	 */
	private static String texto(String valor) {
		return valor == null ? "" : valor;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = texto(codigo);
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = texto(titulo);
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = texto(descripcion);
	}

	public String getImagen() {
		return imagen;
	}

	public void setImagen(String imagen) {
		this.imagen = texto(imagen);
	}

	public String getLatitud() {
		return latitud;
	}

	public void setLatitud(String latitud) {
		this.latitud = texto(latitud);
	}

	public String getLongitud() {
		return longitud;
	}

	public void setLongitud(String longitud) {
		this.longitud = texto(longitud);
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = texto(x);
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = texto(y);
	}

	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = texto(direccion);
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = texto(telefono);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = texto(email);
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = texto(web);
	}

	public int getCategoria() {
		return categoria;
	}

	public void setCategoria(int categoria) {
		this.categoria = categoria;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = texto(cp);
	}

	public String getPoblacion() {
		return poblacion;
	}

	public void setPoblacion(String poblacion) {
		this.poblacion = texto(poblacion);
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = texto(provincia);
	}

	public boolean isConActos() {
		return conActos;
	}

	public void setConActos(boolean conActos) {
		this.conActos = conActos;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getPadre() {
		return padre;
	}

	public void setPadre(String padre) {
		this.padre = texto(padre);
	}

	public int getAnchoImagen() {
		return anchoImagen;
	}

	public void setAnchoImagen(int anchoImagen) {
		this.anchoImagen = anchoImagen;
	}

	public int getAltoImagen() {
		return altoImagen;
	}

	/**
	 * Lee el primer registro (por _id) con el código del lugar.
	 *
	 * @return true - Si se ha leído el registro.
	 * En caso contrario false.
	 */
	@Override
	public boolean leer() {
		return leer(C_CODIGO + " = ?", codigo);
	}

	/**
	 * Lee el primer registro (por _id) con la dirección indicada.
	 *
	 * @param direccion dirección tal como se guardó
	 * @return true - Si se ha leído el registro.
	 * En caso contrario false.
	 */
	public boolean leerXDireccion(String direccion) {
		return leer(C_DIRECCION + " = ?", texto(direccion).trim());
	}

	private boolean leer(String condicion, String valor) {
		boolean ok = false;

		try {
			SQLiteCursor c = (SQLiteCursor) bd.getReadableDatabase().rawQuery("SELECT * FROM " +
					NOMBRE_TABLA + " WHERE " + condicion + " ORDER BY " + C_ID, new String[] { valor });
			if (c.moveToFirst()) {
				actualizarPropiedades(c);
				ok = true;
			}
			c.close();
			return ok;
		} catch (SQLException e) {
			Log.v("Constants", "error en la lectura de " + NOMBRE_TABLA + " : " + e.toString());
			throw e;
		}
	}

	/**
	 * Condición que localiza el registro: el _id si se ha leído, si no el código.
	 *
	 * @return  String con un parámetro, cuyo valor da argumentos()
	 */
	@Override
	public String componerCondiciones() {
		return (identificador != null ? C_ID : C_CODIGO) + " = ?";
	}

	private String[] argumentos() {
		return new String[] { identificador != null ? identificador : codigo };
	}

	/**
	 * Inserta el registro en la base de datos.
	 *
	 * @return true - Si se ha insertado el registro.
	 * En caso contrario false.
	 */
	@Override
	public boolean insertar() {
		try {
			boolean ok = false;
			if (validar()) {
				actualizarRegistro();
				ok = bd.insertar(NOMBRE_TABLA, valores);
			}
			return ok;
		} catch (SQLException e) {
			Log.v("Constants", "error en la insercion de " + NOMBRE_TABLA + " : " + e.toString());
			throw e;
		}
	}

	/**
	 * Modifica el registro de la base de datos.
	 *
	 * @return true - Si se ha modificado el registro.
	 * En caso contrario false.
	 */
	@Override
	public boolean modificar() {
		try {
			boolean ok = false;
			if (validar()) {
				actualizarRegistro();
				ok = bd.modificar(NOMBRE_TABLA, valores, componerCondiciones(), argumentos());
			}
			return ok;
		} catch (SQLException e) {
			Log.v("Constants", "error en la modificiación de " + NOMBRE_TABLA + " : " + e.toString());
			throw e;
		}
	}

	/**
	 * Borra el registro de la base de datos.
	 *
	 * @return true - Si se ha borrado el registro.
	 * En caso contrario false.
	 */
	@Override
	public boolean borrar() {
		try {
			return bd.borrar(NOMBRE_TABLA, componerCondiciones(), argumentos());
		} catch (SQLException e) {
			Log.v("Constants", "error en el borrado de " + NOMBRE_TABLA + " : " + e.toString());
			throw e;
		}
	}

	/**
	 * Borra todos los lugares.
	 *
	 * @return true - Si se han borrado los registros.
	 * En caso contrario false.
	 */
	@Override
	public boolean borrarTodos() {
		try {
			return bd.borrar(NOMBRE_TABLA, null, null);
		} catch (SQLException e) {
			Log.v("Constants", "error en el borrado de " + NOMBRE_TABLA + " : " + e.toString());
			throw e;
		}
	}

	/**
	 * Actualiza las propiedades con la información del registro leído.
	 *
	 * @param registro  cursor con el registro
	 */
	@Override
	public void actualizarPropiedades(SQLiteCursor registro) {
		identificador = registro.getString(registro.getColumnIndexOrThrow(C_ID));
		codigo = texto(registro.getString(registro.getColumnIndexOrThrow(C_CODIGO)));
		titulo = texto(registro.getString(registro.getColumnIndexOrThrow(C_TITULO)));
		descripcion = texto(registro.getString(registro.getColumnIndexOrThrow(C_DESCRIPCION)));
		imagen = texto(registro.getString(registro.getColumnIndexOrThrow(C_IMAGEN)));
		latitud = texto(registro.getString(registro.getColumnIndexOrThrow(C_LATITUD)));
		longitud = texto(registro.getString(registro.getColumnIndexOrThrow(C_LONGITUD)));
		x = texto(registro.getString(registro.getColumnIndexOrThrow(C_X)));
		y = texto(registro.getString(registro.getColumnIndexOrThrow(C_Y)));
		direccion = texto(registro.getString(registro.getColumnIndexOrThrow(C_DIRECCION)));
		telefono = texto(registro.getString(registro.getColumnIndexOrThrow(C_TELEFONO)));
		email = texto(registro.getString(registro.getColumnIndexOrThrow(C_EMAIL)));
		web = texto(registro.getString(registro.getColumnIndexOrThrow(C_WEB)));
		categoria = registro.getInt(registro.getColumnIndexOrThrow(C_CATEGORIA));
		cp = texto(registro.getString(registro.getColumnIndexOrThrow(C_CP)));
		poblacion = texto(registro.getString(registro.getColumnIndexOrThrow(C_POBLACION)));
		provincia = texto(registro.getString(registro.getColumnIndexOrThrow(C_PROVINCIA)));
		conActos = registro.getInt(registro.getColumnIndexOrThrow(C_CONACTOS)) == 1;
		padre = texto(registro.getString(registro.getColumnIndexOrThrow(C_PADRE)));
		fecha = null;
		String cadena = texto(registro.getString(registro.getColumnIndexOrThrow(C_FECHA)));
		if (!cadena.trim().equals("")) {
			try {
				fecha = new SimpleDateFormat(FORMATO_FECHA).parse(cadena);
			} catch (ParseException e) {
				Log.v("Constants", "fecha no válida en " + NOMBRE_TABLA + " : " + cadena);
			}
		}
	}

	/**
	 * Actualiza los valores del registro con las propiedades.
	 */
	@Override
	public void actualizarRegistro() {
		valores.put(C_CODIGO, codigo.trim());
		valores.put(C_TITULO, titulo.trim());
		valores.put(C_DESCRIPCION, descripcion);
		valores.put(C_IMAGEN, imagen.trim());
		valores.put(C_LATITUD, latitud.trim());
		valores.put(C_LONGITUD, longitud.trim());
		valores.put(C_X, x.trim());
		valores.put(C_Y, y.trim());
		valores.put(C_DIRECCION, direccion.trim());
		valores.put(C_TELEFONO, telefono.trim());
		valores.put(C_EMAIL, email.trim());
		valores.put(C_WEB, web.trim());
		valores.put(C_CATEGORIA, categoria);
		valores.put(C_CP, cp.trim());
		valores.put(C_POBLACION, poblacion.trim());
		valores.put(C_PROVINCIA, provincia.trim());
		valores.put(C_CONACTOS, conActos ? 1 : 0);
		valores.put(C_FECHA, fecha != null ? new SimpleDateFormat(FORMATO_FECHA).format(fecha) : "");
		valores.put(C_PADRE, padre.trim());
	}

	/**
	 * Validación de los datos: código y título son obligatorios.
	 *
	 * @return true - Si están los campos obligatorios.
	 * En caso contrario false.
	 */
	@Override
	public boolean validar() {
		return !codigo.trim().equals("") && !titulo.trim().equals("");
	}

	/**
	 * Dame la hora de la fecha.
	 */
	public String getHora() {
		return fecha != null ? new SimpleDateFormat("HH:mm").format(fecha) : "";
	}

	/**
	 * Devolución de la fecha completa.
	 */
	public String getFechaCompleta() {
		return fecha != null ? new SimpleDateFormat("d MMMM, EEEE").format(fecha) : "";
	}

	/**
	 * Devolución de la fecha completa incluyendo también la hora.
	 */
	public String getFechaCompletaConHora() {
		return fecha != null ? new SimpleDateFormat("d MMMM, EEEE, HH:mm").format(fecha) : "";
	}

	/**
	 * Indica si la fecha cae en el día de hoy, contando que el día empieza a la hora indicada:
	 * con hora 9, a las 08:00 del día 6 el día en curso es todavía el 5.
	 *
	 * @param hora hora a la que empieza el día
	 * @return true si la fecha es del día en curso; false sin fecha
	 */
	public boolean getEsHoy(int hora) {
		if (fecha == null)
			return false;
		Calendar hoy = Calendar.getInstance();
		if (hoy.get(Calendar.HOUR_OF_DAY) < hora)
			hoy.add(Calendar.DATE, -1);
		Calendar dia = Calendar.getInstance();
		dia.setTime(fecha);
		return hoy.get(Calendar.YEAR) == dia.get(Calendar.YEAR)
				&& hoy.get(Calendar.DAY_OF_YEAR) == dia.get(Calendar.DAY_OF_YEAR);
	}
}
