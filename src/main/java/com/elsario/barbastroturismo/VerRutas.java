package com.elsario.barbastroturismo;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.elsario.barbastroturismo.util.AdaptadorIconoLista;
import com.elsario.barbastroturismo.util.FilaLista;

import java.util.ArrayList;

/**
 * Route menu, reached from the leisure screen. Each kind of route maps to one place category.
 */
public class VerRutas extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista);

		try{
			ArrayList<FilaLista> elementos = new ArrayList<FilaLista>();
			// The adapter holds the same list that is filled below, so rows added after this call
			// still show.
			setListAdapter(new AdaptadorIconoLista(this,
					R.layout.fila, elementos));		
			FilaLista elemento = new FilaLista();
			elemento.setTexto(getString(R.string.apie));
			elemento.setImagen(R.drawable.apie);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.btt));
			elemento.setImagen(R.drawable.btt);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.segway));
			elemento.setImagen(R.drawable.segway);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.coche));
			elemento.setImagen(R.drawable.coche);
			elementos.add(elemento);
		} catch (Exception e) {
			// Only logged; a failure leaves the rows added so far.
			Log.e("BACKGROUND_PROC", e.getMessage());
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Bundle bundle;
		FilaLista elemento = (FilaLista) l.getItemAtPosition(position);
		Intent llamada;

		// Matching is on the icon, so two rows must never share a drawable.
		if (elemento.getImagen() == R.drawable.apie) {
			// Preparamos la invocación de la lista de lugares
			bundle = new Bundle();
			// Añadimos la categoría a la llamada
			bundle.putInt("CATEGORIA", 10);
			llamada = new Intent(this, VerLugares.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			startActivity(llamada);
		}else if (elemento.getImagen() == R.drawable.btt) {
			// Preparamos la invocación de la lista de lugares
			bundle = new Bundle();
			// Añadimos la categoría a la llamada
			bundle.putInt("CATEGORIA", 11);
			llamada = new Intent(this, VerLugares.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			startActivity(llamada);
		}else if (elemento.getImagen() == R.drawable.segway) {
			// Preparamos la invocación de la lista de lugares
			bundle = new Bundle();
			// Añadimos la categoría a la llamada
			bundle.putInt("CATEGORIA", 12);
			llamada = new Intent(this, VerLugares.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			startActivity(llamada);
		}else if (elemento.getImagen() == R.drawable.coche) {
			// Preparamos la invocación de la lista de lugares
			bundle = new Bundle();
			// Añadimos la categoría a la llamada
			bundle.putInt("CATEGORIA", 13);
			llamada = new Intent(this, VerLugares.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			startActivity(llamada);
		}		
	}
}
