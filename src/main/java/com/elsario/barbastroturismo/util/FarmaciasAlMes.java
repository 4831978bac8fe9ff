package com.elsario.barbastroturismo.util;

import android.content.Context;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Lugares;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Works out the duty pharmacy. A duty day is counted from 09:00, so before that hour "today" means
 * the previous day.
 */
public class FarmaciasAlMes {

	private Context contexto;

	private String error = null;

	/**
	 * Parser state shared by calculardia and calcularFecha: the HTML text and the current start
	 * and end positions.
	 */
	String html = "";

	int inicio;

	int fin;

	String detalleGuardias = "";

	public String getError() {
		return error;

	}

	/**
	 * Constructor de la clase.
	 * 
	 * @param contexto
	 *            Contexto desde el que se llama a la clase
	 */
	public FarmaciasAlMes(Context contexto) {
		super();
		this.contexto = contexto;
	}

	private int valor;

	public int getValor() {
		return valor;
	}

	/**
	 * Calcula las farmacias de guardia del mes. Tambien esta pensado para poder
	 * ejecutarse sin conexion, en cuyo caso calcula las farmacia de guardia
	 * mediante un calculo aproximado.
	 * 
	 * @param conInternet
	 *            Si es false no se leen los datos directamente de la pagina
	 *            WEB.
	 * @param d
	 *            Objeto de la clase DescargaDatos
	 * @param valorProgreso
	 *            Indica cuantas farmacias habia que comprobar antes de
	 *            calcular, la barra de progreso empezara a contar desde ese
	 *            valor
	 * @return Si ha podido calcular las guardias y esta disponible la de hoy
	 *         devuelve true, en caso contrario false
	 */
	public boolean calcularGuardias(boolean conInternet, DescargaDatos d,
			int valorProgreso) {
		Conexion cone = new Conexion(contexto,"turismo.db");
		Lugares farmacias = new Lugares(cone.getBd());
		// Each record's description holds a title line followed by one dd/MM/yyyy date per line,
		// ending in a "." line.
		farmacias.leerFarmacias(true);
		valor = valorProgreso;
		int idGuardia = -1;
		for (int i = 0; i < farmacias.registros.size(); i++) {
			if (conInternet)
				farmacias.registros.get(i).setDescripcion(
						guardiasDeFarmacia(farmacias.registros.get(i)));
			Date fecha = calcularFecha(farmacias.registros.get(i));

			if (fecha != null) {
				farmacias.registros.get(i).setFecha(fecha);
				farmacias.registros.get(i).modificar();
				// If several pharmacies are on duty today, the last one in list order wins.
				if (farmacias.registros.get(i).getEsHoy(9))
					idGuardia = i;
			}
			if (conInternet) {
				valor += 100;
				d.actualizaprogreso(valor, farmacias.registros.get(i)
						.getTitulo());
			}
		}

		detalleGuardias = "";
		if (idGuardia != -1) {
			// Days 1 to size-1 from today are listed, so the detail covers as many days as there
			// are records, less one.
			for (int i = 1; i < farmacias.registros.size(); i++) {
				calcularDetalleGuardia(i, new Lugares(cone.getBd()));
			}
			modificarGuardia(cone, farmacias.registros.get(idGuardia));
		} else {
			if (farmacias.registros.size() > 0) {
				// With no duty pharmacy found, the offline rotation starts from the last record.
				calcularGuardiaSinConexion(cone, farmacias.registros
						.get(farmacias.registros.size() - 1), conInternet);
			}
		}

		return idGuardia != -1;
	}

	/**
	 * Calcula los dias y meses en los que una farmacia debe estar de guardia
	 * 
	 * @param farmacia
	 *            Objeto de la clase Lugar
	 * @return Devuelve el calendario de guardia de la farmacia indicado como un
	 *         string
	 */
	private String guardiasDeFarmacia(Lugar farmacia) {
		String resultado = "";
		// The pharmacy id is the last two characters of its web field; with a shorter field this
		// method returns "".
		if (farmacia.getWeb().length() < 2)
			return resultado;
		String id = farmacia.getWeb().substring(
				farmacia.getWeb().length() - 2, farmacia.getWeb().length());
		Calendar fecha = Calendar.getInstance();
		int anno = fecha.get(Calendar.YEAR);
		int mes = fecha.get(Calendar.MONTH);
		String calendario = "http://www.cofhuesca.com/includes/cargador-calendario-guardias-ficha.php?gua_far_id="
				+ id
				+ "&year="
				+ Integer.toString(anno)
				+ "&month=" + Integer.toString(mes + 1) + "&gestion=new";
		try {

			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(calendario);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			if (entity != null) {

				html = EntityUtils.toString(entity);
				httpclient.getConnectionManager().shutdown();
				inicio = 0;
				fin = 0;

				String dia = calculardia();
				SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
				if (!dia.equals("")) {
					fecha.set(anno, mes, Integer.parseInt(dia));
					resultado = "GUARDIAS " + farmacia.getTitulo() + ":\n"
							+ formato.format(fecha.getTime());
					// Reads every duty day of the month; each call moves the shared position
					// forward, and an empty string ends the loop.
					while (!dia.equals("")) {
						dia = calculardia();
						if (!dia.equals("")) {
							fecha.set(anno, mes, Integer.parseInt(dia));
							resultado += "\n"
									+ formato.format(fecha.getTime());

						}
					}
					// The final "." line gives calcularFecha a closing newline after the last
					// date.
					resultado += "\n.";

				}
			}

		} catch (Exception e) {
			resultado = "";

		}

		return resultado;

	}

	/**
	 * Busca las siguiente guardia en una farmacia, analizando el codigo HTML
	 * recogido anteriormente.
	 * 
	 * @return Devuelve el dia del mes (solo el numero) en que debe estar de
	 *         guardia
	 */
	private String calculardia() {
		String dia = "";
		// A match at index 0 counts as not found. A missing "</a>" makes fin -1 and substring
		// throws; the caller catches this.
		inicio = html.indexOf("diaReservado", inicio);

		if (inicio > 0) {
			inicio = html.indexOf("\">", inicio);
			if (inicio > 0) {

				fin = html.indexOf("</a>", inicio);
				// Skips the two-character "\">" to reach the day number.
				dia = html.substring(inicio + 2, fin);

			}
		}
		return dia;
	}

	/**
	 * Calcula la fecha en que se encuentra la farmacia de guardia. La fecha ya
	 * viene indicada en la descripcion de cada farmacia (gracias al metodo
	 * guardiasDeFarmacia)
	 * 
	 * @param farmacia
	 *            Objeto de la clase Lugar
	 * @return Devuelve la fecha en la que se encuentra la farmacia de guardia
	 *         indicada, si no se ha podido calcular no devuelve ninguna
	 */
	private Date calcularFecha(Lugar farmacia) {
		Calendar resultado = Calendar.getInstance();
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		Date fecha;

		Calendar hoy = Calendar.getInstance();
		if (hoy.get(Calendar.HOUR_OF_DAY) < 9)
			hoy.add(Calendar.DATE, -1);

		// Dates start after the first line; a description with no newline gives null.
		inicio = farmacia.getDescripcion().indexOf("\n");
		if (inicio > 0)
			inicio++;
		else {
			resultado = null;
			inicio = 0;
		}

		// inicio set to 0 ends the loop. The first date that is today or later and in the current
		// month is returned; a date from another month gives null.
		while (inicio != 0) {

			if (inicio > 0) {

				fin = farmacia.getDescripcion().indexOf("\n", inicio + 1);
				if (fin > 0) {
					try {
						fecha = formato.parse(farmacia.getDescripcion()
								.substring(inicio, fin));
						resultado.setTime(fecha);
						boolean actual = ((hoy.get(Calendar.MONTH) == resultado
								.get(Calendar.MONTH)) & (hoy
								.get(Calendar.YEAR) == resultado
								.get(Calendar.YEAR)));

						if (actual) {
							// Formatting and reparsing removes the time, so a duty date equal to
							// today still counts.
							Date hoySql = formato.parse(formato.format(hoy
									.getTime()));
							hoy.setTime(hoySql);
							inicio = fin + 1;
							if (resultado.getTime().getTime() >= hoy.getTime()
									.getTime())
								inicio = 0;

						} else {
							resultado = null;
							inicio = 0;
						}
					} catch (ParseException e) {
						resultado = null;
						inicio = 0;
					}
				} else {
					resultado = null;
					inicio = 0;
				}
			} else {
				resultado = null;
				inicio = 0;
			}
		}

		if (resultado != null)
			return resultado.getTime();
		else
			return null;

	}

	/**
	 * Añade al detalle de guardias la farmacia de guardia del dia indicado,
	 * si ese dia pertenece al mes en curso
	 * 
	 * @param dias
	 *            Numero de dias a partir de hoy
	 * @param farmacias
	 *            Objeto de la clase Lugares en el que se busca la farmacia de
	 *            guardia de ese dia
	 */
	private void calcularDetalleGuardia(int dias, Lugares farmacias) {

		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yy");

		Calendar fecha = Calendar.getInstance();
		Calendar hoy = Calendar.getInstance();
		fecha.add(Calendar.DATE, dias);
		// Before 09:00 the day shifts back by one, matching the start of the duty day.
		if (fecha.get(Calendar.HOUR_OF_DAY) < 9)
			fecha.add(Calendar.DATE, -1);

		if (hoy.get(Calendar.MONTH) == fecha.get(Calendar.MONTH)) {
			Lugar farmacia = farmacias
					.encuentraPorDescripcion(fecha.getTime());
			if (farmacia != null)
				detalleGuardias = detalleGuardias
						+ formato.format(fecha.getTime()) + ", 09:00, "
						+ farmacia.getTitulo() + "\n";
		}
	}

	/**
	 * Modifica la farmacia de guardia
	 * 
	 * @param cone
	 *            Conexion a la base de datos
	 * @param farmacia
	 *            Objeto de la clase Lugar
	 */
	private void modificarGuardia(Conexion cone, Lugar farmacia) {
		Lugar guardia = new Lugar(cone.getBd());
		// Record "998" is the single "duty pharmacy" entry that is overwritten on each
		// calculation.
		guardia.setCodigo("998");
		guardia.leer();

		Calendar fecha = Calendar.getInstance();
		if (fecha.get(Calendar.HOUR_OF_DAY) < 9)
			fecha.add(Calendar.DATE, -1);

		// Stored at midnight so it compares equal with the dates parsed from the descriptions.
		fecha.set(fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), fecha
				.get(Calendar.DATE), 0, 0, 0);
		fecha.set(Calendar.MILLISECOND, 0);

		guardia.setFecha(fecha.getTime());
		guardia.setTitulo(farmacia.getTitulo() + " (de Guardia)");
		guardia.setLatitud(farmacia.getLatitud());
		guardia.setLongitud(farmacia.getLongitud());
		guardia.setX(farmacia.getX());
		guardia.setY(farmacia.getY());
		guardia.setDireccion(farmacia.getDireccion());
		guardia.setTelefono(farmacia.getTelefono());
		guardia.setWeb(farmacia.getWeb());
		guardia.setDescripcion(detalleGuardias);
		guardia.modificar();
	}

	/**
	 * Calcula la nueva farmacia de guardia sin conexion a Internet. El proceso
	 * es muy simple, a la anterior farmacia de guardia se le suma un dia y en
	 * teoria tendria que ser la farmacia esta de guardia, salvo si el dia
	 * resultante es domingo, en cuyo caso usa la siguiente.
	 * 
	 * @param cone
	 *            Conexion a la base de datos
	 * @param farmacia
	 *            Objeto de la clase Lugar
	 * @param conInternet
	 *            Si es true asume que el fallo es de la pagina web
	 */
	private void calcularGuardiaSinConexion(Conexion cone, Lugar farmacia,
			boolean conInternet) {

		// The code moves on one pharmacy for each elapsed non-Sunday day, then reloads that record
		// and marks it as on duty today.
		if (farmacia.getFecha() != null) {
			farmacia.setCodigo(calcularcodigoFarmacia(farmacia.getCodigo(),
					farmacia.getFecha()));
			farmacia.leer();

			Calendar fecha = Calendar.getInstance();
			if (fecha.get(Calendar.HOUR_OF_DAY) < 9)
				fecha.add(Calendar.DATE, -1);

			fecha.set(fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), fecha
					.get(Calendar.DATE), 0, 0, 0);
			fecha.set(Calendar.MILLISECOND, 0);

			farmacia.setFecha(fecha.getTime());
			farmacia.modificar();
		}
		Lugar guardia = new Lugar(cone.getBd());
		guardia.setCodigo("998");
		guardia.leer();

		if (farmacia.getFecha() != null) {

			guardia.setFecha(farmacia.getFecha());
			guardia.setTitulo(farmacia.getTitulo() + " (de Guardia)");
			guardia.setLatitud(farmacia.getLatitud());
			guardia.setLongitud(farmacia.getLongitud());
			guardia.setX(farmacia.getX());
			guardia.setY(farmacia.getY());
			guardia.setDireccion(farmacia.getDireccion());
			guardia.setTelefono(farmacia.getTelefono());
			guardia.setWeb(farmacia.getWeb());
			if (!conInternet)
				guardia
						.setDescripcion("Farmacia calculada sin conexión a Internet. Active la conexión a Internet y pulse la opción ‘Descargar Datos’ del menú principal. De esta forma, se guardarán los datos de las próximas farmacias de guardia.");
			else
				guardia
						.setDescripcion("Farmacia calculada, no hay acceso a los datos. En breve se tendrá acceso y desde la opción ‘Descargar Datos’ del menú principal se podrán descargar las próximas farmacias de guardia.");
		} else
			guardia
					.setDescripcion("Active la conexión a Internet y pulse la opción ‘Descargar Datos’ del menú principal. De esta forma, se guardarán los datos de las próximas farmacias de guardia.");

		guardia.modificar();
	}

	/**
	 * Calcula el código de la siguiente farmacia de guardia
	 * 
	 * @param codigo
	 *            Codigo de la actual farmacia de guardia
	 * @param fecha
	 *            Fecha en la que se encuenta de guardia la actual farmacia
	 * @return Devuelve el codigo de la farmacia siguiente
	 */
	private String calcularcodigoFarmacia(String codigo, Date fecha) {
		String resultado = codigo;
		Calendar hoy = Calendar.getInstance();
		if (hoy.get(Calendar.HOUR_OF_DAY) < 9)
			hoy.add(Calendar.DATE, -1);

		hoy.set(hoy.get(Calendar.YEAR), hoy.get(Calendar.MONTH), hoy
				.get(Calendar.DATE), 0, 0, 0);
		hoy.set(Calendar.MILLISECOND, 0);

		Calendar dia = Calendar.getInstance();
		dia.setTime(fecha);

		// Example: last duty Friday, today Monday. Saturday moves 9985 to 9987, Sunday is skipped,
		// and Monday gives 9982.
		while (hoy.getTime().getTime() > dia.getTime().getTime()) {
			dia.add(Calendar.DATE, 1);

			if (dia.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
				// Fixed rotation of seven codes; any other code is returned unchanged.
				if (resultado.equals("9985"))
					resultado = "9987";
				else if (resultado.equals("9987"))
					resultado = "9982";
				else if (resultado.equals("9982"))
					resultado = "9984";
				else if (resultado.equals("9984"))
					resultado = "9981";
				else if (resultado.equals("9981"))
					resultado = "9986";
				else if (resultado.equals("9986"))
					resultado = "9983";
				else if (resultado.equals("9983"))
					resultado = "9985";
			}

		}

		return resultado;

	}
}
