package com.elsario.barbastroturismo.bd;

import android.database.SQLException;
import android.util.Log;

/**
 * Clase Radio.
 */
public class Radio extends Multimedia {

    /**
     * Constructor por defecto.
     * @param base - Base de datos.
     */
    public Radio(BaseDatos base) {
        super(base, RADIO);
    }

    /**
     * Borra de la base de datos.
     *
     * @return true - Si se ha borrado todos los registros.
     * En caso contrario false.
     */
    @Override
    public boolean borrarTodos() {
        try {
            // Only rows of the radio class are deleted, not the whole shared table.
            return getBd().borrar(Multimedia.NOMBRE_TABLA, Multimedia.C_CLASE + "=?",
                    new String[]{RADIO});
        } catch (SQLException e) {
            Log.v("Constants", "error en el borrado de " + NOMBRE_TABLA + " : " + e.toString());
            throw e;
        }
    }

}
