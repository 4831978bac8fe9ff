package com.elsario.barbastroturismo.util.web;

import com.elsario.barbastroturismo.util.IProgresoDetallado;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the items of an RSS feed into ElementoRSS. Names are matched by qName, because the
 * parser is not namespace aware and leaves localName empty.
 */
public class RssHandler extends DefaultHandler {

	private static final Pattern IMAGEN = Pattern.compile(
			"<img[^>]*\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

	private ArrayList<ElementoRSS> messages;
	private ElementoRSS elemento;
	private StringBuilder texto = new StringBuilder();
	private String webImagen;
	private int contador;

	private IProgresoDetallado actualizador;
	private boolean sinTexto = false;
	private boolean sinImagen = false;
	private boolean limpiarTexto = false;
	private String prefijo = "";
	private String sufijo = "";
	private String ruta = "";
	private String codigo = "";

	public ArrayList<ElementoRSS> getMessages() {
		return messages;
	}

	public void setActualizador(IProgresoDetallado actualizador) {
		this.actualizador = actualizador;
	}

	/**
	 * Items keep no description.
	 */
	public void setSinTexto(boolean sinTexto) {
		this.sinTexto = sinTexto;
	}

	/**
	 * No image is downloaded.
	 */
	public void setSinImagen(boolean sinImagen) {
		this.sinImagen = sinImagen;
	}

	/**
	 * The HTML tags are removed from the description.
	 */
	public void setLimpiarTexto(boolean limpiarTexto) {
		this.limpiarTexto = limpiarTexto;
	}

	/**
	 * Only an image address starting with prefijo is taken ("" takes any).
	 */
	public void setPrefijo(String prefijo) {
		this.prefijo = prefijo;
	}

	/**
	 * Appended to the image address before the download, e.g. "&ancho=256".
	 */
	public void setSufijo(String sufijo) {
		this.sufijo = sufijo;
	}

	/**
	 * Folder for the images; it must end with "/" because the stored path is ruta + name.
	 */
	public void setRuta(String ruta) {
		this.ruta = ruta;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	/**
	 * The list is made at the start, so the items read before a parse error are kept.
	 */
	@Override
	public void startDocument() throws SAXException {
		messages = new ArrayList<ElementoRSS>();
		elemento = null;
		contador = 0;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atributos) throws SAXException {
		if (qName.equals("item")) {
			elemento = new ElementoRSS();
			webImagen = "";
		} else if (qName.equals("enclosure") && elemento != null) {
			String tipo = atributos.getValue("type");
			if (tipo == null || tipo.startsWith("image"))
				elegirImagen(atributos.getValue("url"));
		}
		texto.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		texto.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Channel title, link and description are outside any item and are skipped.
		if (elemento == null)
			return;
		if (qName.equals("title")) {
			elemento.setTitle(texto.toString().trim());
		} else if (qName.equals("link")) {
			elemento.setLink(texto.toString().trim());
		} else if (qName.equals("description")) {
			String descripcion = texto.toString();
			Matcher m = IMAGEN.matcher(descripcion);
			while (m.find())
				elegirImagen(m.group(1));
			if (sinTexto)
				descripcion = "";
			else if (limpiarTexto)
				descripcion = limpiar(descripcion);
			elemento.setDescription(descripcion.trim());
		} else if (qName.equals("item")) {
			contador++;
			if (!sinImagen && !webImagen.equals(""))
				descargarImagen();
			messages.add(elemento);
			actualizador.actualizaprogreso(Math.min(contador * 50, 950), elemento.getTitle());
			elemento = null;
		}
	}

	/**
	 * The enclosure comes first; otherwise the first img of the description that fits prefijo.
	 */
	private void elegirImagen(String web) {
		if (webImagen.equals("") && web != null && web.trim().startsWith(prefijo))
			webImagen = web.trim();
	}

	private void descargarImagen() {
		String nombre = codigo + "_" + contador + ".jpg";
		GestionarImagen gestion = new GestionarImagen();
		gestion.descargaImagen(webImagen + sufijo, ruta, nombre);
		if (new File(ruta, nombre).exists())
			elemento.setImagen(ruta + nombre);
	}

	private String limpiar(String html) {
		return html.replaceAll("<[^>]*>", " ")
				.replace("&nbsp;", " ")
				.replace("&quot;", "\"")
				.replace("&lt;", "<")
				.replace("&gt;", ">")
				.replace("&amp;", "&")
				.replaceAll("\\s+", " ");
	}
}
