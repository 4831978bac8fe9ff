package com.elsario.barbastroturismo;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.elsario.barbastroturismo.util.AdaptadorIconoLista;
import com.elsario.barbastroturismo.util.FilaLista;
import com.elsario.barbastroturismo.util.Mensaje;

import java.util.ArrayList;

/**
 * Menu for news, radio and, on newer devices, TV.
 */
public class VerOtrasInformaciones extends ListActivity {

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
			elemento.setTexto(getString(R.string.noticias));
			elemento.setImagen(R.drawable.noticias);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.Radios));
			elemento.setImagen(R.drawable.radio);
			elementos.add(elemento);
			// The TV row is added only on API level 13 or higher; on older devices the tv branch
			// of the click handler can never match.
			if(Build.VERSION.SDK_INT>=13){
				elemento = new FilaLista();
				elemento.setTexto(getString(R.string.tv));
				elemento.setImagen(R.drawable.tv);
				elementos.add(elemento);
			}
		} catch (Exception e) {
			Log.e("BACKGROUND_PROC", e.getMessage());
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Bundle bundle;
		FilaLista elemento = (FilaLista) l.getItemAtPosition(position);
		Intent llamada;

		// Rows are told apart by icon id, so each drawable must be unique in this list.
		if (elemento.getImagen() == R.drawable.noticias) {
			// Preparamos la invocación de la lista de lugares
			bundle = new Bundle();
			// Añadimos la categoría a la llamada
			bundle.putInt("CATEGORIA", 7);
			llamada = new Intent(this, VerLugares.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			startActivity(llamada);
		}else if (elemento.getImagen() == R.drawable.radio) {
			// Preparamos la invocación del detalle
			bundle = new Bundle();
			// Añadimos el código para saber que hay que recuperar las radios
			bundle.putString("CODIGO", "RADIO");
			llamada = new Intent(this, VerDetalle.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			// Started for a result so that a RESULT_FIRST_USER return can trigger the "no data"
			// message below.
			startActivityForResult(llamada, CODIGO);
		}else if (elemento.getImagen() == R.drawable.tv) {
			// Preparamos la invocación de la lista de lugares
			bundle = new Bundle();
			// Añadimos la categoría a la llamada
			bundle.putInt("CATEGORIA", 16);
			llamada = new Intent(this, VerLugares.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			startActivity(llamada);
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_FIRST_USER && requestCode == CODIGO ){
			Mensaje mensaje = new Mensaje(this);
			mensaje.Mostrar(getResources().getString(R.string.buscar),
             		 getResources().getString(R.string.sinDatos));
		}
	}
}
