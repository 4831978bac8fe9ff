/*
 * Test helpers: the first load as the launcher runs it (Principal starts Inicio, whose worker
 * fills turismo.db and closes it), and the activity a screen started next.
 */
package com.elsario.barbastroturismo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

class Pruebas
{
	static Principal primeraCarga() throws Exception
	{
		Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
		Inicio inicio = (Inicio) iniciar(principal);
		for (int i = 0; i < 600 && !inicio.isFinishing(); i++)
			Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		return principal;
	}

	/** Builds and shows the activity that the given one started last. */
	static Activity iniciar(Activity desde)
	{
		Intent llamada = shadowOf(desde).getNextStartedActivity();
		return Robolectric.buildActivity(clase(llamada), llamada).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> clase(Intent llamada)
	{
		try
		{
			return (Class<? extends Activity>) Class.forName(llamada.getComponent().getClassName());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
