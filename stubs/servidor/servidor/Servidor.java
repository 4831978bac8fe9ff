/*
 * Stand-in (test helper, not app code) for every outside web server the app calls. One small
 * server on ports 80 and 443 of the address that the hosts file (-Djdk.net.hosts.file, normally
 * stubs/hosts) gives its names; it dispatches on the Host header and the path, and builds every
 * answer from the request and the tables of datos.txt beside it. The https side uses
 * stubs/servidor/almacen.jks (password barbastro), a self-signed certificate for the https names
 * made with: keytool -genkeypair -alias servidor -keyalg RSA -startdate "2000/01/01 00:00:00"
 * -validity 36500 -dname CN=descargas.example -storetype JKS -ext SAN=dns:descargas.example,
 * dns:media.example,dns:dl.dropboxusercontent.com,dns:descargas-turismo.example,dns:callejero.example
 * The tests' trust store is the same file. Robolectric must run with conscryptMode=OFF: with
 * Conscrypt first among the security providers the JDK's TLS server cannot start.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Servidor {

	static final String DATOS = "stubs/servidor/servidor/datos.txt";
	static final String ALMACEN = "stubs/servidor/almacen.jks";
	static final char[] CLAVE = "barbastro".toCharArray();
	/** System property holding the usage records: shared by every class loader of the JVM. */
	static final String USOS = "servidor.usos";
	static final Charset LATIN9 = Charset.forName("ISO-8859-15");
	static final Charset UTF8 = StandardCharsets.UTF_8;
	static final Locale ES = new Locale("es", "ES");
	/** A Monday on which the first pharmacy of the rota is on duty. */
	static final LocalDate ANCLA = LocalDate.of(2024, 1, 1);
	static final String DETALLE = "<a href=\"https://play.google.com/store/apps/details?id=com.elsario.barbastroturismo\">"
			+ "      M\u00e1s informaci\u00f3n ...</a>\t\t<input type=\"hidden\" name=\"BarbastroTurismo\" value=\"";

	/**
	 * Starts the server once per JVM. Robolectric loads this class again in each sandbox, so the
	 * "started" mark is kept in the system properties, and the lock is the interned string USOS,
	 * one object for every class loader. The servers are made on a daemon thread, whose daemon
	 * state their own threads inherit, so they end with the JVM.
	 */
	public static void arrancar() {
		synchronized (USOS) {
			if (System.getProperties().get(USOS) != null)
				return;
			System.setProperty("java.awt.headless", "true");
			FutureTask<Void> tarea = new FutureTask<>(() -> {
				crear();
				return null;
			});
			Thread hilo = new Thread(tarea, "servidor");
			hilo.setDaemon(true);
			hilo.start();
			try {
				tarea.get();
			} catch (Exception e) {
				throw new IllegalStateException("No arranca el servidor", e);
			}
			System.getProperties().put(USOS, Collections.synchronizedList(new ArrayList<Map<String, String>>()));
		}
	}

	/** The forms usos.php has received, oldest first (codigo, fecha, ipexterna, ...). */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> usos() {
		arrancar();
		return (List<Map<String, String>>) System.getProperties().get(USOS);
	}

	static void crear() throws Exception {
		InetAddress direccion = InetAddress.getByName(direccion());
		KeyStore almacen = KeyStore.getInstance("JKS");
		try (InputStream entrada = new FileInputStream(ALMACEN)) {
			almacen.load(entrada, CLAVE);
		}
		KeyManagerFactory claves = KeyManagerFactory.getInstance("SunX509");
		claves.init(almacen, CLAVE);
		SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
		tls.init(claves.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(direccion, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		ExecutorService hilos = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		});
		for (HttpServer servidor : new HttpServer[] { HttpServer.create(new InetSocketAddress(direccion, 80), 0), https }) {
			servidor.createContext("/", Servidor::atender);
			servidor.setExecutor(hilos);
			servidor.start();
		}
	}

	/** The address of the first line of the hosts file: the one its names stand for. */
	static String direccion() throws IOException {
		for (String linea : Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file", "stubs/hosts")))) {
			linea = linea.replaceAll("#.*", "").trim();
			if (!linea.isEmpty())
				return linea.split("\\s+")[0];
		}
		return "127.0.0.1";
	}

	static void atender(HttpExchange he) {
		try {
			String host = String.valueOf(he.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
			String ruta = he.getRequestURI().getPath();
			String nombre = ruta.substring(ruta.lastIndexOf('/') + 1);
			Map<String, String> campos = campos(he);
			Map<String, List<Map<String, String>>> datos = datos();
			Matcher imagen = Pattern.compile("/barbastro/imagenes/(drawable-(\\w+)/)?([^/]+\\.png)").matcher(ruta);
			String camara = camara(datos.get("camaras"), host, ruta);
			if (host.equals("www.datos-turismo.example") && ruta.equals("/barbastro/lugares.php")) {
				List<Map<String, String>> filas = posteriores(datos.get("lugares"), campos.get("wsql"));
				if (filas != null)
					for (Map<String, String> fila : filas)
						fila.put("RUTA", "http://" + host + "/barbastro/imagenes/");
				json(he, filas);
			} else if (host.equals("www.datos-turismo.example") && imagen.matches() && columna(datos.get("lugares"), "IMAGEN").contains(imagen.group(3))) {
				int lado = Map.of("ldpi", 36, "hdpi", 72, "xhdpi", 96).getOrDefault(String.valueOf(imagen.group(2)), 48);
				enviar(he, 200, "image/png", dibujo("png", lado, lado, imagen.group(3)));
			} else if (host.equals("www.turismo-datos.example") && ruta.equals("/barbastro/multimedia.php"))
				json(he, posteriores(datos.get("multimedia"), campos.get("wsql")));
			else if (host.equals("www.servidor-turismo.example") && ruta.equals("/datos/aplicacion.php"))
				json(he, versiones(datos.get("aplicacion"), campos.get("wsql")));
			else if (host.equals("showip.net"))
				enviar(he, "text/html", showip(he, datos.get("showip").get(0)), UTF8);
			else if (host.equals("www.estadisticas.example") && ruta.equals("/usos.php")) {
				usos().add(campos);
				enviar(he, "text/plain", "OK", UTF8);
			} else if (host.equals("www.cofhuesca.com") && nombre.equals("cargador-calendario-guardias-ficha.php"))
				enviar(he, "text/html", calendario(columna(datos.get("farmacias"), "ID"), campos), UTF8);
			else if (host.equals("www.aemet.es") && ruta.equals("/es/movil/municipios/barbastro-id22048"))
				enviar(he, "text/html", prediccion(datos, false), LATIN9);
			else if (host.equals("www.aemet.es") && ruta.equals("/es/movil/municipios/ayuda"))
				enviar(he, "text/html", "<html><head><title>Ayuda</title></head><body>\n" + ayuda(datos, false) + "</body></html>\n", LATIN9);
			else if (host.equals("www.aemet.es") && ruta.matches("/.+\\.(png|gif)"))
				enviar(he, 200, "image/png", dibujo("png", 32, 32, nombre));
			else if (host.equals("dl.dropboxusercontent.com") && ruta.equals("/u/00000000/barbastro/tiempo/" + nombre))
				plantilla(he, datos, nombre);
			else if (host.equals("geoportalgasolineras.es") && ruta.equals("/geoportalmovil/eess/search.do"))
				enviar(he, "text/html", gasolineras(datos, campos.get("tipoCarburante")), UTF8);
			else if (host.matches("descargas.*\\.example|callejero\\.example|media\\.example"))
				descarga(he, datos, ruta, nombre);
			else if (columna(datos.get("noticias"), "HOST").contains(host) && (nombre.endsWith(".jpg") || ruta.startsWith("/imagen"))) {
				int ancho = Math.min(1024, Integer.parseInt(campos.getOrDefault("ancho", "320")));
				enviar(he, 200, "image/jpeg", dibujo("jpg", ancho, ancho * 3 / 4, host + ruta));
			} else if (columna(datos.get("noticias"), "HOST").contains(host))
				rss(he, datos.get("noticias"), host);
			else if ("cerrada".equals(camara))
				enviar(he, 401, "text/plain", "cerrada".getBytes(UTF8));
			else if (camara != null && nombre.endsWith(".mjpg"))
				mjpeg(he, host + ruta);
			else if (camara != null)
				enviar(he, 200, "image/jpeg", dibujo("jpg", 320, 240, host + ruta, LocalTime.now().truncatedTo(ChronoUnit.MILLIS).toString()));
			else
				enviar(he, 404, "text/plain", "no encontrado".getBytes(UTF8));
		} catch (Exception e) {
			System.err.println("servidor: " + he.getRequestURI() + ": " + e);
			try {
				he.sendResponseHeaders(500, -1);
			} catch (IOException ya) {
				// headers already sent: the connection is closed below
			}
		} finally {
			he.close();
		}
	}

	/** The form fields of the query and of an urlencoded body, decoded in the charset sent. */
	static Map<String, String> campos(HttpExchange he) throws IOException {
		Map<String, String> campos = new LinkedHashMap<>();
		Matcher juego = Pattern.compile("charset=([\\w-]+)").matcher(String.valueOf(he.getRequestHeaders().getFirst("Content-Type")));
		String charset = juego.find() ? juego.group(1) : "ISO-8859-1";
		String cuerpo = new String(he.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String par : (he.getRequestURI().getRawQuery() + "&" + cuerpo).split("&")) {
			int igual = par.indexOf('=');
			if (igual > 0)
				campos.put(URLDecoder.decode(par.substring(0, igual), charset), URLDecoder.decode(par.substring(igual + 1), charset));
		}
		return campos;
	}

	/** Reads datos.txt: each [table] is a line of column names, then a row a line. */
	static Map<String, List<Map<String, String>>> datos() throws IOException {
		Map<String, List<Map<String, String>>> tablas = new HashMap<>();
		List<Map<String, String>> tabla = null;
		String[] columnas = null;
		for (String linea : Files.readAllLines(Paths.get(DATOS), UTF8)) {
			if (linea.startsWith("#") || linea.isBlank())
				continue;
			if (linea.startsWith("[")) {
				tabla = new ArrayList<>();
				tablas.put(linea.substring(1, linea.indexOf(']')), tabla);
				columnas = null;
			} else if (columnas == null)
				columnas = linea.split("\\|");
			else {
				String[] valores = linea.split("\\|", -1);
				Map<String, String> fila = new LinkedHashMap<>();
				for (int i = 0; i < columnas.length; i++)
					fila.put(columnas[i], i < valores.length ? valores[i] : "");
				tabla.add(fila);
			}
		}
		return tablas;
	}

	static List<String> columna(List<Map<String, String>> tabla, String nombre) {
		List<String> valores = new ArrayList<>();
		for (Map<String, String> fila : tabla)
			valores.add(fila.get(nombre));
		return valores;
	}

	/** The state of the camera at host + path, or at the host; null when it is no camera. */
	static String camara(List<Map<String, String>> camaras, String host, String ruta) {
		String estado = null;
		for (Map<String, String> fila : camaras)
			if (fila.get("NOMBRE").equals(host + ruta))
				return fila.get("ESTADO");
			else if (fila.get("NOMBRE").equals(host))
				estado = fila.get("ESTADO");
		return estado;
	}

	static void enviar(HttpExchange he, int codigo, String tipo, byte[] cuerpo) throws IOException {
		he.getResponseHeaders().set("Content-Type", tipo);
		he.sendResponseHeaders(codigo, cuerpo.length);
		he.getResponseBody().write(cuerpo);
	}

	static void enviar(HttpExchange he, String tipo, String texto, Charset juego) throws IOException {
		enviar(he, 200, tipo + "; charset=" + juego.name(), texto.getBytes(juego));
	}

	/**
	 * The rows whose ACTUALIZADO is after the date of wsql "ACTUALIZADO>'yyyy-MM-dd HH:mm:ss'"
	 * (all rows when there is no wsql), by ACTUALIZADO; null when wsql is anything else.
	 */
	static List<Map<String, String>> posteriores(List<Map<String, String>> filas, String wsql) {
		String desde = "";
		if (wsql != null) {
			Matcher m = Pattern.compile("ACTUALIZADO>'([-0-9: ]+)'").matcher(wsql);
			if (!m.matches())
				return null;
			desde = m.group(1);
		}
		List<Map<String, String>> resultado = new ArrayList<>();
		for (Map<String, String> fila : filas)
			if (fila.get("ACTUALIZADO").compareTo(desde) > 0)
				resultado.add(fila);
		resultado.sort(Comparator.comparing(fila -> fila.get("ACTUALIZADO")));
		return resultado;
	}

	/** The versions matching wsql "ULTIMA>'date' OR VERSION>n" (all without wsql), by VERSION. */
	static List<Map<String, String>> versiones(List<Map<String, String>> filas, String wsql) {
		String desde = "";
		int version = 0;
		if (wsql != null) {
			Matcher m = Pattern.compile("ULTIMA>'([-0-9: ]+)' OR VERSION>(\\d+)").matcher(wsql);
			if (!m.matches())
				return null;
			desde = m.group(1);
			version = Integer.parseInt(m.group(2));
		}
		List<Map<String, String>> resultado = new ArrayList<>();
		for (Map<String, String> fila : filas)
			if (fila.get("ULTIMA").compareTo(desde) > 0 || Integer.parseInt(fila.get("VERSION")) > version)
				resultado.add(fila);
		resultado.sort(Comparator.comparing(fila -> Integer.valueOf(fila.get("VERSION"))));
		return resultado;
	}

	/** A JSON array of string values, all non-ASCII as \\uXXXX (the app reads ISO-8859-1). */
	static void json(HttpExchange he, List<Map<String, String>> filas) throws IOException {
		if (filas == null) {
			enviar(he, 400, "text/plain", "wsql no reconocido".getBytes(UTF8));
			return;
		}
		StringBuilder texto = new StringBuilder("[");
		for (Map<String, String> fila : filas) {
			StringJoiner objeto = new StringJoiner(",", texto.length() > 1 ? ",\n{" : "{", "}");
			fila.forEach((clave, valor) -> objeto.add(cadena(clave) + ":" + cadena(valor)));
			texto.append(objeto);
		}
		enviar(he, "application/json", texto.append("]\n").toString(), StandardCharsets.ISO_8859_1);
	}

	static String cadena(String valor) {
		StringBuilder texto = new StringBuilder("\"");
		for (char c : valor.toCharArray())
			if (c == '"' || c == '\\')
				texto.append('\\').append(c);
			else if (c < ' ' || c > '~')
				texto.append(String.format("\\u%04x", (int) c));
			else
				texto.append(c);
		return texto.append('"').toString();
	}

	static String xml(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The caller's address and User-Agent, then City, Region and Country, in that order. */
	static String showip(HttpExchange he, Map<String, String> lugar) {
		String navegador = he.getRequestHeaders().getFirst("User-Agent");
		return "<html><body>\n<form><input type=\"text\" name=\"check_ip\" value=\"" + he.getRemoteAddress().getAddress().getHostAddress() + "\"></form>\n"
				+ "<ul><li><h3>Browser:</h3></li><li><h3 id=\"browservalue\">" + xml(navegador == null ? "" : navegador) + "</h3></li>\n"
				+ "<li><h3>City:</h3></li><li class=\"locvalue\">" + lugar.get("CIUDAD") + "</li>\n"
				+ "<li><h3>Region:</h3></li><li class=\"locvalue\">" + lugar.get("REGION") + "</li>\n"
				+ "<li><h3>Country:</h3></li><li class=\"locvalue\">" + lugar.get("PAIS") + "</li></ul>\n</body></html>\n";
	}

	/**
	 * The month asked of the pharmacy asked: one pharmacy a day in rota order, moving on each day
	 * but Sunday, its duty days marked diaReservado.
	 */
	static String calendario(List<String> rota, Map<String, String> campos) {
		int farmacia = rota.indexOf(campos.get("gua_far_id"));
		LocalDate dia = LocalDate.of(Integer.parseInt(campos.get("year")), Integer.parseInt(campos.get("month")), 1);
		StringBuilder html = new StringBuilder("<table class=\"calendario\">\n<caption>" + dia.format(DateTimeFormatter.ofPattern("MMMM yyyy", ES))
				+ "</caption>\n<tr><th>L</th><th>M</th><th>X</th><th>J</th><th>V</th><th>S</th><th>D</th></tr>\n<tr>");
		html.append("<td></td>".repeat(dia.getDayOfWeek().getValue() - 1));
		for (int mes = dia.getMonthValue(); dia.getMonthValue() == mes; dia = dia.plusDays(1)) {
			long dias = ChronoUnit.DAYS.between(ANCLA, dia);
			long turno = 6 * Math.floorDiv(dias, 7) + Math.min(Math.floorMod(dias, 7), 5);
			if (Math.floorMod(turno, rota.size()) == farmacia)
				html.append("<td><a class=\"diaReservado\" href=\"#\">" + dia.getDayOfMonth() + "</a></td>");
			else
				html.append("<td>" + dia.getDayOfMonth() + "</td>");
			if (dia.getDayOfWeek() == DayOfWeek.SUNDAY)
				html.append("</tr>\n<tr>");
		}
		return html.append("</tr>\n</table>\n").toString();
	}

	/**
	 * RSS 2.0 of the host's news; 20minutos.es is sent in ISO-8859-1, as the app reads it.
	 * elpais.com's description is plain text (the app shows it as it comes), its image only in the enclosure.
	 */
	static void rss(HttpExchange he, List<Map<String, String>> noticias, String host) throws IOException {
		Charset juego = host.equals("www.20minutos.es") ? StandardCharsets.ISO_8859_1 : UTF8;
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"" + juego.name() + "\"?>\n<rss version=\"2.0\">\n<channel>\n<title>" + host
				+ "</title>\n<link>http://" + host + "/</link>\n<description>Noticias</description>\n");
		ZonedDateTime ahora = ZonedDateTime.now(ZoneOffset.UTC);
		int n = 0;
		for (Map<String, String> noticia : noticias)
			if (noticia.get("HOST").equals(host)) {
				n++;
				String imagen = "http://" + host + (host.equals("www.radiohuesca.com") ? "/imagen.php?foto=" + n : "/imagenes/noticia" + n + ".jpg");
				rss.append("<item>\n<title>" + xml(noticia.get("TITULO")) + "</title>\n<link>http://" + host + "/noticias/" + n + ".html</link>\n"
						+ "<description>" + xml(host.equals("elpais.com") ? noticia.get("TEXTO") : "<img src=\"" + imagen + "\" /><p>" + noticia.get("TEXTO") + "</p>") + "</description>\n"
						+ "<pubDate>" + ahora.minusHours(n).format(DateTimeFormatter.RFC_1123_DATE_TIME) + "</pubDate>\n"
						+ "<enclosure url=\"" + xml(imagen) + "\" length=\"0\" type=\"image/jpeg\" />\n</item>\n");
			}
		enviar(he, "application/rss+xml", rss.append("</channel>\n</rss>\n").toString(), juego);
	}

	/**
	 * AEMET's forecast page: a block a day from today opened by the contenido_prediccion_mun
	 * line, with the rows VerTiempo looks for. As a template (tiempo.htm) the values are blank
	 * and the help sections follow.
	 */
	static String prediccion(Map<String, List<Map<String, String>>> datos, boolean plantilla) {
		StringBuilder html = new StringBuilder("<HTML><HEAD><META http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-15\">\n"
				+ "<LINK rel=\"stylesheet\" href=\"estilos.css\"><SCRIPT src=\"jquery.min.js\"></SCRIPT><SCRIPT src=\"jquery.mobile.min.js\"></SCRIPT>\n"
				+ "<TITLE>Barbastro</TITLE></HEAD><BODY>\n");
		Map<String, String> cielos = mapa(datos.get("cielos"));
		Map<String, String> vientos = mapa(datos.get("vientos"));
		LocalDate hoy = LocalDate.now();
		List<Map<String, String>> dias = datos.get("tiempo");
		for (int i = 0; i < dias.size(); i++) {
			Map<String, String> d = dias.get(i);
			html.append("<DIV class=\"contenido_prediccion_mun\" data-role=\"collapsible\" data-theme=\"b\" data-content-theme=\"d\">\n")
					.append("\t<H3>" + (plantilla ? " " : hoy.plusDays(i).format(DateTimeFormatter.ofPattern("EEEE d 'de' MMMM", ES))) + "</H3>\n")
					.append("\t<TABLE>\n\t<THEAD><TR><TH>Barbastro</TH><TH>" + (plantilla ? "&nbsp;" : hoy.plusDays(i)) + "</TH></TR></THEAD>\n")
					.append(fila("Cielo", plantilla, "<IMG src=\"/imagenes/gif/estado_cielo/" + d.get("CIELO") + ".png\" alt=\"" + cielos.get(d.get("CIELO")) + "\">"))
					.append(fila("Pr. prec.", plantilla, d.get("PREC") + "%"))
					.append(fila("Nieve (m)", plantilla, d.get("NIEVE").isEmpty() ? "-" : d.get("NIEVE")))
					.append(fila("m\u00edn/m\u00e1x (\u00b0C)", plantilla, d.get("MIN") + " / " + d.get("MAX")))
					.append(fila("Viento", plantilla, "<IMG src=\"/imagenes/gif/viento/" + d.get("VIENTO") + ".png\" alt=\"" + vientos.get(d.get("VIENTO")) + "\"> " + d.get("VELOCIDAD") + " km/h"))
					.append(fila("Ind. UV", plantilla, d.get("UV")))
					.append("\t</TABLE>\n</DIV>\n");
		}
		return html.append(plantilla ? ayuda(datos, true) : "").append("</BODY></HTML>\n").toString();
	}

	static String fila(String nombre, boolean plantilla, String valor) {
		return "\t<TR><TD class=\"nombre_fila\">" + nombre + "</TD><TD class=\"alinear_texto_centro fontsize14px\">" + (plantilla ? "&nbsp;" : valor) + "</TD></TR>\n";
	}

	static Map<String, String> mapa(List<Map<String, String>> tabla) {
		Map<String, String> mapa = new HashMap<>();
		for (Map<String, String> fila : tabla)
			mapa.put(fila.get("CODIGO"), fila.get("TEXTO"));
		return mapa;
	}

	/** AEMET's help sections (sky, wind, UV), each closed by the texto_normal &nbsp; line. */
	static String ayuda(Map<String, List<Map<String, String>>> datos, boolean vacia) {
		StringBuilder html = new StringBuilder();
		String[][] secciones = { { "Estado del cielo", "cielos", "estado_cielo" }, { "Viento", "vientos", "viento" },
				{ "\u00cdndice de radiaci\u00f3n Ultravioleta", "uv", null } };
		for (String[] seccion : secciones) {
			html.append("<div class=\"titulo_seccion\">" + seccion[0] + "</div>\n");
			for (Map<String, String> fila : vacia ? List.<Map<String, String>>of() : datos.get(seccion[1]))
				if (seccion[2] == null)
					html.append("<div class=\"texto\">" + fila.get("INDICE") + ": " + fila.get("TEXTO") + "</div>\n");
				else
					html.append("<div class=\"texto\"><img src=\"/imagenes/gif/" + seccion[2] + "/" + fila.get("CODIGO") + ".png\" alt=\"\"> " + fila.get("TEXTO") + "</div>\n");
			html.append("<div class=\"texto_normal\">&nbsp;</div>\n");
		}
		return html.toString();
	}

	/** The files of the weather template VerTiempo saves beside tiempo.htm. */
	static void plantilla(HttpExchange he, Map<String, List<Map<String, String>>> datos, String nombre) throws IOException {
		if (nombre.equals("tiempo.htm"))
			enviar(he, "text/html", prediccion(datos, true), LATIN9);
		else if (nombre.equals("estilos.css"))
			enviar(he, "text/css", ".contenido_prediccion_mun { margin: 4px; }\n.alinear_texto_centro { text-align: center; }\n.fontsize14px { font-size: 14px; }\n", UTF8);
		else if (nombre.matches("icons-(18|36)-white\\.png")) {
			int lado = Integer.parseInt(nombre.substring(6, 8));
			enviar(he, 200, "image/png", dibujo("png", lado * 8, lado, nombre));
		} else if (nombre.matches("jquery(\\.mobile)?\\.min\\.js"))
			enviar(he, "application/javascript", "/* " + nombre + ": empty stand-in, the page shows without scripts */\n", UTF8);
		else
			enviar(he, 404, "text/plain", "no encontrado".getBytes(UTF8));
	}

	/** The stations' prices of fuel tipo with a decimal comma; a fuel not listed gives no rows. */
	static String gasolineras(Map<String, List<Map<String, String>>> datos, String tipo) {
		StringBuilder html = new StringBuilder("<html><body><table>\n<tr><th>R\u00f3tulo</th><th>Direcci\u00f3n</th><th>Fecha</th><th>Precio</th></tr>\n");
		for (Map<String, String> carburante : datos.get("carburantes"))
			if (carburante.get("TIPO").equals(tipo))
				for (Map<String, String> g : datos.get("gasolineras"))
					html.append("<tr><td>" + g.get("ROTULO") + "</td><td>" + g.get("DIRECCION") + "</td><td>" + LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
							+ "</td><td><span>" + String.format(ES, "%.3f", Double.parseDouble(g.get("PRECIO")) + Double.parseDouble(carburante.get("DIFERENCIA")))
							+ "</span>&euro;</td></tr>\n");
		return html.append("</table></body></html>\n").toString();
	}

	/** Downloads: the street map, audio guides, videos and the KMLs of [rutas]. */
	static void descarga(HttpExchange he, Map<String, List<Map<String, String>>> datos, String ruta, String nombre) throws IOException {
		int posicion = columna(datos.get("rutas"), "FICHERO").indexOf(nombre);
		if (ruta.equals("/callejero.png"))
			enviar(he, 200, "image/png", callejero());
		else if (ruta.startsWith("/barbastro/") && nombre.endsWith(".mp3"))
			enviar(he, 200, "audio/mpeg", mp3());
		else if (ruta.startsWith("/barbastro/") && nombre.endsWith(".3gp"))
			enviar(he, 200, "video/3gpp", video(nombre));
		else if (ruta.startsWith("/barbastro/") && posicion >= 0)
			enviar(he, "application/vnd.google-earth.kml+xml", kml(datos.get("rutas").get(posicion)), UTF8);
		else
			enviar(he, 404, "text/plain", "no encontrado".getBytes(UTF8));
	}

	/** A KML of one route in kml/CrearKml's form; the hidden value holds its street-map points, or 0,0. */
	static String kml(Map<String, String> r) {
		StringJoiner coordenadas = new StringJoiner(" ");
		for (String punto : r.get("PUNTOS").split(" "))
			coordenadas.add(punto + ",0");
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n<name>" + r.get("FICHERO").replace(".kml", "")
				+ "</name>\n<Placemark>\n<name>(" + r.get("CODIGO") + ") " + r.get("NOMBRE") + "</name>\n<description>\n<![CDATA[" + DETALLE + (r.get("CALLEJERO").isEmpty() ? "0,0" : r.get("CALLEJERO")) + "\" />]]>\n</description>\n"
				+ "<LineString>\n<coordinates>" + coordenadas + "</coordinates>\n</LineString>\n</Placemark>\n</Document>\n</kml>\n";
	}

	/** About a second of silence: 38 empty MPEG-1 Layer III frames of 417 bytes (128 kbit/s, 44.1 kHz). */
	static byte[] mp3() {
		byte[] mp3 = new byte[417 * 38];
		for (int i = 0; i < mp3.length; i += 417) {
			mp3[i] = (byte) 0xFF;
			mp3[i + 1] = (byte) 0xFB;
			mp3[i + 2] = (byte) 0x90;
		}
		return mp3;
	}

	/** A placeholder 3GP file: its ftyp box and a free box holding the name. */
	static byte[] video(String nombre) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream salida = new DataOutputStream(bytes);
		salida.writeInt(20);
		salida.writeBytes("ftyp3gp4");
		salida.writeInt(0);
		salida.writeBytes("3gp4");
		salida.writeInt(8 + nombre.length());
		salida.writeBytes("free" + nombre);
		return bytes.toByteArray();
	}

	/** A plain 2000 x 1500 street map: a grid of streets and the river. */
	static byte[] callejero() throws IOException {
		BufferedImage mapa = new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = mapa.createGraphics();
		g.setColor(new Color(242, 238, 226));
		g.fillRect(0, 0, 2000, 1500);
		g.setColor(Color.WHITE);
		g.setStroke(new BasicStroke(16));
		for (int i = 100; i < 2000; i += 150) {
			g.drawLine(i, 0, i, 1500);
			g.drawLine(0, i, 2000, i);
		}
		g.setColor(new Color(150, 190, 235));
		g.setStroke(new BasicStroke(40));
		int[] x = new int[21], y = new int[21];
		for (int i = 0; i < 21; i++) {
			x[i] = 400 + (int) (150 * Math.sin(i / 3.0));
			y[i] = i * 75;
		}
		g.drawPolyline(x, y, 21);
		g.setColor(Color.DARK_GRAY);
		g.drawString("Barbastro", 20, 30);
		g.dispose();
		return escribir(mapa, "png");
	}

	/** A picture of the given size in a colour of the first text, with the texts drawn on it. */
	static byte[] dibujo(String formato, int ancho, int alto, String... textos) throws IOException {
		BufferedImage imagen = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = imagen.createGraphics();
		g.setColor(new Color(textos[0].hashCode() & 0x7F7F7F));
		g.fillRect(0, 0, ancho, alto);
		g.setColor(Color.WHITE);
		for (int i = 0; i < textos.length; i++)
			g.drawString(textos[i], 4, 14 * (i + 1));
		g.dispose();
		return escribir(imagen, formato);
	}

	static byte[] escribir(BufferedImage imagen, String formato) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(imagen, formato, bytes);
		return bytes.toByteArray();
	}

	/** An MJPEG stream of ten frames drawn with the time, one every 200 ms, then the end. */
	static void mjpeg(HttpExchange he, String nombre) throws Exception {
		he.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=B");
		he.sendResponseHeaders(200, 0);
		OutputStream salida = he.getResponseBody();
		for (int i = 1; i <= 10; i++) {
			byte[] jpeg = dibujo("jpg", 320, 240, nombre, LocalTime.now().truncatedTo(ChronoUnit.MILLIS).toString(), "fotograma " + i);
			salida.write(("--B\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			salida.write(jpeg);
			salida.write("\r\n".getBytes(StandardCharsets.US_ASCII));
			salida.flush();
			Thread.sleep(200);
		}
		salida.write("--B--\r\n".getBytes(StandardCharsets.US_ASCII));
	}
}
