package com.elsario.barbastroturismo.bd;

import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.util.Log;

import com.elsario.barbastroturismo.util.IProgresoDetallado;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Lugares {

	public static final int TOTALLUGARES = 236;

	public ArrayList<Lugar> registros = new ArrayList<Lugar>();

	public ArrayList<String> grupos = new ArrayList<String>();

	public ArrayList<ArrayList<Lugar>> secciones = new ArrayList<ArrayList<Lugar>>();

	public ArrayList<Lugar> seccion = new ArrayList<Lugar>();

	private BaseDatos bd;

	/**
	 * Progreso de InicializarDatos: a quién se avisa y el número que toca al siguiente lugar.
	 */
	private IProgresoDetallado avance;

	private int numAvance;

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
		// Primary strength ignores case and accents, so "Catedral" matches
		// "catedral" and "catédral".
		comparador.setStrength(Collator.PRIMARY);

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
		// to what is already there; only the open section starts empty.
		seccion = new ArrayList<Lugar>();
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


	/**
	 * Carga los lugares iniciales y avisa del progreso por cada lugar insertado, empezando en
	 * numero (TOTALLUGARES avisos). Las fechas de los actos se calculan al cargar: las fiestas
	 * mayores y el día del crespillo caen en los próximos días, San Ramón, la Candelera y el
	 * festival en sus fechas de este año y la Semana Santa según la Pascua de este año.
	 *
	 * @param actualiza
	 *            receptor del progreso
	 * @param numero
	 *            primer valor de progreso
	 */
	public void InicializarDatos(IProgresoDetallado actualiza, int numero) {
		avance = actualiza;
		numAvance = numero;
		Calendar hoy = Calendar.getInstance();
		int anno = hoy.get(Calendar.YEAR);
		Calendar sanRamon = new GregorianCalendar(anno, Calendar.JUNE, 20);
		Calendar festival = new GregorianCalendar(anno, Calendar.AUGUST, 1);
		Calendar candelera = new GregorianCalendar(anno, Calendar.FEBRUARY, 1);
		Calendar pascua = domingoPascua(anno);

		// Enlaces y registros especiales (CATEGORIA -1)
		lugar(-1, "ESQUI", "Estado de la nieve", "nieve", "", "", "", "http://www.aramon.com/", "", "Parte de nieve de las estaciones de esquí del Pirineo aragonés.");
		lugar(-1, "RADIO", "Radios", "radio", "", "", "", "", "", "Emisoras de radio para escuchar en directo.");
		lugar(-1, "ENL01", "Turismo de Aragón", "marca", "", "", "", "http://www.turismodearagon.com/", "", "Información turística de Aragón.");
		lugar(-1, "ENL02", "Ayuntamiento de Barbastro", "ayuntamiento", "", "", "", "http://www.barbastro.org/", "", "Web del Ayuntamiento de Barbastro.");
		// Servicios (CATEGORIA 0)
		lugar(0, "998", "Farmacia de guardia", "farmacia", "", "", "", "", "", "Active la conexión a Internet y pulse Sincronizar para conocer la farmacia de guardia.");
		lugar(0, "GAS", "Precio de los carburantes", "gasolina", "", "", "", "", "", "Precio del combustible en las gasolineras de Barbastro, con el cálculo de litros y kilómetros.");
		lugar(0, "999", "Hospital de Barbastro", "hospital", "Carretera Nacional 240, s/n", "974000101", "", "", "42030200,131200,-1636,-1203", "Hospital general del sector sanitario de Barbastro. Urgencias las 24 horas.");
		lugar(0, "16", "UNED Barbastro", "uned", "Calle Argensola, 60", "974000102", "", "http://www.unedbarbastro.example/", "42038700,127600,-1200,-635", "Centro asociado de la UNED: tutorías, exámenes y biblioteca.");
		lugar(0, "27", "Centro de Congresos", "congresos", "Avenida de la Merced, 1", "974000103", "", "", "42039000,125300,-1068,-654", "Centro de congresos y exposiciones de Barbastro.");
		lugar(0, "PKG", "Aparcamientos", "parking", "Junto al casco antiguo", "", "", "", "42033805,120243,-915,-1155", "Aparcamientos públicos gratuitos cerca del centro.");
		lugar(0, "S01", "Policía Local", "informacion", "Plaza de la Constitución, 2", "092", "", "", "42035300,126600,-1244,-906", "Policía Local de Barbastro.");
		lugar(0, "S02", "Guardia Civil", "informacion", "Avenida de Navarra, 30", "062", "", "", "42036200,130200,-1411,-775", "Puesto de la Guardia Civil.");
		lugar(0, "S03", "Bomberos", "informacion", "Polígono Valle del Cinca", "080", "", "", "42030500,122600,-1167,-1335", "Parque de bomberos.");
		lugar(0, "S04", "Estación de autobuses", "coche", "Avenida de la Estación", "974000104", "", "", "42034200,125400,-1211,-1009", "Autobuses a Huesca, Monzón, Lleida, Zaragoza y el Pirineo.");
		lugar(0, "S05", "Parada de taxis", "coche", "Paseo del Coso", "974000105", "", "", "42034700,127500,-1309,-935", "Parada de taxis del Coso.");
		lugar(0, "S06", "Oficina de Correos", "informacion", "Calle Academia Cerbuna, 2", "974000106", "", "", "42035100,128000,-1324,-896", "Oficina de Correos.");
		lugar(0, "S07", "Biblioteca municipal", "cultura", "Calle Argensola, 25", "974000107", "", "", "42035700,127700,-1291,-857", "Biblioteca pública con sala de estudio y préstamo.");
		lugar(0, "S08", "Centro de Salud", "hospital", "Calle Corona de Aragón, 10", "974000108", "", "", "42033300,128600,-1408,-1019", "Centro de Salud de Barbastro.");
		lugar(0, "S09", "Cruz Roja", "hospital", "Calle Ramón y Cajal, 7", "974000109", "", "", "42034000,129000,-1409,-960", "Asamblea local de Cruz Roja.");
		lugar(0, "S10", "Oficina de Turismo", "informacion", "Avenida de la Merced, 64", "974000110", "turismo@barbastro.example", "http://www.barbastro.org/", "42038100,124800,-1067,-730", "Información turística de Barbastro y del Somontano, en el conjunto de San Julián y Santa Lucía.");
		lugar(0, "S11", "Comarca de Somontano de Barbastro", "guarasomontano", "Avenida de Navarra, 1", "974000111", "comarca@somontano.example", "http://www.somontano.org/", "42036500,128800,-1327,-777", "Sede de la comarca del Somontano de Barbastro.");
		lugar(0, "S12", "Juzgados", "informacion", "Calle Saint Gaudens, 1", "974000112", "", "", "42036000,128100,-1304,-827", "Juzgados de Barbastro.");
		// Qué ver (CATEGORIA 1)
		lugar(1, "1", "Barbastro", "barbastro", "Plaza del Mercado", "", "", "", "42035900,126100,-1200,-870", "Capital del Somontano, en la confluencia del río Vero con el Cinca, a medio camino entre Huesca y Lleida; tierra de vinos con Denominación de Origen Somontano.");
		lugar(1, "2", "Casa natal de San Josemaría Escrivá", "opus", "Plaza del Mercado", "", "", "", "42035700,126300,-1216,-882", "San Josemaría Escrivá de Balaguer, fundador del Opus Dei, nació en Barbastro el 9 de enero de 1902, en una casa de la plaza del Mercado.");
		lugar(1, "3", "Conjunto de San Julián y Santa Lucía", "sanjulian", "Avenida de la Merced, 64", "974000113", "", "", "42038200,124700,-1059,-724", "Antigua iglesia de San Julián y hospital de Santa Lucía; acoge el Centro de Interpretación del Somontano y la Oficina de Turismo.");
		lugar(1, "4", "Catedral de Santa María de la Asunción", "catedral", "Plaza Palacio, s/n", "974000114", "", "", "42036600,125500,-1148,-829", "Templo del siglo XVI de tres naves a la misma altura, con bóvedas estrelladas y el retablo mayor de Damián Forment.");
		lugar(1, "4.1", "Torre de la Catedral", "torre", "Plaza Palacio, s/n", "", "", "", "42036500,125700,-1161,-833", "Campanario exento de la catedral, separado del templo.");
		lugar(1, "7", "Iglesia de San Francisco", "sanfrancisco", "Plaza de San Francisco", "", "", "", "42033600,126900,-1308,-1027", "Iglesia del antiguo convento de los franciscanos, al final del Coso.");
		lugar(1, "9", "Museo de los Mártires Claretianos", "martiles", "Calle General Ricardos, 30", "974000115", "", "", "42034500,127800,-1331,-944", "Recuerda a los 51 misioneros claretianos asesinados en Barbastro en 1936 y beatificados en 1992.");
		lugar(1, "11", "Casa de la Cultura", "casacultura", "Calle Argensola, 27", "974000116", "", "", "42035200,127400,-1289,-899", "Exposiciones, conferencias y actividades culturales.");
		lugar(1, "12", "Museo Diocesano", "museo", "Plaza Palacio, s/n", "974000117", "", "", "42036800,125300,-1131,-818", "Arte sacro de la diócesis de Barbastro-Monzón en el Palacio Episcopal.");
		lugar(1, "13", "El Coso", "coso", "Paseo del Coso", "", "", "", "42034800,127200,-1290,-933", "Paseo principal de la ciudad, abierto sobre el trazado de la antigua muralla.");
		lugar(1, "14", "Plaza del Mercado", "plazamercado", "Plaza del Mercado", "", "", "", "42035800,126200,-1208,-876", "Plaza porticada en el corazón del casco antiguo, escenario de mercados y fiestas.");
		lugar(1, "15", "Entremuro", "coso", "Calle Entremuro", "", "", "", "42037148,119749,-848,-888", "Barrio que creció entre las murallas y el río Vero.");
		lugar(1, "17", "Paseo del río Vero", "riovero", "Paseo del río Vero", "", "", "", "42035200,123200,-1065,-974", "Paseo junto al río Vero, que atraviesa la ciudad.");
		lugar(1, "18", "Calle de las Fuentes", "callefuentes", "Calle Fuentes", "", "", "", "42035500,124800,-1142,-923", "Calle del casco antiguo con sus fuentes públicas.");
		lugar(1, "19", "Pozo de hielo", "pozohielo", "Calle del Pozo", "", "", "", "42037300,124000,-1047,-804", "Antiguo pozo donde se guardaba la nieve para hacer hielo.");
		lugar(1, "20", "Ayuntamiento", "ayuntamiento", "Plaza de la Constitución, 2", "974000118", "informacion@barbastro.example", "http://www.barbastro.org/", "42035400,126500,-1236,-900", "Casa consistorial del siglo XVI con fachada renacentista.");
		lugar(1, "21", "Plaza de la Candelera", "plazacandelera", "Plaza de la Candelera", "", "", "", "42036300,124600,-1108,-867", "Plaza donde se celebra la feria de la Candelera.");
		lugar(1, "22", "Ermita de San Ramón", "hermitasanramon", "Barrio de San Ramón", "", "", "", "42037648,134555,-1641,-600", "Ermita dedicada a San Ramón, obispo de Barbastro y patrón de la ciudad.");
		lugar(1, "23", "Iglesia de San Josemaría", "iglesiasanjosemaria", "Avenida de Cataluña", "", "", "", "42032000,130800,-1563,-1076", "Parroquia moderna dedicada a San Josemaría Escrivá, hijo de Barbastro.");
		lugar(1, "60", "Camino del Pueyo", "caminopueyo", "Salida desde el Entremuro", "", "", "", "42037758,112428,-415,-977", "Camino tradicional de romería hasta el monasterio del Pueyo, que domina la ciudad desde el oeste.");
		lugar(1, "61", "Calle General Ricardos", "ricardos", "Calle General Ricardos", "", "", "", "42034200,128300,-1366,-957", "Calle comercial que enlaza el Coso con el ensanche.");
		// Fiestas (CATEGORIA 2); sus actos van más abajo
		lugar(2, "1000", "Fiestas mayores", "fseptiembre", "", "", "", "", "", "Pregón, chupinazo, Coso Blanco, ofrenda de flores, gigantes y cabezudos, conciertos y verbenas.");
		lugar(2, "1001", "Fiestas de San Ramón", "sanramon", "", "", "", "", "", "Fiestas del patrón de Barbastro, con las hogueras de la víspera.");
		lugar(2, "1002", "Festival Vino Somontano", "festival2014", "", "", "", "", "", "A primeros de agosto: conciertos, catas y muestra gastronómica con los vinos de la D.O. Somontano.");
		lugar(2, "FSB", "Semana Santa", "semanasanta", "", "", "", "", "", "Procesiones de las cofradías de Barbastro desde el Domingo de Ramos hasta el Domingo de Resurrección.");
		lugar(2, "996", "Feria de la Candelera", "feriacandelera", "", "", "", "", "", "Feria tradicional en torno al 2 de febrero.");
		lugar(2, "997", "Día del crespillo", "crespillos", "", "", "", "", "", "Crespillos: hojas de borraja rebozadas y azucaradas, dulce tradicional del Somontano.");
		// Comer y dormir (CATEGORIA 3)
		lugar(3, "600", "¿Su restaurante en Barbastro Turismo?", "comer", "", "", "", "", "", "Restaurantes y bares de Barbastro.");
		lugar(3, "500", "¿Su alojamiento en Barbastro Turismo?", "dormir", "", "", "", "", "", "Hoteles y alojamientos de Barbastro.");
		lugar(3, "C01", "La Cantina", "cantina", "Plaza del Mercado, 3", "974000201", "", "", "42035900,126400,-1216,-865", "Bar de tapas.");
		lugar(3, "C02", "El Cantín", "cantin", "Calle Romero, 4", "974000202", "", "", "42035300,127100,-1271,-897", "Vinos del Somontano y raciones.");
		lugar(3, "C03", "La Bodeguita", "bodeguita", "Calle Argensola, 8", "974000203", "", "", "42035600,127000,-1257,-877", "Bodega con tapas y vinos.");
		lugar(3, "C04", "Bar Plaza", "barplaza", "Plaza del Mercado, 10", "974000204", "", "", "42035700,126100,-1206,-885", "Cafetería con terraza en la plaza.");
		lugar(3, "C05", "El Rincón", "elrincon", "Calle Fuentes, 2", "974000205", "", "", "42035600,125000,-1150,-912", "Restaurante de cocina casera.");
		lugar(3, "C06", "Restaurante Clemente", "clemente", "Paseo del Coso, 40", "974000206", "", "", "42034400,127500,-1318,-957", "Cocina aragonesa y menú del día.");
		lugar(3, "C07", "Casa Fabián", "fabian", "Calle San Hipólito, 6", "974000207", "", "", "42033900,126400,-1273,-1014", "Asados y platos de temporada.");
		lugar(3, "C08", "Mi Casa", "micasa", "Avenida Pirineos, 5", "974000208", "", "", "42037700,130200,-1368,-663", "Restaurante familiar.");
		lugar(3, "C09", "Ferma", "ferma", "Calle Corona de Aragón, 20", "974000209", "", "", "42034000,128100,-1361,-976", "Cocina de mercado.");
		lugar(3, "C10", "El Portal", "portal", "Calle del Portal, 1", "974000210", "", "", "42036900,126200,-1177,-794", "Tapas y raciones.");
		lugar(3, "C11", "La Portellada", "portellada", "Calle Portellada, 3", "974000211", "", "", "42036400,127100,-1239,-815", "Bar restaurante.");
		lugar(3, "C12", "Melomanía", "melomania", "Calle Monzón, 12", "974000212", "", "", "42034600,126300,-1248,-964", "Café con música en directo.");
		lugar(3, "C13", "Gran Hotel", "granhotel", "Plaza del Mercado, 4", "974000213", "", "", "42035800,125900,-1192,-881", "Hotel en el centro de la ciudad.");
		lugar(3, "C14", "Hostal del Somontano", "dormir", "Avenida de la Estación, 9", "974000214", "", "", "42034300,125100,-1192,-1007", "Hostal junto a la estación de autobuses.");
		// Ocio (CATEGORIA 4)
		lugar(4, "49", "Piscinas de verano", "piscina", "Avenida del Deporte", "974000301", "", "", "42040200,129600,-1264,-487", "Piscinas municipales al aire libre, abiertas en verano.");
		lugar(4, "49A", "Piscina climatizada", "piscinacubierta", "Avenida del Deporte", "974000302", "", "", "42040000,129200,-1249,-510", "Piscina cubierta abierta todo el año.");
		lugar(4, "L01", "Pabellón polideportivo", "poliderportivo", "Avenida del Deporte", "974000303", "", "", "42040600,128800,-1210,-472", "Pistas cubiertas para deportes de equipo.");
		lugar(4, "L02", "Campo de fútbol", "campofutbol", "Avenida del Deporte", "", "", "", "42041000,130500,-1290,-412", "Campo municipal de deportes.");
		lugar(4, "L03", "Parque de la Paz", "parquepaz", "Avenida de la Paz", "", "", "", "42032300,124800,-1233,-1162", "Parque con juegos infantiles y zonas verdes.");
		lugar(4, "L04", "Barbastro de leyenda", "leyendas", "Plaza del Mercado", "", "", "", "", "Visitas teatralizadas por el casco antiguo con las leyendas de la ciudad.");
		lugar(4, "L05", "Cine municipal", "ocio", "Calle Argensola, 30", "974000304", "", "", "42035900,127800,-1291,-840", "Cartelera de estrenos los fines de semana.");
		lugar(4, "L06", "Deporte en la naturaleza", "deporte", "", "", "", "", "", "Senderismo, bicicleta y escalada en el Somontano y la sierra de Guara.");
		lugar(4, "994", "Sierra y Cañones de Guara", "guarasomontano", "", "", "", "http://www.guarasomontano.example/", "42171900,24800", "Parque natural al norte de Barbastro: barrancos, cañones y pueblos como Alquézar.");
		lugar(4, "995", "Ruta del Vino Somontano", "rutavino", "Avenida de la Merced, 64", "", "", "http://www.rutadelvinosomontano.com/", "", "Bodegas, restaurantes y alojamientos para conocer los vinos del Somontano.");
		// Farmacias del turno de guardias (CATEGORIA 6): el id del turno son los dos últimos caracteres de WEB
		lugar(6, "9981", "Farmacia del Coso", "farmacia", "Paseo del Coso, 20", "974000401", "", "http://www.cofhuesca.com/farmacias/ficha.php?far=31", "42034900,127300,-1293,-923", "Farmacia de Barbastro en el turno de guardias.");
		lugar(6, "9982", "Farmacia de la Plaza del Mercado", "farmacia", "Plaza del Mercado, 8", "974000402", "", "http://www.cofhuesca.com/farmacias/ficha.php?far=32", "42035700,126000,-1200,-887", "Farmacia de Barbastro en el turno de guardias.");
		lugar(6, "9983", "Farmacia de la Avenida Pirineos", "farmacia", "Avenida Pirineos, 12", "974000403", "", "http://www.cofhuesca.com/farmacias/ficha.php?far=33", "42038300,130900,-1388,-606", "Farmacia de Barbastro en el turno de guardias.");
		lugar(6, "9984", "Farmacia de la calle Romero", "farmacia", "Calle Romero, 5", "974000404", "", "http://www.cofhuesca.com/farmacias/ficha.php?far=34", "42035200,126900,-1263,-908", "Farmacia de Barbastro en el turno de guardias.");
		lugar(6, "9985", "Farmacia de la Avenida de Navarra", "farmacia", "Avenida de Navarra, 14", "974000405", "", "http://www.cofhuesca.com/farmacias/ficha.php?far=35", "42036300,129400,-1365,-781", "Farmacia de Barbastro en el turno de guardias.");
		lugar(6, "9986", "Farmacia de San Francisco", "farmacia", "Plaza de San Francisco, 3", "974000406", "", "http://www.cofhuesca.com/farmacias/ficha.php?far=36", "42033700,127000,-1311,-1018", "Farmacia de Barbastro en el turno de guardias.");
		lugar(6, "9987", "Farmacia del Entremuro", "farmacia", "Calle Entremuro, 10", "974000407", "", "http://www.cofhuesca.com/farmacias/ficha.php?far=37", "42036900,121500,-925,-878", "Farmacia de Barbastro en el turno de guardias.");
		// Noticias (CATEGORIA 7)
		lugar(7, "N01", "Noticias de Barbastro (Radio Huesca)", "noticias", "", "", "", "http://www.radiohuesca.com/rss/barbastro", "", "Titulares de Noticias de Barbastro (Radio Huesca).");
		lugar(7, "N02", "Provincia de Huesca (Radio Huesca)", "noticias", "", "", "", "http://www.radiohuesca.com/rss/provincia", "", "Titulares de Provincia de Huesca (Radio Huesca).");
		lugar(7, "N03", "Deportes (Radio Huesca)", "noticias", "", "", "", "http://www.radiohuesca.com/rss/deportes", "", "Titulares de Deportes (Radio Huesca).");
		lugar(7, "N04", "Noticias del Ayuntamiento", "noticias", "", "", "", "http://www.barbastro.org/rss/noticias", "", "Titulares de Noticias del Ayuntamiento.");
		lugar(7, "N05", "Agenda del Ayuntamiento", "noticias", "", "", "", "http://www.barbastro.org/rss/agenda", "", "Titulares de Agenda del Ayuntamiento.");
		lugar(7, "N06", "Tendencias (20minutos)", "noticias", "", "", "", "http://www.20minutos.es/rss/artrend/", "", "Titulares de Tendencias (20minutos).");
		lugar(7, "N07", "Portada (20minutos)", "noticias", "", "", "", "http://20minutos.feedsportal.com/c/32489/f/478284/index.rss", "", "Titulares de Portada (20minutos).");
		lugar(7, "N08", "Nacional (20minutos)", "noticias", "", "", "", "http://20minutos.feedsportal.com/c/32489/f/478285/index.rss", "", "Titulares de Nacional (20minutos).");
		lugar(7, "N09", "Barbastro en El País", "noticias", "", "", "", "http://elpais.com/tag/rss/barbastro/a/", "", "Titulares de Barbastro en El País.");
		// Webcams (CATEGORIA 8): IMAGEN es el fichero donde VerWebCam guarda la última imagen
		lugar(8, "WBE", "Barbastro (meteobarbastro)", "meteobarbastro.JPG", "", "", "", "http://www.meteobarbastro.info/", "", "Imagen en directo: Barbastro (meteobarbastro).");
		lugar(8, "WBN", "Barbastro (Aguas de Barbastro)", "webcamaguas.JPG", "", "", "", "http://www.aguasdebarbastro.es/", "", "Imagen en directo: Barbastro (Aguas de Barbastro).");
		lugar(8, "WAI", "Aínsa", "ainsa.JPG", "", "", "", "http://www.hotelapolo.com/", "", "Imagen en directo: Aínsa.");
		lugar(8, "WBQ", "Benasque", "benasque.JPG", "", "", "", "http://www.turismobenasque.com/", "", "Imagen en directo: Benasque.");
		lugar(8, "WCE", "Cerler", "cerler.JPG", "", "", "", "http://www.turismobenasque.com/", "", "Imagen en directo: Cerler.");
		lugar(8, "WHB", "Llanos del Hospital", "hospitalbenasque.JPG", "", "", "", "http://www.llanosdelhospital.com/", "", "Imagen en directo: Llanos del Hospital.");
		lugar(8, "WJC", "Jaca, la Ciudadela", "ciudadelajaca.JPG", "", "", "", "http://www.ciudadeladejaca.es/", "", "Imagen en directo: Jaca, la Ciudadela.");
		lugar(8, "WBR", "Broto", "broto.JPG", "", "", "", "http://www.hotelpradasordesa.com", "", "Imagen en directo: Broto.");
		lugar(8, "WCA", "Canfranc", "canfranc.JPG", "", "", "", "http://www.canfranc.es/", "", "Imagen en directo: Canfranc.");
		lugar(8, "WRI", "Mallos de Riglos", "riglos.JPG", "", "", "", "http://www.alberguesyrefugiosdearagon.com/", "", "Imagen en directo: Mallos de Riglos.");
		lugar(8, "WAN", "Ansó", "anso.JPG", "", "", "", "http://www.aspejacetania.com/", "", "Imagen en directo: Ansó.");
		lugar(8, "WHE", "Hecho", "hecho.JPG", "", "", "", "http://www.aspejacetania.com/", "", "Imagen en directo: Hecho.");
		lugar(8, "WFO", "Formigal", "formigal.JPG", "", "", "", "http://www.abbaformigalhotel.com/", "", "Imagen en directo: Formigal.");
		lugar(8, "WSP", "Somport", "somport.JPG", "", "", "", "http://www.albergueaysa.com/", "", "Imagen en directo: Somport.");
		// Gasolineras (CATEGORIA 9), con las direcciones que busca VerGasolineras
		lugar(9, "GAS01", "CALLE CORONA DE ARAGON, 52 (REPSOL)", "gasolina", "CALLE CORONA DE ARAGON, 52", "", "", "http://geoportalgasolineras.es/geoportalmovil/eess/search.do?tipoCarburante=1&rotulo=&economicas=on&venta=T&provincia=22&localidad=BARBASTRO", "42034694,128194,-1345,-935", "SIN DATOS");
		lugar(9, "GAS02", "CARRETERA N-240 KM. 160 (SIMPLY)", "gasolina", "CARRETERA N-240 KM. 160", "", "", "http://geoportalgasolineras.es/geoportalmovil/eess/search.do?tipoCarburante=1&rotulo=&economicas=on&venta=T&provincia=22&localidad=BARBASTRO", "42032194,118444,-909,-1305", "SIN DATOS");
		lugar(9, "GAS03", "AVENIDA PIRINEOS, 27 (REPSOL)", "gasolina", "AVENIDA PIRINEOS, 27", "", "", "http://geoportalgasolineras.es/geoportalmovil/eess/search.do?tipoCarburante=1&rotulo=&economicas=on&venta=T&provincia=22&localidad=BARBASTRO", "42038389,131028,-1405,-570", "SIN DATOS");
		lugar(9, "GAS04", "CARRETERA N-240 KM. 161,1 (REPSOL)", "gasolina", "CARRETERA N-240 KM. 161,1", "", "", "http://geoportalgasolineras.es/geoportalmovil/eess/search.do?tipoCarburante=1&rotulo=&economicas=on&venta=T&provincia=22&localidad=BARBASTRO", "42033972,105583,-239,-1335", "SIN DATOS");
		lugar(9, "GAS05", "AVENIDA PIRINEOS, 69 (E.S.BELLAVISTA)", "gasolina", "AVENIDA PIRINEOS, 69", "", "", "http://geoportalgasolineras.es/geoportalmovil/eess/search.do?tipoCarburante=1&rotulo=&economicas=on&venta=T&provincia=22&localidad=BARBASTRO", "42043667,136278,-1560,-125", "SIN DATOS");
		lugar(9, "GAS06", "POLIGONO PARCELA, 51 (CAMPSA)", "gasolina", "POLIGONO PARCELA, 51", "", "", "http://geoportalgasolineras.es/geoportalmovil/eess/search.do?tipoCarburante=1&rotulo=&economicas=on&venta=T&provincia=22&localidad=BARBASTRO", "42005694,140056", "SIN DATOS");
		// Rutas: a pie (10), BTT (11), segway (12) y coche (13)
		lugar(10, "RPI01", "Ruta de los lugares de interés", "apie", "", "", "", "", "", "Paseo por el casco antiguo que une los principales monumentos de Barbastro.");
		lugar(10, "RPI02", "Subida al Pueyo", "caminopueyo", "", "", "", "", "", "Ruta a pie desde la ciudad hasta el monasterio del Pueyo.");
		lugar(10, "47", "Ruta de la Mina", "mina", "", "", "", "", "", "Paseo por el entorno de la antigua mina de agua.");
		lugar(11, "RBB01", "BTT entre viñedos", "btt", "", "", "", "", "", "Recorrido en bicicleta de montaña entre los viñedos del Somontano.");
		lugar(11, "RBB02", "BTT por el suroeste", "btt", "", "", "", "", "", "Recorrido en bicicleta de montaña al suroeste de Barbastro.");
		lugar(12, "RSE01", "En segway al Pueyo", "segway", "", "", "", "", "", "Subida en segway por el camino del Pueyo.");
		lugar(13, "RCO01", "En coche por el río Vero", "coche", "", "", "", "", "", "Ruta en coche por el parque cultural del río Vero.");
		// Empresas (CATEGORIA 15)
		lugar(15, "E01", "Viñas del Vero", "bodegavero", "Carretera de Naval, km 3,7", "974000501", "", "", "42013000,149000", "Bodega de la D.O. Somontano con visitas guiadas.");
		lugar(15, "E02", "Bodega Pirineos", "pirineos", "Carretera de Naval, km 3,5", "974000502", "", "", "42014500,147500", "Bodega de la D.O. Somontano con tienda y visitas.");
		lugar(15, "E03", "Consejo Regulador D.O. Somontano", "marca", "Avenida de la Merced, 64", "974000503", "", "", "42038200,124700,-1059,-724", "Denominación de Origen de los vinos del Somontano.");
		lugar(15, "E04", "Casa de Guías", "casaguias", "Alquézar", "974000504", "", "", "42171900,24800", "Guías de montaña y barrancos en la sierra de Guara.");
		lugar(15, "E05", "Barranquismo en Guara", "barranque", "Alquézar", "974000505", "", "", "", "Descenso de barrancos con guía.");
		lugar(15, "E06", "Obrador de crespillos", "crespillos", "Calle Romero, 11", "974000506", "", "", "42035100,126800,-1260,-917", "Repostería tradicional del Somontano.");
		lugar(15, "E07", "Vinoteca La Barrica", "barrica", "Calle Monzón, 3", "974000507", "", "", "42034800,126200,-1237,-950", "Vinos del Somontano y de otras denominaciones.");
		// Televisión (CATEGORIA 16)
		lugar(16, "TV25", "Barbastro TV", "tv25", "", "", "", "", "", "Emisión en directo de Barbastro TV.");
		lugar(16, "TVARA", "Aragón TV", "tvara", "", "", "", "", "", "Emisión en directo de Aragón TV.");
		lugar(16, "TV1", "La 1", "tv1", "", "", "", "", "", "Emisión en directo de La 1.");
		lugar(16, "TV2", "La 2", "tv2", "", "", "", "", "", "Emisión en directo de La 2.");
		lugar(16, "TV24H", "Canal 24 Horas", "tv24h", "", "", "", "", "", "Emisión en directo de Canal 24 Horas.");
		lugar(16, "TDP", "Teledeporte", "tdp", "", "", "", "", "", "Emisión en directo de Teledeporte.");
		lugar(16, "TVA3", "Antena 3", "antena3", "", "", "", "", "", "Emisión en directo de Antena 3.");
		lugar(16, "TV6", "La Sexta", "sexta", "", "", "", "", "", "Emisión en directo de La Sexta.");
		// Centros de visitantes (CATEGORIA 17)
		lugar(17, "V01", "Centro del Arte Rupestre del Río Vero", "colungo", "Colungo", "974000601", "", "", "42171000,68000", "Centro de interpretación de las pinturas rupestres del río Vero, Patrimonio de la Humanidad.");
		lugar(17, "V02", "Centro del Parque de Guara", "bierge", "Bierge", "974000602", "", "", "42163000,-83000", "Centro de interpretación del Parque Natural de la Sierra y Cañones de Guara.");
		lugar(17, "V03", "Carrasca de Lecina", "lecina", "Lecina", "974000603", "", "", "42207000,18000", "Encina milenaria de Lecina, en Bárcabo.");
		lugar(17, "V04", "Santa Cilia", "santacilia", "Santa Cilia de Panzano", "", "", "", "42178000,-158000", "Punto de información a los pies de la sierra de Guara.");
		lugar(17, "V05", "Buera", "buera", "Buera", "", "", "", "42153000,43000", "Punto de información del Somontano en Buera.");
		lugar(17, "V06", "Arguis", "arguis", "Arguis", "", "", "", "42313000,-438000", "Punto de información junto al embalse de Arguis.");
		lugar(17, "V07", "Alquézar", "riovero", "Alquézar", "974000607", "", "", "42171900,24800", "Centro de visitantes de Alquézar, puerta de los cañones del río Vero.");
		// Actos de las fiestas (CATEGORIA 5, PADRE y FECHA). Fiestas mayores: en los próximos días
		acto("1000", "FMB01", fecha(hoy, 1, 12, 0), "Pregón de fiestas", "Balcón del Ayuntamiento");
		acto("1000", "FMB02", fecha(hoy, 1, 12, 15), "Chupinazo", "Plaza de la Constitución");
		acto("1000", "FMB03", fecha(hoy, 1, 13, 0), "Pasacalles con charanga", "Casco antiguo");
		acto("1000", "FMB04", fecha(hoy, 1, 18, 0), "Gigantes y cabezudos", "Plaza del Mercado");
		acto("1000", "FMBCF", fecha(hoy, 1, 19, 0), "Cabalgata de fiestas", "Recorrido por el centro");
		acto("1000", "FMB05", fecha(hoy, 1, 21, 0), "Coso Blanco: desfile de carrozas", "Paseo del Coso");
		acto("1000", "FMB06", fecha(hoy, 1, 23, 30), "Verbena", "Plaza del Mercado");
		acto("1000", "FMB07", fecha(hoy, 2, 9, 0), "Diana floreada", "Calles del centro");
		acto("1000", "FMB08", fecha(hoy, 2, 11, 0), "Gigantes y cabezudos", "Plaza del Mercado");
		acto("1000", "FMB09", fecha(hoy, 2, 12, 30), "Vermú musical", "Paseo del Coso");
		acto("1000", "FMB10", fecha(hoy, 2, 17, 0), "Parque infantil", "Parque de la Paz");
		acto("1000", "FMB11", fecha(hoy, 2, 19, 0), "Concierto de la banda municipal", "Plaza de la Candelera");
		acto("1000", "FMB12", fecha(hoy, 2, 23, 0), "Fuegos artificiales", "Paseo del río Vero");
		acto("1000", "FMB13", fecha(hoy, 2, 23, 45), "Concierto de fiestas", "Recinto ferial");
		acto("1000", "FMB14", fecha(hoy, 3, 10, 0), "Campeonato de guiñote", "Casino");
		acto("1000", "FMB15", fecha(hoy, 3, 11, 30), "Gigantes y cabezudos", "Plaza del Mercado");
		acto("1000", "FMB16", fecha(hoy, 3, 13, 0), "Degustación de ternasco", "Plaza de la Constitución");
		acto("1000", "FMB17", fecha(hoy, 3, 18, 0), "Festival de jota", "Plaza del Mercado");
		acto("1000", "FMB18", fecha(hoy, 3, 20, 0), "Teatro de calle", "Paseo del Coso");
		acto("1000", "FMB19", fecha(hoy, 3, 23, 30), "Verbena", "Plaza del Mercado");
		acto("1000", "FMB20", fecha(hoy, 4, 9, 0), "Carrera popular", "Salida en el Coso");
		acto("1000", "FMB21", fecha(hoy, 4, 11, 0), "Juegos infantiles", "Parque de la Paz");
		acto("1000", "FMB22", fecha(hoy, 4, 12, 0), "Exhibición de bailes", "Plaza de la Candelera");
		acto("1000", "FMB23", fecha(hoy, 4, 17, 0), "Tarde de peñas", "Paseo del Coso");
		acto("1000", "FMB24", fecha(hoy, 4, 19, 30), "Concierto", "Plaza del Mercado");
		acto("1000", "FMB25", fecha(hoy, 4, 23, 0), "Verbena", "Plaza del Mercado");
		acto("1000", "FMB32", fecha(hoy, 5, 9, 30), "Ofrenda de flores", "Catedral");
		acto("1000", "FMB26", fecha(hoy, 5, 11, 0), "Misa baturra", "Catedral");
		acto("1000", "FMB27", fecha(hoy, 5, 12, 0), "Procesión", "Casco antiguo");
		acto("1000", "FMB28", fecha(hoy, 5, 13, 0), "Homenaje a los mayores", "Casa de la Cultura");
		acto("1000", "FMB29", fecha(hoy, 5, 18, 0), "Despedida de gigantes y cabezudos", "Plaza del Mercado");
		acto("1000", "FMB30", fecha(hoy, 5, 20, 0), "Concierto de despedida", "Plaza de la Constitución");
		acto("1000", "FMB31", fecha(hoy, 5, 23, 0), "Fin de fiestas: traca", "Paseo del Coso");
		// San Ramón: 20 y 21 de junio
		acto("1001", "FSR01", fecha(sanRamon, 0, 12, 0), "Pregón de San Ramón", "Balcón del Ayuntamiento");
		acto("1001", "FSRLC", fecha(sanRamon, 0, 21, 30), "Encendido de las hogueras", "Barrios de la ciudad");
		acto("1001", "FSR02", fecha(sanRamon, 0, 22, 0), "Asado popular junto a las hogueras", "Barrios de la ciudad");
		acto("1001", "FSR03", fecha(sanRamon, 0, 23, 30), "Verbena de San Ramón", "Plaza del Mercado");
		acto("1001", "FSRCN", fecha(sanRamon, 1, 9, 0), "Carrera 10K de San Ramón", "Salida en el Coso");
		acto("1001", "FSR04", fecha(sanRamon, 1, 11, 0), "Misa en honor de San Ramón", "Catedral");
		acto("1001", "FSR05", fecha(sanRamon, 1, 12, 30), "Procesión de San Ramón", "Casco antiguo");
		acto("1001", "FSR06", fecha(sanRamon, 1, 19, 0), "Concierto de la banda municipal", "Plaza del Mercado");
		// Festival Vino Somontano: desde el 1 de agosto
		acto("1002", "FVS01", fecha(festival, 0, 20, 0), "Inauguración del festival", "Recinto del festival");
		acto("1002", "FVS02", fecha(festival, 0, 22, 0), "Concierto inaugural", "Recinto del festival");
		acto("1002", "FVS03", fecha(festival, 1, 20, 0), "Muestra gastronómica y de vinos", "Recinto del festival");
		acto("1002", "FVS04", fecha(festival, 1, 22, 30), "Concierto", "Recinto del festival");
		acto("1002", "FVS05", fecha(festival, 2, 19, 0), "Catas comentadas", "Conjunto de San Julián y Santa Lucía");
		acto("1002", "FVS06", fecha(festival, 2, 22, 30), "Concierto", "Recinto del festival");
		acto("1002", "FVS07", fecha(festival, 3, 22, 0), "Concierto de clausura", "Recinto del festival");
		// Semana Santa: días contados desde el Domingo de Resurrección
		acto("FSB", "FSB01", fecha(pascua, -7, 10, 30), "Procesión de Ramos", "De San Francisco a la Catedral");
		acto("FSB", "FSB02", fecha(pascua, -7, 11, 0), "Bendición de Ramos", "Plaza Palacio");
		acto("FSB", "FSB03", fecha(pascua, -7, 12, 0), "Misa de Palmas", "Catedral");
		acto("FSB", "FSB04", fecha(pascua, -7, 19, 0), "Procesión de las Tres Caídas", "Casco antiguo");
		acto("FSB", "FSB05", fecha(pascua, -7, 21, 0), "Concierto de marchas procesionales", "Iglesia de San Francisco");
		acto("FSB", "FSB06", fecha(pascua, -6, 19, 0), "Celebración penitencial", "Catedral");
		acto("FSB", "FSB07", fecha(pascua, -6, 20, 0), "Traslado de la Dolorosa", "Casco antiguo");
		acto("FSB", "FSB08", fecha(pascua, -6, 21, 0), "Procesión de las Lágrimas de María", "Casco antiguo");
		acto("FSB", "FSB09", fecha(pascua, -5, 20, 30), "Santo Encuentro (primera parte)", "Barrio del Entremuro");
		acto("FSB", "FSB10", fecha(pascua, -5, 21, 0), "Santo Encuentro (segunda parte)", "Plaza del Mercado");
		acto("FSB", "FSB11", fecha(pascua, -5, 22, 0), "Procesión de los Siete Dolores", "Casco antiguo");
		acto("FSB", "FSB12", fecha(pascua, -5, 23, 0), "Oración ante el Cristo", "Iglesia de San Francisco");
		acto("FSB", "FSB13", fecha(pascua, -4, 10, 0), "Misa crismal", "Catedral");
		acto("FSB", "FSB14", fecha(pascua, -4, 18, 0), "Visita a los pasos", "Iglesia de San Francisco");
		acto("FSB", "FSB15", fecha(pascua, -4, 19, 30), "Concentración de cofradías", "Plaza del Mercado");
		acto("FSB", "FSB16", fecha(pascua, -4, 20, 30), "Traslado del paso del Prendimiento", "Paseo del Coso");
		acto("FSB", "FSB17", fecha(pascua, -4, 21, 0), "Procesión del Prendimiento", "Casco antiguo");
		acto("FSB", "FSB18", fecha(pascua, -4, 22, 30), "Procesión de la Flagelación", "Casco antiguo");
		acto("FSB", "FSB19", fecha(pascua, -3, 10, 0), "Concentración para el Vía Crucis", "Plaza Palacio");
		acto("FSB", "FSB20", fecha(pascua, -3, 17, 0), "Oficios de la Cena del Señor", "Catedral");
		acto("FSB", "FSB21", fecha(pascua, -3, 21, 0), "Vía Crucis", "Casco antiguo");
		acto("FSB", "FSB22", fecha(pascua, -3, 23, 0), "Hora santa", "Catedral");
		acto("FSB", "FSB23", fecha(pascua, -2, 8, 0), "Vía Crucis al Pueyo", "Camino del Pueyo");
		acto("FSB", "FSB24", fecha(pascua, -2, 11, 0), "Procesión de las Siete Palabras", "Casco antiguo");
		acto("FSB", "FSB25", fecha(pascua, -2, 12, 30), "Exaltación de bombos y tambores", "Plaza del Mercado");
		acto("FSB", "FSB26", fecha(pascua, -2, 16, 0), "Oficios de la Pasión", "Catedral");
		acto("FSB", "FSB27", fecha(pascua, -2, 17, 30), "Concierto de música sacra", "Catedral");
		acto("FSB", "FSB28", fecha(pascua, -2, 18, 30), "Concentración de cofradías", "Paseo del Coso");
		acto("FSB", "FSB29", fecha(pascua, -2, 19, 0), "Salida de los pasos", "Iglesia de San Francisco");
		acto("FSB", "FSB30", fecha(pascua, -2, 19, 30), "Desfile de cofradías", "Paseo del Coso");
		acto("FSB", "FSB31", fecha(pascua, -2, 20, 0), "Llegada de los pasos a la Catedral", "Plaza Palacio");
		acto("FSB", "FSB32", fecha(pascua, -2, 20, 15), "Traslado del Santo Sepulcro", "Plaza Palacio");
		acto("FSB", "FSB33", fecha(pascua, -2, 20, 30), "Procesión del Santo Entierro", "Casco antiguo");
		acto("FSB", "FSB34", fecha(pascua, -2, 23, 30), "Procesión del Silencio", "Casco antiguo");
		acto("FSB", "FSB35", fecha(pascua, -1, 11, 0), "Ofrenda floral a la Dolorosa", "Iglesia de San Francisco");
		acto("FSB", "FSB36", fecha(pascua, -1, 12, 0), "Recogida de los pasos", "Iglesia de San Francisco");
		acto("FSB", "FSB37", fecha(pascua, -1, 18, 0), "Procesión de la Soledad", "Casco antiguo");
		acto("FSB", "FSB38", fecha(pascua, -1, 22, 0), "Vigilia pascual", "Catedral");
		acto("FSB", "FSB39", fecha(pascua, 0, 10, 0), "Concentración de cofradías", "Plaza Palacio");
		acto("FSB", "FSB40", fecha(pascua, 0, 10, 30), "Encuentro Glorioso (primera parte)", "Casco antiguo");
		acto("FSB", "FSB41", fecha(pascua, 0, 11, 0), "Encuentro Glorioso (segunda parte)", "Casco antiguo");
		acto("FSB", "FSB42", fecha(pascua, 0, 11, 30), "Encuentro Glorioso (tercera parte)", "Plaza del Mercado");
		// Candelera: 1 y 2 de febrero
		acto("996", "FCA01", fecha(candelera, 0, 10, 0), "Apertura de la feria", "Plaza de la Candelera");
		acto("996", "FCA02", fecha(candelera, 1, 11, 0), "Misa de la Candelera", "Catedral");
		acto("996", "FCA03", fecha(candelera, 1, 12, 0), "Feria de productos del campo", "Plaza de la Candelera");
		acto("996", "FCA04", fecha(candelera, 1, 18, 0), "Baile de la Candelera", "Plaza de la Candelera");
		// Día del crespillo: dentro de una semana
		acto("997", "FCR01", fecha(hoy, 7, 11, 0), "Elaboración de crespillos en la calle", "Plaza del Mercado");
		acto("997", "FCR02", fecha(hoy, 7, 18, 0), "Degustación popular de crespillos", "Plaza del Mercado");
	}

	/**
	 * Inserta un lugar. posicion es "latitud,longitud,x,y" (latitud y longitud en millonésimas de
	 * grado, x e y en píxeles del callejero, en negativo), "latitud,longitud" para lo que queda
	 * fuera del callejero, cuya población va entonces en la dirección, o "".
	 */
	private void lugar(int categoria, String codigo, String titulo, String imagen, String direccion,
			String telefono, String email, String web, String posicion, String descripcion) {
		String[] p = (posicion + ",,,").split(",", -1);
		boolean fuera = !p[0].equals("") && p[2].equals("");
		Lugar l = new Lugar(bd);
		l.setCategoria(categoria);
		l.setCodigo(codigo);
		l.setTitulo(titulo);
		l.setImagen(imagen);
		l.setDireccion(direccion);
		l.setTelefono(telefono);
		l.setEmail(email);
		l.setWeb(web);
		l.setLatitud(p[0]);
		l.setLongitud(p[1]);
		l.setX(p[2]);
		l.setY(p[3]);
		l.setDescripcion(descripcion);
		l.setCp(fuera ? "" : "22300");
		l.setPoblacion(fuera ? "" : "Barbastro");
		l.setProvincia("Huesca");
		l.setConActos(categoria == 2);
		l.insertar();
		avance.actualizaprogreso(numAvance++, l.getTitulo());
	}

	/**
	 * Inserta un acto (CATEGORIA 5) de la fiesta padre, con la imagen de la fiesta.
	 */
	private void acto(String padre, String codigo, Date fecha, String titulo, String sitio) {
		Lugar fiesta = new Lugar(bd);
		fiesta.setCodigo(padre);
		fiesta.leer();
		Lugar l = new Lugar(bd);
		l.setCategoria(5);
		l.setCodigo(codigo);
		l.setTitulo(titulo);
		l.setImagen(fiesta.getImagen());
		l.setDireccion(sitio);
		l.setDescripcion(sitio);
		l.setCp("22300");
		l.setPoblacion("Barbastro");
		l.setProvincia("Huesca");
		l.setPadre(padre);
		l.setFecha(fecha);
		l.insertar();
		avance.actualizaprogreso(numAvance++, l.getTitulo());
	}

	/**
	 * El día base desplazado dias días, a la hora y minuto indicados.
	 */
	private static Date fecha(Calendar base, int dias, int hora, int minuto) {
		Calendar c = (Calendar) base.clone();
		c.add(Calendar.DATE, dias);
		c.set(Calendar.HOUR_OF_DAY, hora);
		c.set(Calendar.MINUTE, minuto);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * Domingo de Resurrección del año (calendario gregoriano).
	 */
	private static Calendar domingoPascua(int anno) {
		int a = anno % 19, b = anno / 100, c = anno % 100, d = b / 4, e = b % 4;
		int f = (b + 8) / 25, g = (b - f + 1) / 3, h = (19 * a + b - d - g + 15) % 30;
		int i = c / 4, k = c % 4, l = (32 + 2 * e + 2 * i - h - k) % 7;
		int m = (a + 11 * h + 22 * l) / 451;
		int mes = (h + l - 7 * m + 114) / 31, dia = (h + l - 7 * m + 114) % 31 + 1;
		return new GregorianCalendar(anno, mes - 1, dia);
	}

}
