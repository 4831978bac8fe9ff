/*
 * KML record as a Multimedia of class KML. The inherited inicio value serves as the street-map
 * flag, and borrarTodos removes only the MULTIMEDIA rows of that class.
 */
package com.elsario.barbastroturismo.bd;

import android.database.SQLException;
import android.util.Log;

public class Kml extends Multimedia {

	public final static String NOMBREKML = "KML";
	
	// constructor
	
	/** Constructor completo */
	public Kml( BaseDatos bd ){
		super(bd, KML);
	}
	
	// Getters & setters

	public boolean getConCallejero() {
		// Any inicio above zero reads as true, while the setter below only ever stores 1 or 0.
		return (getInicio() > 0);
	}

	public void setConCallejero(boolean conCallejero) {
		if (conCallejero)
			setInicio(1);
		else
			setInicio(0);
	}

	@Override
	public boolean borrarTodos() {
		try {
			return getBd().borrar("MULTIMEDIA",
					"CLASE=?",
					new String[] { KML });
		} catch (SQLException e) {
			Log.v("Constants","error en el borrado de MULTIMEDIA : " + e.toString());
			throw e;
		}
	}

}
