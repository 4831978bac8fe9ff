/*
 * Runs the webcam screen under Robolectric against the local test server. abrir writes a camera
 * URL and refresh interval into a place's MULTIMEDIA row, opens the webcam list and clicks that
 * place's row to reach VerWebCam. The view draws on a surface with no canvas here, so the tests
 * check its private fields: campo reads them by reflection, and esperar polls one until it
 * changes. The tests cover a refreshed JPEG camera with its usage record, an MJPEG stream, a
 * closed camera, and leaving while a download is pending.
 */
package com.elsario.barbastroturismo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import com.elsario.barbastroturismo.bd.BaseDatos;
import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.FilaLista;
import com.elsario.barbastroturismo.util.web.MostrarWebCam;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class WebCamTest
{
	/**
	 * Points the place's camera at the replacement server (as the media sync does for the cams
	 * seeded with an IP address), then opens it from the webcam list (VerLugares CATEGORIA 8).
	 */
	static VerWebCam abrir(Principal principal, String lugar, String web, int segundos)
	{
		ContentValues valores = new ContentValues();
		valores.put("DATOSWEB", web);
		valores.put("CANTIDAD", segundos);
		BaseDatos bd = new Conexion(principal, "turismo.db").getBd();
		// Only rows whose LUGAR equals the given code change; an unknown code changes nothing.
		bd.getWritableDatabase().update("MULTIMEDIA", valores, "LUGAR = ?", new String[] { lugar });
		bd.close();
		Intent lista = new Intent(principal, VerLugares.class).putExtra("CATEGORIA", 8);
		VerLugares lugares = Robolectric.buildActivity(VerLugares.class, lista).setup().get();
		ListView filas = lugares.getListView();
		// Every row whose code matches is clicked.
		for (int i = 0; i < filas.getAdapter().getCount(); i++)
			if (((FilaLista) filas.getAdapter().getItem(i)).getCodigo().equals(lugar))
				shadowOf(filas).performItemClick(i);
		return (VerWebCam) Pruebas.iniciar(lugares);
	}

	/** A private field of the view, which draws on a surface Robolectric gives no canvas. */
	static Object campo(MostrarWebCam vista, String nombre) throws Exception
	{
		Field f = MostrarWebCam.class.getDeclaredField(nombre);
		f.setAccessible(true);
		return f.get(vista);
	}

	static Object esperar(MostrarWebCam vista, String nombre, Object valor) throws Exception
	{
		// Polls up to 400 times, 50 ms apart, so for about 20 s plus looper work. It stops once
		// the field is non-null and differs from valor: null waits for a first value, and the
		// previous bitmap waits for a new one. On timeout it returns the field unchanged, so the
		// caller's asserts fail.
		for (int i = 0; i < 400 && (campo(vista, nombre) == null || campo(vista, nombre).equals(valor)); i++)
		{
			// Runs the results that background work posted to the main thread, so the field can
			// change between checks.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return campo(vista, nombre);
	}

	@Test
	public void laCamaraJpegSeDescargaYSeRefresca() throws Exception
	{
		Servidor.arrancar();
		Principal principal = Pruebas.primeraCarga();
		// CANTIDAD 1 sets a one-second refresh.
		VerWebCam camara = abrir(principal, "WBE", "http://camaras.example/meteobarbastro/IMAGE.JPG", 1);
		MostrarWebCam vista = camara.vistaWebCam;
		Bitmap imagen = (Bitmap) esperar(vista, "imagen", null);
		assertEquals(320, imagen.getWidth());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("http://www.meteobarbastro.info/", campo(vista, "texto"));
		File fichero = new File(DescargaDatos.RUTA, "meteobarbastro.JPG");
		// The server draws the current time into each JPEG, so the saved file's bytes differ after
		// a refresh.
		byte[] antes = Files.readAllBytes(fichero.toPath());
		assertNotNull(esperar(vista, "imagen", imagen));
		assertFalse(Arrays.equals(antes, Files.readAllBytes(fichero.toPath())));
		boolean anotado = false;
		// The visit counts only if usos.php received a form with codigo WBE.
		for (Map<String, String> uso : Servidor.usos())
			anotado |= "WBE".equals(uso.get("codigo"));
		assertTrue(anotado);
		camara.finish();
	}

	@Test
	public void laCamaraMjpegMuestraSusFotogramasYLaCerradaNoConectada() throws Exception
	{
		Servidor.arrancar();
		Principal principal = Pruebas.primeraCarga();
		VerWebCam camara = abrir(principal, "WJC", "http://camaras.example/ciudadelajaca/mjpg/video.mjpg", 0);
		Bitmap fotograma = (Bitmap) esperar(camara.vistaWebCam, "imagen", null);
		assertEquals(240, fotograma.getHeight());
		assertNotNull(campo(camara.vistaWebCam, "fuente"));
		// The stream sends ten frames 200 ms apart, so a second, different frame must arrive.
		assertNotNull(esperar(camara.vistaWebCam, "imagen", fotograma));
		assertEquals("http://www.ciudadeladejaca.es/", campo(camara.vistaWebCam, "texto"));
		camara.finish();

		camara = abrir(principal, "WFO", "http://camaras.example/formigal/mjpg/video.mjpg", 0);
		// Waits while texto is null or empty.
		assertEquals("NO CONECTADA", esperar(camara.vistaWebCam, "texto", ""));
		assertTrue((Boolean) campo(camara.vistaWebCam, "webCanNoconectada"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		camara.finish();
	}

	@Test
	public void salirMientrasConectaNoFallaAlLlegarLaImagen() throws Exception
	{
		Servidor.arrancar();
		Principal principal = Pruebas.primeraCarga();
		// Holding background tasks lets onPause run before the download finishes.
		PausedExecutorService tareas = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tareas);
		VerWebCam camara = abrir(principal, "WBE", "http://camaras.example/meteobarbastro/IMAGE.JPG", 1);
		camara.onPause();
		// Runs the held download, then delivers its result to the paused activity; the test fails
		// if that throws or leaves a dialog showing.
		tareas.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
