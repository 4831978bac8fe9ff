package com.elsario.barbastroturismo;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugares;
import com.elsario.barbastroturismo.util.AdaptadorActos;
import com.elsario.barbastroturismo.util.FilasListas;
import com.elsario.barbastroturismo.util.Mensaje;

/**
 * Lista los actos seleccionados con el valor que se pasa por parámetro
 * en la variable CONACTOS
 */
public class VerActos extends ListActivity {
	/**
	 * Código de resultado que se utilizará
	 */
	public static final int CODIGO=10;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista);
		Conexion cone=new Conexion(this,"turismo.db");
		Lugares l=new Lugares(cone.getBd());
		//se obtienen los parámetros de la pantalla
		Bundle extras=getIntent().getExtras();

		if (extras != null)
		{
			if (extras.getString("TITULO")!=null)
			{
				setTitle(extras.getString("TITULO"));
			}
			//Codigo sobre el que se hará la seleccion
			if (extras.getString("CONACTOS")!=null)
			{
				// Without the CONACTOS extra nothing is read, and the list stays empty.
				l.leer(extras.getString("CONACTOS"));
			}
		}
		if (l.registros.size()>0)
		{
			setListAdapter(new AdaptadorActos(this,R.layout.actos,new FilasListas(l,true).elementos));
		}
		else
		{
			// Result code 1 tells the calling screen nothing was found; with requestCode CODIGO,
			// onActivityResult below shows the "no data" message.
			setResult(1, getIntent());
			finish();
		}
	}

	/**
	 * Muestra un mensaje si la pantalla lanzada no ha encontrado datos
	 */
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		// Only handles code 1 from screens started with CODIGO; any other result is ignored.
		if ((resultCode==1) && requestCode ==CODIGO)
		{
			Mensaje m=new Mensaje(this);
			m.Mostrar(getResources().getString(R.string.buscar), getResources().getString(R.string.sinDatos));
		}
	}


}
