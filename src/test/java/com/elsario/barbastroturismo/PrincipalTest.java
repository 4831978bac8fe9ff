/*
 * Checks the launcher screen after the first load. It covers the rows and route file that load
 * leaves, the stored data version, the screen each menu row opens, the About dialog's buttons, and
 * that an act dated today makes Principal open VerExpandido.
 */
package com.elsario.barbastroturismo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.FilaLista;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest
{
	@Test
	public void laPrimeraCargaLlenaLaBaseDeDatos() throws Exception
	{
		Principal principal = Pruebas.primeraCarga();
		SQLiteDatabase bd = new Conexion(principal, "turismo.db").getBd().getReadableDatabase();
		assertEquals(236, DatabaseUtils.queryNumEntries(bd, "TURISMO"));
		assertTrue(DatabaseUtils.queryNumEntries(bd, "MULTIMEDIA", "CLASE = 4") > 0);
		assertTrue(new File(DescargaDatos.RUTA, "rutalugares.kml").length() > 0);
		// The first load stores Inicio.VERSION_ACTUALIZADA under Inicio.ACTUALIZAR_DATOS; the
		// default 0 makes a missing value fail here.
		assertEquals(Inicio.VERSION_ACTUALIZADA, principal.getSharedPreferences("MisPreferencias", 0)
				.getInt(Inicio.ACTUALIZAR_DATOS, 0));
	}

	@Test
	public void cadaFilaDelMenuAbreSuPantalla() throws Exception
	{
		Principal principal = Pruebas.primeraCarga();
		ListView lista = principal.getListView();
		// One class per menu row, in row order; rows 3 and 7 both open Sincronizar.
		Class<?>[] pantallas = { VerLugares.class, VerOcio.class, VerLugares.class, Sincronizar.class,
				VerOtrasInformaciones.class, VerMeteo.class, Buscar.class, Sincronizar.class };
		// The adapter has one row more than the array: that last row, clicked at the end, finishes
		// Principal instead of opening a screen.
		assertEquals(pantallas.length + 1, lista.getAdapter().getCount());
		for (int i = 0; i < pantallas.length; i++)
		{
			shadowOf(lista).performItemClick(i);
			// Each click is checked right away and getNextStartedActivity removes the intent, so
			// every row is matched to its own start; the row text in the message names a failing
			// row.
			assertEquals(((FilaLista) lista.getAdapter().getItem(i)).getTexto(), pantallas[i].getName(),
					shadowOf(principal).getNextStartedActivity().getComponent().getClassName());
		}
		// Acerca de: enlace a la tienda, correo y Aceptar
		shadowOf(principal).clickMenuItem(R.id.itemAcercaDe);
		Dialog acerca = ShadowDialog.getLatestDialog();
		acerca.findViewById(R.id.ImageView01).performClick();
		assertTrue(shadowOf(principal).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));
		acerca.findViewById(R.id.chkEmail).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(principal).getNextStartedActivity().getAction());
		acerca.findViewById(R.id.cmdAceptar).performClick();
		assertFalse(acerca.isShowing());
		shadowOf(lista).performItemClick(pantallas.length);
		assertTrue(principal.isFinishing());
	}

	@Test
	public void laBienvenidaMuestraLosActosDeHoy() throws Exception
	{
		Principal principal = Pruebas.primeraCarga();
		new Conexion(principal, "turismo.db").getBd().getWritableDatabase().execSQL(
				"UPDATE TURISMO SET FECHA = ? WHERE CODIGO = 'FSR01'",
				new Object[] { new SimpleDateFormat("yyyy-MM-dd 20:00:00").format(new Date()) });
		// Only a new Principal reads the changed date; its first started activity carries the
		// filter for the day's acts.
		principal = Robolectric.buildActivity(Principal.class).setup().get();
		Intent llamada = shadowOf(principal).getNextStartedActivity();
		assertEquals(VerExpandido.class.getName(), llamada.getComponent().getClassName());
		assertEquals("CATEGORIA = 5 AND PADRE = '1001'", llamada.getStringExtra("CONACTOS"));
	}
}
