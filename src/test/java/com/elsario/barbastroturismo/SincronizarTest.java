/*
 * Tests the data download screens end to end against Servidor. The long first test walks through
 * the launcher's first load and its offer to download, the Interes row's sync of pharmacies,
 * places and multimedia, and the manual sync of street map and audio guides. It then checks the
 * car route on Callejero, Borrar and Cerrar, and the reload that respects the saved start option.
 * The other tests cover a failed audio download, the pharmacy on duty worked out offline, the
 * new-version prompt and the usage record sent for the snow row. The helper esperar waits for an
 * activity to finish, abrirSincronizar opens the sync screen with chosen boxes, and guardia reads
 * place 998.
 */
package com.elsario.barbastroturismo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.util.DescargaDatos;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class SincronizarTest
{
	@Test
	public void sincronizaBorraYCierra() throws Exception
	{
		Servidor.arrancar();
		// The first load is done by hand rather than with Pruebas.primeraCarga, so the activity
		// Inicio starts afterwards can be inspected.
		Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
		Inicio inicio = (Inicio) esperar(Pruebas.iniciar(principal));
		shadowOf(Looper.getMainLooper()).idle();
		// tras la carga, con la preferencia inicio por defecto, se ofrece la descarga
		assertTrue(shadowOf(inicio).getNextStartedActivity().getBooleanExtra("inicio", false));
		SQLiteDatabase bd = new Conexion(principal, "turismo.db").getBd().getReadableDatabase();

		// fila Interes: con la guardia pendiente, Sincronizar (F) descarga farmacias, lugares y multimedia
		shadowOf(principal.getListView()).performItemClick(3);
		// This Sincronizar runs without any click and finishes on its own; esperar fails if it has
		// not finished within about a minute.
		esperar(Pruebas.iniciar(principal));
		assertTrue(guardia(principal).getEsHoy(9));
		assertTrue(guardia(principal).getTitulo().endsWith("(de Guardia)"));
		assertEquals("Museo Diocesano Barbastro-Monzón", DatabaseUtils.stringForQuery(bd, "SELECT TITULO FROM TURISMO WHERE CODIGO = '12'", null));
		assertEquals(1, DatabaseUtils.queryNumEntries(bd, "TURISMO", "CODIGO = 'BOD01'"));
		assertTrue(new File(DescargaDatos.RUTA, "bodega.png").length() > 0);
		assertEquals(0, DatabaseUtils.queryNumEntries(bd, "TURISMO", "CODIGO = 'C12'"));
		assertEquals("http://camaras.example/meteobarbastro/IMAGE.JPG", DatabaseUtils.stringForQuery(bd, "SELECT DATOSWEB FROM MULTIMEDIA WHERE TITULO = 'meteobarbastro.JPG'", null));
		assertEquals(0, DatabaseUtils.queryNumEntries(bd, "MULTIMEDIA", "TITULO = 'FESTIVALVINOSPOT.3gp'"));
		assertEquals(1, DatabaseUtils.queryNumEntries(bd, "MULTIMEDIA", "CLASE = '4' AND TITULO = 'cocheriovero.kml' AND INICIO = 1"));
		assertEquals("http://media.example/tvbarbastro/playlist.m3u8", DatabaseUtils.stringForQuery(bd, "SELECT DATOSWEB FROM MULTIMEDIA WHERE CLASE = '6' AND TITULO = 'BARBASTRO'", null));
		assertEquals(0, DatabaseUtils.queryNumEntries(bd, "MULTIMEDIA", "CLASE = '5' AND TITULO IN ('BARBASTRO', 'cocheriovero.kml')"));

		// fila sincronizar: el callejero y las audioguías; chkInicio desmarcado se guarda
		Sincronizar sincronizar = abrirSincronizar(principal, true, true, false);
		sincronizar.findViewById(R.id.chkInicio).performClick();
		sincronizar.findViewById(R.id.cmdSincronizar).performClick();
		esperar(sincronizar);
		// The first class 0 title names the audio guide file that must now exist; it is reused
		// below to check Borrar.
		String audio = DatabaseUtils.stringForQuery(bd, "SELECT TITULO FROM MULTIMEDIA WHERE CLASE = '0'", null);
		assertTrue(new File(DescargaDatos.RUTA, "callejero.png").length() > 0);
		assertTrue(new File(DescargaDatos.RUTA, audio).length() > 0);

		// la ruta en coche, que la sincronización marcó para el callejero, lo recorre por sus calles
		VerDetalle coche = Robolectric.buildActivity(VerDetalle.class, new Intent(principal, VerDetalle.class).putExtra("CODIGO", "RCO01")).setup().get();
		coche.findViewById(R.id.cmdCallejero).performClick();
		TiempoTest.esperar(() -> shadowOf(coche).peekNextStartedActivity() != null);
		// The controller is kept so the activity can be destroyed once its route has been checked.
		ActivityController<Callejero> callejero = Robolectric.buildActivity(Callejero.class, shadowOf(coche).getNextStartedActivity()).setup();
		assertTrue(callejero.get().mvarMarcaLugares.get(0).getRutaCallejero().size() > 1);
		callejero.destroy();

		// Borrar quita lo marcado, con la carpeta de datos, y pide recargar los datos; Cerrar cierra
		sincronizar = abrirSincronizar(principal, true, true, true);
		sincronizar.findViewById(R.id.cmdBorrar).performClick();
		assertFalse(new File(DescargaDatos.RUTA).exists());
		assertFalse(new File(DescargaDatos.RUTA, "callejero.png").exists());
		assertFalse(new File(DescargaDatos.RUTA, audio).exists());
		// The default -1 tells a stored 0, which asks for the data to be reloaded, apart from a
		// missing key.
		assertEquals(0, principal.getSharedPreferences("MisPreferencias", 0).getInt(Inicio.ACTUALIZAR_DATOS, -1));
		sincronizar.findViewById(R.id.cmdCerrar).performClick();
		assertTrue(sincronizar.isFinishing());

		// la recarga ya no ofrece la descarga: la preferencia inicio surte efecto
		inicio = (Inicio) esperar(Pruebas.iniciar(Robolectric.buildActivity(Principal.class).setup().get()));
		shadowOf(Looper.getMainLooper()).idle();
		// chkInicio was stored unchecked above, so after this load nothing further is started.
		assertNull(shadowOf(inicio).getNextStartedActivity());
	}

	@Test
	public void unaDescargaFallidaNoDejaFichero() throws Exception
	{
		Servidor.arrancar();
		Principal principal = Pruebas.primeraCarga();
		SQLiteDatabase bd = new Conexion(principal, "turismo.db").getBd().getWritableDatabase();
		// nadie contesta en el puerto de las audioguías
		bd.execSQL("UPDATE MULTIMEDIA SET WEB = 'https://descargas.example:1/' || TITULO WHERE CLASE = '0'");
		// The file named by the first class 0 title is deleted, so any file found later could only
		// come from the failed download.
		File audio = new File(DescargaDatos.RUTA, DatabaseUtils.stringForQuery(bd, "SELECT TITULO FROM MULTIMEDIA WHERE CLASE = '0'", null));
		audio.delete();
		Sincronizar sincronizar = abrirSincronizar(principal, false, true, false);
		sincronizar.findViewById(R.id.cmdSincronizar).performClick();
		// Polls until the sync's carga exists and reports an error; if no error comes, the wait
		// times out silently and the file check still runs.
		TiempoTest.esperar(() -> sincronizar.carga != null && sincronizar.carga.getError() != null);
		assertFalse(audio.exists());
	}

	@Test
	public void sinConexionLaGuardiaSigueElTurno() throws Exception
	{
		Principal principal = Pruebas.primeraCarga();
		SQLiteDatabase bd = new Conexion(principal, "turismo.db").getBd().getWritableDatabase();
		Calendar dia = Calendar.getInstance();
		// Nine hours back, then truncated to midnight. At 08:00 this gives yesterday's date, and
		// from 09:00 on it gives today's, for every category 6 row.
		dia.add(Calendar.HOUR_OF_DAY, -9);
		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		bd.execSQL("UPDATE TURISMO SET FECHA = ? WHERE CATEGORIA = 6", new Object[] { formato.format(dia.getTime()) });
		// hace siete días, con un domingo entre medias: seis turnos después de 9985 toca 9983
		dia.add(Calendar.DATE, -7);
		bd.execSQL("UPDATE TURISMO SET FECHA = ? WHERE CODIGO = '9985'", new Object[] { formato.format(dia.getTime()) });
		// Offline, the new Principal cannot fetch the duty and has to follow the turn from the
		// stored dates.
		TiempoTest.sinConexion(principal);
		Robolectric.buildActivity(Principal.class).setup();
		assertEquals("Farmacia de la Avenida Pirineos (de Guardia)", guardia(principal).getTitulo());
		assertTrue(guardia(principal).getEsHoy(9));
	}

	@Test
	public void laBienvenidaOfreceLaNuevaVersion() throws Exception
	{
		Servidor.arrancar();
		Principal principal = Pruebas.primeraCarga();
		new Conexion(principal, "turismo.db").getBd().getWritableDatabase().delete("TURISMO", "CATEGORIA = 5", null);
		principal = Robolectric.buildActivity(Principal.class).setup().get();
		// Polls up to 100 times every 100 ms, about 10 seconds, for the prompt that follows the
		// removal of the category 5 rows.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++)
		{
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Existe una nueva versión ¿continuar?", shadowOf(aviso).getMessage());
		aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.elsario.barbastroturismo", shadowOf(principal).getNextStartedActivity().getDataString());
	}

	@Test
	public void laNieveDejaSuRegistroDeUso() throws Exception
	{
		Servidor.arrancar();
		Principal principal = Pruebas.primeraCarga();
		shadowOf(principal.getListView()).performItemClick(5);
		VerMeteo meteo = (VerMeteo) Pruebas.iniciar(principal);
		// Counting before the click makes index antes the record this click adds.
		int antes = Servidor.usos().size();
		shadowOf(meteo.getListView()).performItemClick(2);
		assertEquals(antes + 1, Servidor.usos().size());
		Map<String, String> uso = Servidor.usos().get(antes);
		assertEquals("ESQUI", uso.get("codigo"));
		// The server is reached over loopback, so the stored external IP is 127.x.x.x.
		assertTrue(uso.get("ipexterna").matches("127(\\.\\d+){3}"));
		assertTrue(uso.get("explorador").startsWith("Apache-HttpClient"));
		assertEquals("Barbastro Aragon Spain", uso.get("ciudad") + " " + uso.get("region") + " " + uso.get("pais"));
	}

	private static Activity esperar(Activity actividad) throws Exception
	{
		// Up to 600 rounds of a 100 ms sleep and a main looper idle, about one minute, before
		// asserting the activity is finishing.
		for (int i = 0; i < 600 && !actividad.isFinishing(); i++)
		{
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(actividad.isFinishing());
		return actividad;
	}

	/**
	 * marcar needs at least three values, for chkCallejero, chkAudioGuias and chkFarmacios in that
	 * order; each call clicks row 7 again and builds a new Sincronizar.
	 */
	private static Sincronizar abrirSincronizar(Principal principal, boolean... marcar)
	{
		shadowOf(principal.getListView()).performItemClick(7);
		Sincronizar sincronizar = (Sincronizar) Pruebas.iniciar(principal);
		int[] casillas = { R.id.chkCallejero, R.id.chkAudioGuias, R.id.chkFarmacios };
		for (int i = 0; i < casillas.length; i++)
			((CheckBox) sincronizar.findViewById(casillas[i])).setChecked(marcar[i]);
		return sincronizar;
	}

	private static Lugar guardia(Activity actividad)
	{
		// A new Lugar is read on every call, so each call sees the row as stored at that moment.
		Lugar guardia = new Lugar(new Conexion(actividad, "turismo.db").getBd());
		guardia.setCodigo("998");
		guardia.leer();
		return guardia;
	}
}
