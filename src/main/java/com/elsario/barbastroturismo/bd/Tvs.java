package com.elsario.barbastroturismo.bd;

import com.elsario.barbastroturismo.util.IProgresoDetallado;

/**
 * Clase Tvs.
 */
public class Tvs extends Multimedias{
    /**
     * Define el total de tv que se inicializan.
     */
    public static final int TOTALTV = 8;

    /**
     * Constructor por defecto.
     *
     * @param basedatos base de datos
     */
    public Tvs(BaseDatos basedatos) {
        super(basedatos);
    }

    /**
     * Metodo que lee los registros del lugar indicado, o todas las tv si no se indica lugar.
     *
     * @return  boolean-  Si se ha leído algún registro devuelve true, en caso contrario false.
     */
    @Override
    public boolean leer(Lugar lugar) {
        String wsql = "";
        if (lugar!=null) {
            // With a lugar, no class filter is applied, so any multimedia row at that lugar is
            // returned.
            wsql = "LUGAR = '" + Multimedia.escapar(lugar.getCodigo()) + "'";
        } else {
            wsql = "CLASE = '" + Multimedia.TV + "'";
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
        return super.leer(Multimedia.C_CLASE+ " = '" + Multimedia.TV  + "'");
    }

    /**
     * Inicializar las tv.
     *
     * @param  actualiza actualiza progreso.
     * @param  posicion  posicion.
     */
    public void InicializarDatos(IProgresoDetallado actualiza, int posicion) {
        //Barbastro
        Tv tv = new Tv(getBd());
        tv.setTitulo("BARBASTRO");
        // Stream addresses go in datosWeb rather than web; validar requires web only for audio
        // guides and videos.
        tv.setDatosWeb("http://flash3.todostreaming.es/tvbarbastro/livestream/playlist.m3u8");
        // Each channel has its own lugar code, which Tvs.leer(Lugar) uses to find it.
        tv.getLugar().setCodigo("TV25");
        tv.insertar();
        actualiza.actualizaprogreso(posicion, tv.getTitulo()); posicion++;
        //ARAGON TV
        Tv tv1 = new Tv(getBd());
        tv1.setTitulo("ARAGON TV");
        tv1.setDatosWeb("http://149.11.34.6:1935/live/aragontv.stream/vcx7.m3u8");
        tv1.getLugar().setCodigo("TVARA");
        tv1.insertar();
        actualiza.actualizaprogreso(posicion, tv1.getTitulo()); posicion++;
        //TV1
        Tv tv2 = new Tv(getBd());
        tv2.setTitulo("TV1");
        tv2.setDatosWeb("http://iphonelive.rtve.es/LA1_LV3_IPH/LA1_LV3_IPH.m3u8");
        tv2.getLugar().setCodigo("TV1");
        tv2.insertar();
        actualiza.actualizaprogreso(posicion, tv2.getTitulo()); posicion++;
        //TV2
        Tv tv3 = new Tv(getBd());
        tv3.setTitulo("TV2");
        tv3.setDatosWeb("http://iphonelive.rtve.es/LA2_LV3_IPH_1C/LA2_LV3_IPH_1C.m3u8");
        tv3.getLugar().setCodigo("TV2");
        tv3.insertar();
        actualiza.actualizaprogreso(posicion, tv3.getTitulo()); posicion++;
        //TV24H
        Tv tv4 = new Tv(getBd());
        tv4.setTitulo("TV24H");
        tv4.setDatosWeb("http://iphonelive.rtve.es/24H_LV3_IPH/24H_LV3_IPH.m3u8");
        tv4.getLugar().setCodigo("TV24H");
        tv4.insertar();
        actualiza.actualizaprogreso(posicion, tv4.getTitulo()); posicion++;
        //TDP
        Tv tv5 = new Tv(getBd());
        tv5.setTitulo("TDP");
        tv5.setDatosWeb("http://iphonelive.rtve.es/TDP_LV3_IPH/TDP_LV3_IPH.m3u8");
        tv5.getLugar().setCodigo("TDP");
        tv5.insertar();
        actualiza.actualizaprogreso(posicion, tv5.getTitulo()); posicion++;
        //TVA3
        Tv tv6 = new Tv(getBd());
        tv6.setTitulo("TVA3");
        tv6.setDatosWeb("http://antena3-aos1-apple-live.adaptive.level3.net/apple/antena3/channel01/index.m3u8");
        tv6.getLugar().setCodigo("TVA3");
        tv6.insertar();
        actualiza.actualizaprogreso(posicion, tv6.getTitulo()); posicion++;
        //TV6
        Tv tv7 = new Tv(getBd());
        tv7.setTitulo("TV6");
        tv7.setDatosWeb("http://antena3-aos1-apple-live.adaptive.level3.net/apple/antena3/channel02/la_sexta_hd_1548K_1280x720_main.m3u8");
        tv7.getLugar().setCodigo("TV6");
        tv7.insertar();
        actualiza.actualizaprogreso(posicion, tv7.getTitulo()); posicion++;
    }
}
