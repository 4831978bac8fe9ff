package com.elsario.barbastroturismo.bd;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.os.Environment;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Clase Multimedia.
 */
public class Multimedia implements EstructuraBD {
    /**
     * Constante de nombre de la tabla.
     */
    public static final String NOMBRE_TABLA = "MULTIMEDIA";
    /**
     * Define el campo ID de la tabla.
     */
    public static final String C_ID = "_id";
    /**
     * Define del campo clase de la tabla.
     */
    public static final String C_CLASE = "CLASE";
    /**
     * Define del campo titulo de la tabla.
     */
    public static final String C_TITULO = "TITULO";
    /**
     * Define del campo web de la tabla.
     */
    public static final String C_WEB = "WEB";
    /**
     * Define del campo datos web de la tabla.
     */
    public static final String C_DATOS_WEB = "DATOSWEB";
    /**
     * Define del campo youtube de la tabla.
     */
    public static final String C_YOUTUBE = "YOUTUBE";
    /**
     * Define del campo cantidad de la tabla.
     */
    public static final String C_CANTIDAD = "CANTIDAD";
    /**
     * Define del campo inicio de la tabla.
     */
    public static final String C_INICIO = "INICIO";
    /**
     * Define del campo fecha de la tabla.
     */
    public static final String C_FECHA = "FECHA";
    /**
     * Define del campo lugar de la tabla.
     */
    public static final String C_LUGAR = "LUGAR";
    /**
     * Define la clase AUDIOGUIA.
     */
    public static final String AUDIOGUIA = "0";
    /**
     * Define la clase VIDEO.
     */
    public static final String VIDEO = "1";
    /**
     * Define la clase WEBCAM.
     */
    public static final String WEBCAM = "2";
    /**
     * Define la clase WEBCAM_FIJA.
     */
    public static final String WEBCAM_FIJA = "3";
    /**
     * Define la clase KML.
     */
    public static final String KML = "4";
    /**
     * Define la clase RADIO.
     */
    public static final String RADIO = "5";
    /**
     * Define la clase TV.
     */
    public static final String TV = "6";
    /**
     * Variable identificador.
     */
    private String identificador;
    /**
     * Variable clase.
     */
    private String clase = "";
    /**
     * Variable titulo.
     */
    private String titulo = "";
    /**
     * Variable web.
     */
    private String web = "";
    /**
     * Variable web. Datos para la web.
     */
    private String datosWeb = "";
    /**
     * Variable youTube.
     */
    private String youTube = "";
    /**
     * Variable cantidad.
     */
    private int cantidad = 0;
    /**
     * Variable inicio.
     */
    private int inicio = 0;
    /**
     * Variable fecha.
     */
    private Date fecha;
    /**
     * Variable lugar.
     */
    private Lugar lugar;
    /**
     * Base de datos.
     */
    private BaseDatos bd;
    /**
     * Variable para guardar los valores del registro activo de la tabla.
     */
    private ContentValues valores;
    /**
     * Ruta de ficheros.
     */
    private String ruta;

    /**
     * Constructor por defecto.
     *
     * @param base - Base de datos.
     * @param clase - clase.
     */
    public Multimedia(BaseDatos base, String clase) {
        bd = base;
        valores = new ContentValues();

        this.clase = clase;
        titulo = "";
        web = "";
        datosWeb = "";
        youTube = "";
        cantidad = 0;
        inicio = 0;
        fecha = null;
        lugar = new Lugar(bd);

        // External storage root plus a fixed folder; getRutaMultimedia appends the title to this,
        // so the title doubles as the file name.
        ruta = Environment.getExternalStorageDirectory() + "/BarbastroTurismo/";
    }

    /**
     * Duplica las comillas simples para usar el valor dentro de un literal SQL.
     *
     * @param valor valor a escapar
     * @return valor escapado, o null si valor es null
     */
    static String escapar(String valor) {
        // Doubling quotes keeps a value like O'Neil inside a quoted literal, giving 'O''Neil'.
        // Only clase and titulo pass through here; leer(String id) concatenates id unquoted.
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Devolución del atributo identificador.
     *
     * @return  identificador
     */
    public String getIdentificador() {
        return identificador;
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
     * Devolución de la ruta del multimedia.
     *
     * @return  ruta
     */
    public String getRutaMultimedia() {
        // No separator is added, so ruta must keep its trailing slash.
        return ruta + titulo;
    }

    /**
     * Dima el valor del atributo clase.
     *
     * @return  Devuelve el atributo clase
     */
    public String getClase() {
        return clase;
    }

    public BaseDatos getBd() {
        return bd;
    }

    public void setBd(BaseDatos bd) {
        this.bd = bd;
    }

    /**
     * Da el valor del atributo titulo.
     *
     * @return  Devuelve el atributo titulo
     */
    public String getTitulo() {
        return titulo;
    }

    /**
     * Asigna valor al atributo titulo.
     *
     * @param titulo Nuevo valor del atributo titulo
     */
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    /**
     * Da el valor del atributo web.
     *
     * @return  Devuelve el atributo web
     */
    public String getWeb() {
        // Columns read from the cursor can be null; the getter turns null into "" so callers can
        // call trim or equals.
        if (web==null) web = "";
        return web;
    }

    /**
     * Asigna valor al atributo web.
     *
     * @param web Nuevo valor del atributo web
     */
    public void setWeb(String web) {
        this.web = web;
    }

    /**
     * Dima el valor del atributo web.
     *
     * @return  Devuelve el atributo web
     */
    public String getDatosWeb() {
        if (datosWeb==null) datosWeb = "";
        return datosWeb;
    }

    /**
     * Da el valor del atributo youTube.
     *
     * @return  Devuelve el atributo youTube
     */
    public String getYouTube() {
        if (youTube==null) youTube = "";
        return youTube;
    }

    /**
     * Asigna valor al atributo youTube.
     *
     * @param youTube nuevo
     */
    public void setYouTube(String youTube) {
        this.youTube = youTube;
    }

    /**
     * Asigna valor al atributo datosWeb.
     *
     * @param datosWeb nuevo
     */
    public void setDatosWeb(String datosWeb) {
        this.datosWeb = datosWeb;
    }

    /**
     * Dima el valor del atributo cantidad.
     *
     * @return  Devuelve el atributo cantidad
     */
    public int getCantidad() {
        return cantidad;
    }

    /**
     * Asigna valor al atributo cantidad.
     *
     * @param cantidad Nuevo valor del atributo cantidad
     */
    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    /**
     * Dima el valor del atributo inicio.
     *
     * @return  Devuelve el atributo inicio
     */
    public int getInicio() {
        return inicio;
    }

    /**
     * Asigna valor al atributo inicio.
     *
     * @param inicio Nuevo valor del atributo inicio
     */
    public void setInicio(int inicio) {
        this.inicio = inicio;
    }

    /**
     * Da el valor del atributo lugar.
     *
     * @return  Lugar devuelve el atributo lugar
     */
    public Lugar getLugar() {
        return lugar;
    }

    /**
     * Asigna valor al atributo lugar.
     *
     * @param lugar Nuevo valor del atributo lugar
     */
    public void setLugar(Lugar lugar) {
        // A null argument is ignored, so lugar is never null and actualizarRegistro and validar
        // can call getCodigo without a check.
        if (lugar!=null) this.lugar = lugar;
    }

    /**
     * Dima el valor del atributo fecha.
     *
     * @return  Devuelve el atributo fecha
     */
    public Date getFecha() {
        return fecha;
    }

    /**
     * Asigna valor al atributo fecha.
     *
     * @param fecha Nuevo valor del atributo fecha
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * Lee el resgistro en función del id referenciado.
     *
     * @param id - Identificador del registro.
     *
     * @return true - Si se ha leído correctamente el registro.
     * En caso contrario false.
     */
    public boolean leer(String id) {
        boolean ok = false;

        try{
            // The id is inserted as is, without quotes or escaping, so it must be a plain numeric
            // value.
            SQLiteCursor c = bd.leer("SELECT * FROM " + NOMBRE_TABLA +
                    " WHERE " + C_ID + " = " + id);
            if (c!=null) {
                // Exactly one row is required; zero or several rows leave the properties untouched
                // and return false.
                if (c.getCount() == 1) {
                    actualizarPropiedades(c);
                    ok = true;
                }
                c.close();
            }
            return ok;
        } catch (SQLException e) {
            Log.v("Constants", "error en la lectura de " + NOMBRE_TABLA + " : " + e.toString());
            throw e;
        }
    }

    /**
     * Lee el resgistro de la base de datos.
     *
     * @return true - Si se ha leído correctamente el registro.
     * En caso contrario false.
     */
    @Override
    public boolean leer() {
        boolean ok = false;

        try {
            // Matches on clase and titulo; if several rows match, the properties are taken from
            // the row the cursor is on and true is still returned.
            SQLiteCursor c = bd.leer("SELECT * FROM " + NOMBRE_TABLA +
                    " WHERE " + componerCondiciones());
            if (c!=null) {
                // Unlike leer(String), any number of matches above zero counts as success.
                if (c.getCount() > 0) {
                    actualizarPropiedades(c);
                    ok = true;
                }
                c.close();
            }
            return ok;
        } catch (SQLException e) {
            Log.v("Constants", "error en la lectura de " + NOMBRE_TABLA + " : " + e.toString());
            throw e;
        }
    }

    /**
     * Compone las condiciones de búsqueda por clase y titulo.
     *
     * @return  String
     */
    @Override
    public String componerCondiciones() {
        // Example: clase "1" and titulo "Don't" give CLASE = '1' AND TITULO = 'Don''t'.
        return C_CLASE + " = '" + escapar(clase) + "' AND " + C_TITULO  +
                " = '" + escapar(titulo) + "'";
    }

    /**
     * Inserta el registro de la base de datos.
     *
     * @return true - Si se ha insertado el registro.
     * En caso contrario false.
     */
    @Override
    public boolean insertar() {
        boolean ok = false;

        try {
            // Nothing is written when validation fails, and the method returns false without
            // touching valores.
            if (validar()) {
                // valores is filled from the properties right before each write, so any change
                // made through the setters is stored.
                actualizarRegistro();
                ok = bd.insertar(NOMBRE_TABLA, valores);
            }
            return ok;
        } catch (SQLException e) {
            Log.v("Constants", "error en la insercion de " + NOMBRE_TABLA + " : " + e.toString());
            throw e;
        }
    }

    /**
     * Modifica el registro de la base de datos.
     *
     * @return true - Si se ha modificado el registro.
     * En caso contrario false.
     */
    @Override
    public boolean modificar() {
        boolean ok = false;

        try {
            if (validar()) {
                actualizarRegistro();
                // Rows are matched by identificador, which is set only by actualizarPropiedades;
                // an object that was never read has a null id.
                ok = bd.modificar(NOMBRE_TABLA, valores, C_ID + "=?",
                        new String[]{identificador});
            }
            return ok;
        } catch (SQLException e) {
            Log.v("Constants", "error en la modificiación de " + NOMBRE_TABLA + " : " + e.toString());
            throw e;
        }
    }

    /**
     * Borra el registro de la base de datos.
     *
     * @return true - Si se ha borrado el registro.
     * En caso contrario false.
     */
    @Override
    public boolean borrar() {
        boolean ok = false;

        try {
            // Only identificador finds the row, so a row the server empties (LUGAR "") is
            // deleted too.
            actualizarRegistro();
            ok = bd.borrar(NOMBRE_TABLA, C_ID + "=?",
                    new String[]{identificador});
            return ok;
        } catch (SQLException e) {
            Log.v("Constants", "error en el borrado de " + NOMBRE_TABLA + " : " + e.toString());
            throw e;
        }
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
            // Null where arguments delete every row in the table, whatever its clase.
            return bd.borrar(NOMBRE_TABLA, null, null);
        } catch (SQLException e) {
            Log.v("Constants", "error en el borrado de " + NOMBRE_TABLA + " : " + e.toString());
            throw e;
        }
    }

    /**
     * Actualiza las propiedades con la información del registro leído.
     *
     * @param registro  cursor con el registro
     */
    @Override
    public void actualizarPropiedades(SQLiteCursor registro) {
        //Se copian las propiedades
        identificador = registro.getString(registro.getColumnIndexOrThrow(C_ID));
        clase = registro.getString(registro.getColumnIndexOrThrow(C_CLASE));
        titulo = registro.getString(registro.getColumnIndexOrThrow(C_TITULO));
        web = registro.getString(registro.getColumnIndexOrThrow(C_WEB));
        datosWeb = registro.getString(registro.getColumnIndexOrThrow(C_DATOS_WEB));
        youTube = registro.getString(registro.getColumnIndexOrThrow(C_YOUTUBE));
        cantidad = registro.getInt(registro.getColumnIndexOrThrow(C_CANTIDAD));
        inicio = registro.getInt(registro.getColumnIndexOrThrow(C_INICIO));
        // FECHA is stored as "" when there is no date, and the empty check keeps that from
        // reaching the parser. A null column would make trim throw.
        if (!registro.getString(registro.getColumnIndexOrThrow(C_FECHA)).trim().equals("")) {
            SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // If parsing fails, the error is only printed and fecha keeps its previous value.
                fecha = formato.parse(registro.getString(registro.getColumnIndexOrThrow(C_FECHA)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            fecha = null;
        }
        lugar.setCodigo(registro.getString(registro.getColumnIndexOrThrow(C_LUGAR)));
    }

    /**
     * Actualiza los valores del registro con las propiedades.
     */
    @Override
    public void actualizarRegistro() {
        // These trims throw if a setter stored null; only getWeb, getDatosWeb and getYouTube
        // replace null.
        valores.put(C_CLASE, clase.trim());
        valores.put(C_TITULO, titulo.trim());
        valores.put(C_WEB, web.trim());
        valores.put(C_DATOS_WEB, datosWeb.trim());
        valores.put(C_YOUTUBE, youTube.trim());
        valores.put(C_CANTIDAD, cantidad);
        valores.put(C_INICIO, inicio);
        if (fecha!=null) {
            // This must be the same pattern that actualizarPropiedades parses, or dates stored
            // here cannot be read back.
            SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            valores.put(C_FECHA, formato.format(fecha));
        } else {
            // With no date, an empty string is stored instead of null, which is what
            // actualizarPropiedades checks for.
            valores.put(C_FECHA, "");
        }
        valores.put(C_LUGAR, lugar.getCodigo().trim());
    }

    /**
     * Validación de los datos de la base de datos.
     *
     * @return true - Si se han leído correctamente los campos obligatorios.
     * En caso contrario false.
     */
    @Override
    public boolean validar() {
        //clase, titulo y lugar son campos obligatorios.
        boolean ok = true;

        if (clase.trim().equals("")) ok = false;
        if (titulo.trim().equals("")) ok = false;
        // The non-short-circuit | evaluates both tests; audio guides and videos also need a
        // positive cantidad and a web.
        if ((clase.equals(AUDIOGUIA)) | clase.equals(VIDEO)) {
            if (cantidad<=0) ok = false;
            if (web.trim().equals("")) ok = false;
        }
        if (lugar.getCodigo().trim().equals("")) ok = false;
        return ok;
    }

    /**
     * Dame la hora de la fecha seleccionada
     * */
    public String getHora() {
        String cadena = "";

        if (fecha!=null) {
            SimpleDateFormat formato = new SimpleDateFormat("HH:mm");
            cadena = formato.format(fecha);
        }
        return cadena;
    }

    /**
     * Devolución de la fecha completa.
     * */
    public String getFechaCompleta() {
        String cadena = "";

        if (fecha!=null) {
            // Month and weekday names follow the device's default locale.
            SimpleDateFormat formato = new SimpleDateFormat("d MMMM, EEEE");
            cadena = formato.format(fecha);
        }
        return cadena;
    }

    /**
     * Devolución de la fecha completa incluyendo también la hora.
     * */
    public String getFechaCompletaConHora() {
        String cadena = "";

        if (fecha!=null) {
            SimpleDateFormat formato = new SimpleDateFormat("d MMMM, EEEE, HH:mm");
            cadena = formato.format(fecha);
        }
        return cadena;
    }

    /**
     * Asigna el valor del parametro a la propiedad fecha.
     *
     * @param dia fecha del campo del objeto.
     * @param mes fecha del campo del objeto.
     * @param anno fecha del campo del objeto.
     */
    public void setFecha(int dia, int mes, int anno) {
        setFecha(dia, mes, anno, 0, 0, 0);
    }

    /**
     * Asigna el valor del parametro a la propiedad fecha.
     *
     * @param dia fecha del campo del objeto.
     * @param mes fecha del campo del objeto.
     * @param anno fecha del campo del objeto.
     * @param hora fecha del campo del objeto.
     */
    public void setFecha(int dia, int mes, int anno, int hora) {
        setFecha(dia, mes, anno, hora, 0, 0);
    }

    /**
     * Asigna el valor del parametro a la propiedad fecha.
     *
     * @param dia fecha del campo del objeto.
     * @param mes fecha del campo del objeto.
     * @param anno fecha del campo del objeto.
     * @param hora fecha del campo del objeto.
     * @param min fecha del campo del objeto.
     */
    public void setFecha(int dia, int mes, int anno, int hora, int min) {
        setFecha(dia, mes, anno, hora, min, 0);
    }

    /**
     * Asigna el valor del parametro a la propiedad fecha.
     *
     * @param dia fecha del campo del objeto.
     * @param mes fecha del campo del objeto.
     * @param anno fecha del campo del objeto.
     * @param hora fecha del campo del objeto.
     * @param min fecha del campo del objeto.
     * @param seg fecha del campo del objeto.
     */
    public void setFecha(int dia, int mes, int anno, int hora, int min, int seg) {
        Calendar calendario = Calendar.getInstance();
        // Calendar months start at zero, so mes runs 1 to 12; for example 15, 8, 2020 gives August
        // 15. Milliseconds keep the current time's value because they are not reset.
        calendario.set(anno, mes-1, dia, hora, min, seg);
        fecha = calendario.getTime();
    }
}
