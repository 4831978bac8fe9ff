package com.elsario.barbastroturismo.bd;

import com.elsario.barbastroturismo.util.IProgresoDetallado;

/**
 * Clase Radios.
 */
public class Radios extends Multimedias{
    /**
     * Define el total de radios que se inicializan.
     */
    public static final int TOTALRADIOS = 12;

    /**
     * Constructor por defecto.
     *
     * @param basedatos Base de datos de lugares
     */
    public Radios(BaseDatos basedatos) {
        super(basedatos);
    }

    /**
     * Metodo que lee las radios del lugar indicado.
     *
     * @return  boolean-  Si se ha leído algún registro devuelve true, en caso contrario false.
     */
    @Override
    public boolean leer(Lugar lugar) {
       // Without a lugar only the class filter is kept, so every radio is read.
       String wsql = "CLASE = '" + Multimedia.RADIO + "'";
       if (lugar!=null) {
           // Both filters are applied, so a lugar returns only its radio rows.
           wsql = "CLASE = '" + Multimedia.RADIO + "' AND " + "LUGAR = '" + Multimedia.escapar(lugar.getCodigo()) + "'";
       }
        return super.leer(wsql);
    }

    /**
     * Metodo que lee todos los registros de la base de datos.
     *
     * @return  boolean-  Si se ha leído algún registro devuelve true, en caso contrario false.
     */
    @Override
    public boolean leer() {
        return leer(Multimedia.C_CLASE+ " = '" + Multimedia.RADIO  + "'");
    }

    /**
     * Inicializar las radios.
     *
     * @param  actualiza actualiza progreso
     * @param  posicion  posicion
     */
    public void InicializarDatos(IProgresoDetallado actualiza, int posicion) {
        //radio
        Radio radio = new Radio(getBd());
        radio.setTitulo("Radio Huesca");
        radio.setWeb("http://streaming.radiohuesca.com:8000");
        // All radios share the lugar code "RADIO", which validar requires to be non-empty.
        radio.getLugar().setCodigo("RADIO");
        // The result is ignored; a failed insert still reports progress.
        radio.insertar();
        actualiza.actualizaprogreso(posicion, radio.getTitulo()); posicion++;
        //hit
        Radio radio1 = new Radio(getBd());
        radio1.setTitulo("Hit Huesca");
        radio1.setWeb("http://streaming.formula30.es:8015/hithuesca.mp3");
        radio1.getLugar().setCodigo("RADIO");
        radio1.insertar();
        actualiza.actualizaprogreso(posicion, radio1.getTitulo()); posicion++;
        //Aragon
        Radio radio2 = new Radio(getBd());
        radio2.setTitulo("Aragón Radio");
        radio2.setWeb("http://livemp3.iasoft.es:80/aragonradio.mp3");
        radio2.getLugar().setCodigo("RADIO");
        radio2.insertar();
        actualiza.actualizaprogreso(posicion, radio2.getTitulo()); posicion++;
        //Nacional
        Radio radio3 = new Radio(getBd());
        radio3.setTitulo("Radio Nacional España");
        radio3.setWeb("http://195.10.10.221/rtve/radio1.mp3");
        radio3.getLugar().setCodigo("RADIO");
        radio3.insertar();
        actualiza.actualizaprogreso(posicion, radio3.getTitulo()); posicion++;
        //RNE
        Radio radio4 = new Radio(getBd());
        radio4.setTitulo("RNE Radio 5");
        radio4.setWeb("http://195.55.74.207/rtve/radio5.mp3");
        radio4.getLugar().setCodigo("RADIO");
        radio4.insertar();
        actualiza.actualizaprogreso(posicion, radio4.getTitulo()); posicion++;
        //40Principales
        Radio radio5 = new Radio(getBd());
        radio5.setTitulo("40 Principales");
        radio5.setWeb("http://5293.live.streamtheworld.com:443/LOS40_SC");
        radio5.getLugar().setCodigo("RADIO");
        radio5.insertar();
        actualiza.actualizaprogreso(posicion, radio5.getTitulo()); posicion++;
        //Kiss
        Radio radio6 = new Radio(getBd());
        radio6.setTitulo("Kiss FM");
        radio6.setWeb("http://kissfm.es.audio1.glb.ipercast.net:8000/kissfm.es/mp3");
        radio6.getLugar().setCodigo("RADIO");
        radio6.insertar();
        actualiza.actualizaprogreso(posicion, radio6.getTitulo()); posicion++;
        //Máxima FM
        Radio radio7 = new Radio(getBd());
        radio7.setTitulo("Máxima FM");
        radio7.setWeb("http://5293.live.streamtheworld.com:3690/MAXIMAFM_SC");
        radio7.getLugar().setCodigo("RADIO");
        radio7.insertar();
        actualiza.actualizaprogreso(posicion, radio7.getTitulo()); posicion++;
        //Europa FM
        Radio radio8 = new Radio(getBd());
        radio8.setTitulo("Europa FM");
        radio8.setWeb("http://stream.irratia.net:8000");
        radio8.getLugar().setCodigo("RADIO");
        radio8.insertar();
        actualiza.actualizaprogreso(posicion, radio8.getTitulo()); posicion++;
        //Loca FM
        Radio radio9 = new Radio(getBd());
        radio9.setTitulo("Loca FM");
        radio9.setWeb("http://audio-online.net:23500");
        radio9.getLugar().setCodigo("RADIO");
        radio9.insertar();
        actualiza.actualizaprogreso(posicion, radio9.getTitulo()); posicion++;
        //Rock FM
        Radio radio10 = new Radio(getBd());
        radio10.setTitulo("Rock FM");
        radio10.setWeb("http://mobile.rockandgol.net/playerrockandgol.mp3");
        radio10.getLugar().setCodigo("RADIO");
        radio10.insertar();
        actualiza.actualizaprogreso(posicion, radio10.getTitulo()); posicion++;
        //Radio 3
        Radio radio11 = new Radio(getBd());
        radio11.setTitulo("Radio 3");
        radio11.setWeb("http://195.55.74.208/rtve/radio3.mp3");
        radio11.getLugar().setCodigo("RADIO");
        radio11.insertar();
        actualiza.actualizaprogreso(posicion, radio11.getTitulo()); posicion++;
    }
}
