/*
 * Loads the local turismo.db on a background thread while a progress bar fills, then closes
 * itself. The worker clears places and media, runs each loader in turn, and writes the data
 * version to MisPreferencias. Loaders report back through actualizaprogreso, which turns a running
 * count into a percentage and posts it to the UI thread.
 */
package com.elsario.barbastroturismo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;

import com.elsario.barbastroturismo.bd.AudioGuias;
import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Kmls;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Lugares;
import com.elsario.barbastroturismo.bd.Multimedia;
import com.elsario.barbastroturismo.bd.Radios;
import com.elsario.barbastroturismo.bd.Tvs;
import com.elsario.barbastroturismo.bd.Videos;
import com.elsario.barbastroturismo.bd.WebCams;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.FarmaciasAlMes;
import com.elsario.barbastroturismo.util.IProgresoDetallado;
import com.elsario.barbastroturismo.util.Internet;

public class Inicio extends Activity implements IProgresoDetallado
{
	private ProgressBar progreso;
	int Valorprogreso;
	int maximoValor;
	private Handler mHandler;
	public static final String ACTUALIZAR_DATOS = "actualizar_datos";
	/**
	 * Written by ejecuta and compared by Principal; raising it makes every install reload its data
	 * on the next launch.
	 */
	public final static int VERSION_ACTUALIZADA = 7;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inicio);
		progreso = (ProgressBar) findViewById(R.id.progreso);
		mHandler = new Handler();
		Valorprogreso = 0;

		// Loading runs off the UI thread; finish follows ejecuta even when loading fails, because
		// ejecuta catches its own exceptions.
		Thread background = new Thread(new Runnable()
		{
			public void run()
			{
				ejecuta();
				comprobacionInicial();
				finish();
			}

		});
		background.start();
	}

	@Override
	public void ejecuta()
	{
		try
		{
			int numero;
			// maximoValor ends at 37 + 263 + 62 = 362, the sum of every loader's share, so a count
			// of 362 maps to 100.
			maximoValor = Videos.TOTALVIDEOS;

			numero = 0;
			Conexion cone = new Conexion(getBaseContext(), "turismo.db");

			Lugar l = new Lugar(cone.getBd());
			maximoValor += Lugares.TOTALLUGARES + AudioGuias.TOTALAUDIOGUIAS;
			// The Kmls share is 26 here, one less than Kmls.TOTALKMLS.
			maximoValor += WebCams.TOTALWEBCAM + 26 + Radios.TOTALRADIOS + Tvs.TOTALTV;
			l.borrarTodos();
			// lugares segun el xml
			Lugares ls = new Lugares(cone.getBd());
			ls.InicializarDatos(this, numero);

			Multimedia m = new Multimedia(cone.getBd(), "");
			m.borrarTodos();

			// multimedia segun el xml
			AudioGuias as = new AudioGuias(cone.getBd());
			// Each numero is the sum of the shares before it: 0, 236, 263, 300, 316, 342 and 354,
			// which leaves 8 for Tvs.
			numero = Lugares.TOTALLUGARES;
			as.InicializarDatos(this, numero);

			numero = Lugares.TOTALLUGARES + AudioGuias.TOTALAUDIOGUIAS;
			Videos vi = new Videos(cone.getBd());
			vi.InicializarDatos(this, numero);

			numero = Lugares.TOTALLUGARES + AudioGuias.TOTALAUDIOGUIAS + Videos.TOTALVIDEOS;
			WebCams ws = new WebCams(cone.getBd());
			ws.InicializarDatos(this, numero);

			numero = Lugares.TOTALLUGARES + AudioGuias.TOTALAUDIOGUIAS + Videos.TOTALVIDEOS
					+ WebCams.TOTALWEBCAM;
			Kmls ms = new Kmls(cone.getBd());
			ms.InicializarDatos(this, numero);

			numero = Lugares.TOTALLUGARES + AudioGuias.TOTALAUDIOGUIAS + Videos.TOTALVIDEOS
					+ WebCams.TOTALWEBCAM + 26;
			Radios rs = new Radios(cone.getBd());
			rs.InicializarDatos(this, numero);

			numero = Lugares.TOTALLUGARES + AudioGuias.TOTALAUDIOGUIAS + Videos.TOTALVIDEOS
					+ WebCams.TOTALWEBCAM + 26 + Radios.TOTALRADIOS;
			Tvs tvs = new Tvs(cone.getBd());
			tvs.InicializarDatos(this, numero);

			DescargaDatos.crearNomedia("");

			SharedPreferences config = getSharedPreferences("MisPreferencias",
					0);
			SharedPreferences.Editor editor = config.edit();

			// If anything above throws, these values are not saved, so Principal's version check
			// fails again and the load reruns on the next start.
			editor.putString("actualizado", "2012-08-20 00:00:00");
			editor.putInt(ACTUALIZAR_DATOS, VERSION_ACTUALIZADA);

			editor.commit();
		}
		catch (Exception e)
		{
			Log.e("BACKGROUND_PROC", e.toString());
		}
	}


	@Override
	public void actualizaprogreso(int valor, String texto)
	{
		// Integer division truncates: valor 236 gives 23600 / 362 = 65.
		Valorprogreso = (valor * 100) / maximoValor;
		// The bar may only change on the UI thread, hence the post through the Handler made in
		// onCreate.
		mHandler.post(new Runnable()
		{
			public void run()
			{
				progreso.setProgress(Valorprogreso);
			}
		});
	}

	/**
	 * On first run (inicio defaults to true) it opens Sincronizar when online and sync is due;
	 * later runs recompute the pharmacy rota when record 998 exists and getEsHoy(9) is false.
	 */
	private void comprobacionInicial()
	{
		Internet internet = new Internet();
		SharedPreferences config = getSharedPreferences("MisPreferencias", 0);
		
		boolean inicio = config.getBoolean("inicio", true);
		if (inicio)
		{
			if (internet.isConectado() && Sincronizar.comprobar(this, false, false))
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean("inicio", true);
				Intent llamada = new Intent(this, Sincronizar.class);
				llamada.putExtras(bundle);
				startActivityForResult(llamada, 1);
			}
		}
		else
		{
			Conexion cone = new Conexion(this, "turismo.db");
			Lugar guardia = new Lugar(cone.getBd());
			guardia.setCodigo("998");
			if (guardia.leer())
			{
				if (!guardia.getEsHoy(9))
				{
					FarmaciasAlMes guardias = new FarmaciasAlMes(this);
					guardias.calcularGuardias(false, null, 0);
				}
			}
		}
	}

}
