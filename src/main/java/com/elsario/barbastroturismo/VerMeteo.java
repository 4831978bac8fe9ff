/*
 * Shows a three-row icon menu (weather, webcams, snow) and opens a different screen for each row.
 * The snow row carries a web address read from the local database record with code "ESQUI". Clicks
 * are routed by the row's image resource: webcams opens VerLugares with category 8, snow opens
 * that address in a browser when online, and weather opens VerTiempo. The options menu toggles a
 * "save weather" flag, which is stored in shared preferences and kept in the guardarTiempo field;
 * that field is what gets passed to VerTiempo.
 */
package com.elsario.barbastroturismo;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.util.AdaptadorIconoLista;
import com.elsario.barbastroturismo.util.FilaLista;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Mensaje;
import com.elsario.barbastroturismo.util.ProcesoDatos;

import java.util.ArrayList;

public class VerMeteo extends ListActivity {
	public static final int CODIGO = 10;
	boolean guardarTiempo;
	SharedPreferences config;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista);

		try{
			ArrayList<FilaLista> elementos = new ArrayList<FilaLista>();
			setListAdapter(new AdaptadorIconoLista(this,
					R.layout.fila, elementos));		
			config = getSharedPreferences("MisPreferencias", 0);
			// The default of -1 applies when the key is absent, so the flag is false unless 1 was
			// stored earlier.
			guardarTiempo = (config.getInt("num_guardartiempo",-1)==1) ? true : false;
			Conexion cone = new Conexion(this, "turismo.db");
			Lugar l = new Lugar(cone.getBd());
			FilaLista elemento = new FilaLista();
			elemento.setTexto(getString(R.string.tiempo));
			elemento.setImagen(R.drawable.tiempo);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.webcams));
			elemento.setImagen(R.drawable.webcam);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.nieve));
			elemento.setImagen(R.drawable.nieve);
			l.setCodigo("ESQUI");
			l.leer();
			elemento.setWeb(l.getWeb());
			elementos.add(elemento);
		} catch (Exception e) {
			// Any failure while building the rows is only logged, so the screen still opens with
			// the rows added so far.
			Log.e("BACKGROUND_PROC", e.getMessage());
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Bundle bundle;
		FilaLista elemento = (FilaLista) l.getItemAtPosition(position);
		Intent llamada;

		// Rows are identified by image resource id, not position, so each row needs a distinct
		// drawable.
		if (elemento.getImagen() == R.drawable.webcam) {
			// Preparamos la invocación de la lista de lugares
			bundle = new Bundle();
			// Añadimos la categoría a la llamada
			bundle.putInt("CATEGORIA", 8);
			llamada = new Intent(this, VerLugares.class);
			// Incluimos los datos al intento
			llamada.putExtras(bundle);
			startActivity(llamada);
		}else if(elemento.getImagen() == R.drawable.nieve) {
			Internet inter = new Internet();
			if (inter.estaConectado(this)){
				// An empty or whitespace-only address does nothing at all: no message and no
				// browser.
				if (!elemento.getWeb().trim().equals("")){
					// ProcesoDatos runs with "ESQUI" before the browser is launched.
					new ProcesoDatos(this).ejecutar("ESQUI");
					Intent viewMessage = new Intent(Intent.ACTION_VIEW,
							Uri.parse(elemento.getWeb()));
					startActivity(viewMessage);
				}
			}else
				new Mensaje(this).Mostrar("Atención","Se necesita conexión a internet para utilizar esta opción",R.drawable.nieve);
		}else if (elemento.getImagen() == R.drawable.tiempo) {
			// Preparamos la invocación
			Bundle parametro = new Bundle();
			// Passes the current flag, which reflects any change made through the options menu
			// since onCreate.
			parametro.putBoolean("guardar", guardarTiempo);
			llamada = new Intent(this, VerTiempo.class);
			// Incluimos los datos al intento
			llamada.putExtras(parametro);
			startActivity(llamada);
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Shows the no-data message only when a request made with CODIGO returns
		// RESULT_FIRST_USER.
		if (resultCode == RESULT_FIRST_USER && requestCode == CODIGO ){
			Mensaje mensaje = new Mensaje(this);
			mensaje.Mostrar(getResources().getString(R.string.buscar),
             		 getResources().getString(R.string.sinDatos));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Creamos el menu con el recurso personalizado
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menutiempo, menu);
		// The check mark is set on the item at index 0 of menutiempo, so the weather option must
		// be first in that menu.
		menu.getItem(0).setChecked(guardarTiempo);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.itemTiempo:
			// Gestionamos la preferencia de guardar el tiempo
			if (item.isChecked()) {
				item.setChecked(false);
				guardarTiempo(false);
			} else {
				item.setChecked(true);
				guardarTiempo(true);
			}
			break;
		}
		return true;
	}
	
	/**
	 * The flag is stored as an int (1 for true, 0 for false), matching the ==1 test in onCreate.
	 * commit() writes synchronously, and the field is updated afterwards so the next weather click
	 * uses the new value.
	 */
	private void guardarTiempo(boolean valor){
		// Establecemos el editor de las preferencias compartidas
		SharedPreferences.Editor editor = config.edit();
		// Añadimos el valor de guardar el tiempo
		if (valor)
			editor.putInt("num_guardartiempo", 1);
		else
			editor.putInt("num_guardartiempo", 0);
		// Guardamos el editor con los datos cargados
		editor.commit();
		guardarTiempo = valor;
	}
}
