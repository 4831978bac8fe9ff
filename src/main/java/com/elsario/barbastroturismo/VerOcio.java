package com.elsario.barbastroturismo;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.elsario.barbastroturismo.util.AdaptadorIconoLista;
import com.elsario.barbastroturismo.util.FilaLista;
import com.elsario.barbastroturismo.util.Mensaje;

import java.util.ArrayList;

/**
 * Leisure menu. Each row opens the place list for one category, or the route menu, chosen by the
 * row's icon.
 */
public class VerOcio extends ListActivity {

	public static final int CODIGO = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista);

		try{
			ArrayList<FilaLista> elementos = new ArrayList<FilaLista>();
			setListAdapter(new AdaptadorIconoLista(this,
					R.layout.fila, elementos));
			FilaLista elemento = new FilaLista();
			elemento.setTexto(getString(R.string.fiestasdetalle));
			elemento.setImagen(R.drawable.fiestas);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.ocio));
			elemento.setImagen(R.drawable.ocio);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.empresasOcio));
			elemento.setImagen(R.drawable.empresas);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.centrosvisitantes));
			elemento.setImagen(R.drawable.informacion);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.rutas));
			elemento.setImagen(R.drawable.apie);
			elementos.add(elemento);
		} catch (Exception e) {
			// Errors are logged only, so a failing row leaves the list partly filled.
			Log.e("BACKGROUND_PROC", e.getMessage());
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Bundle bundle;
		FilaLista elemento = (FilaLista) l.getItemAtPosition(position);
		Intent llamada;

		// Icons must be unique in this list, since the click handler matches on them.
		if (elemento.getImagen() == R.drawable.fiestas) {
			// Preparamos la invocación de la lista de lugares
			bundle = new Bundle();
			// Añadimos la categoría a la llamada
			bundle.putInt("CATEGORIA", 2);
			llamada = new Intent(this, VerLugares.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			startActivity(llamada);
		}else if (elemento.getImagen() == R.drawable.ocio) {
			// Preparamos la invocación de la lista de lugares
			bundle = new Bundle();
			// Añadimos la categoría a la llamada
			bundle.putInt("CATEGORIA", 4);
			llamada = new Intent(this, VerLugares.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			startActivity(llamada);
		}else if (elemento.getImagen() == R.drawable.empresas) {
			// Preparamos la invocación de la lista de lugares
			bundle = new Bundle();
			// Añadimos la categoría a la llamada
			bundle.putInt("CATEGORIA", 15);
			llamada = new Intent(this, VerLugares.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			startActivity(llamada);
		}else if (elemento.getImagen() == R.drawable.informacion) {
			// Preparamos la invocación de la lista de lugares
			bundle = new Bundle();
			// Añadimos la categoría a la llamada
			bundle.putInt("CATEGORIA", 17);
			llamada = new Intent(this, VerLugares.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			startActivity(llamada);
		}else if (elemento.getImagen() == R.drawable.apie) {
			// Preparamos la invocación de la lista de rutas
			llamada = new Intent(this, VerRutas.class);
			startActivity(llamada);
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No launch here uses startActivityForResult, so this branch runs only if a caller starts
		// one with CODIGO.
		if (resultCode == RESULT_FIRST_USER && requestCode == CODIGO ){
			Mensaje mensaje = new Mensaje(this);
			mensaje.Mostrar(getResources().getString(R.string.buscar),
             		 getResources().getString(R.string.sinDatos));
		}
	}
}
