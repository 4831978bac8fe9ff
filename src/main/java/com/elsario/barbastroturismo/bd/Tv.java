package com.elsario.barbastroturismo.bd;

import android.database.SQLException;
import android.util.Log;

/**
 * Clase Tv.
 */
public class Tv extends Multimedia {

    /**
     * Constructor por defecto.
     *
     * @param base - Base de datos.
     */
    public Tv(BaseDatos base) {
        super(base, TV);
    }

    /**
     * Borra todos los registros de la base de datos para ese tipo.
     *
     * @return true - Si se han borrado los registros.
     * En caso contrario false.
     */
    @Override
    public boolean borrarTodos() {
        try {
            // Filters by the object's clase, which the constructor sets to TV.
            return getBd().borrar(Multimedia.NOMBRE_TABLA, Multimedia.C_CLASE + "=?",
                    new String[]{getClase()});
        } catch (SQLException e) {
            Log.v("Constants", "error en el borrado de " + NOMBRE_TABLA + " : " + e.toString());
            throw e;
        }
    }

}
