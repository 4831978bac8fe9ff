/*
 * Checks the news list opened from VerLugares with category 7. Its items come from Servidor's feed
 * with a title, a description and a downloaded image, and tapping an item sends an ACTION_VIEW
 * with its link. Without a connection, the same two items are read back with the same image path.
 * abrir is shared by both tests and waits for the list adapter.
 */
package com.elsario.barbastroturismo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.util.web.ElementoRSS;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class NoticiasTest
{
	/** Opens the news of the first feed of VerLugares (CATEGORIA 7) and waits for its list. */
	static ListaNoticias abrir(Principal principal) throws Exception
	{
		Intent lista = new Intent(principal, VerLugares.class).putExtra("CATEGORIA", 7);
		VerLugares lugares = Robolectric.buildActivity(VerLugares.class, lista).setup().get();
		shadowOf(lugares.getListView()).performItemClick(0);
		ListaNoticias noticias = (ListaNoticias) Pruebas.iniciar(lugares);
		// Polls up to 400 times every 50 ms, about 20 seconds, idling the main looper each time;
		// the assert below fails if the adapter never appears.
		for (int i = 0; i < 400 && noticias.getListAdapter() == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertNotNull(noticias.getListAdapter());
		return noticias;
	}

	@Test
	public void lasNoticiasSeLeenDelCanalYAbrenSuEnlace() throws Exception
	{
		Servidor.arrancar();
		Principal principal = Pruebas.primeraCarga();
		ListaNoticias noticias = abrir(principal);
		ListView lista = noticias.getListView();
		assertEquals(2, lista.getAdapter().getCount());
		ElementoRSS primera = (ElementoRSS) lista.getAdapter().getItem(0);
		View fila = lista.getAdapter().getView(0, null, lista);
		assertEquals("La Diputación aprueba el plan de carreteras", ((TextView) fila.findViewById(R.id.texto)).getText());
		assertEquals("El pleno provincial aprobó ayer las obras de cinco tramos.",
				((TextView) fila.findViewById(R.id.detalletexto)).getText());
		assertTrue(new File(primera.getImagen()).length() > 0);
		assertEquals(View.VISIBLE, fila.findViewById(R.id.icono).getVisibility());
		// The two items are also stored in TURISMO as rows whose PADRE is 'N01'.
		assertEquals(2, DatabaseUtils.queryNumEntries(new Conexion(principal, "turismo.db").getBd().getReadableDatabase(),
				"TURISMO", "PADRE = 'N01'"));
		shadowOf(lista).performItemClick(1);
		Intent enlace = shadowOf(noticias).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, enlace.getAction());
		assertEquals("http://www.radiohuesca.com/noticias/2.html", enlace.getDataString());
	}

	@Test
	public void sinConexionSeMuestranLasGuardadas() throws Exception
	{
		Servidor.arrancar();
		Principal principal = Pruebas.primeraCarga();
		// The image path from the online load is kept to check that the offline list reuses the
		// same file.
		String imagen = ((ElementoRSS) abrir(principal).getListAdapter().getItem(0)).getImagen();
		TiempoTest.sinConexion(principal);
		// A second abrir after the network is cleared goes through the whole path again from
		// VerLugares.
		ListView lista = abrir(principal).getListView();
		assertEquals(2, lista.getAdapter().getCount());
		ElementoRSS primera = (ElementoRSS) lista.getAdapter().getItem(0);
		assertEquals("La Diputación aprueba el plan de carreteras", primera.getTitle());
		assertEquals(imagen, primera.getImagen());
		assertEquals("http://www.radiohuesca.com/noticias/1.html", primera.getLink().toString());
	}
}
