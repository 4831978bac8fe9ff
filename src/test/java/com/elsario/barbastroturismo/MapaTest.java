/*
 * Map and street map (jobs 10-11), opened from VerDetalle's buttons as the app opens them.
 */
package com.elsario.barbastroturismo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.ILocationManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.kml.CrearKml;
import com.elsario.barbastroturismo.kml.PlaceMark;
import com.elsario.barbastroturismo.mapas.MapItemizedOverlay;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.IProgresoDetallado;
import com.elsario.barbastroturismo.util.PosicionActual;
import com.elsario.barbastroturismo.util.RutaEnMapa;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import servidor.Servidor;

/**
 * NATIVE graphics mode makes drawing onto a Bitmap produce real pixels, which the pixel and sameAs
 * checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapaTest
{
	/** VerDetalle of the place with the given button pressed: the screen it opens. */
	static Activity pulsar(String codigo, int boton) throws Exception
	{
		Principal principal = Pruebas.primeraCarga();
		// The detail is built straight from its code, without passing through the menus.
		VerDetalle detalle = Robolectric.buildActivity(VerDetalle.class,
				new Intent(principal, VerDetalle.class).putExtra("CODIGO", codigo)).setup().get();
		// performClick runs the listener even on an invisible view, so visibility is checked
		// before the click.
		assertEquals(View.VISIBLE, detalle.findViewById(boton).getVisibility());
		detalle.findViewById(boton).performClick();
		Activity pantalla = Pruebas.iniciar(detalle);
		// Idling lets work that the new screen posted to the main thread finish before it is
		// returned.
		shadowOf(Looper.getMainLooper()).idle();
		return pantalla;
	}

	static void tocar(View vista, float x, float y)
	{
		// A down followed by an up at the same point, with no move in between, makes a tap.
		dedos(vista, MotionEvent.ACTION_DOWN, x, y);
		dedos(vista, MotionEvent.ACTION_UP, x, y);
	}

	/** A touch event with one finger per pair of coordinates. */
	static void dedos(View vista, int accion, float... xy)
	{
		// There is one finger per x,y pair; integer division drops an odd trailing value, so 4
		// values give 2 fingers.
		MotionEvent.PointerProperties[] dedos = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] puntos = new MotionEvent.PointerCoords[dedos.length];
		for (int i = 0; i < dedos.length; i++)
		{
			dedos[i] = new MotionEvent.PointerProperties();
			// Pointer ids run 0 to n-1, so each finger's index equals its id; callers encode that
			// index into pointer actions.
			dedos[i].id = i;
			puntos[i] = new MotionEvent.PointerCoords();
			puntos[i].x = xy[2 * i];
			puntos[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Down and event time are both "now"; the remaining arguments are zero meta state,
		// buttons, device, edge flags, source and flags, with precision 1.
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t, accion, dedos.length, dedos, puntos, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Where the image's pixel falls on the screen. */
	static float[] enPantalla(ImageView imagen, float x, float y)
	{
		float[] punto = { x, y };
		// mapPoints converts the pair in place, from image pixels to view coordinates.
		imagen.getImageMatrix().mapPoints(punto);
		return punto;
	}

	static Location fijo(double latitud, double longitud)
	{
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitud);
		l.setLongitude(longitud);
		l.setTime(System.currentTimeMillis());
		// The fix is stamped with the current wall-clock and elapsed times.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return l;
	}

	static boolean hay(MapView vista, Class<?> clase)
	{
		// instanceof semantics mean a subclass of clase also counts.
		for (Overlay capa : vista.getOverlays())
			if (clase.isInstance(capa))
				return true;
		return false;
	}

	@Test
	public void elMapaDeUnLugarAbreSuBocadilloYSigueMiPosicion() throws Exception
	{
		VerMapa mapa = (VerMapa) pulsar("4", R.id.cmdMapa);
		MapView vista = mapa.findViewById(R.id.mapa);
		// The only overlay is the place's marker, centred at zoom 18.
		assertEquals(1, vista.getOverlays().size());
		GeoPoint catedral = ((MapItemizedOverlay) vista.getOverlays().get(0)).getItem(0).getPoint();
		assertEquals(42036600, catedral.getLatitudeE6());
		assertEquals(125500, catedral.getLongitudeE6());
		assertEquals(42036600, vista.getMapCenter().getLatitudeE6());
		assertEquals(18, vista.getZoomLevel());

		Point marca = vista.getProjection().toPixels(catedral, null);
		// The tap lands 5 pixels above the projected point of the marker.
		tocar(vista, marca.x, marca.y - 5);
		// The balloon is the map view's first child; it shows the code as title and the name as
		// snippet.
		View bocadillo = vista.getChildAt(0);
		assertEquals("4", ((TextView) bocadillo.findViewById(R.id.balloon_item_title)).getText().toString());
		assertEquals("Catedral de Santa María de la Asunción",
				((TextView) bocadillo.findViewById(R.id.balloon_item_snippet)).getText().toString());
		bocadillo.findViewById(R.id.iconobocadillo).performClick();
		Intent detalle = shadowOf(mapa).getNextStartedActivity();
		assertEquals(VerDetalle.class.getName(), detalle.getComponent().getClassName());
		assertEquals("4", detalle.getStringExtra("CODIGO"));

		LocationManager gps = mapa.getSystemService(LocationManager.class);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Settings.Secure asks the location service if the GPS is on: it answers as the LocationManager
		ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class,
				ReflectionHelpers.createDelegatingProxy(ILocationManager.class, new Object()
				{
					public boolean isProviderEnabledForUser(String proveedor, int usuario)
					{
						return gps.isProviderEnabled(proveedor);
					}
				}));
		Menu menu = new RoboMenu(mapa);
		mapa.onCreateOptionsMenu(menu);
		mapa.onOptionsItemSelected(menu.findItem(R.id.itemMostrarMiPosicion));
		// The wait is up to 100 rounds of 100 ms. A fix is only simulated once a listener is
		// registered, because a fix sent earlier reaches nobody.
		for (int i = 0; i < 100 && gps.getLastKnownLocation(LocationManager.GPS_PROVIDER) == null; i++)
		{
			Thread.sleep(100);
			if (!shadowOf(gps).getLocationUpdateListeners().isEmpty())
				shadowOf(gps).simulateLocation(fijo(42.0350, 0.1250));
		}
		// The overlay appears through work on the main thread, so the looper is idled on each
		// round.
		for (int i = 0; i < 100 && !hay(vista, PosicionActual.class); i++)
		{
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(hay(vista, PosicionActual.class));
		// the lookup's thread ends once its fix is in
		Thread hilo = ReflectionHelpers.getField(ReflectionHelpers.getField(mapa, "localizador"), "hilo");
		// The thread gets at most 5 s to end; if it is still alive, the test fails.
		hilo.join(5000);
		assertFalse(hilo.isAlive());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(menu.findItem(R.id.itemOcultarMiPosicion).isVisible());
		shadowOf(gps).simulateLocation(fijo(42.0400, 0.1300));
		shadowOf(Looper.getMainLooper()).idle();
		// A new fix at 42.0400 moves the map centre to 42040000 in E6 units.
		assertEquals(42040000, vista.getMapCenter().getLatitudeE6());

		mapa.onOptionsItemSelected(menu.findItem(R.id.itemOcultarMiPosicion));
		assertFalse(hay(vista, PosicionActual.class));
		// Hiding the position removes both the overlay and every location listener.
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
		// hidden, it stays hidden when the screen comes back
		mapa.onPause();
		mapa.onResume();
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void elMapaDeUnKmlMuestraSusPuntosYDibujaSuRuta() throws Exception
	{
		VerMapa mapa = (VerMapa) pulsar("RPI01", R.id.cmdMapa);
		MapView vista = mapa.findViewById(R.id.mapa);
		int tramos = 0, marcas = 0;
		MapItemizedOverlay iglesia = null;
		for (Overlay capa : vista.getOverlays())
			if (capa instanceof RutaEnMapa)
				tramos++;
			else if (((MapItemizedOverlay) capa).getItem(0).getTitle().equals(marcas++ > 0 ? "23" : "RPI01"))
				iglesia = (MapItemizedOverlay) capa;
		// rutalugares.kml: the route of 142 points and the 21 sights
		assertEquals(142, tramos);
		// There are 22 markers in total: the first one plus the 21 sights.
		assertEquals(22, marcas);
		GeoPoint punto = iglesia.getItem(0).getPoint();
		assertEquals(42032000, punto.getLatitudeE6());
		assertEquals("Iglesia de San Josemaría", iglesia.getItem(0).getSnippet());

		Bitmap dibujo = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
		vista.draw(new Canvas(dibujo));
		Point a = vista.getProjection().toPixels(new GeoPoint(42034743, 127207), null);
		Point b = vista.getProjection().toPixels(new GeoPoint(42034524, 127425), null);
		// The midpoint between two projected route points, found by integer division, must be
		// drawn in a colour whose red exceeds twice its green.
		int tramo = dibujo.getPixel((a.x + b.x) / 2, (a.y + b.y) / 2);
		assertTrue(Color.red(tramo) > 2 * Color.green(tramo));

		Point marca = vista.getProjection().toPixels(punto, null);
		tocar(vista, marca.x, marca.y - 5);
		ImageView logo = vista.getChildAt(0).findViewById(R.id.iconobocadillo);
		// The balloon icon must have the same pixels as the place's own drawable resource.
		assertTrue(((BitmapDrawable) logo.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(mapa.getResources(), R.drawable.iglesiasanjosemaria)));
	}

	@Test
	public void elMapaDeVariasRutasLasAbarcaTodas() throws Exception
	{
		// The RUTA folder is made before the KML file is written into it.
		new File(DescargaDatos.RUTA).mkdirs();
		ArrayList<PlaceMark> rutas = new ArrayList<PlaceMark>();
		// the first route ends about 3.9 km from the start, the second at 0.6 km
		for (String tramo : new String[] { "0.1264,42.0358,0 0.1600,42.0600,0", "0.1264,42.0358,0 0.1300,42.0400,0" })
		{
			PlaceMark ruta = new PlaceMark();
			ruta.setNombre("ruta");
			// Coordinates are given as longitude,latitude,altitude triples separated by a space,
			// which is KML's order.
			ruta.setCoordenadas(tramo);
			rutas.add(ruta);
		}
		CrearKml kml = new CrearKml();
		kml.crear("dosrutas", rutas);
		// VerMapa is opened directly with the KML name and an empty CODIGO.
		VerMapa mapa = Robolectric.buildActivity(VerMapa.class,
				new Intent().putExtra("KML", kml.getNombreFichero()).putExtra("CODIGO", "")).setup().get();
		// Zoom 13 is the level at which both routes fit, with the farther end about 3.9 km from
		// the start.
		assertEquals(13, ((MapView) mapa.findViewById(R.id.mapa)).getZoomLevel());
	}

	@Test
	public void unNombreConAmpersandLlegaEnteroAlMapaDelKml() throws Exception
	{
		Principal principal = Pruebas.primeraCarga();
		// Place 23 is renamed with an ampersand, a character that XML needs escaped.
		new Conexion(principal, "turismo.db").getBd().getWritableDatabase().execSQL(
				"UPDATE TURISMO SET TITULO = 'Iglesia de San Josemaría & San José' WHERE CODIGO = '23'");
		// With the stored KML deleted, the name shown can only come from the updated row.
		new File(DescargaDatos.RUTA, "rutalugares.kml").delete();
		VerDetalle detalle = Robolectric.buildActivity(VerDetalle.class,
				new Intent(principal, VerDetalle.class).putExtra("CODIGO", "RPI01")).setup().get();
		detalle.findViewById(R.id.cmdMapa).performClick();
		MapView vista = Pruebas.iniciar(detalle).findViewById(R.id.mapa);
		String nombre = null;
		for (Overlay capa : vista.getOverlays())
			if (capa instanceof MapItemizedOverlay && ((MapItemizedOverlay) capa).getItem(0).getTitle().equals("23"))
				nombre = ((MapItemizedOverlay) capa).getItem(0).getSnippet();
		// The snippet must keep the ampersand as written, neither cut off nor left escaped.
		assertEquals("Iglesia de San Josemaría & San José", nombre);
	}

	@Test
	public void elCallejeroMarcaElLugarSeMueveAmpliaYAbreSuDetalle() throws Exception
	{
		Servidor.arrancar();
		new File(DescargaDatos.RUTA).mkdirs();
		// ejecuta is called on the test thread with a progress listener that does nothing, before
		// the street map screen opens.
		new DescargaDatos(Callejero.WEB, Callejero.IMAGEN, new IProgresoDetallado()
		{
			public void ejecuta()
			{
			}

			public void actualizaprogreso(int valor, String texto)
			{
			}
		}).ejecuta();
		Callejero callejero = (Callejero) pulsar("4", R.id.cmdCallejero);
		ImageView imagen = callejero.findViewById(R.id.imagenGrande);
		Bitmap dibujo = ((BitmapDrawable) imagen.getDrawable()).getBitmap();
		// the circle of the place (x 1148, y 829) over the map, at the middle of the screen
		assertTrue(Color.blue(dibujo.getPixel(1178, 829)) < Color.blue(dibujo.getPixel(1228, 829)) - 50);
		float[] lugar = enPantalla(imagen, 1148, 829);
		// The place's pixel starts at the view's centre, within 1 pixel.
		assertEquals(imagen.getWidth() / 2f, lugar[0], 1);
		assertEquals(imagen.getHeight() / 2f, lugar[1], 1);

		dedos(imagen, MotionEvent.ACTION_DOWN, 100, 100);
		dedos(imagen, MotionEvent.ACTION_MOVE, 150, 130);
		dedos(imagen, MotionEvent.ACTION_UP, 150, 130);
		// A drag of 50,30 moves the image by the same 50,30.
		assertEquals(lugar[0] + 50, enPantalla(imagen, 1148, 829)[0], 1);
		assertEquals(lugar[1] + 30, enPantalla(imagen, 1148, 829)[1], 1);

		// Event times come from SystemClock, so moving it on one second keeps this gesture apart
		// from the previous one.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		dedos(imagen, MotionEvent.ACTION_DOWN, 100, 200);
		// ACTION_POINTER_DOWN with index 1 in the action's index bits adds the second finger.
		dedos(imagen, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200, 200, 200);
		dedos(imagen, MotionEvent.ACTION_MOVE, 50, 200, 250, 200);
		float[] ampliado = enPantalla(imagen, 1248, 829);
		float[] lugarAmpliado = enPantalla(imagen, 1148, 829);
		// The fingers spread from 100 to 200 pixels apart, doubling the scale, so 100 image pixels
		// now span 200 screen pixels.
		assertEquals(200, ampliado[0] - lugarAmpliado[0], 1);
		dedos(imagen, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 200, 250, 200);
		dedos(imagen, MotionEvent.ACTION_UP, 50, 200);

		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		tocar(imagen, 160, 200);
		tocar(imagen, 160, 200);
		// A double tap returns the place's pixel to its first screen position and opens the
		// place's balloon.
		assertEquals(lugar[0], enPantalla(imagen, 1148, 829)[0], 1);
		PopupWindow bocadillo = shadowOf(callejero.getApplication()).getLatestPopupWindow();
		assertTrue(bocadillo.isShowing());
		bocadillo.getContentView().findViewById(R.id.iconobocadillo).performClick();
		Intent detalle = shadowOf(callejero).getNextStartedActivity();
		assertEquals(VerDetalle.class.getName(), detalle.getComponent().getClassName());
		assertEquals("4", detalle.getStringExtra("CODIGO"));

		// a second street map while this one is open draws in its own view and leaves this one's
		VerDetalle ficha = Robolectric.buildActivity(VerDetalle.class, new Intent().putExtra("CODIGO", "4")).setup().get();
		// A second street map opened from a new detail screen must get its own bitmap drawable and
		// leave the first one's bitmap unrecycled.
		ficha.findViewById(R.id.cmdCallejero).performClick();
		Callejero otro = (Callejero) Pruebas.iniciar(ficha);
		assertTrue(((ImageView) otro.findViewById(R.id.imagenGrande)).getDrawable() instanceof BitmapDrawable);
		assertFalse(dibujo.isRecycled());
	}
}
