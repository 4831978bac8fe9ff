/*
 * Shows the news feed of the place whose code arrives in the CODIGO extra, read through LeerRss
 * with options chosen from that place's web address. It works in two phases: gest.iniciar starts
 * the first, EjecutaAlFinal opens dialog 0, onCreateDialog builds the second progress dialog,
 * onPrepareDialog starts it with datos, and terminaSegundoProgreso fills the list when it ends.
 */
package com.elsario.barbastroturismo;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.util.GestionProgreso;
import com.elsario.barbastroturismo.util.IDobleProgreso;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Mensaje;
import com.elsario.barbastroturismo.util.web.AdaptadorRSSLista;
import com.elsario.barbastroturismo.util.web.ElementoRSS;
import com.elsario.barbastroturismo.util.web.LeerRss;

import java.util.ArrayList;

public class ListaNoticias extends ListActivity implements IDobleProgreso
{
	/**
	 * Stays null until terminaSegundoProgreso fills it; clicks index into it by list position.
	 */
	private ArrayList<ElementoRSS> elementos;
	private GestionProgreso gest;
	private LeerRss datos;
	private Mensaje mensaje;

	/**
	 * Matched against the place's web field in onCreate to choose parsing options; ESPECIAL alone
	 * must match exactly rather than by prefix.
	 */
	private static final String PROVINCIAL = "http://www.radiohuesca.com/";
	private static final String LOCAL = "http://www.barbastro.org/";
	private static final String ESPECIAL = "http://www.20minutos.es/rss/artrend/";
	private static final String NACIONAL = "http://20minutos.feedsportal.com/";
	private static final String PAIS = "http://elpais.com/tag/rss/";

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.lista);

		gest = new GestionProgreso(this, this);
		gest.setNoPuedeCancelar();

		Conexion cone = new Conexion(this, "turismo.db");
		Internet inter = new Internet();
		// Connectivity is read once here and handed to the reader for the whole download.
		datos = new LeerRss(this, gest, cone.getBd(), inter.estaConectado(this));
		mensaje = new Mensaje(this, this);
		
		// The reader's path is the cache directory, forced to end with a slash so file names can
		// be appended directly.
		datos.setRuta(getCacheDir().getAbsolutePath());
		if (!datos.getRuta().endsWith("/"))
			{
				datos.setRuta(datos.getRuta() + "/");
			}

		Bundle extras = getIntent().getExtras();
		String codigo;
		if (extras != null)
		{
			codigo = extras.getCharSequence("CODIGO").toString();
			datos.setCodigo(codigo);
		}

		Lugar l = new Lugar(cone.getBd());
		l.setCodigo(datos.getCodigo());
		if (l.leer())
		{
			if (l.getWeb().startsWith(PROVINCIAL))
			{
				datos.setSinTexto(false);
				datos.setLimpiarTexto(true);
				datos.setPrefijo("h");
				datos.setSufijo("&ancho=256");
			}
			else if (l.getWeb().startsWith(LOCAL))
			{
				datos.setSinTexto(false);
				datos.setLimpiarTexto(true);
			}
			else if (l.getWeb().startsWith(NACIONAL))
			{
				datos.setSinTexto(true);
			}
			else if (l.getWeb().equals(ESPECIAL))
			{
				datos.setSinTexto(true);
				datos.setCodificacion("iso-8859-1");
			}
			else if (l.getWeb().startsWith(PAIS))
			{
				datos.setSinTexto(false);
			}
			else
			{
				// A feed matching none of the known addresses is read with neither text nor
				// images.
				datos.setSinTexto(true);
				datos.setSinImagen(true);
			}
			datos.setWeb(l.getWeb());

			// Starts the first progress phase; when no place has the code, only a message is shown
			// and no download starts.
			gest.iniciar("Buscando", "Conectando");
		}
		else
			mensaje.Mostrar("No contectado", "No se ha podido descargar las noticias");
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);

		Internet inter = new Internet();
		// Links open in an external viewer only while connected; otherwise the click does nothing.
		if (inter.estaConectado(this))
		{
			// Mostramos la URL en un intent
			Intent viewMessage = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(elementos.get(position).getLink().toExternalForm()));
			startActivity(viewMessage);
		}
	}

	public String EjecutaEnProgreso()
	{
		return null;
	}

	public void EjecutaAlFinal(String resultado)
	{
		showDialog(0);
	}

	public void terminaSegundoProgreso()
	{
		// Runs on the UI thread because the adapter and message dialogs must be changed there.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				elementos = datos.getMessages();
				// Rellenamos el adaptador con las noticias leidas
				if (elementos.size() > 0)
				{
					setListAdapter(new AdaptadorRSSLista(getBaseContext(), R.layout.noticia, elementos));
				}
				else
				{
					// An empty feed with an empty error string shows nothing at all.
					if (!datos.getError().equals(""))
					{
						mensaje.Mostrar("Error", datos.getError());
					}
				}
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Dialog 0 is the second progress dialog, with a maximum of 1000.
		return gest.crearSegundoProgreso(id, "Descargando ...", 1000);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog d)
	{
		// Runs each time the dialog is shown, so every showDialog(0) starts the download again.
		gest.iniciarSegundoProgreso(datos);
	}
}
