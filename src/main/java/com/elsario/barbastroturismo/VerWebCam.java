/*
 * Shows the webcam of the place whose code arrives in the CODIGO extra, drawing through a
 * MostrarWebCam view. onCreate reads the first WebCams record for that place and picks a
 * background task by its class. Class "2" opens an MJPEG HTTP stream in DoRead; anything else
 * downloads one image through GestionarImagen in LeerJPG. Both tasks dismiss the "Conectando"
 * dialog through the actualizador handler, then configure the view in verWebCam on the UI thread.
 * Leaving the screen always closes it.
 */
package com.elsario.barbastroturismo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Multimedia;
import com.elsario.barbastroturismo.bd.WebCams;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.ProcesoDatos;
import com.elsario.barbastroturismo.util.web.GestionarImagen;
import com.elsario.barbastroturismo.util.web.MostrarWebCam;
import com.elsario.barbastroturismo.util.web.Obtenermjpg;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VerWebCam extends Activity {
	/**
	 * Extra key for the starting value of abajo; a record with getInicio()==1 forces abajo on
	 * anyway.
	 */
	public static final String RESOLUCION_BAJA="RESOLUCION_BAJA";
	
	String ruta="";
	MostrarWebCam vistaWebCam;
	ProgressDialog dialogoEspera;
	
	String codigo="";
	Multimedia webCam;
	GestionarImagen gestion;
	
	boolean ejecutando=false;
	boolean abajo=false;
	/**
	 * Set once in onCreate; decides whether the tasks touch the network and how the fps display is
	 * chosen.
	 */
	boolean conInternet=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    // Local folder passed to the image download and to the view.
	    ruta=DescargaDatos.RUTA;

		Internet internet=new Internet();
		conInternet=internet.estaConectado(VerWebCam.this);

		vistaWebCam = new MostrarWebCam(this);
		gestion=new GestionarImagen();
		
		setContentView(vistaWebCam);
		
		// Cancelling dismisses the dialog and shows the view with no source at once. The running
		// task still finishes and calls verWebCam again with its own result.
		DialogInterface.OnCancelListener onCancel=new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				actualizador.sendEmptyMessage(0);
				verWebCam(null);
			}
		};
	
		dialogoEspera = ProgressDialog.show(this, "WebCam", "Conectando", true, true, onCancel);
		
		webCam=null;
		Bundle bundle=getIntent().getExtras();
		if (bundle != null) {
			// CODIGO must be present when extras exist, or toString() throws NullPointerException.
			codigo=bundle.getCharSequence("CODIGO").toString();
			abajo=bundle.getBoolean(RESOLUCION_BAJA, false);
			Conexion con=new Conexion(this, "turismo.db");
			Lugar lugar=new Lugar(con.getBd());
			lugar.setCodigo(codigo);
			WebCams webCams=new WebCams(con.getBd());
			webCams.leer(lugar);
			// With no extras or no webcam record for the place, the screen closes immediately.
			if(webCams.registros.size()>0) {
				webCam=webCams.registros.get(0);
				if(webCam.getInicio()==1) {
					abajo=true;
				}
				if(webCam.getClase().equals("2")) {
					new DoRead().execute(webCam.getDatosWeb());
				} else {
					new LeerJPG().execute(webCam.getDatosWeb());
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
		
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(vistaWebCam!=null) {
			vistaWebCam.stopPlayback();
			vistaWebCam=null;
		}
		finish();
	}
 
	@Override
	public void finish() {
		if(vistaWebCam!=null) {
			vistaWebCam.stopPlayback();
		}
		super.finish();
	}

	/**
	 * Created during construction on the main thread, so background tasks can dismiss the dialog
	 * through it.
	 */
	private Handler actualizador = new Handler() {  
        public void handleMessage(Message msg) {  
            dialogoEspera.dismiss();  
        }  
    };

	private void verWebCam() {
		verWebCam(null);
	}
    
	/**
	 * A null result means no stream. Then class "2" shows "NO CONECTADA" and marks the cam
	 * unconnected, while other classes keep the record's web text. Fps shows whenever getWeb() is
	 * non-empty, otherwise only offline; for example, online with an empty web text gives
	 * showFps(false).
	 */
	private void verWebCam(Obtenermjpg result) {
		if(vistaWebCam==null) {
			return;
		}
		vistaWebCam.setRuta(ruta);
		vistaWebCam.setNombreImagen(webCam.getTitulo());
		vistaWebCam.setWebImagen(webCam.getDatosWeb());
		vistaWebCam.setConInternet(conInternet);
		vistaWebCam.setDisplayMode(MostrarWebCam.AJUSTAR);
		
		if(result!=null) {
			vistaWebCam.setTexto(webCam.getWeb());
		} else {
			if(webCam.getClase().equals("2")) {
				vistaWebCam.setTexto("NO CONECTADA");
				vistaWebCam.setWebCanNoconectada(true);
			} else {
				vistaWebCam.setTexto(webCam.getWeb());
			}
		}
		
		vistaWebCam.setSegundos(webCam.getCantidad());
		vistaWebCam.setGestion(gestion);
		if(!webCam.getWeb().equals("")) {
			vistaWebCam.showFps(true);
		} else {
			vistaWebCam.showFps(!conInternet);
		}
		vistaWebCam.setAbajo(abajo);
		vistaWebCam.setSource(result);
	}
		
	public class DoRead extends AsyncTask<String, Void, Obtenermjpg> {
		
		@Override
		protected Obtenermjpg doInBackground(String... url) {
			InputStream content=null;
			webCam.setDatosWeb(null);
			// Offline skips the request and falls through to the dismiss and a null result.
			if(conInternet) {
				ProcesoDatos datos=new ProcesoDatos(getBaseContext());
				datos.ejecutar(codigo);
				DefaultHttpClient httpclient = new DefaultHttpClient();
			    HttpGet httpget = new HttpGet(URI.create(url[0]));
			      try {
			        HttpResponse response = httpclient.execute(httpget);
			
			        actualizador.sendEmptyMessage(0);
			        // A 401 gives no stream. Any other status is taken as success and the body is
			        // wrapped in Obtenermjpg.
			        if(response.getStatusLine().getStatusCode()==HttpStatus.SC_UNAUTHORIZED){
			        	return null;
			        }
			
			        HttpEntity entity = response.getEntity();
			        content = entity.getContent();
			        return new Obtenermjpg(content);
			
			      } catch (ClientProtocolException e) {
			      } catch (IOException e) {
			      }
			} 
			// Reached when offline or after a network exception; the view then gets no stream.
			actualizador.sendEmptyMessage(0);
			return null;
		}
	
	    @Override
		protected void onPostExecute(Obtenermjpg result) {
	        verWebCam(result);
	    }
	}
	
	public class LeerJPG extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... url) {
			// Online, the image is saved under ruta with the camera title; either way the dialog
			// is dismissed and verWebCam() runs without a stream.
			if(conInternet) {
				ProcesoDatos datos=new ProcesoDatos(getBaseContext());
				datos.ejecutar(codigo);
				gestion.descargaImagen(url[0], ruta, webCam.getTitulo());
			}
			actualizador.sendEmptyMessage(0);
			return null;
		}
	
	    @Override
		protected void onPostExecute(String result) {
	        verWebCam();
	    }
	}

}
