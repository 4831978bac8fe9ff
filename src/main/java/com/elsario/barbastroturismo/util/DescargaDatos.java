/*
 * Downloads a list of files into RUTA on external storage, then runs the optional pharmacy, place
 * and multimedia updaters. A single progress counter and error string are carried through every
 * step. Each later step runs only while error is still null. The class is also an
 * IProgresoDetallado, passing progress on to the wrapping proceso and handing itself to the
 * updaters.
 */
package com.elsario.barbastroturismo.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

public class DescargaDatos implements IProgresoDetallado{
	/**
	 * Ends with "/", because other code appends file and folder names to it directly.
	 */
	public static final String RUTA = Environment.getExternalStorageDirectory()+"/BarbastroTurismo/";
	public static final String WEB = "https://descargas-turismo.example/datos/";
	private String web, nombre, error=null;
	private IProgresoDetallado proceso;
	private FarmaciasAlMes farmacias;
	private ActualizarDatosWeb datosWeb;
	private ActualizadorMultimediaWeb multimediasWeb;
	/**
	 * The first entry mirrors web and nombre; setWeb and setNombre also update descargas.get(0),
	 * so they need a non-empty list.
	 */
	private ArrayList<Descarga> descargas;

	public DescargaDatos(String pweb, String pnombre, IProgresoDetallado pproceso){
		web=pweb;
		nombre=pnombre;
		proceso=pproceso;
		descargas = new ArrayList<Descarga>();
		Descarga d = new Descarga();
		d.setNombre(nombre);
		d.setWeb(web);
		descargas.add(d);
	}

	/**
	 * An empty list leaves web and nombre as "".
	 */
	public DescargaDatos(ArrayList<Descarga> pdescargas, IProgresoDetallado pproceso){
		descargas = pdescargas;
		if (descargas.size()>0){
			web=descargas.get(0).getWeb();
			nombre=descargas.get(0).getNombre();
		} else {
			web = "";
			nombre = "";
		}
		proceso=pproceso;
	}

	/**
	 * Local path of the first file.
	 */
	public String getDescarga(){
		return RUTA+nombre;
	}
	public String getWeb(){
		return web;
	}
	public void setWeb(String pweb){
		this.web=pweb;
		descargas.get(0).setWeb(web);
	}
	public String getNombre(){
		return nombre;
	}
	public void setFarmacias(FarmaciasAlMes pfarmacias){
		farmacias=pfarmacias;
	}
	public void setDatosWeb(ActualizarDatosWeb pDatosWeb){
		datosWeb=pDatosWeb;
	}
	public void setMultimediasWeb(ActualizadorMultimediaWeb pmultimediasWeb){
		multimediasWeb=pmultimediasWeb;
	}
	public void setNombre(String pnombre){
		nombre=pnombre;
		descargas.get(0).setNombre(nombre);
	}
	public String getError(){
		return error;
	}

	@Override
	public void ejecuta() {
		int valor=0;
		File file = new File(RUTA);
		if (!(file.exists()))
			file.mkdirs();
		// Each file is copied in 1 KB chunks. valor adds bytes read, so progress is the total
		// bytes of all files so far.
		for (Descarga d:descargas){
			File outputFile=null;
			FileOutputStream fos=null;
			InputStream is=null;
			try {
				outputFile = new File(file, d.getNombre());
				is = descarga(d.getWeb());
				if (is != null){
					if (outputFile.exists()){
						outputFile.delete();
					}
					fos = new FileOutputStream(outputFile);
					byte[] buffer = new byte[1024];
					// The first read is capped at available(). If that is 0, it reads 0 bytes and
					// the loop continues with full-buffer reads.
					int leidos = is.read(buffer, 0, Math.min(buffer.length, is.available()));
					while (leidos != -1){
						valor+=leidos;
						actualizaprogreso(valor, d.getNombre());
						fos.write(buffer, 0, leidos);
						fos.flush();
						leidos=is.read(buffer);
					}
					is.close();
					fos.close();
				}else
					error=(error==null ? "" : error)+" No se ha descargado: '"+d.getNombre()+"'.";
			} catch (IOException e) {
				// An IOException replaces earlier error text, and the partly written file is
				// deleted.
				error="No se ha podido descargar los datos:"+e.toString();
				try {
					if (is != null)
						is.close();
					if (fos != null){
						fos.close();
						outputFile.delete();
					}
				} catch (IOException e1) {}
			}
		}
		// On success, progress continues from the value the pharmacy step reached.
		if (farmacias != null & error == null){
			farmacias.calcularGuardias(true, this, valor);
			if (farmacias.getError()!=null){
				if (error != null)
					error+=farmacias.getError();
				else
					error=farmacias.getError();
			}
			else
				valor=farmacias.getValor();
		}
		if (datosWeb !=null & error == null){
			// Each updater is given 100 progress units, and valor moves on by 100 whether it
			// succeeded or not.
			datosWeb.descarga(this, valor);
			valor+=100;
			if (datosWeb.getError()!=null){
				if (error != null)
					error+=datosWeb.getError();
				else
					error=datosWeb.getError();
			}
		}
		if (multimediasWeb !=null & error == null){
			multimediasWeb.descarga(this, valor);
			valor+=100;
			if (multimediasWeb.getError()!=null){
				if (error != null)
					error+=multimediasWeb.getError();
				else
					error=multimediasWeb.getError();
			}
		}
	}

	/**
	 * Up to three attempts in all, retried only while conecta returns null (an SSL failure). Other
	 * IOExceptions propagate. A malformed URL sets error and returns null.
	 */
	private InputStream descarga(String ficheroWeb) throws IOException{
		HttpURLConnection conexion = null;
		int contador=0;
		try {
			conexion=conecta(ficheroWeb);
			// Hasta dos reintentos si la conexión falla
			while (contador<2 && conexion==null){
				contador++;
				if (conexion==null)
					conexion=conecta(ficheroWeb);	
			}
		} catch (MalformedURLException e) {
			error="No se ha podido conectar con el servidor";
		}
		if (conexion!=null)
			return conexion.getInputStream();
		else
			return null;
	}

	/**
	 * Connect and read timeouts are 2 seconds each. An SSLException returns null so the caller can
	 * retry.
	 */
	private HttpURLConnection conecta(String ficheroWeb) throws MalformedURLException, IOException{
		URL urlFichero;
		urlFichero = new URL(ficheroWeb);
		HttpURLConnection conexion;
		try{
			conexion = (HttpURLConnection) urlFichero.openConnection();
			conexion.setDoOutput(false);
			conexion.setAllowUserInteraction(false);
			conexion.setConnectTimeout(2000);
			conexion.setReadTimeout(2000);
			conexion.setInstanceFollowRedirects(true);
			conexion.setRequestMethod("GET");
			conexion.connect();
		}catch (SSLException e){
			conexion=null;
		}
		return conexion;
	}
	@Override
	public void actualizaprogreso(int valor, String texto) {
		if (proceso!=null)
			proceso.actualizaprogreso(valor, texto);
	}

	/**
	 * Recreates an empty .nomedia file in RUTA plus the subfolder, which Android media scanning
	 * skips. Errors, such as a missing folder, are ignored.
	 */
	public static void crearNomedia(String _subDirectorio){
		File file, outputFile;
		try{
			file = new File(RUTA+_subDirectorio);
			outputFile = new File(file, ".nomedia");
			if (outputFile.exists())
				outputFile.delete();
			outputFile = new File(file, ".nomedia");
			outputFile.createNewFile();
		} catch (Exception e){}
	}
}
