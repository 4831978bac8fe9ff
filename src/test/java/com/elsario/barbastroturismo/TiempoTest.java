/*
 * Tests the weather and fuel screens against Servidor. It also provides two helpers used by the
 * other test classes: esperar polls a condition while draining the main looper, and sinConexion
 * clears the active network. The weather tests cover saving the forecast page with its images and
 * style sheet, the usage record, and the offline alert or saved page. The fuel test covers input
 * checks, the stored settings, the per-station description and the stored prices shown offline.
 */
package com.elsario.barbastroturismo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.util.FilaLista;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.Servidor;

/** Tiempo (VerMeteo, VerTiempo) y carburantes (VerConfigCarburantes, VerGasolineras). */
@RunWith(RobolectricTestRunner.class)
public class TiempoTest
{
	/**
	 * Polls up to 300 times, sleeping 100 ms and idling the main looper each round, about 30
	 * seconds. It returns at once if the condition already holds and returns quietly on timeout,
	 * so callers assert afterwards.
	 */
	static void esperar(BooleanSupplier hecho) throws Exception
	{
		for (int i = 0; i < 300 && !hecho.getAsBoolean(); i++)
		{
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void sinConexion(Context contexto)
	{
		// A null active network makes getActiveNetworkInfo return null, which the app treats as
		// having no connection.
		shadowOf((ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void guardarElTiempoEscribeLaPrediccionYLaAyuda() throws Exception
	{
		Servidor.arrancar();
		VerMeteo meteo = Robolectric.buildActivity(VerMeteo.class).setup().get();
		shadowOf(meteo).clickMenuItem(R.id.itemTiempo);
		shadowOf(meteo.getListView()).performItemClick(0);
		VerTiempo tiempo = (VerTiempo) Pruebas.iniciar(meteo);
		// Waits until VerTiempo finishes; by then it has started the AEMET page and written the
		// files checked below.
		esperar(tiempo::isFinishing);
		assertEquals("http://www.aemet.es/es/movil/municipios/barbastro-id22048",
				shadowOf(tiempo).getNextStartedActivity().getDataString());
		File carpeta = new File(Environment.getExternalStorageDirectory(), "BarbastroTurismo/tiempo");
		// Decoded as ISO-8859-15 so the degree sign and accented letters compare as written.
		String html = new String(Files.readAllBytes(new File(carpeta, "tiempo.htm").toPath()), "ISO-8859-15");
		assertTrue(html, html.contains(">Cielo</TD><TD class=\"alinear_texto_centro fontsize14px\"><IMG src=\"11.png\" alt=\"Despejado\"></TD></TR>"));
		assertTrue(html.contains(">mín/máx (°C)</TD><TD class=\"alinear_texto_centro fontsize14px\">8 / 22</TD>"));
		assertTrue(html.contains("<img src=\"NO.png\" alt=\"\"> Noroeste") && html.contains("1-2: Bajo"));
		assertTrue(new File(carpeta, "26.png").length() > 0 && new File(carpeta, "estilos.css").exists());
		assertEquals("TIEMP", Servidor.usos().get(Servidor.usos().size() - 1).get("codigo"));
	}

	@Test
	public void sinConexionSeVeLaPaginaGuardadaOElAviso() throws Exception
	{
		VerMeteo meteo = Robolectric.buildActivity(VerMeteo.class).setup().get();
		sinConexion(meteo);
		shadowOf(meteo.getListView()).performItemClick(0);
		Pruebas.iniciar(meteo);
		assertEquals("Se necesita conexión a internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		File pagina = new File(Environment.getExternalStorageDirectory(), "BarbastroTurismo/tiempo/tiempo.htm");
		// With a stored page, the next offline click opens VerTiempo on that local file instead of
		// showing the alert.
		pagina.getParentFile().mkdirs();
		Files.write(pagina.toPath(), "<HTML></HTML>".getBytes());
		shadowOf(meteo.getListView()).performItemClick(0);
		VerTiempo tiempo = (VerTiempo) Pruebas.iniciar(meteo);
		WebView web = (WebView) shadowOf(tiempo).getContentView();
		assertEquals(Uri.fromFile(pagina).toString(), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void losCarburantesSeGuardanYSeCalculanPorGasolinera() throws Exception
	{
		Servidor.arrancar();
		Pruebas.primeraCarga();
		VerLugares servicios = Robolectric.buildActivity(VerLugares.class, new Intent().putExtra("CATEGORIA", 0)).setup().get();
		ListView filas = servicios.getListView();
		int gas = 0;
		// There is no bound check: this relies on the services list having a row with code GAS.
		while (!((FilaLista) filas.getItemAtPosition(gas)).getCodigo().equals("GAS"))
			gas++;
		shadowOf(filas).performItemClick(gas);
		VerConfigCarburantes config = (VerConfigCarburantes) Pruebas.iniciar(servicios);
		((Spinner) config.findViewById(R.id.cboCombustible)).setSelection(1);
		((Spinner) config.findViewById(R.id.cboEuros)).setSelection(2);
		// Lets the spinner selection listeners run before the form is submitted.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) config.findViewById(R.id.txtLitros)).setText(".");
		config.findViewById(R.id.cmdAceptar).performClick();
		assertEquals("Los litros y el consumo deben ser números", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		((EditText) config.findViewById(R.id.txtLitros)).setText("50");
		((EditText) config.findViewById(R.id.txtConsumo)).setText("6");
		config.findViewById(R.id.cmdAceptar).performClick();
		SharedPreferences prefs = config.getSharedPreferences("MisPreferencias", 0);
		assertEquals("3 2 50.0 6.0", prefs.getInt("num_combustible", 0) + " " + prefs.getInt("euros", 0) + " "
				+ prefs.getFloat("litros", 0) + " " + prefs.getFloat("consumo", 0));
		VerGasolineras gasolineras = (VerGasolineras) Pruebas.iniciar(config);
		esperar(() -> gasolineras.getListAdapter() != null);
		assertEquals(6, gasolineras.getListAdapter().getCount());
		Lugar repsol = new Lugar(new Conexion(config, "turismo.db").getBd());
		repsol.setCodigo("GAS01");
		repsol.leer();
		// With 20 euros at 1.579 €/l, 20 / 1.579 ≈ 12.67 litres. At 6 litres per 100 km that gives
		// 12.666 / 6 × 100 ≈ 211.10 km. Filling 50 litres costs 50 × 1.579 = 78.95 euros.
		assertEquals("1,579 €/litro actualizado el " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "."
				+ " En esta gasolinera con 20 euros se puede repostar 12.67 litros con los cuales se pueden realizar 211.10 kilometros aproximadamente."
				+ " Llenar el deposito de 50.00 litros cuesta 78.95 euros.", repsol.getDescripcion());

		sinConexion(servicios);
		shadowOf(filas).performItemClick(gas);
		// The inner iniciar builds VerConfigCarburantes; the outer one builds the screen it starts
		// during setup, expected to be VerGasolineras, without the form being submitted again.
		VerGasolineras guardadas = (VerGasolineras) Pruebas.iniciar(Pruebas.iniciar(servicios));
		assertEquals(6, guardadas.getListAdapter().getCount());
		assertTrue(((FilaLista) guardadas.getListAdapter().getItem(0)).getDetalle().startsWith("1,529 €/litro actualizado el "));
	}
}
