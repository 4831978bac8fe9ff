package com.elsario.barbastroturismo.bd;

import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.util.Log;

import java.util.ArrayList;

/**
 * Clase Multimedias.
 */
public class Multimedias {
    /**
     * Each leer clears this list and fills it with the rows it reads.
     */
    public ArrayList<Multimedia> registros = new ArrayList<>();
    /**
     * Base de datos.
     */
    private BaseDatos bd;
    /**
     * Holds the index in registros of the last KML entry found by the latest leer, or -1 if there
     * is none.
     */
    private int posicionKml = -1;

    /**
     * Constructor por defecto.
     *
     * @param basedatos Base de datos
     */
    public Multimedias(BaseDatos basedatos) {
        bd = basedatos;
    }

    public BaseDatos getBd() {
        return bd;
    }

    public void setBd(BaseDatos bd) {
        this.bd = bd;
    }

    public int getPosicionKml() {
        return posicionKml;
    }

    /**
     * Metodo que lee los multimedia en función del titulo.
     *
     * @param titulo titulo
     * @return true - Si se ha leído correctamente el registro.
     * En caso contrario false.
     */
    public boolean leerxTitulo(String titulo) {
        String wsql = "TITULO = '" + Multimedia.escapar(titulo) +"'";
        return leer(wsql);
    }

    /**
     * Metodo que lee los multimedia en función del lugar.
     *
     * @return true - Si se han leído correctamente los registros.
     * En caso contrario false.
     */
    public boolean leer(Lugar lugar) {
        String wsql = "";
        // A null lugar leaves the condition empty, so every row in the table is read.
        if (lugar!=null) wsql = "LUGAR = '" + Multimedia.escapar(lugar.getCodigo()) + "'";
        return leer(wsql);
    }

    /**
     * Lee todos los registros de la base de datos.
     *
     * @return boolean- Si se leído algún registro devuelve true, en caso contrario false.
     */
    public boolean leer() {
        return leer("");
    }

    /**
     * Metodo que lee los registros en función de las condiciones compuestas.
     *
     * @param wsql  String con las condiciones de búsqueda.
     * @return true - Si se ha leído correctamente algún registro.
     * En caso contrario false.
     */
    public boolean leer(String wsql) {
        try {
            boolean ok = false;

            String sql = "SELECT * FROM " + Multimedia.NOMBRE_TABLA;
            // The condition is added without any escaping; callers must quote and escape their own
            // values.
            if (!wsql.trim().equals("")) sql = sql + " WHERE " + wsql;

            posicionKml = -1;
            registros.clear();
            sql = sql + ";";
            SQLiteCursor c = bd.leer(sql);
            if (c!=null) {
                // This counts 1 to getCount and uses the current row before moving on, so the
                // cursor is expected to start on the first row.
                for (int i = 1; i <= c.getCount(); i++) {
                    Multimedia multimedia = new Multimedia(bd, c.getString(c.getColumnIndexOrThrow(Multimedia.C_CLASE)));
                    multimedia.actualizarPropiedades(c);
                    if (multimedia.getClase().equals(Multimedia.KML)) {
                        // The index is taken before add, so it points to the element about to be
                        // added.
                        posicionKml = registros.size();
                    }
                    registros.add(multimedia);
                    c.moveToNext();
                }
                ok = c.getCount() > 0;
                c.deactivate();
                c.close();
            }
            return ok;
        } catch (SQLException e) {
            Log.v("Constants", "error en la lectura de los lugares : " + e.toString());
            throw e;
        }
    }
}
