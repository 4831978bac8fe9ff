package com.elsario.barbastroturismo.util.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows a webcam: the frames of an MJPEG source, or without one the saved image ruta/nombreImagen,
 * downloaded again from webImagen every segundos while online. Drawing happens on its own thread;
 * when the surface gives no canvas the drawing is skipped.
 */
public class MostrarWebCam extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Display mode that fits the image to the view keeping its proportions; any other mode
	 * stretches it over the whole view.
	 */
	public static final int AJUSTAR = 4;

	private SurfaceHolder contenedor;
	private HiloWebCam hilo;
	private Obtenermjpg fuente;
	private Bitmap imagen;
	private Paint pinturaTexto;
	private Paint pinturaFondo;

	private String ruta = "";
	private String nombreImagen = "";
	private String webImagen;
	private boolean conInternet = false;
	private int displayMode = AJUSTAR;
	private String texto = "";
	private boolean webCanNoconectada = false;
	private int segundos = 0;
	private GestionarImagen gestion;
	private boolean mostrarFps = false;
	private boolean abajo = false;
	private String fps = "";

	public MostrarWebCam(Context context) {
		super(context);
		contenedor = getHolder();
		contenedor.addCallback(this);
		float densidad = context.getResources().getDisplayMetrics().density;
		pinturaTexto = new Paint(Paint.ANTI_ALIAS_FLAG);
		pinturaTexto.setColor(Color.WHITE);
		pinturaTexto.setTextSize(14 * densidad);
		pinturaFondo = new Paint();
		pinturaFondo.setColor(Color.argb(160, 0, 0, 0));
	}

	public void setRuta(String ruta) {
		this.ruta = ruta;
	}

	public void setNombreImagen(String nombreImagen) {
		this.nombreImagen = nombreImagen;
	}

	public void setWebImagen(String webImagen) {
		this.webImagen = webImagen;
	}

	public void setConInternet(boolean conInternet) {
		this.conInternet = conInternet;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	/**
	 * A stream camera that could not be opened: its text is always shown and nothing is
	 * downloaded.
	 */
	public void setWebCanNoconectada(boolean webCanNoconectada) {
		this.webCanNoconectada = webCanNoconectada;
	}

	public void setSegundos(int segundos) {
		this.segundos = segundos;
	}

	public void setGestion(GestionarImagen gestion) {
		this.gestion = gestion;
	}

	/**
	 * Shows the text, with the frames per second when there is a stream.
	 */
	public void showFps(boolean mostrar) {
		this.mostrarFps = mostrar;
	}

	public void setAbajo(boolean abajo) {
		this.abajo = abajo;
	}

	/**
	 * Starts showing: the frames of fuente, or the saved image when it is null. A second call
	 * replaces what the first one started.
	 */
	public void setSource(Obtenermjpg fuente) {
		detenerHilo();
		if (this.fuente != null && this.fuente != fuente)
			this.fuente.cerrar();
		this.fuente = fuente;
		fps = "";
		hilo = new HiloWebCam(fuente);
		hilo.start();
	}

	/**
	 * Stops the drawing and closes the stream; it may be called at any time and more than once.
	 */
	public void stopPlayback() {
		detenerHilo();
		if (fuente != null) {
			fuente.cerrar();
			fuente = null;
		}
	}

	private void detenerHilo() {
		if (hilo != null) {
			hilo.activo = false;
			hilo.interrupt();
			hilo = null;
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		pintar();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		pintar();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Draws the current image and the text; skipped when the surface gives no canvas.
	 */
	private synchronized void pintar() {
		Canvas c = contenedor.lockCanvas();
		if (c == null)
			return;
		try {
			c.drawColor(Color.BLACK);
			if (imagen != null)
				c.drawBitmap(imagen, null, destino(c.getWidth(), c.getHeight()), null);
			String leyenda = texto == null ? "" : texto;
			if (fuente != null && !fps.equals(""))
				leyenda = leyenda + " " + fps;
			if ((mostrarFps || webCanNoconectada) && !leyenda.trim().equals("")) {
				Paint.FontMetrics medidas = pinturaTexto.getFontMetrics();
				int alto = (int) (medidas.descent - medidas.ascent) + 8;
				int arriba = abajo ? c.getHeight() - alto : 0;
				c.drawRect(0, arriba, c.getWidth(), arriba + alto, pinturaFondo);
				c.drawText(leyenda, 4, arriba + 4 - medidas.ascent, pinturaTexto);
			}
		} finally {
			contenedor.unlockCanvasAndPost(c);
		}
	}

	private Rect destino(int ancho, int alto) {
		if (displayMode != AJUSTAR)
			return new Rect(0, 0, ancho, alto);
		float escala = Math.min((float) ancho / imagen.getWidth(), (float) alto / imagen.getHeight());
		int w = (int) (imagen.getWidth() * escala);
		int h = (int) (imagen.getHeight() * escala);
		int x = (ancho - w) / 2;
		int y = (alto - h) / 2;
		return new Rect(x, y, x + w, y + h);
	}

	private class HiloWebCam extends Thread {
		volatile boolean activo = true;
		private Obtenermjpg origen;

		HiloWebCam(Obtenermjpg origen) {
			this.origen = origen;
		}

		public void run() {
			if (origen != null)
				leerStream();
			else
				leerImagen();
		}

		private void leerStream() {
			long inicio = System.currentTimeMillis();
			int frames = 0;
			try {
				while (activo) {
					Bitmap frame = origen.leerFrame();
					if (frame == null || !activo)
						break;
					imagen = frame;
					frames++;
					long ahora = System.currentTimeMillis();
					if (ahora - inicio >= 1000) {
						fps = (frames * 1000 / (ahora - inicio)) + " fps";
						frames = 0;
						inicio = ahora;
					}
					pintar();
				}
			} catch (IOException e) {}
		}

		/**
		 * The saved image is shown at once; online it is downloaded again every segundos.
		 */
		private void leerImagen() {
			imagen = gestion.decodeFile(ruta, nombreImagen);
			pintar();
			if (!conInternet || webCanNoconectada || segundos <= 0)
				return;
			while (activo) {
				try {
					Thread.sleep(segundos * 1000L);
				} catch (InterruptedException e) {
					return;
				}
				gestion.descargaImagen(webImagen, ruta, nombreImagen);
				if (!activo)
					return;
				Bitmap nueva = gestion.decodeFile(ruta, nombreImagen);
				if (nueva != null)
					imagen = nueva;
				pintar();
			}
		}
	}
}
