/*
 * Plays a TV channel full screen. The channel code comes from the "CODIGO" extra and is used to
 * look up its Tvs records in the local database; the first record's web data becomes the video
 * URI. Playback starts only when the device is online, the extras exist and at least one record is
 * found. Otherwise a message is shown instead. When the video completes, the activity finishes,
 * and the overridden finish stops playback if the video is still playing.
 */
package com.elsario.barbastroturismo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Tvs;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.GestionProgreso;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Mensaje;

public class VerTV extends Activity {
	public static final String CODIGO = "CODIGO";
	VideoView panVideo;
	Tvs tvs;
	DescargaDatos carga;
	private Internet internet;
	GestionProgreso gest;
	private String ruta = "", ficheroVideo = "", codigoYoutube = "";
	boolean existeFichero;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean ok=false;
		// The title must be removed before setContentView; otherwise requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.video);
		panVideo = (VideoView) findViewById(R.id.video);
		Conexion cone = new Conexion(getBaseContext(), "turismo.db");
		tvs = new Tvs(cone.getBd());
		internet = new Internet();

		if (internet.estaConectado(this)) {
			// Recuperamos toda la información enviada desde la invocación
			Bundle devuelve = this.getIntent().getExtras();
			if (devuelve != null) {
				Lugar l=new Lugar(cone.getBd());
				l.setCodigo(devuelve.getString(CODIGO));
				// Buscar configuración del canal seleccionado
				tvs.leer(l);
				// Only the first matching record is used, even when several exist.
				if (tvs.registros.size() > 0) {
					panVideo.setVideoURI(Uri.parse(tvs.registros.get(0).getDatosWeb()));
					// Se puede ver el video
					ok=true;
				}
			}
		}
		if (ok){
			panVideo.setMediaController(new MediaController(this));
			panVideo.requestFocus();
			// Errors from start() are swallowed, leaving the activity on screen without video.
			try{
				panVideo.start();
			}catch(Exception e){
				
			}
			panVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					finish();
				}
			});					
		}else
			new Mensaje(this, this).Mostrar("TV",
				"No se puede conectar con el canal, intentelo más tarde",
				R.drawable.play);
	}

	@Override
	public void finish() {
		// Calling stopPlayback releases the player when the activity closes early, for example on
		// back press, while the video is still playing.
		if (null != panVideo && panVideo.isPlaying())
			panVideo.stopPlayback();
		super.finish();
	}
}
