/*
 * Plays an internet radio stream through a single MediaPlayer kept in a static field, so every
 * instance shares it. Escuchar works as a toggle: if a player exists it is stopped and released;
 * otherwise a cancellable progress dialog naming the station is shown and the stream at emisora is
 * prepared asynchronously. Once preparation ends, playback starts and a message to the Handler
 * closes the dialog. Cancelling the dialog or reaching the end of the stream releases the player.
 * emisora must be set before Escuchar, since it is the source handed to the player.
 */
package com.elsario.barbastroturismo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

public class EscuchaRadio {

	Context contexto;
	ProgressDialog pd;

	/**
	 * A null value means nothing is playing, and Escuchar uses that to choose between stopping and
	 * starting.
	 */
	public static MediaPlayer mp;

	private String emisora;
	private String nombre;
	private boolean preparando = false;

	public EscuchaRadio(Context contexto) {
		super();
		this.contexto = contexto;
	}

	public String getEmisora() {
		return emisora;
	}

	public void setEmisora(String emisora) {
		this.emisora = emisora;
	}


	public String getNombre() {
		return nombre;
	}


	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	
	/**
	 * Dismisses pd on any message, so callbacks close the dialog by sending a message rather than
	 * touching it directly.
	 */
	private Handler actualizador = new Handler() {

		public void handleMessage(Message msg) {

			pd.dismiss();

		}

	};

	
	/**
	 * Controla cuando debe empezar y cuando debe parar la escucha. Tambien se
	 * encarga de abrir el dialogo de conexion con la radio.
	 */
	public void Escuchar() {

		if (mp != null)
			PararAudio();
		else {
			
			DialogInterface.OnCancelListener dialogCancel= new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog ) {
					actualizador.sendEmptyMessage(0);
					PararAudio();
				}
			};
			
			// The last three arguments make the dialog indeterminate and cancellable and attach
			// dialogCancel to it.
			pd = ProgressDialog.show(contexto, "Espere", "Conectando con "
					+ nombre, true, true, dialogCancel);
					

			IniciarAudio();
		}
	}

	/**
	 * Para la escucha.
	 */
	public void PararAudio() {
		if (mp != null) {
			if (mp.isPlaying())
				mp.stop();
			preparando = false;
			mp.release();
			// Clearing the field lets the next Escuchar call take the start branch.
			mp = null;
		}
	}

	/**
	 * Inica la escucha. Llama al metodo PararAudio() para que cuando haya un
	 * error de conexion o similar salga correctamente del dialogo de progreso y
	 * de la escucha.
	 */
	private void IniciarAudio() {
		mp = new MediaPlayer();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				synchronized (this) {
					preparando = false;
					PararAudio();

				}
			}
		});
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// Runs once asynchronous preparation ends: playback starts first, then the dialog
				// is closed.
				mp.start();
				actualizador.sendEmptyMessage(0);
			}
		});
		try {
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			mp.setDataSource(emisora);

			mp.prepareAsync();
			preparando = true;
			synchronized (this) {
				if (!preparando)
					mp.prepareAsync();
			}
		} catch (IllegalArgumentException e) {
			if (e != null) {
				Mensaje mensaje=new Mensaje(contexto);
				mensaje.Mostrar("Radio", e.toString());				
			}
			// On a bad data source the dialog is closed and the half-built player is released, so
			// the next Escuchar starts fresh.
			actualizador.sendEmptyMessage(0);
			PararAudio();
		} catch (SecurityException e) {
			if (e != null) {
				Mensaje mensaje=new Mensaje(contexto);
				mensaje.Mostrar("Radio", e.toString());				
			}
		} catch (IllegalStateException e) {
			if (e != null) {
				Mensaje mensaje=new Mensaje(contexto);
				mensaje.Mostrar("Radio", e.toString());				
			}
		} catch (IOException e) {
			Mensaje mensaje=new Mensaje(contexto);
			mensaje.Mostrar("Radio", e.toString());				
			actualizador.sendEmptyMessage(0);
			PararAudio();
		}

	}
}
