/*
 * Exercises the app's audio, radio, TV and video playback under Robolectric. It covers picking an
 * entry from VerDetalle's audio button, playing and stopping it, downloading a route before
 * VerMapa opens, and the TV and video screens with their offline alert and their save, delete and
 * YouTube menu items. Sources are registered with ShadowMediaPlayer through sonar before playback
 * is triggered. Player state is read from the detail screen's mp field and from the static
 * EscuchaRadio.mp. Background work is awaited with TiempoTest.esperar, which polls while idling
 * the main looper, or with a single main looper idle.
 */
package com.elsario.barbastroturismo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.elsario.barbastroturismo.bd.AudioGuia;
import com.elsario.barbastroturismo.bd.BaseDatos;
import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Kml;
import com.elsario.barbastroturismo.bd.Radio;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.EscuchaRadio;

import java.io.File;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import servidor.Servidor;

/** Audioguías, radio, TV y vídeo (VerDetalle, VerAudioGuias, EscuchaRadio, VerTV, VerVideo). */
@RunWith(RobolectricTestRunner.class)
public class MultimediaTest
{
	/**
	 * Runs before every test, so each one starts with Servidor running and the first load already
	 * done, in that order.
	 */
	@Before
	public void cargar() throws Exception
	{
		Servidor.arrancar();
		Pruebas.primeraCarga();
		// Multimedia.getRuta() y DescargaDatos.RUTA, en la misma carpeta, como en el teléfono
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(DescargaDatos.RUTA).getParent());
	}

	/**
	 * Registers a one-minute track (60000 ms, no preparation delay) for this exact path or URL, so
	 * the shadow MediaPlayer the app creates for it can prepare and start; the string must equal
	 * the one the app passes as data source.
	 */
	static void sonar(String fuente)
	{
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fuente), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Pulsa el botón de audio de la ficha y elige la primera fila de VerAudioGuias. */
	static void elegir(VerDetalle detalle)
	{
		elegir(detalle, 0);
	}

	/**
	 * Clicking cmdAudio makes the detail start the list, which Pruebas.iniciar builds from the
	 * recorded intent. The 0-based row click sets the list's result, and nothing hands it back
	 * automatically here, so it is delivered to the detail by hand.
	 */
	static void elegir(VerDetalle detalle, int fila)
	{
		detalle.findViewById(R.id.cmdAudio).performClick();
		ListActivity guias = (ListActivity) Pruebas.iniciar(detalle);
		shadowOf(guias.getListView()).performItemClick(fila);
		// receiveResult finds the pending request by the intent it is given, so the list's own
		// starting intent is passed.
		shadowOf(detalle).receiveResult(guias.getIntent(), shadowOf(guias).getResultCode(), shadowOf(guias).getResultIntent());
	}

	@Test
	public void laAudioguiaElegidaSeDescargaYSeEscucha() throws Exception
	{
		VerDetalle detalle = Robolectric.buildActivity(VerDetalle.class, new Intent().putExtra("CODIGO", "4")).setup().get();
		sonar(DescargaDatos.RUTA + "catedral_introduccion.mp3");
		elegir(detalle);
		// The player appears only after background work. esperar polls up to 300 times every 100
		// ms and does not fail on timeout, so the asserts below are what catch a player that never
		// started.
		TiempoTest.esperar(() -> detalle.mp != null);
		assertTrue(new File(DescargaDatos.RUTA, "catedral_introduccion.mp3").length() > 0);
		assertTrue(detalle.gest.getSegundoProgreso().getProgress() > 0);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(detalle.mp).getState());
		Button audio = detalle.findViewById(R.id.cmdAudio);
		assertEquals("Stop", audio.getText().toString());
		// While something plays, the same button stops it instead: mp goes back to null and the
		// label is emptied.
		audio.performClick();
		assertNull(detalle.mp);
		assertEquals("", audio.getText().toString());
	}

	@Test
	public void trasLaAudioguiaElMapaDescargaSuRuta() throws Exception
	{
		// una ruta por descargar en un lugar con audioguía (13: coso.mp3)
		Kml ruta = new Kml(new Conexion(RuntimeEnvironment.getApplication(), "turismo.db").getBd());
		ruta.setTitulo("mina.kml");
		ruta.setWeb("https://descargas.example/barbastro/mina.kml");
		ruta.setCantidad(7905);
		ruta.getLugar().setCodigo("13");
		ruta.insertar();
		// Both files are deleted so that the audio guide and the route must really be downloaded
		// in this run.
		new File(DescargaDatos.RUTA, "coso.mp3").delete();
		new File(DescargaDatos.RUTA, "mina.kml").delete();
		VerDetalle detalle = Robolectric.buildActivity(VerDetalle.class, new Intent().putExtra("CODIGO", "13")).setup().get();
		sonar(DescargaDatos.RUTA + "coso.mp3");
		// No list is answered here: for this place the click alone is expected to lead to
		// playback.
		detalle.findViewById(R.id.cmdAudio).performClick();
		TiempoTest.esperar(() -> detalle.mp != null);
		// Drops any activity started so far, so the intent read below is the one opened by the map
		// button.
		shadowOf(detalle).clearNextStartedActivities();
		detalle.findViewById(R.id.cmdMapa).performClick();
		// The map is started asynchronously, so the test polls for the started intent before
		// reading it.
		TiempoTest.esperar(() -> shadowOf(detalle).peekNextStartedActivity() != null);
		Intent mapa = shadowOf(detalle).getNextStartedActivity();
		assertEquals(VerMapa.class.getName(), mapa.getComponent().getClassName());
		assertEquals("mina.kml", mapa.getStringExtra("KML"));
		assertTrue(new File(DescargaDatos.RUTA, "mina.kml").length() > 0);
	}

	@Test
	public void laRadioElegidaSuenaYSePara() throws Exception
	{
		VerOtrasInformaciones otras = Robolectric.buildActivity(VerOtrasInformaciones.class).setup().get();
		shadowOf(otras.getListView()).performItemClick(1);
		VerDetalle detalle = (VerDetalle) Pruebas.iniciar(otras);
		sonar("http://streaming.radiohuesca.com:8000");
		elegir(detalle);
		// One main looper idle replaces polling here; the radio is expected to be playing once the
		// queued main-thread work has run.
		shadowOf(Looper.getMainLooper()).idle();
		// The radio player is held in the static EscuchaRadio.mp rather than in the detail's mp.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(EscuchaRadio.mp).getState());
		TextView nombre = detalle.findViewById(R.id.nombre);
		assertEquals("Escuchando Radio Huesca", nombre.getText().toString());
		detalle.findViewById(R.id.cmdAudio).performClick();
		assertNull(EscuchaRadio.mp);
		assertEquals("Radios", nombre.getText().toString());
	}

	@Test
	public void trasUnVideoSeEligenUnaAudioguiaYUnaRadio() throws Exception
	{
		// el lugar 1001 tiene primero su vídeo; detrás, una audioguía y una radio
		BaseDatos bd = new Conexion(RuntimeEnvironment.getApplication(), "turismo.db").getBd();
		AudioGuia guia = new AudioGuia(bd);
		guia.setTitulo("coso.mp3");
		guia.setWeb("https://descargas.example/barbastro/coso.mp3");
		guia.setCantidad(1598865);
		guia.getLugar().setCodigo("1001");
		guia.insertar();
		Radio radio = new Radio(bd);
		radio.setTitulo("Radio Huesca");
		radio.setWeb("http://streaming.radiohuesca.com:8000");
		radio.getLugar().setCodigo("1001");
		radio.insertar();
		VerDetalle detalle = Robolectric.buildActivity(VerDetalle.class, new Intent().putExtra("CODIGO", "1001")).setup().get();
		sonar(DescargaDatos.RUTA + "coso.mp3");
		elegir(detalle, 1);
		TiempoTest.esperar(() -> detalle.mp != null);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(detalle.mp).getState());
		// Stops the guide first: while something plays, cmdAudio stops it instead of opening the
		// list, so elegir could not pick row 2 otherwise.
		detalle.findViewById(R.id.cmdAudio).performClick();
		sonar("http://streaming.radiohuesca.com:8000");
		elegir(detalle, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(EscuchaRadio.mp).getState());
		detalle.findViewById(R.id.cmdAudio).performClick();
		assertNull(EscuchaRadio.mp);
	}

	@Test
	public void laTelevisionSeVeYSinConexionAvisa() throws Exception
	{
		VerLugares canales = Robolectric.buildActivity(VerLugares.class, new Intent().putExtra("CATEGORIA", 16)).setup().get();
		shadowOf(canales.getListView()).performItemClick(0);
		// peek leaves the intent queued for Pruebas.iniciar and keeps it for rebuilding VerTV
		// offline below.
		Intent llamada = shadowOf(canales).peekNextStartedActivity();
		VerTV tv = (VerTV) Pruebas.iniciar(canales);
		ShadowVideoView video = shadowOf((VideoView) tv.findViewById(R.id.video));
		assertEquals("http://flash3.todostreaming.es/tvbarbastro/livestream/playlist.m3u8", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Clears the active network; only the VerTV created afterwards is checked, and it shows
		// the alert.
		TiempoTest.sinConexion(tv);
		Robolectric.buildActivity(VerTV.class, llamada).setup();
		assertEquals("No se puede conectar con el canal, intentelo más tarde", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void elVideoSeVeSeGuardaSeBorraYSeAbreEnYouTube() throws Exception
	{
		VerDetalle detalle = Robolectric.buildActivity(VerDetalle.class, new Intent().putExtra("CODIGO", "1001")).setup().get();
		detalle.findViewById(R.id.cmdAudio).performClick();
		// Kept to build a second VerVideo with the same intent once the video is saved.
		Intent llamada = shadowOf(detalle).peekNextStartedActivity();
		VerVideo video = (VerVideo) Pruebas.iniciar(detalle);
		ShadowVideoView pantalla = shadowOf((VideoView) video.findViewById(R.id.video));
		assertTrue(pantalla.getVideoURIString().startsWith("rtsp://v1.cache4.c.youtube.com/"));
		assertEquals(ShadowVideoView.START, pantalla.getCurrentVideoState());

		shadowOf(video).clickMenuItem(R.id.itemGuardar);
		// Saving downloads the video; once done, the VideoView is switched to the local file path.
		TiempoTest.esperar(() -> pantalla.getVideoPath() != null);
		File fichero = new File(DescargaDatos.RUTA, "SANRAMON.3gp");
		assertEquals(fichero.getPath(), pantalla.getVideoPath());
		assertTrue(fichero.length() > 0);
		// A new VerVideo opened with the same intent now plays the saved file instead of the
		// stream.
		VerVideo guardado = Robolectric.buildActivity(VerVideo.class, llamada).setup().get();
		assertEquals(fichero.getPath(), shadowOf((VideoView) guardado.findViewById(R.id.video)).getVideoPath());

		shadowOf(guardado).clickMenuItem(R.id.itemBorrar);
		assertFalse(fichero.exists());
		shadowOf(guardado).clickMenuItem(R.id.itemYouTube);
		assertEquals("http://m.youtube.com/watch?autoplay=1&rel=0&v=2F__LYXFVu4", shadowOf(guardado).getNextStartedActivity().getDataString());
	}
}
