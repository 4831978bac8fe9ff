/*
 * Shows the multimedia records of the place whose code arrives in the "LUGAR" extra as an icon
 * list, and returns the tapped row to the caller. When the list would be empty, it closes at once
 * with result code 1, which onActivityResult treats as "nothing found" for a launch made with
 * CODIGO.
 */
package com.elsario.barbastroturismo;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Multimedias;
import com.elsario.barbastroturismo.util.AdaptadorIconoLista;
import com.elsario.barbastroturismo.util.FilaLista;
import com.elsario.barbastroturismo.util.FilasListas;
import com.elsario.barbastroturismo.util.Mensaje;

public class VerAudioGuias extends ListActivity
{
	public final static int CODIGO = 10;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lista);
		
		Conexion cone = new Conexion(this,"turismo.db");
		Multimedias m = new Multimedias(cone.getBd());
		
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			// Without a "LUGAR" string, leer is never called, so the list shows only whatever
			// Multimedias holds after construction.
			if(extras.getString("LUGAR") != null)
			{
				Lugar l = new Lugar(cone.getBd());
				l.setCodigo(extras.getString("LUGAR"));
				m.leer(l);
			}
		}
		
		if(m.registros.size() > 0)
			setListAdapter(new AdaptadorIconoLista(this,R.layout.fila, new FilasListas(m).elementos));
		else
		{
			// Code 1 differs from RESULT_OK (-1), so the caller can tell "no audio guides" apart
			// from a selection.
			this.setResult(1, getIntent());
			finish();
		}
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		FilaLista elemento = (FilaLista) l.getItemAtPosition(position);
		Intent data = new Intent();
		
		// The caller reads the chosen row's code under "_id" and its text under "TITULO".
		data.putExtra("_id", elemento.getCodigo());
		data.putExtra("TITULO", elemento.getTexto());
		
		this.setResult(RESULT_OK, data);
		finish();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(resultCode == 1)
		{
			if(requestCode == VerAudioGuias.CODIGO)
			{
				// No encuentra ningún audio-guía
				Mensaje mensaje = new Mensaje(this);
				mensaje.Mostrar(this.getResources().getString(R.string.buscar), this.getResources().getString(R.string.sinDatos));
			}
		}
	}
}
