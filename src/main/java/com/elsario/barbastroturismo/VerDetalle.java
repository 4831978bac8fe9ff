/*
 * Shows the details of one place, which it reads from the local database using the code passed in
 * the "CODIGO" extra. It fills the text fields and hides each button whose data is missing, and it
 * opens the dialer, mail, web, map, street map, event list, video and audio screens. onCreate
 * wires the click handlers and calls CargarDetalle, which loads the place and its multimedia
 * records and chooses the record that cmdAudio will act on. When a needed KML or audio file is
 * absent, a GestionProgreso and DescargaDatos pair downloads it, and the IDobleProgreso callbacks
 * then open the map that idPulsado names or start playback. PararAudio stops whichever player is
 * active, either mp or EscuchaRadio.mp, including on finish.
 */
package com.elsario.barbastroturismo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Kmls;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Multimedia;
import com.elsario.barbastroturismo.bd.Multimedias;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.EscuchaRadio;
import com.elsario.barbastroturismo.util.GestionProgreso;
import com.elsario.barbastroturismo.util.IDobleProgreso;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Mensaje;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class VerDetalle extends Activity implements IDobleProgreso {
	
	/**
	 * Request code used when opening Callejero; onActivityResult has no case for it, so that
	 * screen's result is ignored.
	 */
	public static final int CALLEJERO = 12;
	
	/**
	 * Request code for VerAudioGuias; its result carries the "_id" of the chosen multimedia
	 * record.
	 */
	public static final int CODIGO = 11;
	private String codigoLugar;
	
	private Internet internet;

	private String movil;
	private String correo;
	/**
	 * File name of the route KML inside DescargaDatos.RUTA. An empty value makes the map screens
	 * fall back to coordinates; it must never be null, because it is trimmed and compared without
	 * a null check.
	 */
	private String nombreKml; 
	private String nombreLogo;

	private CheckedTextView chxTelefono;
	private CheckedTextView chxEmail;
	private CheckedTextView chxWeb;
	
	/**
	 * Later parsed with Integer.parseInt in verMapa, so it must hold integer text when the map is
	 * opened.
	 */
	private String latitud;
	private String longitud;
	
	/**
	 * Street-map coordinates, parsed as integers in verCallejero; an empty x hides the street-map
	 * button.
	 */
	private String x;
	private String y;
	
	private String titulo;
	
	private Button cmdAudio;
	private Button cmdCallejero;
	private Button cmdMapa;
	private Button cmdDetelle;
	
	/**
	 * Created in CargarDetalle for an audio guide, in compruebaKml for a KML download, or lazily
	 * in comprobarAudioGuia; the dialog callbacks read both.
	 */
	GestionProgreso gest;
	DescargaDatos carga;

	/**
	 * The record that cmdAudio and the download dialogs act on; null hides cmdAudio. compruebaKml
	 * and onActivityResult replace or reload it.
	 */
	Multimedia multimedia;
	Multimedias multimedias;
	
	private EscuchaRadio suenaRadio;

	/**
	 * True when the "X" extra equals 1; it suppresses KML maps and clears the coordinates, so the
	 * map buttons hide.
	 */
	private boolean sinMapas;
	
	/**
	 * The original left icon of cmdAudio, kept so PararAudio can restore it after the button has
	 * shown "Stop".
	 */
	Drawable imagenBoton;

	/**
	 * Remembers which map button started a KML download, so that terminaSegundoProgreso opens the
	 * matching screen.
	 */
	private int idPulsado;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Connectivity is checked once here; later decisions read it back through isConectado.
        internet=new Internet();
        internet.estaConectado(this);

        codigoLugar="";

		Bundle extras = getIntent().getExtras(); 
        // Without extras no layout is set and nothing is loaded.
        if (extras != null){
        	codigoLugar=extras.getString("CODIGO");
        	sinMapas=extras.getInt("X",0)==1;
        	
        	setContentView(R.layout.datos);
        	 
        	//Personalizo el cuadro de texto que tiene el telefono
        	chxTelefono=(CheckedTextView) findViewById(R.id.telefono);
    		chxTelefono.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					lanzarllamada();
				}
    		});
        	
        	//Personalizo el cuadro de texto que tiene el correo electronico
    		chxEmail=(CheckedTextView) findViewById(R.id.Email);
    		chxEmail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					lanzarEmail();
				}
			});

    		//Personalizo el cuadro de texto que tiene el link a la  web
    		chxWeb=(CheckedTextView) findViewById(R.id.Web);
    		chxWeb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Uses the text shown in the field as the URL, so CargarDetalle's setText
					// decides where the browser goes.
					lanzarWeb(((CheckedTextView) v).getText().toString());
				}
			});
        	
        	cmdAudio=(Button)findViewById(R.id.cmdAudio);
        	
        	// Place codes "600" and "500" first show a promotional message with their own title
        	// and drawable.
        	if(codigoLugar.equals("600")) {
        		Mensaje men=new Mensaje(this, this);
        		men.Mostrar(getResources().getString(R.string.donde_comer), getResources().getString(R.string.mensajespromocion), R.drawable.comer, true);
        		
        	} else if (codigoLugar.equals("500")) {
	        	Mensaje men=new Mensaje(this, this);
	       		men.Mostrar(getResources().getString(R.string.donde_dormir), getResources().getString(R.string.mensajespromocion), R.drawable.dormir, true);
	       	}

        	// Reset before loading, because CargarDetalle and compruebaKml call trim on these
        	// values.
        	movil="";
        	correo="";
        	nombreKml=""; 
        	CargarDetalle();
        }
	}
	
	/**
	 * Reads the place and its multimedia from "turismo.db", fills every field, then hides each
	 * button whose data or file is missing. It also scales the logo to a quarter of the screen
	 * height.
	 */
	public void CargarDetalle() {
		//Obtengo los datos de la base de datos
        Conexion cone=new Conexion(this, "turismo.db");
		Lugar l=new Lugar(cone.getBd());
		l.setCodigo(codigoLugar);
		l.leer();

		boolean mostrarMapaKml = false;
		boolean mostrarCallejeroKml = false;

        multimedias=new Multimedias(cone.getBd());
    	multimedias.leer(l);
		// The first multimedia record decides what cmdAudio does. Clase "0" is a downloadable
		// audio guide, so gest and carga are created here; comprobarAudioGuia creates them itself
		// when another clase came first. Clase "1" gets a play icon, and clase "5" is a radio. Any
		// other clase clears multimedia, which hides the button further down.
		if (multimedias.registros.size() > 0) {
			multimedia = multimedias.registros.get(0);
			if (multimedia.getClase().equals("0")) {
                gest=new GestionProgreso(this, this);
                gest.setNoPuedeCancelar();
                carga=new DescargaDatos(multimedia.getWeb(), multimedia.getTitulo(), gest);				
				
			} else if (multimedia.getClase().equals("1")) {
				imagenBoton = cmdAudio.getCompoundDrawables()[0];
				Drawable img = getResources().getDrawable(R.drawable.play);
				img.setBounds(imagenBoton.getBounds());
				cmdAudio.setCompoundDrawables(img, null, null, null);
			} else if (multimedia.getClase().equals("5")) {
				suenaRadio = new EscuchaRadio(this);
                imagenBoton = cmdAudio.getCompoundDrawables()[0];
			} else {
				multimedia=null;
			}
 	        // getPosicionKml above -1 is the index of the KML record in registros. That record's
 	        // getInicio above 0 means the street map also uses the KML.
 	        if(multimedias.getPosicionKml()>-1) {
 	        	if(!sinMapas) {
	 	        	mostrarMapaKml =true;
	 	        	if(multimedias.registros.get(multimedias.getPosicionKml()).getInicio()>0) {
	 	        		mostrarCallejeroKml =true;	 	        		
	 	        	} else {
	 	        		mostrarCallejeroKml =false;	 	        		
	 	        	}
	 	        	nombreKml = multimedias.registros.get(multimedias.getPosicionKml()).getTitulo();
 	        	} else {
 	        		mostrarMapaKml =false;
		        	mostrarCallejeroKml =false;
 	        	}

	        	// A title made only of spaces counts as no KML for every later equals("") check.
	        	if(nombreKml.trim().equals("")) {
	        		nombreKml ="";
	        	} 
 	        }
 		} else {
			multimedia=null;
		}

		titulo = l.getTitulo();
        // A child entry with a date gets its full date and time put before the title.
        if((l.getFecha() != null) && (l.getPadre() != null) && (!l.getPadre().equals(""))) {
        	titulo = l.getFechaCompletaConHora() + " - " + titulo;
        }
        rellenadaDato(R.id.nombre, titulo);
        // The nif field is always hidden.
        rellenadaDato(R.id.nif, "", true);
        
		rellenadaDato(R.id.direccion, l.getDireccion());
		String cp=l.getCp();
        String ciudad=" " + l.getPoblacion();
     	String provincia=l.getProvincia();
     	
     	StringBuilder poblacion=new StringBuilder();
     	
     	poblacion.append(cp);
     	poblacion.append(" ");
     	poblacion.append(ciudad);
     	
     	// The province is added only when it is non-empty and differs, ignoring case, from the
     	// town. For example, cp "22300", town "Alba" and province "Sur" give "22300  Alba (Sur)",
     	// with two spaces, because ciudad already starts with one.
     	if (!((provincia.toUpperCase().equals(ciudad.trim().toUpperCase())) || (provincia.equals("")))) {
         	poblacion.append(" (");
         	poblacion.append(provincia);
         	poblacion.append(")");
     	}
     	
        rellenadaDato(R.id.Poblacion, poblacion.toString());

    	movil=l.getTelefono();
		chxTelefono.setText(movil);

		correo=l.getEmail();
		// Offline, the email and web fields are hidden, while the phone stays visible.
		if(internet.isConectado()) {
			chxEmail.setText(correo);
	    	chxWeb.setText(l.getWeb());			
		} else {
			chxEmail.setVisibility(View.GONE);
			chxWeb.setVisibility(View.GONE);			
		}

		
		rellenadaDato(R.id.Detalle, l.getDescripcion());
		
		x =l.getX();
		y =l.getY();

		// Without a KML map, the map uses latitude and longitude. With sinMapas, latitud and x are
		// blanked so that both buttons hide below.
		if(!mostrarMapaKml) {
			if(!sinMapas) {
				latitud=l.getLatitud();
				longitud=l.getLongitud();				
			} else {
				latitud ="";
				x ="";
			}
			// The street map needs both an x coordinate and callejero.png in the download folder.
			if(x.trim().equals("")) {
				cmdCallejero=(Button)findViewById(R.id.cmdCallejero);
				cmdCallejero.setVisibility(View.INVISIBLE);
	        } else if (!(new File(DescargaDatos.RUTA,"callejero.png").exists())) {
	        	cmdCallejero=(Button)findViewById(R.id.cmdCallejero);
				cmdCallejero.setVisibility(View.INVISIBLE);
	        }
			// A latitude of "" or "0" means the place has no map position.
			if(latitud.trim().equals("")) {
				cmdMapa=(Button)findViewById(R.id.cmdMapa);
				cmdMapa.setVisibility(View.INVISIBLE);
		    } else if (latitud.trim().equals("0")) {
    			cmdMapa=(Button)findViewById(R.id.cmdMapa);
				cmdMapa.setVisibility(View.INVISIBLE);
			} else if(!internet.isConectado()) {
				if(sePuedeVerMapas()) {
					cmdMapa=(Button)findViewById(R.id.cmdMapa);
					cmdMapa.setVisibility(View.INVISIBLE);
				}
			} 
		} else {
			if(!internet.isConectado()) {
				if(sePuedeVerMapas()) {
					cmdMapa=(Button)findViewById(R.id.cmdMapa);
					cmdMapa.setVisibility(View.INVISIBLE);
				}
			} 
			if(!mostrarCallejeroKml) {
				if(x.trim().equals("")) {
		        	cmdCallejero=(Button)findViewById(R.id.cmdCallejero);
					cmdCallejero.setVisibility(View.INVISIBLE);
				} else if (!(new File(DescargaDatos.RUTA,"callejero.png").exists())) {
		        	cmdCallejero=(Button)findViewById(R.id.cmdCallejero);
					cmdCallejero.setVisibility(View.INVISIBLE);
		        }
			} else {
				// A KML street map only needs callejero.png to exist.
				if (!(new File(DescargaDatos.RUTA,"callejero.png").exists())) {
					cmdCallejero=(Button)findViewById(R.id.cmdCallejero);
					cmdCallejero.setVisibility(View.INVISIBLE);
				}
			}
		}

		//Compruebo si tiene actos o no
		if (!l.isConActos()) {
			cmdDetelle=(Button)findViewById(R.id.cmdDetalle);
			cmdDetelle.setVisibility(View.INVISIBLE);
		}
		
		//Compruebo si tiene audios relacionados o no
		if (multimedia == null) {
			cmdAudio.setVisibility(View.INVISIBLE);
		}

        ImageView logo = new ImageView(this);
        logo=(ImageView)findViewById(R.id.icono);
		
        Bitmap imagen = null;

        nombreLogo = l.getImagen();
        
        // Names ending in .PNG are decoded from the download folder; any other name is looked up
        // as a drawable resource field. A decode failure leaves imagen null, and the logo layout
        // is then left untouched.
        if(l.getImagen().toUpperCase().endsWith(".PNG")) {
            File f=new File(DescargaDatos.RUTA + l.getImagen());
            
	        if(f.exists()) {
	        	try { 
	                imagen = Callejero.decodeFile(f);
	            } catch(IOException e){}
        	}
        } else {
            imagen = BitmapFactory.decodeResource(getResources(), 
            		imagenSegunNombre(l.getImagen()));
        }

        if(imagen!=null) {
        	logo.setImageBitmap(imagen);
	        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
	    	        RelativeLayout.LayoutParams.FILL_PARENT,
	    	        RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	    	p.addRule(RelativeLayout.BELOW, R.id.nombre);
	    	p.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	logo.setLayoutParams(p);
        }
        
        //Obtengo el tamaño
        if(imagen!=null) {
	        DisplayMetrics dm=new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        // The height is a quarter of the screen height and the width keeps the aspect ratio.
	        // For example, a 1280 px screen gives 320, and a 400x200 bitmap then becomes 640x320.
	        int height=(dm.heightPixels/4);
	        int width=(imagen.getWidth()*height/ imagen.getHeight());
	        
	        logo.getLayoutParams().height=height;
	        logo.getLayoutParams().width=width;
	        logo.setAdjustViewBounds(true);	
        }
	}	
	
	/**
	 * Returns true when the caller may open its map at once, and false when a download has started
	 * or a message was shown. With callejero set, the KML is only checked when its record's
	 * getInicio is above 0. A missing file is first built with Kmls.crearKML; only an empty result
	 * leads to a download.
	 */
	private boolean compruebaKml(boolean callejero) {
		boolean comprobar;
		boolean ok = true;
		if(!nombreKml.trim().equals("")) {
			if(callejero) {
				if(multimedias.registros.get(multimedias.getPosicionKml()).getInicio()>0) {
		    		comprobar = true;
		    	} else {
		    		comprobar = false;
		    	}
			} else {
				comprobar = true;
			}
 	        if (comprobar) {
 		        if (!(new File(DescargaDatos.RUTA, nombreKml).exists())) {
 		            Kmls rutas=new Kmls(multimedias.getBd());
 		            if (rutas.crearKML(codigoLugar).equals("")) {
 		        		ok = false;
						// multimedia switches to the KML record, so EjecutaAlFinal and
						// onCreateDialog use its title and its getCantidad as the progress
						// maximum.
						multimedia = multimedias.registros.get(multimedias.getPosicionKml());
 	
 		            	if(internet.isConectado()) {
 			            	gest=new GestionProgreso(this, this);
 			            	gest.setNoPuedeCancelar();
 			            			
 			                carga=new DescargaDatos(multimedias.registros.get(multimedias.getPosicionKml()).getWeb(), nombreKml, gest);
 			                carga.setWeb(multimedias.registros.get(multimedias.getPosicionKml()).getWeb());
 			                carga.setNombre(nombreKml);
 			                gest.setValorMaximo(multimedias.registros.get(multimedias.getPosicionKml()).getCantidad());
 			                gest.iniciar("Buscando","Conectando");
 		            	} else {
 		                    Mensaje mensaje=new Mensaje(this);
 		                    mensaje.Mostrar(multimedia.getTitulo(),"Se necesita conexión a internet para realizar para descargar esta ruta.");
 		            	}
 		            } else {
 		                // crearKML returned a value but the file is still absent, so the name is
 		                // cleared and the map falls back to coordinates.
 		                if (!(new File(DescargaDatos.RUTA, nombreKml).exists())) {
 		                	nombreKml ="";
 		                }
 		            }
            	}
 		    }
		} else {
			nombreKml ="";
		}
		return ok;
	}

	private void rellenadaDato(int idTexto, String valor) {
		rellenadaDato(idTexto, valor, false);
	}
	/**
	 * With ocultar set, the field is removed from the layout and valor is ignored.
	 */
	private void rellenadaDato(int idTexto, String valor, boolean ocultar) {
        TextView campo = new TextView(this);
        campo=(TextView)findViewById(idTexto);
        
        if(ocultar) {
        	campo.setVisibility(View.GONE);
        } else {
        	campo.setText(valor);
        }
	}
    /**
     * Uses reflection to find the public static field in R.drawable named nombre and returns its
     * resource id. It returns -1 and logs the error when no field matches.
     */
    public static int imagenSegunNombre(String nombre) {
    	int i;
    	try {
    	    Class<R.drawable> res = R.drawable.class;
    	    Field field = res.getField(nombre);
    	    i = field.getInt(null);
    	} catch (Exception e) {
    		i = -1;
    	    Log.e("MyTag", "Failure to get drawable id.", e);
    	}
    	return i;
    }

    public void onCallejero(View v) {
    	// Set before compruebaKml so that, if a download starts, terminaSegundoProgreso reopens
    	// the street map afterwards.
    	idPulsado = R.id.cmdCallejero;
		if(compruebaKml(true)) {
	        verCallejero();
		}			
    }
    
    private void verCallejero() {
        try {
	    	//Pasamos los datos a un objeto para trasportalos a la otra clase
	        Bundle posicion;
	        posicion = new Bundle(); //Creamos el objeto datos de tipo Bundle
	        // Only when both x and y are set are they sent as integers with an empty KML;
	        // otherwise the KML name is sent. A non-numeric coordinate throws, and the catch shows
	        // the exception text.
	        if(!x.equals("")) {
	        	if(!y.equals("")) {
			        posicion.putInt("X", Integer.parseInt(x));
		        	posicion.putInt("Y", Integer.parseInt(y));  
		        	posicion.putString("KML", "");
	        	} else {
		        	posicion.putString("KML", nombreKml);
	        	}
	        } else {
	        	posicion.putString("KML", nombreKml);
	        }
        	posicion.putString("CODIGO", codigoLugar);
        	posicion.putString("DESCRIPCION", titulo);
            posicion.putString("IMAGEN", nombreLogo);
	        //Ejecutamos el mapa  
	        Intent llamada=new Intent(this, Callejero.class);
	        llamada.putExtras(posicion);
	        startActivityForResult(llamada,CALLEJERO);
        } catch (Exception e) {
        	Mensaje mensaje=new Mensaje(this);
    		mensaje.Mostrar("Error", e.toString());                		
        }
    	
    }

    public void onMapa(View v) {
    	idPulsado = R.id.cmdMapa;
		if(compruebaKml(false)) {
	        verMapa();
		}
    }

    private void verMapa() {
        try {
	    	//Pasamos los datos a un objeto para trasportalos a la otra clase
	        Bundle posicion;
	        posicion = new Bundle(); //Creamos el objeto datos de tipo Bundle
        	posicion.putString("KML", nombreKml);
	        // Latitude and longitude are sent only when there is no KML route; parse failures end
	        // in the error message below.
	        if(nombreKml.equals("")) {
	        	if(latitud!=null) {
		        	posicion.putInt("LATITUD", Integer.parseInt(latitud));  	        		
	        	}
	        	if(longitud!=null) {
		        	posicion.putInt("LONGITUD", Integer.parseInt(longitud));  	        		
	        	}
	        }
        	posicion.putString("CODIGO", codigoLugar);
        	posicion.putString("DESCRIPCION", titulo);
            posicion.putString("IMAGEN", nombreLogo);
	        //Ejecutamos el mapa  
	        Intent llamada=new Intent(this, VerMapa.class);
	        llamada.putExtras(posicion);
	        startActivityForResult(llamada, 1);
        } catch (Exception e) {
        	Mensaje mensaje=new Mensaje(this);
    		mensaje.Mostrar("Error", e.toString());                		
        }
    	
    }

    /**
     * Reports whether the Google Maps MapView class can be loaded at runtime.
     */
    private boolean sePuedeVerMapas() {
    	try {
    		Class.forName("com.google.android.maps.MapView");
    		return true;
    	} catch (ClassNotFoundException cfe) {
    		return false;
    	}
    }

    public void onDetalle(View v) {
    	String condicion;
	    Bundle bundle=new Bundle();
	    bundle.putString("TITULO", titulo);

	    // Child events are selected by category 5 and a PADRE equal to this place's code;
	    // VerExpandido receives the condition text under "CONACTOS".
	    condicion="CATEGORIA = 5 AND PADRE = '" + codigoLugar +"'";
	    bundle.putString("CONACTOS", condicion);

        Intent llamada=new Intent(this, VerExpandido.class);
        llamada.putExtras(bundle);
        
        startActivityForResult(llamada, 1);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only CODIGO is handled. The chosen "_id" is read into the existing multimedia object, so
		// it must not be null here, and the record's clase then picks audio guide, video or radio.
		switch(requestCode) {
			case CODIGO:
				if(resultCode== RESULT_OK && data.hasExtra("TITULO")) {	
					Bundle extras = data.getExtras();
			   		if((extras!=null) && (extras.getString("TITULO")!=null)) {
			   			if(multimedia.leer(extras.getString("_id"))) {
							if (multimedia.getClase().equals("0")) {
				  				comprobarAudioGuia();
				  				
				  			} else if (multimedia.getClase().equals("1")) {
				  				comprobarVideo();
				  				
				  			} else if (multimedia.getClase().equals("5")) {
				  				// For a radio, a press while something is playing only stops it.
				  				// Otherwise the title changes to "Escuchando …", the button shows
				  				// "Stop" and the stream starts.
				  				if(internet.isConectado()) {
				  					if (mp!=null) {
						  				PararAudio();
						  			}
				  		            if(EscuchaRadio.mp!=null) {
				  		            	PararAudio();
				  		            } else {
						  				rellenadaDato(R.id.nombre, "Escuchando " + multimedia.getTitulo());
						  				cmdAudio.setCompoundDrawables(null, null, null, null);
						  				cmdAudio.setText("Stop");
					
						  				if (suenaRadio==null)
						  					suenaRadio = new EscuchaRadio(this);
						  				suenaRadio.setEmisora(multimedia.getWeb());
						  				suenaRadio.setNombre(multimedia.getTitulo());
						  				suenaRadio.Escuchar();
				  		            }
				  		        } else {
				  			        Mensaje mensaje=new Mensaje(this);
				                    mensaje.Mostrar(multimedia.getTitulo(),"Se necesita conexión a internet para poder escuchar esta emisora.");
				  		        }	
				  			}
			   			}
				    }
				}
				break;
		}
	}

	private void lanzarllamada() {
		if(!movil.trim().equals("")) {
			// ACTION_DIAL only opens the dialer with the number filled in, prefixed with "(+34)";
			// it does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:(+34)"+movil));
    	    startActivity(intent);
		}
	}
		
	private void lanzarEmail() {
		if(!correo.trim().equals("")) {
			String[] direcciones = { correo };
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_EMAIL, direcciones);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Solicitud de Información");
			startActivity(Intent.createChooser(intent, "enviando..."));
		}
	}

	private void lanzarWeb(String url) {
		if(!url.trim().equals("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		}
	}
	
	private void iniciarVideo() {
        Bundle bundle=new Bundle();
        // VerVideo is started without a request code, so no result comes back.
        bundle.putString("WEB", multimedia.getDatosWeb());
        bundle.putString("FICHERO", multimedia.getTitulo());
        bundle.putString("YOUTUBE", multimedia.getYouTube());
        bundle.putString("DESCARGA", multimedia.getWeb());
            
        Intent llamada=new Intent(this, VerVideo.class);
        llamada.putExtras(bundle);
        startActivity(llamada);		
		
	}
	
	/**
	 * Acts as a toggle: a press while either player is playing stops it. Otherwise the KML record
	 * is left out of the count. Exactly one remaining record is played directly, with clase "0" as
	 * an audio guide and any other clase as a video. More records open the VerAudioGuias list; for
	 * example, three records including a KML leave two, so the list opens.
	 */
	public void onAudio(View v) {
		if (mp!=null) {
			PararAudio();
		} else if(EscuchaRadio.mp!=null) {
			PararAudio();
		} else {
	  		int registros=multimedias.registros.size();
	        if(multimedias.getPosicionKml()>-1) {
	        	registros=registros - 1;
	        }
	        if(registros==1) {
	    		if (multimedia.getClase().equals("0")) {
	  				comprobarAudioGuia();
					
	  			} else {
	  				comprobarVideo();
	  				
	  			}
	        } else {
				Bundle bundle=new Bundle();
			    bundle.putString("LUGAR", multimedia.getLugar().getCodigo());
				    
				Intent llamada=new Intent(this, VerAudioGuias.class);
				llamada.putExtras(bundle);
				startActivityForResult(llamada,CODIGO);
	        }
		}
	}
	
	/**
	 * Online, the video always starts; offline, it starts only if the file already exists at
	 * getRuta/getTitulo.
	 */
	private void comprobarVideo() {
		if(internet.isConectado()) {
			iniciarVideo();
		} else {
			File ficheroVideo=new File(multimedia.getRuta(), multimedia.getTitulo());
	        if (!ficheroVideo.exists()) {
	            Mensaje mensaje=new Mensaje(this);
	            mensaje.Mostrar(multimedia.getTitulo(),"Se necesita conexión a internet para poder visualizar este video.");
	        } else {
	        	iniciarVideo();
	        }
		}
	}
	
	/**
	 * A downloaded file is played, or stopped if already playing. A missing file is downloaded
	 * when online, and completion passes through EjecutaAlFinal, showDialog(0) and
	 * terminaSegundoProgreso to IniciarAudio.
	 */
	private void comprobarAudioGuia() {
		if (carga==null) {
			gest=new GestionProgreso(this, this);
			gest.setNoPuedeCancelar();
			carga=new DescargaDatos(multimedia.getWeb(), multimedia.getTitulo(), gest);
		}
		File fichero=new File(multimedia.getRuta(), multimedia.getTitulo());
        if (fichero.exists()) {
	        if (mp==null) {
	        	carga.setNombre(multimedia.getTitulo());
				IniciarAudio();
			} else {
  				PararAudio();
  			}
        } else {
            if(internet.isConectado()) {
            	carga.setWeb(multimedia.getWeb());
            	carga.setNombre(multimedia.getTitulo());
                gest.setValorMaximo(multimedia.getCantidad());
                gest.iniciar("Buscando","Conectando");
            } else {
                Mensaje mensaje=new Mensaje(this);
                mensaje.Mostrar(multimedia.getTitulo(),"Se necesita conexión a internet para realizar para descargar esta audioguia. Una vez descargada se podrá escuchar sin necesidad de estar conectado a internet.");
            }
        }
	}
	
	/**
	 * Set after a successful prepare; the completion listener clears it before stopping.
	 */
	boolean preparando = false;
	MediaPlayer mp;
	
	/**
	 * Plays the downloaded file named by carga.getDescarga() with a synchronous prepare. The
	 * button icon is saved in imagenBoton and replaced by "Stop" first, so PararAudio can put it
	 * back.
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
        try {
	        imagenBoton=cmdAudio.getCompoundDrawables()[0];
			cmdAudio.setCompoundDrawables(null, null, null, null);
			cmdAudio.setText("Stop");
        	mp.setDataSource(carga.getDescarga());
            mp.prepare(); 
            preparando = true;

	    	synchronized (this) {
				if (!preparando) {
					mp.prepare(); 
				}
	        	mp.start();
			}
		} catch (IllegalArgumentException e) {
			if(e!=null) {
				Mensaje mensaje=new Mensaje(this);
				mensaje.Mostrar(multimedia.getTitulo(), e.toString());
			}
		} catch (SecurityException e) {
			if(e!=null) {
				Mensaje mensaje=new Mensaje(this);
				mensaje.Mostrar(multimedia.getTitulo(), e.toString());
			}
		} catch (IllegalStateException e) {
			if(e!=null) {
				Mensaje mensaje=new Mensaje(this);
				mensaje.Mostrar(multimedia.getTitulo(), e.toString());
			}
		} catch (IOException e) {
			Mensaje mensaje=new Mensaje(this);
			mensaje.Mostrar(multimedia.getTitulo(), "La AudioGuia no esta correctamente descargada, la proxima vez que acceda a ella se volverá a descargar de internet.");
        	File fichero=new File(multimedia.getRuta(), multimedia.getTitulo());
	        if (fichero.exists()) {
	        	fichero.delete();
	        }
			PararAudio();
		}
	}
	
	/**
	 * The radio is checked first: stopping it restores the icon, or a 48x48 audio drawable when
	 * none was saved, and resets the title to "Radios". Otherwise the local player is released and
	 * set to null, which is what onAudio tests. When neither is playing, nothing happens.
	 */
	private void PararAudio() {
		if(EscuchaRadio.mp!=null) {
			suenaRadio.PararAudio();

			cmdAudio.setText(null);
			if (imagenBoton!=null) {
				cmdAudio.setCompoundDrawables(imagenBoton, null, null, null);				
			} else {
				Drawable img = getResources().getDrawable(R.drawable.audio);
				img.setBounds(new Rect(0,0,48,48));
				cmdAudio.setCompoundDrawables(img, null, null, null);
			}
			rellenadaDato(R.id.nombre, "Radios");
			
		} else if (mp!=null) {
			if (mp.isPlaying()) {
				mp.stop(); 
	        }
			preparando = false;
	    	mp.release();
	    	mp = null;
			cmdAudio.setText(null);
			cmdAudio.setCompoundDrawables(imagenBoton, null, null, null);
		}
	}	
	
	@Override
	public String EjecutaEnProgreso() {
		// Adds no work to the first progress phase.
		return null;
	}
	
	@Override
	public void EjecutaAlFinal(String error) {
		// A null error means the first phase succeeded; showDialog(0) then opens the second
		// progress dialog.
		if(error==null) {
			showDialog(0);
		} else {
			Mensaje mensaje=new Mensaje(this);
			mensaje.Mostrar(multimedia.getTitulo(), error);
		}
	}
	
	protected Dialog onCreateDialog(int id) {
		// The dialog's maximum comes from the current multimedia, which must be the record being
		// downloaded.
		return gest.crearSegundoProgreso(id, "Descargando ...",multimedia.getCantidad());
	}
	
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs each time the dialog is shown, starting the second progress with the current carga.
		gest.iniciarSegundoProgreso(carga);
	}

	@Override
	public void terminaSegundoProgreso() {
		// Posted to the UI thread because it touches views. A name ending in .KML resumes the map
		// that idPulsado recorded; any other name starts audio playback.
		runOnUiThread(new Runnable() {
			public void run() {
				if(!carga.getNombre().toUpperCase().endsWith(".KML")) {		
					IniciarAudio();
				} else {
					if(idPulsado==R.id.cmdMapa) {
				        verMapa();
					} else if(idPulsado==R.id.cmdCallejero) {
				        verCallejero();
					}					
				}
			}
		});
	}
	
	@Override
	public void finish() {
		// Stops any playing audio or radio before the activity closes.
		PararAudio();
		super.finish();
	}

}
