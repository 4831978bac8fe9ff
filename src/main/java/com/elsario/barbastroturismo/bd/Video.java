package com.elsario.barbastroturismo.bd;

import android.database.SQLException;
import android.util.Log;

/**
 * Clase Video.
 */
public class Video extends Multimedia {

    /**
     * Constructor por defecto.
     * @param base - Base de datos.
     */
    public Video(BaseDatos base) {
        super(base, VIDEO);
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
            // Deletes only the video rows of the shared table.
            return getBd().borrar(Multimedia.NOMBRE_TABLA, Multimedia.C_CLASE + "=?",
                    new String[]{Multimedia.VIDEO});
        } catch (SQLException e) {
            Log.v("Constants", "error en el borrado de " + NOMBRE_TABLA + " : " + e.toString());
            throw e;
        }
    }

}
