package com.elsario.barbastroturismo.bd;

import java.io.File;

/**
 * Clase Noticia.
 */
public class Noticia extends Lugar {
    /**
     * Ruta de los ficheros.
     */
    private String ruta;

    /**
     * Constructor por defecto.
     */
    public Noticia(BaseDatos basedatos) {
        super(basedatos);
    }

    /**
     * Devolución del atributo ruta.
     *
     * @return  ruta
     */
    public String getRuta() {
        return ruta;
    }

    /**
     * Da valor al atributo ruta.
     *
     * @param ruta Nuevo valor del atributo ruta
     */
    public void setRuta(String ruta) {
        this.ruta = ruta;
    }

    private void adaptarDatos() {
        // A title longer than 50 characters keeps 46 plus "..." = 49; a description over 255 keeps
        // 251 plus "..." = 254.
        if (getTitulo().length()>50)
            setTitulo(getTitulo().substring(0, 46) + "...");
        if (getDescripcion().length()>255)
            setDescripcion(getDescripcion().substring(0, 251) + "...");
        // Strips the folder prefix so only the file name is stored; borrarFichero adds ruta back.
        // ruta must be set first, or replace throws.
        if (getImagen()!=null)
            setImagen(getImagen().replace(ruta, ""));
        // The record becomes its own padre.
        setPadre(getCodigo());
    }

    /**
     * Borra el fichero de imagen.
     */
    public void borrarFichero() {
        if (getImagen()!=null && !getImagen().trim().equals("")) {
            File jpg = new File(ruta + getImagen());
            if (jpg.exists()) {
                jpg.delete();
            }
        }
    }

    /**
     * Inserta el lugar en la base de datos.
     *
     * @return true - Si se ha insertado el registro.
     * En caso contrario false.
     */
    @Override
    public boolean insertar() {
        adaptarDatos();
        return super.insertar();
    }

    /**
     * Modifica el lugar de la base de datos.
     *
     * @return true - Si se ha modificado el registro.
     * En caso contrario false.
     */
    @Override
    public boolean modificar() {
        adaptarDatos();
        return super.modificar();
    }

    /**
     * Borra el lugar de la base de datos.
     *
     * @return true - Si se ha borrado el registro.
     * En caso contrario false.
     */
    @Override
    public boolean borrar() {
        // The image file is deleted before the row, even if deleting the row then fails.
        borrarFichero();
        return super.borrar();
    }
}
