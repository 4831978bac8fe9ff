package com.elsario.barbastroturismo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.FilaLista;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		assertEquals(Inicio.VERSION_ACTUALIZADA, principal.getSharedPreferences("MisPreferencias", 0)
				.getInt(Inicio.ACTUALIZAR_DATOS, 0));
	}

	@Test
	public void cadaFilaDelMenuAbreSuPantalla() throws Exception
	{
		Principal principal = Pruebas.primeraCarga();
		ListView lista = principal.getListView();
		Class<?>[] pantallas = { VerLugares.class, VerOcio.class, VerLugares.class, Sincronizar.class,
				VerOtrasInformaciones.class, VerMeteo.class, Buscar.class, Sincronizar.class };
		assertEquals(pantallas.length + 1, lista.getAdapter().getCount());
		for (int i = 0; i < pantallas.length; i++)
		{
			shadowOf(lista).performItemClick(i);
			assertEquals(((FilaLista) lista.getAdapter().getItem(i)).getTexto(), pantallas[i].getName(),
					shadowOf(principal).getNextStartedActivity().getComponent().getClassName());
		}
		shadowOf(lista).performItemClick(pantallas.length);
		assertTrue(principal.isFinishing());
	}
}
