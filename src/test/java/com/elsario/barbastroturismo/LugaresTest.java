/*
 * Jobs 4-9: place lists from each caller, the sub-menus, a place's detail, search, and the events
 * by day and in a list, each reached through the screens as the app joins them.
 */
package com.elsario.barbastroturismo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.FilaLista;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.Servidor;

/**
 * Each test begins with Pruebas.primeraCarga(), and the returned Principal serves as the menu list
 * that the helpers below tap into. The helpers are static and take the screen to act on as an
 * argument.
 */
@RunWith(RobolectricTestRunner.class)
public class LugaresTest
{
	/** Taps row i of a list screen and returns the intent it started. */
	static Intent pulsar(ListActivity a, int i)
	{
		// Shadow ListView clicks run the item click listener directly, with no touch events
		// involved.
		shadowOf(a.getListView()).performItemClick(i);
		// The main looper is idled so that work the click posted runs before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity takes the most recent started intent off the shadow's queue and
		// returns null if there is none, so a row that starts nothing makes callers fail on the
		// null.
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Adapter items are cast to FilaLista, which fails with ClassCastException on a list backed by
	 * other row types.
	 */
	static FilaLista fila(ListActivity a, int i)
	{
		return (FilaLista) a.getListView().getAdapter().getItem(i);
	}

	@Test
	public void cadaCategoriaListaSusLugaresYCadaFilaAbreSuPantalla() throws Exception
	{
		Principal principal = Pruebas.primeraCarga();
		// Row 0 of the main menu must ask for CATEGORIA 1, and the detail of its first row must
		// carry that row's code as CODIGO.
		ListActivity ver = abrir(principal, 0, 1);
		Intent detalle = pulsar(ver, 0);
		assertEquals(VerDetalle.class.getName(), detalle.getComponent().getClassName());
		assertEquals(fila(ver, 0).getCodigo(), detalle.getStringExtra("CODIGO"));
		abrir(principal, 2, 3);
		// Row 3 is tapped once and its intent thrown away before abrir taps the same row again and
		// checks that it asks for CATEGORIA 0.
		pulsar(principal, 3);
		ListActivity servicios = abrir(principal, 3, 0);
		// Rows are located by code rather than by position, so a change in row order does not
		// break this check.
		assertEquals(VerConfigCarburantes.class.getName(),
				pulsar(servicios, buscarFila(servicios, "GAS")).getComponent().getClassName());
		// The options menu item is clicked on the shadow, and the intent it starts must carry
		// "mostrar" set to true; a missing extra reads as false and fails.
		shadowOf(servicios).clickMenuItem(R.id.itemCombustible);
		assertTrue(shadowOf(servicios).getNextStartedActivity().getBooleanExtra("mostrar", false));
		ListActivity ocio = abrir(principal, 1, -1);
		// Sub-menu rows 0 to 3 must ask for categories 2, 4, 15 and 17 in that order, with i
		// serving both as row index and array index.
		int[] cat = { 2, 4, 15, 17 };
		for (int i = 0; i < cat.length; i++)
			abrir(ocio, i, cat[i]);
		// Row 4 of the leisure sub-menu opens a further sub-menu whose rows 0 to 3 ask for
		// categories 10 to 13.
		ListActivity rutas = abrir(ocio, 4, -1);
		for (int i = 0; i < 4; i++)
			abrir(rutas, i, 10 + i);
		ListActivity otras = abrir(principal, 4, -1);
		Intent noticias = pulsar(abrir(otras, 0, 7), 0);
		assertEquals(ListaNoticias.class.getName(), noticias.getComponent().getClassName());
		assertEquals("N01", noticias.getStringExtra("CODIGO"));
		// Row 1 of this sub-menu starts a screen with CODIGO "RADIO" directly, not through a
		// category list.
		assertEquals("RADIO", pulsar(otras, 1).getStringExtra("CODIGO"));
		assertEquals(VerTV.class.getName(), pulsar(abrir(otras, 2, 16), 0).getComponent().getClassName());
		ListActivity meteo = abrir(principal, 5, -1);
		assertEquals(VerWebCam.class.getName(), pulsar(abrir(meteo, 1, 8), 0).getComponent().getClassName());
	}

	@Test
	public void elMenuDelTiempoGuardaSuPreferenciaYLaNieveAbreSuWeb() throws Exception
	{
		Servidor.arrancar();
		ListActivity meteo = abrir(Pruebas.primeraCarga(), 5, -1);
		// RoboMenu is filled by the screen's own onCreateOptionsMenu, so findItem only finds items
		// that the screen adds.
		RoboMenu menu = new RoboMenu(meteo);
		meteo.onCreateOptionsMenu(menu);
		MenuItem tiempo = menu.findItem(R.id.itemTiempo);
		meteo.onOptionsItemSelected(tiempo);
		// Selecting the item once stores 1 under num_guardartiempo; the -1 default makes a missing
		// key fail.
		assertEquals(1, meteo.getSharedPreferences("MisPreferencias", 0).getInt("num_guardartiempo", -1));
		// While the preference is 1, row 0 passes "guardar" set to true.
		assertTrue(pulsar(meteo, 0).getBooleanExtra("guardar", false));
		Intent nieve = pulsar(meteo, 2);
		assertEquals(Uri.parse("http://www.aramon.com/"), nieve.getData());
		// A second selection stores 0, so the item toggles the value.
		meteo.onOptionsItemSelected(tiempo);
		assertEquals(0, meteo.getSharedPreferences("MisPreferencias", 0).getInt("num_guardartiempo", -1));
	}

	@Test
	public void elDetalleMuestraSusDatosYBotonesSegunLosDatos() throws Exception
	{
		Principal principal = Pruebas.primeraCarga();
		pulsar(principal, 3);
		ListActivity servicios = abrir(principal, 3, 0);
		// The parent folder is created first because createNewFile fails when the folder is
		// missing.
		File plano = new File(DescargaDatos.RUTA, "callejero.png");
		plano.getParentFile().mkdirs();
		plano.createNewFile();
		VerDetalle detalle;
		try
		{
			// The empty plan file exists only while the detail screen is built, and it is deleted
			// even if building throws; the later check that cmdCallejero is visible relies on the
			// screen reading it during setup.
			detalle = (VerDetalle) crear(pulsar(servicios, buscarFila(servicios, "S10")));
		}
		finally
		{
			plano.delete();
		}
		detalle.findViewById(R.id.cmdCallejero).performClick();
		assertEquals(-730, shadowOf(detalle).getNextStartedActivity().getIntExtra("Y", 0));
		detalle.findViewById(R.id.cmdMapa).performClick();
		assertEquals(42038100, shadowOf(detalle).getNextStartedActivity().getIntExtra("LATITUD", 0));
		assertEquals("Oficina de Turismo", texto(detalle, R.id.nombre));
		assertEquals("22300  Barbastro (Huesca)", texto(detalle, R.id.Poblacion));
		assertNotNull(((ImageView) detalle.findViewById(R.id.icono)).getDrawable());
		detalle.findViewById(R.id.telefono).performClick();
		assertEquals(Uri.parse("tel:(+34)974000110"), shadowOf(detalle).getNextStartedActivity().getData());
		detalle.findViewById(R.id.Email).performClick();
		// The mail intent is nested under Intent.EXTRA_INTENT of the intent actually started.
		Intent correo = shadowOf(detalle).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("turismo@barbastro.example", correo.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		detalle.findViewById(R.id.Web).performClick();
		assertEquals(Uri.parse("http://www.barbastro.org/"), shadowOf(detalle).getNextStartedActivity().getData());
		assertEquals(View.VISIBLE, detalle.findViewById(R.id.cmdMapa).getVisibility());
		assertEquals(View.VISIBLE, detalle.findViewById(R.id.cmdCallejero).getVisibility());
		// Buttons hidden for this place are INVISIBLE, not GONE, so they keep their space in the
		// layout.
		assertEquals(View.INVISIBLE, detalle.findViewById(R.id.cmdDetalle).getVisibility());
		assertEquals(View.INVISIBLE, detalle.findViewById(R.id.cmdAudio).getVisibility());
		VerDetalle catedral = (VerDetalle) crear(new Intent(detalle, VerDetalle.class).putExtra("CODIGO", "4"));
		catedral.findViewById(R.id.cmdAudio).performClick();
		Intent guias = shadowOf(catedral).getNextStartedActivity();
		// The audio button opens a list picker, which is built directly so that its result can be
		// read.
		ListActivity picker = (ListActivity) crear(guias);
		pulsar(picker, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Tapping row 1 sets RESULT_OK and returns that row's text as TITULO.
		assertEquals(fila(picker, 1).getTexto(), shadowOf(picker).getResultIntent().getStringExtra("TITULO"));
		ListActivity comer = abrir(principal, 2, 3);
		VerDetalle promo = (VerDetalle) crear(pulsar(comer, buscarFila(comer, "600")));
		// Building the detail of the place with code 600 shows the promotion alert, and pressing
		// its positive button finishes the screen once the looper runs.
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(promo.getString(R.string.mensajespromocion), shadowOf(dialogo).getMessage());
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(promo.isFinishing());
	}

	@Test
	public void buscarPorTextoYPorVoz() throws Exception
	{
		Principal principal = Pruebas.primeraCarga();
		Intent voz = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		ResolveInfo reconocedor = new ResolveInfo();
		reconocedor.activityInfo = new ActivityInfo();
		reconocedor.activityInfo.packageName = "voz";
		reconocedor.activityInfo.name = "Voz";
		// A fake activity is registered for ACTION_RECOGNIZE_SPEECH, so a package-manager lookup
		// of that action finds one.
		shadowOf(principal.getPackageManager()).addResolveInfoForIntent(voz, reconocedor);
		Buscar buscar = (Buscar) crear(pulsar(principal, 6));
		((EditText) buscar.findViewById(R.id.txtBuscar)).setText("zzz");
		buscar.findViewById(R.id.cmdBuscar).performClick();
		Intent llamada = shadowOf(buscar).getNextStartedActivity();
		// The results screen for "zzz" finishes during setup. Its result is handed back to Buscar
		// with receiveResult, because separately built Robolectric activities do not pass results
		// to each other.
		Activity vacia = crear(llamada);
		assertTrue(vacia.isFinishing());
		shadowOf(buscar).receiveResult(llamada, shadowOf(vacia).getResultCode(), shadowOf(vacia).getResultIntent());
		assertEquals(buscar.getString(R.string.sinDatos), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		buscar.findViewById(R.id.cmdVoz).performClick();
		Intent pedida = shadowOf(buscar).getNextStartedActivity();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, pedida.getAction());
		ArrayList<String> oido = new ArrayList<String>(Arrays.asList("zzz", "turística de aragón"));
		// Two recognized phrases are returned; the list that shows them becomes visible.
		shadowOf(buscar).receiveResult(pedida, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, oido));
		ListView lista = (ListView) buscar.findViewById(R.id.list);
		assertEquals(View.VISIBLE, lista.getVisibility());
		// Checking the box in row 1 selects the second phrase, so only that phrase ends up in the
		// LIKE clause sent as DESCRIPCION.
		lista.getAdapter().getView(1, null, lista).findViewById(R.id.chkSelecion).performClick();
		buscar.findViewById(R.id.cmdBuscar).performClick();
		llamada = shadowOf(buscar).getNextStartedActivity();
		assertEquals("DESCRIPCION LIKE '%turística de aragón%'", llamada.getStringExtra("DESCRIPCION"));
		ListActivity hallados = (ListActivity) crear(llamada);
		assertEquals(1, hallados.getListAdapter().getCount());
		assertEquals(Uri.parse("http://www.turismodearagon.com/"), pulsar(hallados, 0).getData());
	}

	@Test
	public void losActosDeUnaFiestaPorDiaYEnLista() throws Exception
	{
		ListActivity fiestas = abrir(abrir(Pruebas.primeraCarga(), 1, -1), 0, 2);
		// The row with code 1000 in the category 2 list is the festival whose events are checked
		// below.
		VerDetalle fiesta = (VerDetalle) crear(pulsar(fiestas, buscarFila(fiestas, "1000")));
		fiesta.findViewById(R.id.cmdDetalle).performClick();
		Intent llamada = shadowOf(fiesta).getNextStartedActivity();
		VerExpandido dias = (VerExpandido) crear(llamada);
		ExpandableListView lista = dias.getExpandableListView();
		assertTrue(lista.getExpandableListAdapter().getGroupCount() > 1);
		// Group 0 is expanded on opening, so flat position 1 of the list is its first child.
		assertTrue(lista.isGroupExpanded(0));
		View hijo = lista.getExpandableListAdapter().getChildView(0, 0, false, null, lista);
		assertEquals(dias.l.secciones.get(0).get(0).getTitulo(), ((TextView) hijo.findViewById(R.id.tituloacto)).getText());
		assertTrue(lista.getAdapter().isEnabled(1));
		// The click on flat position 1 must open the detail of secciones.get(0).get(0).
		lista.performItemClick(null, 1, 0);
		assertEquals(dias.l.secciones.get(0).get(0).getCodigo(), shadowOf(dias).getNextStartedActivity().getStringExtra("CODIGO"));
		// VerActos gets the same extras as the expanded view; it must count one row per entry of
		// l.registros.
		VerActos actos = (VerActos) crear(new Intent(fiesta, VerActos.class).putExtras(llamada.getExtras()));
		assertEquals("Fiestas mayores", actos.getTitle());
		assertEquals(dias.l.registros.size(), actos.getListAdapter().getCount());
	}

	static int buscarFila(ListActivity a, String codigo)
	{
		// The search is linear. A row whose code is null throws NullPointerException at equals.
		for (int i = 0; i < a.getListAdapter().getCount(); i++)
			if (fila(a, i).getCodigo().equals(codigo))
				return i;
		// The AssertionError carries the missing code, so the failure message names it.
		throw new AssertionError(codigo);
	}

	static String texto(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	static Activity crear(Intent llamada) throws Exception
	{
		// The activity class is loaded by the name in the intent's component, so implicit intents
		// such as tel: ones, which have no component, throw NullPointerException. setup() runs the
		// lifecycle through resume.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(llamada.getComponent().getClassName()), llamada)
				.setup().get();
	}

	/** Taps row i, checks it asks for CATEGORIA cat (-1: none) and builds the screen. */
	static ListActivity abrir(ListActivity desde, int i, int cat) throws Exception
	{
		Intent llamada = pulsar(desde, i);
		assertEquals(cat, llamada.getIntExtra("CATEGORIA", -1));
		ListActivity lista = (ListActivity) crear(llamada);
		// A list screen that finishes during setup fails here, with the intent's text as the
		// message.
		assertFalse(llamada.toString(), lista.isFinishing());
		// An opened list must show at least one row.
		assertTrue(lista.getListAdapter().getCount() > 0);
		return lista;
	}
}
