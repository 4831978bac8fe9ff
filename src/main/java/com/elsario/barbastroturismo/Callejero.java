/*
 * Full-screen street map that marks one point or a set of KML placemarks and can be dragged,
 * pinch-zoomed and double-tapped. onCreate decodes the downloaded map into the static fondo and
 * copies it into the overlay otra. It draws routes or circles there while widening a bounding box,
 * then derives a starting translation x, y and, for placemarks, a scale escala. onTouch edits
 * matriz from a snapshot taken at touch-down, clamping drags to the map edges and zoom between
 * minimoZoon and 3. A double tap restores the starting view and, for a single point, opens a
 * balloon that can lead to VerDetalle. onDestroy recycles both bitmaps.
 */
package com.elsario.barbastroturismo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsario.barbastroturismo.kml.LeerKml;
import com.elsario.barbastroturismo.kml.PlaceMark;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.Mensaje;
import com.elsario.barbastroturismo.util.RutaEnCallejero;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Callejero extends Activity implements View.OnTouchListener {
	/**
	 * The static map bitmap is shared across instances so the large map is decoded only once
	 * until onDestroy clears it; each screen keeps its own ImageView and overlay copy.
	 */
	public static final int CANTIDAD = 2430944;
	public static final String IMAGEN = "callejero.png";
	public static final String WEB = "https://callejero.example/callejero.png";

	// These matrices will be used to move and zoom image
	Matrix matriz = new Matrix();
	/**
	 * Snapshot of matriz at touch-down or second-finger-down; each move rebuilds matriz from it,
	 * so drag and pinch amounts are totals since the gesture began.
	 */
	Matrix matrizTemporal = new Matrix();
	/**
	 * Scratch array for Matrix.getValues, read through the MTRANS and MSCALE indices.
	 */
	float[] valores = new float[9];

	int zoon = 0;
	private static Bitmap fondo;
	private Bitmap otra;
	private ImageView imagen;

	// We can be in one of these 3 states
	static final int NINGUNO = 0;
	static final int MOVIMIENTO = 2;
	static final int ZOOM = 1;
	/**
	 * Gesture mode: ACTION_DOWN sets MOVIMIENTO, a second finger far enough away sets ZOOM, and
	 * any finger lifting sets NINGUNO.
	 */
	int modo = NINGUNO;

	// Remember some things for zooming
	PointF primerpunto = new PointF();
	PointF puntoMedio = new PointF();
	/**
	 * Finger spacing when the pinch began; the zoom factor is the current spacing divided by this.
	 */
	float distancia = 1f;

	float escalaX = 1f;
	float escalaY = 1f;
	/**
	 * Stays 0 in single-point mode; in placemark mode it holds the fit-to-marks scale that double
	 * tap restores.
	 */
	float escala = 0;
	long doubleClickTiempo = 0;
	/**
	 * Toggled on every finger lift; true means the previous lift may be the first half of a double
	 * tap.
	 */
	boolean esdoubleClick = false;
	/**
	 * True only in single-point mode, where a double tap also opens the popup.
	 */
	boolean mostrarDetalle = false;
	/**
	 * Pinch must stay above this scale, at which the whole map just fits the screen.
	 */
	float minimoZoon = 0;
	float movimientoX, movimientoY;

	static final float DISTANCIA_MINIMA = 10f;
	private static Drawable dw;
	ArrayList<PlaceMark> mvarMarcaLugares;
	/**
	 * Mark position while drawing, later the starting translation; single-point extras X and Y are
	 * the negated map coordinates, since the circle is drawn at (-x, -y).
	 */
	int x, y;
	/**
	 * Bounding box of all drawn points, seeded with 99999 and 0 so the first point replaces both
	 * ends.
	 */
	int minimoX, minimoY;
	int maximoX, maximoY;
	DisplayMetrics dm;
	int anchura, altura;
	TextView title;
	private String nombreKML;
	private String nombre;
	private String descripcion;
	private String imagenLogo;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Eliminamos Título y Barra de Estado--------------------------------
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.callejero);

			// Requires callejero.png under DescargaDatos.RUTA; if it is absent the stream throws
			// and the catch below shows the error instead of the map. dw wraps the same bitmap and
			// supplies the intrinsic size used to clamp drags.
			if (fondo == null)
				fondo = decodeFile(new File(DescargaDatos.RUTA, IMAGEN));
			if (dw == null)
				dw = new BitmapDrawable(getResources(), fondo);

			mvarMarcaLugares = new ArrayList<PlaceMark>();

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				nombreKML = extras.getString("KML");
				// An empty KML name selects single-point mode from the X and Y extras; otherwise
				// the placemarks come from the KML file.
				if (nombreKML.equals("")) {
					x = extras.getInt("X");
					y = extras.getInt("Y");
				} else {
					LeerKml kml = new LeerKml();
					kml.leer(nombreKML);
					mvarMarcaLugares = kml.getMarcaLugares();
				}

				nombre = extras.getString("CODIGO");
				descripcion = extras.getString("DESCRIPCION");
				imagenLogo = extras.getString("IMAGEN");
			}

			// El Control que se mostrara con la imagen------------------------------
			if (imagen == null)
				imagen = (ImageView) findViewById(R.id.imagenGrande);

			// The overlay is a fresh copy with the size and config of fondo, so marks are drawn
			// without altering the shared map; a previous overlay is recycled first.
			if (otra != null)
				otra.recycle();
			otra = Bitmap.createBitmap(fondo.getWidth(), fondo.getHeight(),
					fondo.getConfig());
			Canvas capa = new Canvas(otra);

			Paint paint = new Paint();
			paint.setColor(Color.YELLOW);
			paint.setAlpha(100);
			paint.setStrokeWidth(10);
			capa.drawBitmap(fondo, new Matrix(), null);

			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			anchura = dm.widthPixels;
			altura = dm.heightPixels;

			// For a 1080x1920 screen and a 3000x4000 map this gives min(0.36, 0.48) = 0.36.
			minimoZoon = Math.min(
					(float) dm.widthPixels / fondo.getWidth(),
					(float) dm.heightPixels / fondo
							.getHeight());

			if (mvarMarcaLugares.size() != 0) {
				mostrarDetalle = false;
				minimoX = 99999;
				minimoY = 99999;
				maximoX = 0;
				maximoY = 0;
				RutaEnCallejero ruta;
				for (int i = 0; i < mvarMarcaLugares.size(); i++) {
					// A placemark with a route passes each point to RutaEnCallejero: the first in
					// the (x, y, true) form, each later one as a segment from the previous point,
					// and the last once more in the two-argument form. Every point widens the
					// bounding box.
					if (mvarMarcaLugares.get(i).getRutaCallejero().size() != 0) {
						for (int j = 0; j < mvarMarcaLugares.get(i)
								.getRutaCallejero().size(); j++) {
							if (j == 0) {
								ruta = new RutaEnCallejero(mvarMarcaLugares
										.get(i).getRutaCallejero().get(j)
										.getX(), mvarMarcaLugares.get(i)
										.getRutaCallejero().get(j).getY(), true);
							} else {
								ruta = new RutaEnCallejero(mvarMarcaLugares
										.get(i).getRutaCallejero().get(j - 1)
										.getX(), mvarMarcaLugares.get(i)
										.getRutaCallejero().get(j - 1).getY(),
										mvarMarcaLugares.get(i)
												.getRutaCallejero().get(j)
												.getX(), mvarMarcaLugares
												.get(i).getRutaCallejero()
												.get(j).getY());
							}
							ruta.dibuja(capa, paint);
							x = mvarMarcaLugares.get(i).getRutaCallejero()
									.get(j).getX();
							y = mvarMarcaLugares.get(i).getRutaCallejero()
									.get(j).getY();
							compruebMinimoyMaximo();
						}
						ruta = new RutaEnCallejero(mvarMarcaLugares.get(i)
								.getRutaCallejero()
								.get(mvarMarcaLugares.get(i)
										.getRutaCallejero().size() - 1).getX(),
								mvarMarcaLugares
										.get(i)
										.getRutaCallejero()
										.get(mvarMarcaLugares.get(i)
												.getRutaCallejero().size() - 1)
										.getY());
						ruta.dibuja(capa, paint);
					} else {
						// Restores the yellow, alpha 100, width 10 paint in case a route drawing
						// changed it.
						if (paint.getColor() != Color.YELLOW) {
							paint.setColor(Color.YELLOW);
							paint.setAlpha(100);
							paint.setStrokeWidth(10);
						}

						x = mvarMarcaLugares.get(i).getPosicionCallejero()
								.getX();
						y = mvarMarcaLugares.get(i).getPosicionCallejero()
								.getY();

						// Circles shrink from radius 50 to 20 when more than five placemarks are
						// shown.
						if (mvarMarcaLugares.size() > 5) {
							capa.drawCircle(x, y, 20, paint);
						} else {
							capa.drawCircle(x, y, 50, paint);
						}

						compruebMinimoyMaximo();
					}
				}
				// The negated box centre becomes the translation; a box from (200, 400) to (800,
				// 1000) gives x = -500, y = -700.
				x = ((maximoX + minimoX) / 2) * -1;
				y = ((maximoY + minimoY) / 2) * -1;
				// The larger span picks the axis. The expression reduces to screen size / (span +
				// 150), a 75-pixel margin on each side, so a 600-pixel span on a 1920-pixel screen
				// gives 1920 / 750 = 2.56.
				if ((maximoY - minimoY) > (maximoX - minimoX)) {
					escala = new Float(altura)
							/ (new Float(((maximoY * -1) - 75) * -1 - ((minimoY * -1) + 75)
									* -1));
				} else {
					escala = new Float(anchura)
							/ (new Float(((maximoX * -1) - 75) * -1 - ((minimoX * -1) + 75)
									* -1));
				}
			} else {
				capa.drawCircle(x * -1, y * -1, 50, paint);
				mostrarDetalle = true;
			}

			imagen.setImageBitmap(otra);

			// Adds half the screen so the mark sits mid-screen, then clamps the translation into
			// [-map width + screen width, 0]. With a 3000-pixel map, a 1000-pixel screen and x =
			// -2800, x + 500 = -2300 falls below -2000, so x becomes -2000 and the map's right
			// edge meets the screen's.
			if (x + anchura / 2 < ((fondo.getWidth() * -1) + dm.widthPixels
					+ dm.widthPixels / 2)) {
				if (x + anchura / 2 > ((fondo.getWidth() * -1) + dm.widthPixels)) {
					x = x + anchura / 2;
				} else {
					x = (fondo.getWidth() * -1) + dm.widthPixels;
				}
			} else {
				if (x + anchura / 2 > 0) {
					x = 0;
				} else {
					x += anchura / 2;
				}
			}
			// Same centring and clamp vertically, against map height and screen height.
			if (y + altura / 2 < ((fondo.getHeight() * -1) + dm.heightPixels
					+ dm.heightPixels / 2)) {
				if (y + altura / 2 > ((fondo.getHeight() * -1) + dm.heightPixels)) {
					y = y + altura / 2;
				} else {
					y = (fondo.getHeight() * -1) + dm.heightPixels;
				}
			} else {
				if (y + altura / 2 > 0) {
					y = 0;
				} else {
					y += altura / 2;
				}
			}

			// Translation is applied before scaling about the screen centre, the same order the
			// double tap uses to rebuild this view.
			matriz.postTranslate(x, y);
			if (escala != 0) {
				matriz.postScale(escala, escala, anchura / 2f, altura / 2f);
			}
			imagen.setImageMatrix(matriz);
			imagen.setOnTouchListener(this);
		} catch (Exception e) {
			// Any failure while building the screen, such as a missing map file, is shown as an
			// error message, and the screen is left without a touch listener.
			Mensaje m = new Mensaje(this);
			m.Mostrar("Error", e.toString());
		}
	}

	/**
	 * Widens the bounding box with the current x, y.
	 */
	private void compruebMinimoyMaximo() {
		if (x < minimoX)
			minimoX = x;
		if (x > maximoX)
			maximoX = x;
		if (y < minimoY)
			minimoY = y;
		if (y > maximoY)
			maximoY = y;
	}

	public boolean onTouch(View v, MotionEvent rawEvent) {
		ImageView view = (ImageView) v;

		switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN: // Start zoon or move
										// or pinch/stretch

			matrizTemporal.set(matriz);
			primerpunto.set(rawEvent.getX(), rawEvent.getY());
			modo = MOVIMIENTO;
			break;

		case MotionEvent.ACTION_POINTER_DOWN: // second pointer down
			distancia = calcularDistancia(rawEvent);
			// A second finger closer than DISTANCIA_MINIMA leaves the gesture as a drag.
			if (distancia > DISTANCIA_MINIMA) {
				matrizTemporal.set(matriz);
				calcularPuntoMedio(puntoMedio, rawEvent);
				modo = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP: // first finger lifted
			modo = NINGUNO;
			if (!esdoubleClick)
				doubleClickTiempo = SystemClock.uptimeMillis();
			// On the first lift the flag is false, so the time is recorded and the flag turns
			// true. A second lift within 500 ms rebuilds the view and the flag turns false. A
			// later second lift records a new time and clears the flag, which the toggle below
			// sets true again, so that lift counts as a new first tap.
			if (esdoubleClick) {
				if ((SystemClock.uptimeMillis() - doubleClickTiempo) < 500) {
					matriz.reset();
					// With escala 0 the scale is escalaX, escalaY (both 1), so single-point mode
					// returns to unscaled at the starting translation.
					if (escala == 0) {
						matriz.postScale(escalaX, escalaY, 0, 0);
						matriz.postTranslate(x, y);
					} else {
						matriz.postTranslate(x, y);
						matriz.postScale(escala, escala, anchura / 2f,
								altura / 2f);
					}
					if (mostrarDetalle)
						showPopup(this, anchura / 2, ((altura / 2) - 100));
				} else {
					doubleClickTiempo = SystemClock.uptimeMillis();
					esdoubleClick = false;
				}
			}
			if (!esdoubleClick) {
				esdoubleClick = true;
			} else {
				esdoubleClick = false;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP: // second finger lifted
			modo = NINGUNO;
			break;
		case MotionEvent.ACTION_MOVE:

			if (modo == MOVIMIENTO) {

				movimientoX = rawEvent.getX() - primerpunto.x;
				movimientoY = rawEvent.getY() - primerpunto.y;
				matriz.set(matrizTemporal);
				matriz.getValues(valores);

				// Keeps the map's scaled right edge from moving left of the view's right edge and
				// its left edge from moving right of 0. For a 1000-wide view, a 3000-wide map at
				// scale 1 and translation -1800, a drag of -400 is cut to -200.
				if (valores[Matrix.MTRANS_X] + movimientoX < view.getWidth()
						- dw.getIntrinsicWidth() * valores[Matrix.MSCALE_X]) {
					movimientoX = view.getWidth()
							- valores[Matrix.MTRANS_X]
							- dw.getIntrinsicWidth() * valores[Matrix.MSCALE_X];
				} else if (valores[Matrix.MTRANS_X] + movimientoX > 0) {
					movimientoX = 0 - valores[Matrix.MTRANS_X];
				}
				// Same clamp vertically, using view height and map height.
				if (valores[Matrix.MTRANS_Y] + movimientoY < view.getHeight()
						- dw.getIntrinsicHeight() * valores[Matrix.MSCALE_Y]) {
					movimientoY = view.getHeight()
							- dw.getIntrinsicHeight()
							* valores[Matrix.MSCALE_Y]
							- valores[Matrix.MTRANS_Y];
				} else if (valores[Matrix.MTRANS_Y] + movimientoY > 0) {
					movimientoY = 0 - valores[Matrix.MTRANS_Y];
				}

				matriz.postTranslate(movimientoX, movimientoY);
			} else if (modo == ZOOM) { // pinch zooming
				float distanciaActual = calcularDistancia(rawEvent);
				if (distanciaActual > DISTANCIA_MINIMA) {
					matriz.set(matrizTemporal);
					// This local escala shadows the field, so pinching never changes the scale
					// that double tap restores.
					float escala = (distanciaActual / distancia);

					Matrix matrizZoon = new Matrix();
					matrizZoon.set(matriz);
					matrizZoon.postScale(escala, escala, puntoMedio.x,
							puntoMedio.y);
					matrizZoon.getValues(valores);

					// The zoom is tried on a copy and kept only when the resulting scale stays
					// between minimoZoon and 3; otherwise matriz stays at the snapshot.
					if (valores[Matrix.MSCALE_X] < 3
							&& valores[Matrix.MSCALE_X] > minimoZoon) {
						matriz.set(matrizZoon);
					}
				}
			}
			break;
		}
		view.setImageMatrix(matriz);
		// Returning true consumes the event, so the following moves and lifts keep arriving here.
		return true;
	}

	/** Calculate spacing between 2 fingers */
	private float calcularDistancia(MotionEvent event) {
		// Reads pointers 0 and 1, so it is only called once a second finger is down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/** Calculate point between two fingers */
	private void calcularPuntoMedio(PointF medio, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		medio.set(x / 2, y / 2);
	}

	/**
	 * The first pass with inJustDecodeBounds reads only the dimensions; the second decodes with
	 * inSampleSize 1, which means full resolution.
	 */
	public static Bitmap decodeFile(File f) throws IOException {

		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		FileInputStream fis = new FileInputStream(f);
		BitmapFactory.decodeStream(fis, null, o);
		fis.close();

		int scale = 1;
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		fis = new FileInputStream(f);
		Bitmap b = BitmapFactory.decodeStream(fis, null, o2);
		fis.close();
		return b;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// R.id.Callejero is the root handed to unbindDrawables; clearing the static fondo means
		// the next screen decodes the file again.
		unbindDrawables(findViewById(R.id.Callejero));
		System.gc();
	}

	/**
	 * Recycles and clears both bitmaps on the first call, so later recursive calls find them null.
	 * It then detaches each background callback and empties every ViewGroup, depth-first.
	 */
	private void unbindDrawables(View view) {
		if (fondo != null)
			fondo.recycle();
		fondo = null;
		if (otra != null)
			otra.recycle();
		otra = null;
		imagen = null;
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Shows a 500x500 focusable balloon at (x + 30, y + 30); onTouch passes the screen centre
	 * raised by 100 pixels. Title and snippet come from the CODIGO and DESCRIPCION extras and are
	 * blank when absent.
	 */
	private void showPopup(final Activity context, int x, int y) {
		final int OFFSET_X = 30;
		final int OFFSET_Y = 30;
		final int popupWidth = 500;
		final int popupHeight = 500;

		// Linear layout
		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.balloon_main_layout);

		// Layout inflater
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		// Inflate the popup layout
		final View layout = layoutInflater.inflate(R.layout.bocadillomapa,
				viewGroup);
		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);

		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, x + OFFSET_X, y
				+ OFFSET_Y);

		// title is kept in a field so the logo listener reads the text shown at the time of the
		// tap.
		title = (TextView) layout.findViewById(R.id.balloon_item_title);
		if (nombre != null)
			title.setText(nombre);
		else
			title.setText("");
		TextView snippet = (TextView) layout
				.findViewById(R.id.balloon_item_snippet);

		if (descripcion != null)
			snippet.setText(descripcion);
		else
			snippet.setText("");

		// Logo que se muestra en el bocadillo
		ImageView logotipo = (ImageView) layout.findViewById(R.id.iconobocadillo);
		Bitmap imagen = null;
		if (imagenLogo != null) {
			// A logo name not ending in .png (in any case) is a resource looked up through
			// VerDetalle.imagenSegunNombre. A .png name is a file under DescargaDatos.RUTA, and a
			// missing or unreadable file leaves the logo empty.
			if (!imagenLogo.toUpperCase().endsWith(".PNG")) {
				imagen = BitmapFactory.decodeResource(getResources(),
					VerDetalle.imagenSegunNombre(imagenLogo));
			} else {
				File f = new File(DescargaDatos.RUTA + imagenLogo);
				if (f.exists()) {
					try {
						imagen = decodeFile(f);
					} catch (IOException e) {
					}
				}
			}
		}
		logotipo.setImageBitmap(imagen);
		logotipo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens VerDetalle with the title as CODIGO and X set to 1, only when a title is
				// shown.
				if (title.getText().toString().length() > 0){
				Bundle codigo = new Bundle();
				codigo.putString("CODIGO", title.getText().toString());
				codigo.putInt("X", 1);
				Intent llamada = new Intent(context, VerDetalle.class);
				llamada.putExtras(codigo);
				context.startActivity(llamada);
				}
			}
		});
		
		// Close button dismisses the popup
		ImageView close = (ImageView) layout
				.findViewById(R.id.close_img_button);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});

	}

}
