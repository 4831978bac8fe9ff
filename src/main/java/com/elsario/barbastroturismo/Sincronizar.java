package com.elsario.barbastroturismo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;

import com.elsario.barbastroturismo.bd.AudioGuias;
import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Kmls;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Lugares;
import com.elsario.barbastroturismo.bd.Multimedia;
import com.elsario.barbastroturismo.bd.Videos;
import com.elsario.barbastroturismo.util.ActualizadorMultimediaWeb;
import com.elsario.barbastroturismo.util.ActualizarDatosWeb;
import com.elsario.barbastroturismo.util.Archivos;
import com.elsario.barbastroturismo.util.Descarga;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.FarmaciasAlMes;
import com.elsario.barbastroturismo.util.GestionProgreso;
import com.elsario.barbastroturismo.util.IDobleProgreso;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Mensaje;

import java.io.File;
import java.util.ArrayList;

/**
 * Clase que muestra todas las pantalla necesarias para hacer la sincronizacion de  todos los datos necesarios desde
 * la web de barbastro
 */
public class Sincronizar extends Activity implements IDobleProgreso {

	/** identificador de la pantalla para obtener las preferencias de la aplicación  */
	public static final String CONFIGURACION="MisPreferencias";
	/** identiicador para indicar si se quiere descargar las farmacias  */
	public static final String  FARMACIAS="F";
	/** identificador con el que se guarda si se tiene inicio en la ultima descarga o no*/
	public static final String  ACTUALIZADO="actualizado";
	/** identificador con el que se guarda si se tiene inicio en la ultima descarga o no*/
	public static final String  INICIO="inicio";
	/** identificador con el que se guarda si se tiene inicio en la ultima descarga o no*/
	public static final String  ACTUALIZADO_MULTIMEDIA="act_multime";
	/** si actualiza o no el callejero  */
	private CheckBox chkCallejero;
	/** si actualiza o no las audioguias */
	private CheckBox chkAudioGuias;
	/**  En caso de hacer algún tipo de sincronización, si se sincronizan todos los datos o sólo los datos relativos a las farmacias  */
	private CheckBox chkFarmacias;
	/**  Indica si hay que bajar los datos del servidor web   */
	private CheckBox chkDatos;
	/**  Indica si se debe de responder esta pregunta solo al iniciar la aplicación  */
	private CheckBox chkInicio;
	/**
	 * Set nowhere in this class; kept static like the other flags so the state survives between
	 * instances of the screen.
	 */
	private static boolean nuevas=false;
	/** * indica si se tiene que comprobar si hay algún dato de descarga o no */
	private static boolean comprobar=false;
	/** * indica si se tiene que avisar de la admisión de nuevas farmacia */
	private static boolean mostrarFarmacias=false;
	/**
	 * Set by comprobar when callejero.png is missing, and used in onCreate as the initial state of
	 * the street map checkbox; cleared once that file is queued for download.
	 */
	private static boolean mostrarCallejero=false;

	/**
	 * Not read or written in this class.
	 */
	private static int version;

	SharedPreferences config;
	/** se lanza la descarga en segundo plano */
	DescargaDatos carga;
	/** se lanzan mensajes */
	Mensaje m;
	/** se lanza el diálogo de progreso de la carga */
	GestionProgreso gest;
	/** base de datos en donde se guardan los datos descargados    */
	Conexion cone;
	/**
	 * Estimated download size, used as the maximum of the second progress dialog. Example: map
	 * 2430944 plus the pharmacy/data block 700+100+100 gives 2431844.
	 */
	int totalBytes = 0;


	/**
	 * Permite comprobar si alguno de los datos requeridos se pueden descargar, sin no se descarga solo las farmacias
	 * @param contexto contexto actual
	 * @param soloFarmacias si es cierto no se comprueba el callejero
	 * @param comprobarInternet se comprueba la conexión a internet
	 * @return indica si se debe mostrar un mensaje o no correspondiente con su ruta
	 */
	public static boolean comprobar(Context contexto,boolean soloFarmacias,boolean comprobarInternet)
	{
		// Only becomes true when something is offered for download (missing map or pharmacy duty
		// rota that could not be computed); the offline branch always returns false.
		boolean actualizar=false;
		// Marks the check as done so onCreate does not repeat it; being static, it stays set for
		// the rest of the process.
		comprobar=true;
		// Both flags are reset first so a previous result never leaks into this check.
		mostrarFarmacias=false;
		mostrarCallejero=false;

		boolean enviar=false;
		if (comprobarInternet)
		{
			Internet i=new Internet();
			if (i.estaConectado(contexto))
			{
				enviar=true;
			}
		}
		else
		{
			enviar=true;
		}
		if (enviar)
		{
			if (!soloFarmacias)
			{


				// The map counts as downloaded only if this file exists under DescargaDatos.RUTA;
				// onBorrar and sincronizaDatos use the same name.
				File fichero=new File(DescargaDatos.RUTA,"callejero.png");
				if (!fichero.exists())
				{
					actualizar=true;
					mostrarCallejero=true;

				}
			}


			/**** farmacias ***/
			Conexion bd=new Conexion(contexto,"turismo.db");

			//comprobar ultima vez que se actualizó
			Lugar farma=new Lugar(bd.getBd());
			// Code "998" is the record consulted to know whether the pharmacies were already
			// handled today.
			farma.setCodigo("998");
			farma.leer();
			if (!farma.getEsHoy(9))
			{
				FarmaciasAlMes actualiza=new FarmaciasAlMes(contexto);
				// A false result means no duty rota could be computed, so the pharmacy checkbox is
				// preselected and an update is offered.
				if (!actualiza.calcularGuardias(false, null, 0))
				{
					mostrarFarmacias=true;
					actualizar=true;
				}

			}
		}
		else
		{
			/**** farmacias ***/
			Conexion bd=new Conexion(contexto,"turismo.db");
			//comprobar ultima vez que se actualizó
			Lugar farma=new Lugar(bd.getBd());
			farma.setCodigo("998");
			farma.leer();
			//si la comprobación es de las farmacias hay que comprobar siempre
			if (!farma.getEsHoy(9) )
			{
				//si no ha habido farmacia debe de tener al menos una guardia para el programa
				FarmaciasAlMes actualiza=new FarmaciasAlMes(contexto);
				// Without a connection the result is ignored: it only tries to leave at least one
				// duty pharmacy, and never proposes a download.
				actualiza.calcularGuardias(false, null,0);
			}

		}
		return actualizar;
	}

	/**
	 * Forces the next Sincronizar screen to skip its own check and start with only the
	 * pharmacy/data option ticked.
	 */
	public static void actualizarDatos()
	{
		comprobar=true;
		mostrarCallejero=false;
		mostrarFarmacias=true;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean mostrar=false;
		setContentView(R.layout.sincronizar);
		//si la descarga es al inicio debe de comprobar si se tiene que descargar algo o no
		if (!comprobar)
		{
			// The full check runs here without testing the connection; when it finds pending data,
			// mostrar stays true and the start-up extras below are ignored.
			mostrar=comprobar(this,false,false);
		}
        config = getSharedPreferences(CONFIGURACION,0);

		chkCallejero=(CheckBox)findViewById(R.id.chkCallejero);
		chkAudioGuias=(CheckBox)findViewById(R.id.chkAudioGuias);
		chkFarmacias=(CheckBox)findViewById(R.id.chkFarmacios);
		chkDatos=(CheckBox)findViewById(R.id.chkDatos);
		chkInicio=(CheckBox)findViewById(R.id.chkInicio);
		cone=new Conexion(this,"turismo.db");
		Bundle extras = getIntent().getExtras();
		//se crea el mensaje que se utilizará en varias ocasiones
		m=new Mensaje(this,this);

		// The checkboxes take the state left by comprobar or actualizarDatos, so one of those must
		// run before the views are filled.
		chkCallejero.setChecked(mostrarCallejero);
		chkFarmacias.setChecked(mostrarFarmacias);
		chkAudioGuias.setChecked(false);
		chkDatos.setChecked(false);
		chkDatos.setVisibility(View.GONE);
		//se muestra el valor del chkInicio
        chkInicio.setChecked(config.getBoolean(INICIO,true));
		chkDatos.setVisibility(View.GONE);
		if (!mostrar)
		{
			if (extras != null)
			{
				// Extra "F" (same value as FARMACIAS) starts the download at once with the
				// checkboxes as preset above.
				if (extras.getBoolean("F",false))
				{
					sincronizaDatos();
				}
				else
				{
					if (extras.getBoolean(INICIO,false))
					{
						Mensaje m=new Mensaje(this);
						String mensaje="Hay datos pendientes de descarga, pulse el botón descargar datos, si quiere que estos datos esten disponibles posteriormente sin conexión a internet";
						m.Mostrar("Barbastro Turismo",mensaje,R.drawable.barbastro);
					}
				}
			}
		}
	}


	/** Permite sincronizar todos los datos */
	public void onSincronizar(View v)
	{
		sincronizaDatos();
	}

	/**
	 * indica si se hace la sincronización de todos los datos. la confirmación
	 * por datos
	 */
	private void sincronizaDatos() {
		// Only the map and the audio guides add files to this list; the pharmacy option only adds
		// fixed estimates and the updaters attached further down.
		ArrayList<Descarga> ficheros = new ArrayList<Descarga>();

        totalBytes = 0;
		// comprobar el callejero
		if (chkCallejero.isChecked()) {
			// Se comprueba primero los archivos que se deben de descargar
			// primero se comprueba el mapa y los archivos multimedia
			File fichero = new File(DescargaDatos.RUTA, "callejero.png");
			// si el callejero no existe se debe de descargar
			if (!fichero.exists()) {
				Descarga d = new Descarga();
				d.setNombre("callejero.png");
				d.setWeb("https://descargas.example/callejero.png");
				ficheros.add(d);
				// Fixed size assumed for callejero.png, since the real size is not asked for
				// before downloading.
				totalBytes = totalBytes + Callejero.CANTIDAD;
				mostrarCallejero = false;
			}
		}
		if (chkAudioGuias.isChecked()) {
			// Se preparan las audioguias
			AudioGuias as = new AudioGuias(cone.getBd());
			as.leer();
			for (Multimedia a : as.registros) {
				File fichero = new File(DescargaDatos.RUTA, a.getTitulo());
				if (!fichero.exists()) {
					Descarga d = new Descarga();
					d.setNombre(a.getTitulo());
					d.setWeb(a.getWeb());
					ficheros.add(d);
					// For audio guides the size comes from the stored record, and only files
					// missing on disk are counted.
					totalBytes = totalBytes + a.getCantidad();
				}
			}
		}
		if (chkFarmacias.isChecked()) {
				// lugares
				totalBytes = totalBytes + 700;

			mostrarFarmacias = false;
			// web cam
			totalBytes = totalBytes + 100;

			// Se prepara los vídeos multimedia y las kmls de rutas

			totalBytes = totalBytes + 100;
		}
        if (chkDatos.isChecked())
        {

        }

		// With nothing ticked, or every file already present, totalBytes stays 0 and only a
		// message is shown.
		if (totalBytes > 0) {
			gest = new GestionProgreso(this, this);
            gest.setNoPuedeCancelar();
			// The pharmacy, web data and multimedia updaters must be attached before gest.iniciar
			// starts the process, so they are part of the run.
			carga = new DescargaDatos(ficheros, gest);
            if (chkFarmacias.isChecked())
            {
                carga.setFarmacias(new FarmaciasAlMes(this));
                // se usa la densidad de la pantalla para actualizar los datos web
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Screen density is passed so the web data update matches this device.
                carga.setDatosWeb(new ActualizarDatosWeb(cone.getBd(), config,dm.densityDpi));
                carga.setMultimediasWeb(new ActualizadorMultimediaWeb(
                    cone.getBd(), config));
            }
			gest.iniciar("Buscando", "Conectando");
		} else {
			m.Mostrar("Descarga", "No hay datos que descargar",R.drawable.sincronizar);
		}
	}

	/** Permite borrar los datos descargados de la web */
	public void onBorrar(View v)
	{
		//comprobar cuales están marcados
		boolean borrado=false;
		//comprobar el callejero
		if (chkCallejero.isChecked())
		{
			File fichero=new File(DescargaDatos.RUTA,"callejero.png");
			if (fichero.exists())
			{
				fichero.delete();
				borrado=true;
			}
		}
		if (chkAudioGuias.isChecked())
		{
			//audioguias
			Conexion cone=new Conexion(this,"turismo.db");
			AudioGuias as=new AudioGuias(cone.getBd());
			as.leer();
			for (Multimedia a:as.registros)
			{
				File fichero=new File(DescargaDatos.RUTA,a.getTitulo());
				if (fichero.exists())
				{
					fichero.delete();
					borrado=true;
				}
			}

		}
		if (chkFarmacias.isChecked())
		{
			//web cams
			Conexion cone=new Conexion(this,"turismo.db");
			Lugares lgs=new Lugares(cone.getBd());
			lgs.leerWebCams();
			for (Lugar l:lgs.registros)
			{

				File fichero=new File(DescargaDatos.RUTA,l.getImagen());
				if (fichero.exists())
				{
					fichero.delete();
					borrado=true;
				}
			}
			//videos
			Videos vds=new Videos(cone.getBd());
			vds.leer();
			for (Multimedia vi:vds.registros)
			{
				File fichero=new File(DescargaDatos.RUTA,vi.getTitulo());
				if (fichero.exists())
				{
					fichero.delete();
					borrado=true;
				}
			}
			//kml
			Kmls kmls=new Kmls(cone.getBd());
			kmls.leer();
			for (Multimedia k:kmls.registros)
			{
				File fichero=new File(DescargaDatos.RUTA,k.getTitulo());
				if (fichero.exists())
				{
					fichero.delete();
					borrado=true;
				}
			}

			// After deleting files, the stored counter is reset to 0, so all data is considered
			// outdated and is fetched again next time.
			Archivos.borrar();

			//se reinicia el indicador de actualización de datos
			SharedPreferences config = getSharedPreferences(CONFIGURACION,0);
			SharedPreferences.Editor editor = config.edit();
			editor.putInt("actualizar_datos", 0);
			editor.commit();

		}
		if (borrado)
		{
			m.Mostrar("Borrado","Se han borrado los datos correctamente",R.drawable.sincronizar);
		}
		else
		{
			m.Mostrar("Borrado","No hay datos que borrar",R.drawable.sincronizar);
		}

	}

	/**
	 * Permite cambiar el valor que se guarda sobre si se quiere que que se muestre al iniciar sesion
	 */
	public void onchkInicio(View v)
	{
		SharedPreferences.Editor editor = config.edit();
		editor.putBoolean(INICIO, ((CheckBox) v).isChecked());
		editor.commit();
	}

    /** permite cerrar la pantalla*/
    public void onCerrar(View v)
    {
        finish();
    }


    @Override
    public String EjecutaEnProgreso() {
        return null;
    }

    @Override
    public void EjecutaAlFinal(String resultado) {
        // Opens dialog 0; onCreateDialog builds the byte progress bar and onPrepareDialog starts
        // the real download.
        showDialog(0);

    }

    @Override
    public void terminaSegundoProgreso() {

        // Called from the download's worker thread, so finish and the message must run on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The screen only closes when there is no error; otherwise it stays open showing
                // the error text.
                if (carga.getError()==null)
                {
                    finish();
                }
                else
                {
                    m.Mostrar("Atención",carga.getError(),R.drawable.sincronizar);
                }

            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Uses totalBytes computed in sincronizaDatos as the maximum, so that method must run
        // before the dialog is shown.
        return (gest.crearSegundoProgreso(id, "Descargando ...", totalBytes));

    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        gest.iniciarSegundoProgreso(carga);
    }
}
