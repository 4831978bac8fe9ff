/*
 * Shows the Barbastro weather forecast from the AEMET mobile site. Online, it opens that page in
 * the browser; offline, it loads a saved copy, tiempo.htm, from external storage into a WebView.
 * When started with the boolean extra GUARDAR_TIEMPO, a background task first fetches the template
 * files, then scrapes the forecast page into Prediccion objects and the help page into an
 * Interpretacion. It writes their values between the template's markers. The handler actualizador
 * closes the progress dialog from any thread, and the fields predicciones and interpretacion carry
 * scraped data from the parsing methods to sustituir.
 */
package com.elsario.barbastroturismo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Interpretacion;
import com.elsario.barbastroturismo.util.Mensaje;
import com.elsario.barbastroturismo.util.Prediccion;
import com.elsario.barbastroturismo.util.ProcesoDatos;
import com.elsario.barbastroturismo.util.web.GestionarImagen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VerTiempo extends Activity {

	/**
	 * Intent extra key read in onCreate; when the extra is true the saved copy is refreshed before
	 * the browser opens.
	 */
	public static final String GUARDAR_TIEMPO = "guardar";
	public static final String KEY_GUARDAR_TIEMPO = "num_guardartiempo";

	private static final String WEB_AYUDA = "http://www.aemet.es/es/movil/municipios/ayuda";
	private static final String WEB_TIEMPO = "http://www.aemet.es/es/movil/municipios/barbastro-id22048";
	/**
	 * Base location of the template files; descargar appends each file name to it.
	 */
	private static final String WEB_MODIFICACION = "https://dl.dropboxusercontent.com/u/00000000/barbastro/tiempo/";
	
	private boolean guardarelTiempo;
	
	private static final String SUSTITUIR = "*";

	private ProgressDialog pd;
	Mensaje mensaje;
	
	/**
	 * Folder on external storage holding the template and its images; descargar, lanzarWebLocal,
	 * sustituir and descargaImagenes all build their files from it.
	 */
	private String ruta;

	/**
	 * Set by buscarInterpretacion and buscarPrediccion and read by sustituir, so both parsers must
	 * run before any replacement.
	 */
	private Interpretacion interpretacion;
	private ArrayList<Prediccion> predicciones;
	
	/**
	 * Created with the activity on the main thread, so messages sent from the background task or
	 * from WebView callbacks dismiss the dialog on the UI thread; every message closes it,
	 * whatever its what value.
	 */
	private Handler actualizador = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Eliminamos el diálogo
			pd.dismiss();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stays false when the activity is started without extras.
		guardarelTiempo = false;

		Bundle extras = getIntent().getExtras();
		if (extras != null)
			guardarelTiempo = extras.getBoolean(GUARDAR_TIEMPO, false);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mensaje = new Mensaje(this, this);
		
		// Cancelling the dialog closes it through the handler and ends the activity, also
		// abandoning a local page still loading.
		DialogInterface.OnCancelListener dialogCancel = new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				actualizador.sendEmptyMessage(0);
				finish();
			}
		};

		pd = ProgressDialog.show(this, "Tiempo en Barbastro",
				"Obteniendo datos ...", true, true, dialogCancel);

		// The same folder the template files are downloaded into and the saved page is read from.
		ruta = Environment.getExternalStorageDirectory() + "/BarbastroTurismo/tiempo/";
		
		Internet conexion = new Internet();
		// Online with the extra refreshes the saved copy and then opens the browser, online
		// without it opens the browser at once, and offline shows the saved copy.
		if (conexion.estaConectado(this))
			if (guardarelTiempo)
				new GestionaTiempo().execute(new String[]{WEB_MODIFICACION});
			else
				tiempo();
		else
			lanzarWebLocal();
	}
	
	/**
	 * Skips files that already exist, so template files are fetched once and reused; tiempo.htm
	 * keeps the values written earlier, and sustituir overwrites them in place.
	 */
	private void descargar(String web, String archivo) {
	
		File fichero = new File(ruta, archivo);
		
		if (!fichero.exists()) {
			GestionarImagen gestorImagen = new GestionarImagen();
			gestorImagen.descargaImagen(web + archivo, ruta, archivo);
		}
	}
	
	/**
	 * Hands the forecast page to an external browser and closes this activity, so on both online
	 * paths the activity shows nothing itself.
	 */
	private void tiempo() {
		// Lanzamos el navegador
		Intent viewMessage = new Intent(Intent.ACTION_VIEW,
				Uri.parse(WEB_TIEMPO));
		startActivity(viewMessage);
		pd.dismiss();
		finish();
	}
	
	/**
	 * Offline path: shows the last saved page if one exists, otherwise only a message.
	 */
	private void lanzarWebLocal() {
		
		File tiempo = new File(ruta, "tiempo.htm");
		
		if (tiempo.exists()) {
		
			WebView webview = new WebView(this);
			
			webview.getSettings().setJavaScriptEnabled(true);
		
			webview.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// Progress reaches 100 when loading completes, which is when the dialog is
					// closed.
					if (progress > 99)
						actualizador.sendEmptyMessage(0);
				}
			});
		
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// A load error closes the dialog as well, so it never stays open over the
					// error message.
					actualizador.sendEmptyMessage(0);
					mensaje.Mostrar("Atención", "No se puede mostrar. Se necesita conexión a internet");
				}
			});
		
			webview.loadUrl(Uri.fromFile(tiempo).toString());
			setContentView(webview);
		
		} else {
			actualizador.sendEmptyMessage(0);
			mensaje.Mostrar("Atención", "Se necesita conexión a internet");
		}
	}

	/**
	 * Runs the refresh off the UI thread with url[0] as the template base; onPostExecute opens the
	 * browser whether or not scraping succeeded.
	 */
	public class GestionaTiempo extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... url) {

			ProcesoDatos procesoDatos = new ProcesoDatos(getBaseContext());
			procesoDatos.ejecutar("TIEMP");
	
			// tiempo.htm must be present before guardarTiempo, since sustituir only edits an
			// existing file.
			descargar(url[0], "estilos.css");
			descargar(url[0], "icons-18-white.png");
			descargar(url[0], "icons-36-white.png");
			descargar(url[0], "jquery.min.js");
			descargar(url[0], "jquery.mobile.min.js");
			descargar(url[0], "tiempo.htm");
		
			guardarTiempo();
		
			// Closes the dialog before onPostExecute starts the browser.
			actualizador.sendEmptyMessage(0);
			
			return null;
		}
	
		@Override
		protected void onPostExecute(String result) {
			tiempo();
		}
	}

	/**
	 * Reads both pages as ISO-8859-15; any IOException ends the refresh quietly, and the browser
	 * still opens afterwards.
	 */
	private void guardarTiempo() {

		try {
				
			// Creamos el directorio evitando indexación multimedia
			DescargaDatos.crearNomedia("tiempo/");
				
			HttpGet peticion = new HttpGet(WEB_TIEMPO);
			HttpClient httpclient = new DefaultHttpClient();

			HttpResponse response = httpclient.execute(peticion);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "ISO-8859-15"));

			buscarPrediccion(reader);
			httpclient.getConnectionManager().shutdown();
			
			// Padding makes the size 7 when one to seven days were parsed; zero days, or more than
			// seven (for example eight chunks giving size 8), skip the help page and leave the
			// template untouched.
			if (predicciones.size() == 7) {
				
				peticion = new HttpGet(WEB_AYUDA);
				httpclient = new DefaultHttpClient();

				response = httpclient.execute(peticion);
				reader = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent(), "ISO-8859-15"));

				buscarInterpretacion(reader);
				httpclient.getConnectionManager().shutdown();
				
				// The template is rewritten only when the UV explanation read from the help page
				// is not empty.
				if (!interpretacion.getUV().equals(""))
					sustituir();
			}
				
		} catch (IOException error) {}
	}

	/**
	 * Splits the page into one chunk per day at each separator line; lines before the first
	 * separator are ignored. With three separator lines, chunks one and two are parsed inside the
	 * loop and chunk three after it.
	 */
	private void buscarPrediccion(BufferedReader lector) {
		
		predicciones = new ArrayList<Prediccion>();
		Prediccion datosPrediccion = new Prediccion();
		String linea = "";
		
		try {
			StringBuilder prediccion = new StringBuilder();
			int numero = 0;
			
			while ((linea = lector.readLine()) != null) {

				// Case-insensitive match; the separator line itself is never added to a chunk.
				if (linea.toUpperCase().indexOf(datosPrediccion.getSeparadorDias().toUpperCase()) > -1) {
					if (numero > 0) {
						rellenaPrediccion(prediccion.toString());
						prediccion = new StringBuilder();
					}
					numero++;
				} else if (numero > 0) {
					prediccion.append(linea);
				}
			}
			
			// The last day has no following separator, so its chunk is parsed here.
			if (numero > 0)
				rellenaPrediccion(prediccion.toString());
			
			// Completamos hasta los siete días con predicciones vacías
			if (predicciones.size()<7 && predicciones.size() > 0)
				while (predicciones.size()<7)
					predicciones.add(datosPrediccion);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Extracts the fields of one day chunk by searching, case-insensitively, the text between each
	 * start marker and its end marker.
	 */
	private void rellenaPrediccion(String dato) {
		
		Prediccion datosPrediccion = new Prediccion();
		int inicio = dato.toUpperCase().indexOf(datosPrediccion.getPrincipioDia().toUpperCase());
		
		// A result of 0 is treated like a missing marker, so a marker at the very start of the
		// chunk is ignored.
		if (inicio > 0) {
			int fin = dato.toUpperCase().indexOf(datosPrediccion.getFinDia().toUpperCase(), inicio);
			if (fin > 0) {
				datosPrediccion.setDia(dato.substring(inicio + datosPrediccion.getPrincipioDia().length(), fin));
				inicio = fin + 1;
				// The header search runs from the start of the chunk; when no header is found, the
				// next search starts just past the day's end marker.
				inicio = dato.toUpperCase().indexOf(datosPrediccion.getPrincipioCabecera().toUpperCase());
				if (inicio > 0) {
					fin = dato.toUpperCase().indexOf(datosPrediccion.getFinCabecera().toUpperCase(), inicio);
					if (fin > 0) {
						datosPrediccion.setCabecera(dato.substring(inicio + datosPrediccion.getPrincipioCabecera().length(), fin));
						inicio = fin + 1;
					}
				} else {
					inicio = fin + 1;
				}
				// Each later field is searched after the previous one, and all of them end at the
				// shared getFin marker.
				inicio = dato.toUpperCase().indexOf(datosPrediccion.getPrincipioCielo().toUpperCase(), inicio);
				if (inicio > 0) {
					fin = dato.toUpperCase().indexOf(datosPrediccion.getFin().toUpperCase(), inicio);
					if (fin > 0) {
						datosPrediccion.setCielo(dato.substring(inicio + datosPrediccion.getPrincipioCielo().length(), fin));
						inicio = fin + 1;
						inicio = dato.toUpperCase().indexOf(datosPrediccion.getPrincipioPrec().toUpperCase(), inicio);
						if (inicio > 0) {
							fin = dato.toUpperCase().indexOf(datosPrediccion.getFin().toUpperCase(), inicio);
							if (fin > 0) {
								datosPrediccion.setPrec(dato.substring(inicio + datosPrediccion.getPrincipioPrec().length(), fin));
								inicio = fin + 1;
								inicio = dato.toUpperCase().indexOf(datosPrediccion.getPrincipioNieve().toUpperCase(), inicio);
								if (inicio > 0) {
									fin = dato.toUpperCase().indexOf(datosPrediccion.getFin().toUpperCase(), inicio);
									if (fin > 0) {
										datosPrediccion.setNieve(dato.substring(inicio + datosPrediccion.getPrincipioNieve().length(), fin));
										inicio = fin + 1;
										inicio = dato.toUpperCase().indexOf(datosPrediccion.getPrincipioGrado().toUpperCase(), inicio);
										if (inicio > 0) {
											fin = dato.toUpperCase().indexOf(datosPrediccion.getFin().toUpperCase(), inicio);
											if (fin > 0) {
												datosPrediccion.setGrado(dato.substring(inicio + datosPrediccion.getPrincipioGrado().length(), fin));
												inicio = fin + 1;
												inicio = dato.toUpperCase().indexOf(datosPrediccion.getPrincipioViento().toUpperCase(), inicio);
												if (inicio > 0) {
													fin = dato.toUpperCase().indexOf(datosPrediccion.getFin().toUpperCase(), inicio);
													if (fin > 0) {
														datosPrediccion.setViento(dato.substring(inicio + datosPrediccion.getPrincipioViento().length(), fin));
														inicio = fin + 1;
														inicio = dato.toUpperCase().indexOf(datosPrediccion.getPrincipioUV().toUpperCase(), inicio);
														if (inicio > 0) {
															fin = dato.toUpperCase().indexOf(datosPrediccion.getFin().toUpperCase(), inicio);
															if (fin > 0) {
																datosPrediccion.setUV(dato.substring(inicio + datosPrediccion.getPrincipioUV().length(), fin));
																// A day is added only when every field down to UV
																// was found; a partial chunk is dropped, lowering
																// the count that guardarTiempo checks against 7.
																predicciones.add(datosPrediccion);
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * State machine over the help page: 0 waits for the sky marker, 1 collects lines up to the end
	 * marker, 2 and 3 do the same for wind, 4 and 5 for UV, and 6 means all three texts are
	 * stored.
	 */
	private void buscarInterpretacion(BufferedReader lector) {
		
		interpretacion = new Interpretacion();
		String linea = "";
		
		try {
			StringBuilder dato = new StringBuilder();
			int numero = 0;
			
			// Stops at end of input or once state 6 is reached.
			while ((linea = lector.readLine()) != null & numero < 6) {
				if (numero == 0) {
					if (linea.toUpperCase().indexOf(interpretacion.getPrincipioCielo().toUpperCase()) > -1)
						numero = 1;
				} else if (numero == 1) {
					if (linea.toUpperCase().indexOf(interpretacion.getFinInterpretacion().toUpperCase()) > -1) {
						// The sky marker line itself is not collected, so the text is cut at the
						// marker only when a later collected line repeats it.
						if (dato.toString().toUpperCase().indexOf(interpretacion.getPrincipioCielo().toUpperCase()) > -1)
							interpretacion.setCielo(dato.toString().substring(dato.toString().toUpperCase().indexOf(interpretacion.getPrincipioCielo().toUpperCase())));
						else
							interpretacion.setCielo(dato.toString());
						dato = new StringBuilder();
						numero = 2;
					} else {
						dato.append(linea);
						dato.append("\n");
					}
				} else if (numero == 2) {
					if (linea.toUpperCase().indexOf(interpretacion.getPrincipioViento().toUpperCase()) > -1)
						numero = 3;
				} else if (numero == 3) {
					if (linea.toUpperCase().indexOf(interpretacion.getFinInterpretacion().toUpperCase()) > -1) {
						if (dato.toString().toUpperCase().indexOf(interpretacion.getPrincipioViento().toUpperCase()) > -1)
							interpretacion.setViento(dato.toString().substring(dato.toString().toUpperCase().indexOf(interpretacion.getPrincipioViento().toUpperCase())));
						else
							interpretacion.setViento(dato.toString());
						dato = new StringBuilder();
						numero = 4;
					} else {
						dato.append(linea);
						dato.append("\n");
					}
				} else if (numero == 4) {
					if (linea.toUpperCase().indexOf(interpretacion.getPrincipiotUV().toUpperCase()) > -1) {
						numero = 5;
					}
				}
				
				// This is not an else-if, so the line that moves state 4 to 5 is handled again
				// here and the UV marker line itself is collected.
				if (numero == 5) {
					if (linea.toUpperCase().indexOf(interpretacion.getFinInterpretacion().toUpperCase()) > -1) {
						if (dato.toString().toUpperCase().indexOf(interpretacion.getPrincipiotUV().toUpperCase()) > -1) {
							// Unlike sky and wind, the UV text starts after its marker, dropping
							// the marker line collected above.
							interpretacion.setUV(dato.toString().substring(dato.toString().toUpperCase().indexOf(interpretacion.getPrincipiotUV().toUpperCase()) + interpretacion.getPrincipiotUV().length()));
						} else {
							interpretacion.setUV(dato.toString());
						}
						dato = new StringBuilder();
						numero = 6;
					} else {
						dato.append(linea);
						dato.append("\n");
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the saved template in order: seven day blocks, then the three help texts, then
	 * rewrites the file.
	 */
	private void sustituir() throws IOException {

        File fichero = new File(ruta, "tiempo.htm");
        if (fichero.exists()) {
			
        	BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(fichero), "ISO-8859-15"));
        	String resultado = leerPlantilla(input);
        	input.close();
        	
        	int inicio = 0;
        	int fin = 0;
        	// inicio is not reset between days, so each day's fields are searched after the
        	// previous day's. A day with an empty getDia keeps its template text and leaves the
        	// cursor where it was.
        	for (int i=0; i < 7; i++) {

        		if (!predicciones.get(i).getDia().equals("")) {
        			
        			inicio = resultado.indexOf(predicciones.get(i).getSeparadorDias(), inicio);
        			if (inicio > 0) {
        				inicio = resultado.indexOf(predicciones.get(i).getPrincipioDia(), inicio);
        				if (inicio > 0) {
        					fin = resultado.indexOf(predicciones.get(i).getFinDia(), inicio);
        					if (fin > 0) {
        						// Keeps both markers and replaces only the text between them, so
        						// the written file can serve as the template on the next refresh.
        						// With the start marker at 100 and 3 characters long, the text up
        						// to 103 is kept, then the new day, then everything from the end
        						// marker on.
        						resultado = resultado.substring(0, inicio + predicciones.get(i).getPrincipioDia().length()) + predicciones.get(i).getDia() + resultado.substring(fin);
        						inicio = inicio + predicciones.get(i).getPrincipioDia().length() + predicciones.get(i).getDia().length();
        						
        						inicio = resultado.indexOf(predicciones.get(i).getPrincipioCabecera(), inicio);
        						if (inicio > 0) {
        							fin = resultado.indexOf(predicciones.get(i).getFinCabecera(), inicio);
        							if (fin > 0) {
        								resultado = resultado.substring(0, inicio + predicciones.get(i).getPrincipioCabecera().length()) + predicciones.get(i).getCabecera() + resultado.substring(fin);
        								inicio = inicio + predicciones.get(i).getPrincipioCabecera().length() + predicciones.get(i).getCabecera().length();
        							}
        						} else {
        							// Without a header, the search continues from the day's end
        							// marker.
        							inicio = fin;
        						}
        						
	        					inicio = resultado.indexOf(predicciones.get(i).getPrincipioCielo(), inicio);
	        					if (inicio > 0) {
	        						fin = resultado.indexOf(predicciones.get(i).getFin(), inicio);
			        				if (fin > 0) {
			        					
			        					// The cursor moves only past the start marker, not past
			        					// the inserted HTML, so the precipitation search also
			        					// scans that inserted text.
			        					resultado = resultado.substring(0, inicio + predicciones.get(i).getPrincipioCielo().length()) + descargaImagenes(predicciones.get(i).getCielo()) + resultado.substring(fin);
			        					inicio = inicio + predicciones.get(i).getPrincipioCielo().length();
		        						
		        						inicio = resultado.indexOf(predicciones.get(i).getPrincipioPrec(), inicio);
		        						if (inicio > 0) {
		        							fin = resultado.indexOf(predicciones.get(i).getFin(), inicio);
		        							if (fin > 0) {
		        								resultado = resultado.substring(0, inicio + predicciones.get(i).getPrincipioPrec().length()) + predicciones.get(i).getPrec() + resultado.substring(fin);
		        								inicio = inicio + predicciones.get(i).getPrincipioPrec().length() + predicciones.get(i).getPrec().length();

		    	        						inicio = resultado.indexOf(predicciones.get(i).getPrincipioNieve(), inicio);
		    	        						if (inicio > 0) {
		    	        							fin = resultado.indexOf(predicciones.get(i).getFin(), inicio);
		    	        							if (fin > 0) {
		    	        								resultado = resultado.substring(0, inicio + predicciones.get(i).getPrincipioNieve().length()) + predicciones.get(i).getNieve() + resultado.substring(fin);
		    	        								inicio = inicio + predicciones.get(i).getPrincipioNieve().length() + predicciones.get(i).getNieve().length();
		    	        								
		    	        								inicio = resultado.indexOf(predicciones.get(i).getPrincipioGrado(), inicio);
		    	        								if (inicio > 0) {
		    	        									fin = resultado.indexOf(predicciones.get(i).getFin(), inicio);
		    	        									if (fin > 0) {
		    	        										resultado = resultado.substring(0, inicio + predicciones.get(i).getPrincipioGrado().length()) + predicciones.get(i).getGrado() + resultado.substring(fin);
		    	        										inicio = inicio + predicciones.get(i).getPrincipioGrado().length() + predicciones.get(i).getGrado().length();
		    	        										
		    	        										inicio = resultado.indexOf(predicciones.get(i).getPrincipioViento(), inicio);
		    	        										if (inicio > 0) {
		    	        											fin = resultado.indexOf(predicciones.get(i).getFin(), inicio);
		    	        											if (fin > 0) {
		    	        												resultado = resultado.substring(0, inicio + predicciones.get(i).getPrincipioViento().length()) + descargaImagenes(predicciones.get(i).getViento()) + resultado.substring(fin);
		    	        												inicio = inicio + predicciones.get(i).getPrincipioViento().length();
		    	        												
		    	        												inicio = resultado.indexOf(predicciones.get(i).getPrincipioUV(), inicio);
		    	        												if (inicio > 0) {
		    	        													fin = resultado.indexOf(predicciones.get(i).getFin(), inicio);
		    	        													if (fin > 0) {
		    	        														resultado = resultado.substring(0, inicio + predicciones.get(i).getPrincipioUV().length()) + predicciones.get(i).getUV() + resultado.substring(fin);
		    	        														inicio = inicio + predicciones.get(i).getPrincipioUV().length() + predicciones.get(i).getUV().length();
		    	        													}
		    	        												}
	    	        												}
                                            					}
                                        					}
                                    					}
                                					}
                            					}
                        					}
                				}
        					}
        				}
        			}
        		}
        		}
        		}
        		
        		// Tras el último día se sustituye la interpretación y se guarda la plantilla
        		if (i==6) {
        			
        			// Runs once after the last day, continuing from the cursor and comparing in
        			// upper case.
        			inicio = resultado.toUpperCase().indexOf(interpretacion.getPrincipioCielo().toUpperCase(), inicio);
        			if (inicio > 0) {
        				fin = resultado.toUpperCase().indexOf(interpretacion.getFinInterpretacion().toUpperCase(), inicio);
    					if (fin > 0) {
    						
    						resultado = resultado.substring(0, inicio + interpretacion.getPrincipioCielo().length()) + descargaImagenes(interpretacion.getCielo()) + resultado.substring(fin);
    						inicio = inicio + interpretacion.getPrincipioCielo().length();
    						
    						inicio = resultado.toUpperCase().indexOf(interpretacion.getFinInterpretacion().toUpperCase(), inicio);
    					}
        			} else {
        				// When a section marker is missing, the cursor falls back to the last end
        				// position found.
        				inicio = fin;
        			}
        			
        			inicio = resultado.toUpperCase().indexOf(interpretacion.getPrincipioViento().toUpperCase(), inicio);
        			if (inicio > 0) {
        				fin = resultado.toUpperCase().indexOf(interpretacion.getFinInterpretacion().toUpperCase(), inicio);
    					if (fin > 0) {
    						resultado = resultado.substring(0, inicio + interpretacion.getPrincipioViento().length()) + descargaImagenes(interpretacion.getViento()) + resultado.substring(fin);
    						inicio = inicio + interpretacion.getPrincipioViento().length();
    						
    						inicio = resultado.toUpperCase().indexOf(interpretacion.getFinInterpretacion().toUpperCase(), inicio);
    					}
        			} else {
        				inicio = fin;
        			}
        			
        			inicio = resultado.toUpperCase().indexOf(interpretacion.getPrincipiotUV().toUpperCase(), inicio);
        			if (inicio > 0) {
        				fin = resultado.toUpperCase().indexOf(interpretacion.getFinInterpretacion().toUpperCase(), inicio);
    					if (fin > 0) {
    						
    						resultado = resultado.substring(0, inicio + interpretacion.getPrincipiotUV().length()) + descargaImagenes(interpretacion.getUV()) + resultado.substring(fin);
    						inicio = fin;
    					}
        			} else {
        				inicio = fin;
        			}
        			
    				// The whole file is replaced with the filled text, in the same encoding it was
    				// read in.
    				fichero.delete();
    				fichero = new File(ruta, "tiempo.htm");
        			
        			Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fichero), "ISO-8859-15"));
        			try {
        				out.write(resultado);
        			} finally {
        				out.close();
        			}
        		}
        	}
		}

	}

	/**
	 * Rejoins lines with \n; on a read error the text read so far is returned.
	 */
	private String leerPlantilla(BufferedReader lector) {

		StringBuilder texto = new StringBuilder();
		String linea = "";
		try {
			while ((linea = lector.readLine()) != null) {
				texto.append(linea);
				texto.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return texto.toString();
	}
	
	// Descarga las imágenes referenciadas y deja solo el nombre del archivo en el HTML
	private String descargaImagenes(String dato) {

		// Finds each img tag in the HTML fragment, downloads its source into ruta when missing,
		// and rewrites the path to the bare file name so the local page finds the image beside it.
		int inicio = 0;
		int fin = 0;
		String imagen = "";

		try {
			inicio = dato.toUpperCase().indexOf("<IMG ", inicio);
			while (inicio > -1) {
				// If the attribute starts at 10, the path begins at 16 after the increment below;
				// the closing quote is searched from 17.
				inicio = dato.toUpperCase().indexOf(" SRC=\"", inicio);
				fin = dato.toUpperCase().indexOf("\"", inicio + 7);
				inicio++;
				if (fin > -1) {
					imagen = dato.substring(inicio + 5, fin);
					int inicioArchivo = imagen.lastIndexOf("/") + 1;
					String nombre = imagen.substring(inicioArchivo);
					
					File ficheroImagen = new File(ruta, nombre);
					
					if (!ficheroImagen.exists()) {
						
						URL imagenUrl = null;
						InputStream is = null;
						HttpURLConnection conexion = null;
						FileOutputStream fos = null;
						
						// The src value is joined to the AEMET host, so a path beginning with a
						// slash is expected.
						imagenUrl = new URL("http://www.aemet.es" + imagen);
	                	conexion = (HttpURLConnection) imagenUrl.openConnection();
	                    conexion.connect();
	                    fos = new FileOutputStream(ficheroImagen);
	                    try {
	                        is = conexion.getInputStream();
	                        byte[] buffer = new byte[1024];
	                        int len1 = 0;
	                        while ((len1 = is.read(buffer)) != -1)
	                            fos.write(buffer, 0, len1);
	                    } catch (IOException e) {
	                        // A partial image is removed and the error rethrown, which ends
	                        // processing of the remaining tags; the HTML is returned with the
	                        // paths rewritten so far.
	                        ficheroImagen.delete();
	                        throw e;
	                    } finally {
	                        fos.close();
	                        if (is != null)
	                            is.close();
	                    }
					}
					// replaceAll takes the path as a regular expression and rewrites every match
					// in the fragment.
					dato = dato.replaceAll(imagen, nombre);
					// Shifts fin left by the characters removed: a 15-character path reduced to a
					// 5-character name moves it back by 10, so the next search starts after this
					// tag.
					fin = fin - (imagen.length() - nombre.length());
					inicio = fin;
					imagen = "";
				}
				inicio = dato.toUpperCase().indexOf("<IMG ", inicio);
			}
		} catch (IOException pe) {}
		
		return dato;
	}
	
}
