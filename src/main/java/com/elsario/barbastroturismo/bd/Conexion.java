/*
 * Holds one BaseDatos built from the given name and, from resources, the version (parsed with
 * Integer.parseInt), creation script and upgrade script; getBd returns that instance.
 */
package com.elsario.barbastroturismo.bd;

import android.content.Context;

import com.elsario.barbastroturismo.R;

public class Conexion {

	private BaseDatos bd;

	// constructor
	public Conexion(Context context, String nombreBD) {
		// abrir la conexión
		bd = new BaseDatos(context, nombreBD, Integer
				.parseInt(context.getString(R.integer.version_actual)),
				context.getString(R.string.creacion), context
						.getString(R.string.actualizacion));
	}

	// Getters & setters
	public BaseDatos getBd() {
		return bd;
	}

}
