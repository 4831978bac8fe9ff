/*
 * The app's start: does the launcher's part under Robolectric as on a fresh install. Principal
 * starts Inicio, which loads turismo.db and closes; then the main menu shows. Prints the menu's
 * rows and writes a picture of the screen to target/principal.png. Not a test: the README's start
 * command runs it by name (mvn test -Dtest=Arranque).
 */
package com.elsario.barbastroturismo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.elsario.barbastroturismo.util.FilaLista;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque
{
	@Test
	public void arrancar() throws Exception
	{
		Servidor.arrancar();
		Principal principal = Pruebas.primeraCarga();
		ListView lista = principal.getListView();
		for (int i = 0; i < lista.getAdapter().getCount(); i++)
			System.out.println("Menú: " + ((FilaLista) lista.getAdapter().getItem(i)).getTexto());
		guardarPantalla(principal, "target/principal.png");
	}

	static void guardarPantalla(Activity actividad, String archivo) throws Exception
	{
		View vista = actividad.getWindow().getDecorView();
		vista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		vista.layout(0, 0, 480, 800);
		Bitmap imagen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		vista.draw(new Canvas(imagen));
		try (FileOutputStream salida = new FileOutputStream(archivo))
		{
			imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
		System.out.println("Pantalla: " + archivo);
	}
}
