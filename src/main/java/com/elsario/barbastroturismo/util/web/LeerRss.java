/*
 * Loads the news for a place code, either from the database or from the network. ejecuta reads the
 * stored news for codigo. With internet and no stored news from the last five minutes, it sends
 * usage data through ProcesoDatos, deletes the stored rows and their image files, parses the RSS
 * feed with an RssHandler set up from this object's options, and stores the new items. Otherwise
 * it builds the list from the stored rows. Progress goes to the IProgresoDetallado given at
 * construction, failures end up in error rather than being thrown, and setWeb must have been
 * called before a network reload.
 */
package com.elsario.barbastroturismo.util.web;

import android.content.Context;

import com.elsario.barbastroturismo.bd.BaseDatos;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Lugares;
import com.elsario.barbastroturismo.bd.Noticia;
import com.elsario.barbastroturismo.util.IProgresoDetallado;
import com.elsario.barbastroturismo.util.ProcesoDatos;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class LeerRss implements IProgresoDetallado {

	private String ruta;
	private String error;
	private URL feedUrl;
	private ArrayList<ElementoRSS> messages;
	/**
	 * These options are copied into the RssHandler before parsing, so they only affect network
	 * reloads.
	 */
	private boolean sinTexto = false;
	private boolean sinImagen = false;
	private String prefijo = "";
	private String sufijo = "";
	private boolean limpiarTexto = false;
	/**
	 * Null lets the parser detect the encoding; otherwise this name is forced on the input source.
	 */
	private String codificacion = null;
	private Context contexto;
	private String codigo = "";
	private IProgresoDetallado proceso;
	private BaseDatos bd;
	/**
	 * Fixed at construction; when false only stored news is used.
	 */
	private boolean hayInternet;
	
	public LeerRss(Context contexto,IProgresoDetallado proceso,BaseDatos bd,boolean hayInternet){
		this.proceso = proceso;
		this.error = "";
		this.bd = bd;
		this.hayInternet = hayInternet;
		this.contexto = contexto;
	}
	
	/**
	 * A malformed address becomes an unchecked exception thrown from here, not from ejecuta.
	 */
	public void setWeb(String WebFeed)
	{
		try {
			this.feedUrl = new URL(WebFeed);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}					
	}
	
	public boolean isSinTexto() {
		return sinTexto;
	}

	public void setSinTexto(boolean sinTexto) {
		this.sinTexto = sinTexto;
	}

	public boolean isSinImagen() {
		return sinImagen;
	}

	public void setSinImagen(boolean sinImagen) {
		this.sinImagen = sinImagen;
	}

	public boolean isLimpiarTexto() {
		return limpiarTexto;
	}

	public void setLimpiarTexto(boolean limpiarTexto) {
		this.limpiarTexto = limpiarTexto;
	}

	public String getPrefijo() {
		return prefijo;
	}

	public void setPrefijo(String prefijo) {
		this.prefijo = prefijo;
	}

	public String getSufijo() {
		return sufijo;
	}

	public void setSufijo(String sufijo) {
		this.sufijo = sufijo;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
	public String getRuta() {
		return ruta;
	}

	public void setRuta(String ruta) {
		this.ruta = ruta;
	}

	public String getCodificacion() {
		return codificacion;
	}

	public void setCodificacion(String codificacion) {
		this.codificacion = codificacion;
	}

	public ArrayList<ElementoRSS> getMessages() {
		return this.messages;
	}

	public void setMessages(ArrayList<ElementoRSS> messages) {
		this.messages = messages;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * Opens a new connection on each call. I/O errors become RuntimeException, which ejecuta
	 * catches.
	 */
	protected InputStream getInputStream() {
        try {
            return feedUrl.openConnection().getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

	@Override
	public void ejecuta()
	{
		RssHandler handler = new RssHandler();
		try {			
			Lugares lgs = new Lugares(bd);
			lgs.leerNoticiasDe(codigo);
			// Without internet recargar stays false, so the stored rows are used.
			boolean recargar = false;
			if (hayInternet) {
				recargar = true;
				// Stored news is reused while the first row is under five minutes old; a row saved
				// at 10:00 blocks reloads until 10:05. With no stored rows a reload always
				// happens.
				if (lgs.registros.size() > 0)
				{
					Calendar ahora = Calendar.getInstance();
					Calendar antes = Calendar.getInstance();
					antes.setTime(lgs.registros.get(0).getFecha());
					antes.add(Calendar.MINUTE, 5);
					if (antes.getTimeInMillis() > ahora.getTimeInMillis())
						recargar = false;
				}
				if (recargar)
				{
					// Usage data is sent only when a reload actually happens, not when stored news
					// is reused.
					ProcesoDatos p = new ProcesoDatos(contexto);
					p.ejecutar(codigo);
				}
			}
			if (recargar) {
				// Old rows and their image files are removed before parsing, so after a failed
				// download the only stored news is what the catch block saves.
				for (Lugar l:lgs.registros)
				{
					if (l.getImagen() != null && !l.getImagen().trim().equals(""))
					{
						Noticia n = new Noticia(bd);
						n.setRuta(ruta);
						n.setImagen(l.getImagen());
						n.borrarFichero();
					}
					l.borrar();
				}
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// The feed comes from the network: do not resolve external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
		        // The handler reports progress back through this object's actualizaprogreso.
		        handler.setActualizador(this);
		        handler.setSinTexto(this.sinTexto);
		        handler.setPrefijo(this.prefijo);
		        handler.setSufijo(this.sufijo);
		        handler.setLimpiarTexto(this.limpiarTexto);		   
		        handler.setSinImagen(this.sinImagen);
		        handler.setRuta(ruta);		        
		        handler.setCodigo(codigo);
		        if (this.codificacion != null)
		        {
			        InputSource lSource = new InputSource(this.getInputStream());
					lSource.setEncoding(this.codificacion);		
			        parser.parse(lSource,handler);	        	
		        }
		        else
		        	parser.parse(this.getInputStream(), handler);		        
		        // Parsed items are saved with the current time, which starts the next five-minute
		        // window.
		        this.messages = handler.getMessages();
		        if (this.messages != null)
		        {
					guardarNoticias();
		        }					
			}
			else
			{
				// Stored image names are prefixed with ruta to give the file paths the list
				// adapter opens.
				messages = new ArrayList<ElementoRSS>();
				for (Lugar l:lgs.registros) {
					ElementoRSS elemento = new ElementoRSS();
					elemento.setTitle(l.getTitulo());
					elemento.setDescription(l.getDescripcion());
					elemento.setLink(l.getWeb());
					if (l.getImagen() != null)
						elemento.setImagen(ruta + l.getImagen());
					messages.add(elemento);
				}
			}
			if (messages == null)
				messages = new ArrayList<ElementoRSS>();
			// Final progress value 1000, with the last item's title as text, or empty text when
			// there are no items.
			if (messages.size() > 0)
				proceso.actualizaprogreso(1000, this.messages.get(messages.size()-1).getTitle());
			else
			{
				proceso.actualizaprogreso(1000, "");
				// The error is set only offline; an empty list after a reload is not reported.
				if (!hayInternet)
					this.error = "No se han podido descargar las noticias";				
			}
		} catch (Exception e) {
			// If the handler collected items before the failure, they are saved; otherwise the
			// list is left empty. error then gets the exception text.
			if (handler.getMessages() != null)
			{
		        this.messages = handler.getMessages();
				guardarNoticias();
			}
			else
			{
				messages = new ArrayList<ElementoRSS>();
			}
			this.error = e.toString();
		}
	}

	/**
	 * Inserts each item as a Noticia for codigo, stamped with the current time. getLink must not
	 * be null, and an empty image path leaves the image unset.
	 */
	private void guardarNoticias() {
		for (ElementoRSS elemento:this.messages) {
			Noticia n = new Noticia(bd);
			n.setRuta(ruta);
			n.setCodigo(this.codigo);
			n.setTitulo(elemento.getTitle());
			n.setDescripcion(elemento.getDescription());
			if (elemento.getImagen() != null && !elemento.getImagen().trim().equals(""))
				n.setImagen(elemento.getImagen());
			n.setWeb(elemento.getLink().toString());
			n.setFecha(new Date());
			n.insertar();					
		}		
	}

	@Override
	public void actualizaprogreso(int valor, String texto) {
		if (proceso != null)
			proceso.actualizaprogreso(valor,texto);		
	}

}
