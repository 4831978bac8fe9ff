/*
 * Plays a video full screen, from a local file when one exists in the folder given by
 * Video.getRuta(), otherwise streaming the WEB address passed in the intent. The existeFichero
 * flag set in onCreate drives the rest: which menu items show, and whether a playback error
 * deletes the local copy. Saving is a two-phase progress run. guardar starts the first phase,
 * EjecutaAlFinal opens dialog 0 on a null result, onCreateDialog and onPrepareDialog start the
 * second phase with carga, and terminaSegundoProgreso switches playback to the downloaded file.
 */
package com.elsario.barbastroturismo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Video;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.GestionProgreso;
import com.elsario.barbastroturismo.util.IDobleProgreso;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Mensaje;

import java.io.File;

public class VerVideo extends Activity implements IDobleProgreso {
	/**
	 * Intent extra keys: FICHERO is the local file name, YOUTUBE the code put into the mobile
	 * watch URL, and WEB the stream address used when the file is absent.
	 */
	public static final String FICHERO="FICHERO";
	public static final String YOUTUBE="YOUTUBE";
	public static final String DESCARGA="DESCARGA";
	public static final String WEB="WEB";
	private String ruta="";
	private String ficheroVideo="";
	private String codigoYoutube="";
	
	private Internet internet;
	
	DescargaDatos carga;
	GestionProgreso gest;
	VideoView panVideo;
	Video video;
	/**
	 * Set once in onCreate from whether the local file was found at that moment.
	 */
	boolean existeFichero;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.video);
	    
	    panVideo=(VideoView) findViewById(R.id.video);

	    // Conectar con la base de datos
		Conexion con=new Conexion(getBaseContext(),"turismo.db" );
		video=new Video(con.getBd());

		internet=new Internet();
		internet.estaConectado(VerVideo.this);
		
		Bundle devuelve=getIntent().getExtras();
		if(devuelve!=null) {
			ficheroVideo=devuelve.getString(FICHERO);
			codigoYoutube=devuelve.getString(YOUTUBE);
			File fichero=new File(video.getRuta(), ficheroVideo);
			if(!fichero.exists()) {
				existeFichero=false;
				
				ruta=devuelve.getString(WEB);
				panVideo.setVideoURI(Uri.parse(ruta));
			} else {
				existeFichero=true;
				ruta=video.getRuta()+ficheroVideo;
				panVideo.setVideoPath(ruta);
			}
		}
		
		MediaController mc= new MediaController(this);
		
		panVideo.setMediaController(mc);
		panVideo.requestFocus();
		// A synchronous failure of start() goes to borrarSierror, which only acts when playing a
		// local file.
		try {
			panVideo.start();
		} catch (Exception ex) {
			borrarSierror();
		}
		
		panVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				VerVideo.this.finish();
			}
		});
		
		// Returning true marks the error handled, so VideoView skips its own error dialog; for
		// streams false is returned and that default handling applies.
		panVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				boolean error=false;
				if(existeFichero) {
					error=true;
					borrarSierror();
				}
				return error;
			}
		});
	}

	/**
	 * Only for a local file: deletes it quietly and then reports the failure, so a broken stream
	 * never touches storage.
	 */
	public void borrarSierror() {
		if(existeFichero) {
			borrar(false);
			Mensaje m=new Mensaje(this, this);
			m.Mostrar("Video", "No se ha podido reproducir el video, intentelo más tarde", R.drawable.play);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menuvideo, menu);
	    if(internet.isConectado()) {
	    	menu.getItem(0).setVisible(!existeFichero);
	    } else {
	    	menu.getItem(0).setVisible(false);
	    	menu.getItem(2).setVisible(false);
	    }
	    menu.getItem(1).setVisible(existeFichero);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
	    case R.id.itemGuardar:
	    	// Disabling the item keeps a second tap from starting another download while one runs.
	    	item.setEnabled(false);
	    	guardar();
	        break;
	    case R.id.itemBorrar:
	    	borrar(true);
	        break;
	    case R.id.itemYouTube:
	    	youTube();
	        break;
		}
		return true; 
	}

	public void borrar(boolean todos) {
		File fichero=new File(video.getRuta(), ficheroVideo);
		if(fichero.exists()) {
			if(panVideo.isPlaying()) {
				panVideo.stopPlayback();
			}
			fichero.delete();
			if(todos) {
				Mensaje m=new Mensaje(this, this);
				m.Mostrar("Video", "Se ha borrado correctamente " + video.getRuta() + ficheroVideo, R.drawable.play);
			}
		}			
	}
	
	public void youTube() {
		if(panVideo.isPlaying()) {
			panVideo.pause();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse("http://m.youtube.com/watch?autoplay=1&rel=0&v="+codigoYoutube));
		intent.putExtra("VIDEO_ID", codigoYoutube);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Reads the video row by using the file name as its title, then builds the downloader from
	 * that row's web address and title. Online, getCantidad sets the progress maximum and the
	 * first phase starts, with its result arriving in EjecutaAlFinal. Offline, only a message is
	 * shown.
	 */
	public void guardar() {
		if(panVideo.isPlaying()) {
			panVideo.pause();
		}
		video.setTitulo(ficheroVideo);
		video.leer();
		gest=new GestionProgreso(this, this);
		gest.setNoPuedeCancelar();
		carga=new DescargaDatos(video.getWeb(), video.getTitulo(), gest);
		if(internet.isConectado()) {
			carga.setWeb(video.getWeb());
			carga.setNombre(video.getTitulo());
			gest.setValorMaximo(video.getCantidad());
			gest.iniciar("Buscando", "Conectando");
		} else {
			Mensaje m=new Mensaje(this);
			m.Mostrar(video.getTitulo(), "Se necesita conexión a internet para realizar para guardar este video. Una vez descargada se podrá ver sin necesidad de estar conectado a internet.");
		}
		
	}

	@Override
	public String EjecutaEnProgreso() {
		return null;
	}

	@Override
	public void EjecutaAlFinal(String s) {
		if(s==null) {
			showDialog(0);
		} else {
			try {
				if (existeFichero) {
					borrar(false);
				}
			} catch(Exception ex) {
			}
			Mensaje m=new Mensaje(this);
			m.Mostrar(video.getTitulo(), s);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return gest.crearSegundoProgreso( id, "Descargando ...", video.getCantidad());
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		gest.iniciarSegundoProgreso(carga);
	}

	@Override
	public void terminaSegundoProgreso() {
		// VideoView must be changed on the UI thread. Video(null) is built only to read getRuta(),
		// and playback switches to the downloaded file only if it now exists.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				panVideo.suspend();
				Video v=new Video(null);
				File fichero=new File(v.getRuta(), ficheroVideo);
				if(fichero.exists()) {
					panVideo.setVideoPath(v.getRuta()+ficheroVideo);
					panVideo.requestFocus();
					panVideo.start();
				}
			}
		});
	}
	
	@Override
	public void finish() {
		// stopPlayback releases the player whichever path closes the screen.
		if(panVideo!=null) {
			if(panVideo.isPlaying()) {
				panVideo.stopPlayback();
			}
		}
		super.finish();
	}
}
