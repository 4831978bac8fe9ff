/*
 * Loads and seeds webcam records through the Multimedias base. Both leer methods build a WHERE
 * clause and hand it to the inherited leer(String): one matches a single place's code, the other
 * matches the CLASE values '2' and '3'. InicializarDatos inserts a fixed set of cameras one by
 * one. After each insert it passes the camera's title to a progress callback along with a running
 * counter.
 */
package com.elsario.barbastroturismo.bd;

import com.elsario.barbastroturismo.util.IProgresoDetallado;

public class WebCams extends Multimedias {

	public static final int TOTALWEBCAM = 16; 
	
	public WebCams(BaseDatos bd){
		super(bd);
	}
	
	
	/**
	 * With a place, only rows whose LUGAR equals its code are read, whatever their class; with
	 * null, it falls back to the same class filter as leer().
	 */
	public boolean leer(Lugar lugar){
		String wsql;
		
		if(lugar != null){
			wsql = "LUGAR = '" +lugar.getCodigo() +"'";					
		}else{
			wsql = "CLASE = '2' OR CLASE = '3'";
		}
		
		return super.leer(wsql);
	}


	/**
	 * Reads every row with CLASE '2' or '3' by passing that filter to the inherited leer(String).
	 */
	public boolean leer(){
		return this.leer("CLASE = '2' OR CLASE = '3'");
	}


	/**
	 * Each of the fourteen cameras follows the same steps: build it, set its title, web page,
	 * image source and place code, insert it, then report progress. The counter starts at numero
	 * and rises after each report, so numero 5 gives progress values 5 through 18.
	 */
	public void InicializarDatos(IProgresoDetallado actualiza, int numero){
		int cont = numero;
		
		// The refresh value goes into the count field through the two-argument constructor, which
		// also chooses class WEBCAM_FIJA.
		WebCam wc = new WebCam(this.getBd(), 10);
		wc.setTitulo("meteobarbastro.JPG");
		wc.setWeb("http://www.meteobarbastro.info/");
		wc.setDatosWeb("http://203.0.113.1:1033/IMAGE.JPG");
		wc.getLugar().setCodigo("WBE");
		wc.insertar();	
		actualiza.actualizaprogreso(cont++, wc.getTitulo());
	
		wc = new WebCam(this.getBd(),0);
		wc.setTitulo("webcamaguas.JPG");
		wc.setWeb("http://www.aguasdebarbastro.es/");
		wc.setDatosWeb("http://meteo.aguasdebarbastro.es/video.jpg");
		wc.getLugar().setCodigo("WBN");
		wc.insertar();	
		actualiza.actualizaprogreso(cont++, wc.getTitulo());
		
		wc = new WebCam(this.getBd(),60);
		wc.setTitulo("ainsa.JPG");
		wc.setWeb("http://www.hotelapolo.com/");
		wc.setDatosWeb("http://www.hotelapolo.com/webcams/plaza/scripts/webcam.php");
		wc.getLugar().setCodigo("WAI");
		wc.insertar();	
		actualiza.actualizaprogreso(cont++, wc.getTitulo());
		
		wc = new WebCam(this.getBd(),0);
		wc.setTitulo("benasque.JPG");
		wc.setWeb("http://www.turismobenasque.com/");
		wc.setDatosWeb("http://www.turismobenasque.com/webcam/plaza.jpg");
		wc.getLugar().setCodigo("WBQ");
		wc.insertar();	
		actualiza.actualizaprogreso(cont++, wc.getTitulo());

		wc = new WebCam(this.getBd(),0);
		wc.setTitulo("cerler.JPG");
		wc.setWeb("http://www.turismobenasque.com/");
		wc.setDatosWeb("http://www.turismobenasque.com/webcam/benasque_00001.jpg");
		wc.getLugar().setCodigo("WCE");
		wc.insertar();	
		actualiza.actualizaprogreso(cont++, wc.getTitulo());
		
		wc = new WebCam(this.getBd(),0);
		wc.setTitulo("hospitalbenasque.JPG");
		wc.setWeb("http://www.llanosdelhospital.com/");
		wc.setDatosWeb("http://www.llanosdelhospital.com/webcam/1_webcam.jpg");
		wc.getLugar().setCodigo("WHB");
		wc.insertar();	
		actualiza.actualizaprogreso(cont++, wc.getTitulo());
		
		// The one-argument constructor gives class WEBCAM and sets no count; the cameras whose
		// source is an mjpg video path use it.
		wc = new WebCam(this.getBd());
		wc.setTitulo("ciudadelajaca.JPG");
		wc.setWeb("http://www.ciudadeladejaca.es/");
		wc.setDatosWeb("http://203.0.113.2:8883/mjpg/video.mjpg");
		wc.getLugar().setCodigo("WJC");
		wc.insertar();	
		actualiza.actualizaprogreso(cont++, wc.getTitulo());
		
		wc = new WebCam(this.getBd(),0);
		wc.setTitulo("broto.JPG");
		wc.setWeb("http://www.hotelpradasordesa.com");
		wc.setDatosWeb("http://images.webcams.travel/webcam/1345297510-Tiempo-Webcam-Hotel-Pradas-Ordesa-%28Mondarruego-Iglesia%29-Broto.jpg");
		wc.getLugar().setCodigo("WBR");
		// The text position is set before insertar so the inserted row carries it; this is the
		// only camera here with its text below.
		wc.setTextoAbajo(true);
		wc.insertar();
		actualiza.actualizaprogreso(cont++, wc.getTitulo());
		
		wc = new WebCam(this.getBd());
		wc.setTitulo("canfranc.JPG");
		wc.setWeb("http://www.canfranc.es/");
		wc.setDatosWeb("http://203.0.113.3:8883/mjpg/video.mjpg");
		wc.getLugar().setCodigo("WCA");
		wc.insertar();
		actualiza.actualizaprogreso(cont++, wc.getTitulo());

		wc = new WebCam(this.getBd(),0);
		wc.setTitulo("riglos.JPG");
		wc.setWeb("http://www.alberguesyrefugiosdearagon.com/");
		wc.setDatosWeb("http://www.barrabes.com/actualidad/eltiempo/imagenes/webcams/riglos.jpg");
		wc.getLugar().setCodigo("WRI");
		wc.insertar();
		actualiza.actualizaprogreso(cont++, wc.getTitulo());

		wc = new WebCam(this.getBd());
		wc.setTitulo("anso.JPG");
		wc.setWeb("http://www.aspejacetania.com/");
		wc.setDatosWeb("http://203.0.113.4:8883/mjpg/video.mjpg");
		wc.getLugar().setCodigo("WAN");
		wc.insertar();
		actualiza.actualizaprogreso(cont++, wc.getTitulo());

		wc = new WebCam(this.getBd());
		wc.setTitulo("hecho.JPG");
		wc.setWeb("http://www.aspejacetania.com/");
		wc.setDatosWeb("http://203.0.113.5:8883/mjpg/video.mjpg");
		wc.getLugar().setCodigo("WHE");
		wc.insertar();
		actualiza.actualizaprogreso(cont++, wc.getTitulo());

		wc = new WebCam(this.getBd());
		wc.setTitulo("formigal.JPG");
		wc.setWeb("http://www.abbaformigalhotel.com/");
		wc.setDatosWeb("http://203.0.113.6:8003/mjpg/video.mjpg");
		wc.getLugar().setCodigo("WFO");
		wc.insertar();
		actualiza.actualizaprogreso(cont++, wc.getTitulo());

		wc = new WebCam(this.getBd());
		wc.setTitulo("somport.JPG");
		wc.setWeb("http://www.albergueaysa.com/");
		wc.setDatosWeb("http://203.0.113.7:8883/mjpg/video.mjpg");
		wc.getLugar().setCodigo("WSP");
		wc.insertar();
		actualiza.actualizaprogreso(cont++, wc.getTitulo());

	}

}
