/*
 * Audio-guide record: a Multimedia created with class AUDIOGUIA, whose bulk delete removes only
 * the MULTIMEDIA rows of that class.
 */
package com.elsario.barbastroturismo.bd;

import android.database.SQLException;
import android.util.Log;

/**
 * Gestor de audioguías.
 *
 */
public class AudioGuia extends Multimedia {

	// constructor

	/** Constructor completo */
	public AudioGuia(BaseDatos bd) {
		super(bd, AUDIOGUIA);
	}

	@Override
	public boolean borrarTodos() {
		try {
			// True only when at least one row was deleted; SQL errors are logged, then rethrown.
			return getBd().borrar("MULTIMEDIA", "CLASE=?",
					new String[] { AUDIOGUIA });
		} catch (SQLException e) {
			Log.v("Constants","error en el borrado de MULTIMEDIA : " + e.toString());
			throw e;
		}
	}

}
