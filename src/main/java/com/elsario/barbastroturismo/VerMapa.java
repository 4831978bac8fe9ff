/*
 * Shows a satellite map with markers and routes, either one point given as microdegree extras or
 * the placemarks read from a KML file, and can add the user's GPS position. calculaPosiciones
 * draws every placemark, keeps the first point as the reference in latitud/longitud and the widest
 * distance from it in distancia, and derives zoonEnMapa from that distance. Showing the position
 * starts ActivaLocalizador plus a progress dialog; EjecutaEnProgreso waits for the fix and
 * EjecutaAlFinal zooms, draws it and subscribes to updates, which onPause, onCancel and
 * ocultarPosicion stop again. Overlay changes from other threads go through runOnUiThread.
 */
package com.elsario.barbastroturismo;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.elsario.barbastroturismo.kml.LeerKml;
import com.elsario.barbastroturismo.kml.PlaceMark;
import com.elsario.barbastroturismo.mapas.MapItemizedOverlay;
import com.elsario.barbastroturismo.util.ActivaLocalizador;
import com.elsario.barbastroturismo.util.EventosLocalizacion;
import com.elsario.barbastroturismo.util.GestionProgreso;
import com.elsario.barbastroturismo.util.IDobleProgreso;
import com.elsario.barbastroturismo.util.Mensaje;
import com.elsario.barbastroturismo.util.PosicionActual;
import com.elsario.barbastroturismo.util.RutaEnMapa;

import java.util.ArrayList;
import java.util.List;

public class VerMapa extends MapActivity implements IDobleProgreso,DialogInterface.OnCancelListener
{
	/**
	 * onCreate stores the running activity here, so getInstance returns the last created map
	 * screen, or a new object if none was created yet.
	 */
	private static VerMapa mapa=null;
	
	private MapView mapView = null;
	private MapController mc = null;
	/**
	 * Zoom used after drawing; starts at 18 and is replaced from distancia when the placemarks are
	 * spread out.
	 */
	private int zoonEnMapa = 18;
	private List<Overlay> imagenEnMapa = null;
	private EventosLocalizacion eventosLocalizacion = null;
	private ActivaLocalizador localizador;
	private String nombre;
	private String descripcion;
	/**
	 * Reference point in microdegrees (degrees times 1,000,000, as GeoPoint uses); 0,0 means "not
	 * set yet", and calculaPosiciones then takes it from the first placemark.
	 */
	private int latitud;
	private int longitud;
	private String imagenLogo;
	private boolean calculandoGPS;
	GestionProgreso gest;
	Menu menuMiposicion;
	private String nombreKML;
	ArrayList<PlaceMark> mvarMarcaLugares;
	/**
	 * Largest distance in kilometres from the reference point to any placemark; it drives the zoom
	 * level and EjecutaAlFinal restores it after using the user's distance.
	 */
	double distancia;
	
	public static VerMapa getInstance()
	{
		if(mapa == null)
		{
			mapa = new VerMapa();
		}	
		return mapa;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		// Any exception during setup, including KML loading, is shown in a message dialog instead
		// of ending the activity.
		try
		{		
			super.onCreate(savedInstanceState);			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.mapa);
			mapa=this;
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mapView = (MapView) findViewById(R.id.mapa);
			mc = mapView.getController();				
			mapView.setBuiltInZoomControls(true);
			mvarMarcaLugares = new ArrayList<PlaceMark>();
			distancia=0;
			latitud=0;
			longitud=0;
				
			// Saber si hay que mostrar alguna posición
			Bundle extras = getIntent().getExtras();
			if (extras != null)
			{
				// An empty "KML" name means a single point given as "LATITUD"/"LONGITUD" ints in
				// microdegrees; otherwise the placemarks come from the KML file and the point
				// extras are ignored.
				nombreKML=extras.getString("KML");
				
				// Si no hay KML recogemos los valores de latitud y longitud
				if (nombreKML.equals(""))
				{				
					latitud=extras.getInt("LATITUD");
					longitud=extras.getInt("LONGITUD");
				}
				else
				{	
					// SI tenemos KML lo cargamos
					LeerKml kml= new LeerKml();
					kml.leer(nombreKML);
					mvarMarcaLugares=kml.getMarcaLugares();					
				}	
				
				nombre=extras.getString("CODIGO");
				descripcion=extras.getString("DESCRIPCION");			
				imagenLogo=extras.getString("IMAGEN");				
			}
			
			mapView.setTraffic(false);
			mapView.setSatellite(true);
			mostrarPosiciones();			
		}
		catch (Exception e)
		{
			Mensaje m = new Mensaje(this);
			m.Mostrar("Error", e.toString());
		}
	}

	
	/**
	 * Mostrar las posiciones guardadas a lo largo del tiempo
	 * 
	 * @throws Exception
	 */
	private void mostrarPosiciones() throws Exception
	{		
		calculaPosiciones(null);			
		mc.setZoom(zoonEnMapa);		
		mapView.invalidate();
	}	
	
	/**
	 * A placemark with a route gets a marker at its first point, a RutaEnMapa segment from each
	 * point to the next, and a final segment from the last point to itself, and distancia keeps
	 * the widest reference-to-route-end distance. A placemark without a route is a marker parsed
	 * from integer microdegree strings; the first one seeds the reference and later ones keep the
	 * maximum distance. For example, points at 3 km and then 1 km from the first leave distancia
	 * at 3, giving zoom 14. With no placemarks, one marker goes at latitud/longitud. A non-null p
	 * is centred on last.
	 */
	private void calculaPosiciones(GeoPoint p) throws Exception
	{
		double distanciaAnterior = 0;
		
		if (mvarMarcaLugares.size()!=0)
		{			
			for(int i=0;i < mvarMarcaLugares.size(); i++)
			{
				for(int j=0;j < mvarMarcaLugares.get(i).getRutaMapa().size(); j++)
				{
					if (j==0)
					{							
						 insertarMarcaPosicion(
								 mvarMarcaLugares.get(i).getRutaMapa().get(j).getLatitudeE6(),
								 mvarMarcaLugares.get(i).getRutaMapa().get(j).getLongitudeE6()					
					        );
					}
					else
					{
						mapView.getOverlays().add(
								new RutaEnMapa(
										mvarMarcaLugares.get(i).getRutaMapa().get(j-1),
										mvarMarcaLugares.get(i).getRutaMapa().get(j),
										2
							)
						);	
					}						
				}	
					
				if (mvarMarcaLugares.get(i).getRutaMapa().size()>0)
				{
					mapView.getOverlays().add(
							new RutaEnMapa(
									mvarMarcaLugares.get(i).getRutaMapa().get(mvarMarcaLugares.get(i).getRutaMapa().size()-1),
									mvarMarcaLugares.get(i).getRutaMapa().get(mvarMarcaLugares.get(i).getRutaMapa().size()-1),
									3						
								)
					);	
					
					if (latitud==0 & longitud==0)
					{						
						latitud=mvarMarcaLugares.get(i).getRutaMapa().get(0).getLatitudeE6();
						longitud=mvarMarcaLugares.get(i).getRutaMapa().get(0).getLongitudeE6();							
					}
					
					distancia = Math.max(distanciaAnterior, calcularDistancia(
							latitud/1E6,
							longitud/1E6,
							mvarMarcaLugares.get(i).getRutaMapa().get(mvarMarcaLugares.get(i).getRutaMapa().size()-1).getLatitudeE6()/1E6,
							mvarMarcaLugares.get(i).getRutaMapa().get(mvarMarcaLugares.get(i).getRutaMapa().size()-1).getLongitudeE6()/1E6,
							'K'
					));	
					distanciaAnterior=distancia;
					
					mc.animateTo(mvarMarcaLugares.get(i).getRutaMapa().get(0));							
					mapView.invalidate();						
				}
				else
				{
					// The marker title, snippet and logo come from these fields, so they are set
					// before insertarMarcaPosicion reads them.
					nombre=mvarMarcaLugares.get(i).getCodigo();
					descripcion=mvarMarcaLugares.get(i).getNombre();
					if (!mvarMarcaLugares.get(i).getLogotipo().equals(""))
					{
						imagenLogo=mvarMarcaLugares.get(i).getLogotipo();
					}
					insertarMarcaPosicion(
							Integer.parseInt(mvarMarcaLugares.get(i).getLatitud()),
							Integer.parseInt(mvarMarcaLugares.get(i).getLongitud())								
					);
						
					if (latitud==0 & longitud==0)
					{
						latitud=Integer.parseInt(mvarMarcaLugares.get(i).getLatitud());
						longitud=Integer.parseInt(mvarMarcaLugares.get(i).getLongitud());
					}
					else
					{	
						distancia = calcularDistancia(
							latitud/1E6,
							longitud/1E6,
							Integer.parseInt(mvarMarcaLugares.get(i).getLatitud())/1E6,								
							Integer.parseInt(mvarMarcaLugares.get(i).getLongitud())/1E6,
							'K'
						);	
						
						if (distancia < distanciaAnterior)
						{	
							distancia=distanciaAnterior;
						}
						else
						{	
							distanciaAnterior=distancia;
						}
					}
				}
			}
			
			if (distancia >0)
			{	
				zoonEnMapa=zoonSegunDistancia(distancia);
				// zoonSegunDistancia never returns more than 17, so this cap keeps the zoom at or
				// below the starting value of 18.
				if (zoonEnMapa>18)
				{	
					zoonEnMapa=18;
				}
			}
		}
		else
		{
			insertarMarcaPosicion(latitud,longitud);
		}
		
		if(p!=null)
		{
			mc.animateTo(p);
		}
	}
	
	
	/**
	 * Método que inserta en el Mapa la marca
	 * de la posición indicada
	 * 
	 * @param lat
	 * @param longi
	 */	
	private void insertarMarcaPosicion(int lat, int longi) throws Exception
	{	
		// Kept in the field because insertaImagenAlMapa adds to this list later on the UI thread.
		imagenEnMapa = mapView.getOverlays();
		
		ImageView contenedorImagen = new ImageView(this);
		contenedorImagen.setImageResource(R.drawable.marca);
		
		GeoPoint punto = new GeoPoint(lat,longi);
		
		// Uses the current nombre, descripcion and imagenLogo, which calculaPosiciones or the
		// intent extras must set before this call.
		OverlayItem elementoSuperPosicion = new OverlayItem(punto, nombre, descripcion);
		elementoSuperPosicion.setMarker(contenedorImagen.getDrawable());
		MapItemizedOverlay itemizedoverlay =
			new MapItemizedOverlay(
				contenedorImagen.getDrawable(),
				imagenLogo,
				mapView.getContext(),
				mapView);
		
		itemizedoverlay.addOverlay(elementoSuperPosicion);
		
		insertaImagenAlMapa(itemizedoverlay,true);	
	}
	
	
	/**
	 * Método para insertar una imagen de una zona
	 * en el mapa
	 * 
	 * @param overlayItem
	 * @param posicionar
	 * @throws Exception
	 */
	public synchronized void insertaImagenAlMapa(final MapItemizedOverlay overlayItem, final boolean posicionar) 
		throws Exception
   	{        
       	// Overlay changes and camera moves must run on the UI thread; this method can be reached
       	// from EjecutaEnProgreso as well as from UI callbacks.
       	runOnUiThread(new Runnable() {
   		public void run() 
   		{	                
	           	imagenEnMapa.add(overlayItem);
	           	if (posicionar)
	           	{
	           		mc.animateTo(overlayItem.getItem(0).getPoint());
	           		mapView.invalidate();
	           	}
   		}		 		
       	});	
   	}	
		

	@Override
	public void terminaSegundoProgreso()
	{
	}

	@Override
	protected boolean isRouteDisplayed()
	{	
		// Required by MapActivity; no driving route is drawn, only placemark lines.
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{		
		getMenuInflater().inflate(R.menu.menuposicion, menu);
		// Kept so EjecutaAlFinal and ocultarPosicion can later swap which of the two items is
		// visible.
		menuMiposicion=menu;
		menuMiposicion.getItem(0).setVisible(true);
		menuMiposicion.getItem(1).setVisible(false);
		
		return true;
	}	
	
	 /* Handles item selections */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    
	    switch (item.getItemId()) 
	    {	    	   	    
	        case R.id.itemMostrarMiPosicion:
	        	mostrarPosicion();
	            break;
	        case R.id.itemOcultarMiPosicion:
	        	ocultarPosicion();
	            break;
	    }	    
	    return true;
	}
	
	
	private void mostrarPosicion()	
	{
		// Only a GPS fix is used; if the GPS provider is off, the security settings screen is
		// opened so it can be turned on.
		boolean gpsStatus = Settings.Secure
				.isLocationProviderEnabled(getBaseContext().getContentResolver(),
						LocationManager.GPS_PROVIDER);
		
		if (gpsStatus)
		{
			calculandoGPS = true;
			localizador=new ActivaLocalizador(this);		
			localizador.setUsarSoloGPS(true);
			localizador.ejecutar();
			
			// The activity passes itself, which implements IDobleProgreso and
			// DialogInterface.OnCancelListener, to the progress helper.
			gest = new GestionProgreso(this,this);
			gest.iniciar("Buscado GPS", "Calculando ubicación ...",false,this);
		}	
		else
		{
			Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
			startActivity(intent);
		}	
	}	
	
	private void ocultarPosicion()
	{
		limpiarGPS();
		eventosLocalizacion = null;
		
		// Clearing removes the user's marker too, so all placemarks are redrawn with distancia
		// reset to 0 to recompute the zoom without the user's distance.
		mapView.getOverlays().clear();
		try 
		{
			distancia=0;
			calculaPosiciones(null);
		} 
		catch (Exception e) {}
		mapView.invalidate();
		mc.setZoom(zoonEnMapa);
		
		menuMiposicion.getItem(0).setVisible(true);
		menuMiposicion.getItem(1).setVisible(false);
	}	

	@Override
	public String EjecutaEnProgreso()
	{
		String info = null;		
		
		if (calculandoGPS)
		{	
			int tiempo = 0;
			// Polls every 100 ms, so 300 ticks is about 30 seconds; after that the wait is ended
			// and the last known position is used.
			int finalespera = 300; // SON 30 SEGUNDOS
					
			while(!localizador.isFin())
			{	
				try 
				{
					Thread.sleep(100);
					tiempo++;
					if (tiempo==finalespera)
					{
						localizador.setFin(true);
						localizador.miPosicionUltimaPosicion();
					}
				} 
				catch (InterruptedException e)
				{
					e.printStackTrace();
					localizador.setFin(true);
				}
			}	
			// A null return means success; any text is shown by EjecutaAlFinal as a warning.
			if (localizador.getMiPosicion() == null)
			{
				info = "No se ha podido calcular tu ubicación";
			}
		}
		else
		{
			try 
			{
				calculaPosiciones(null);
			} 
			catch (Exception e) {}
		}
		
		return info;
	}

	@Override
	public void EjecutaAlFinal(String resultado)
	{
		if (calculandoGPS)
		{	
			if (resultado == null)
			{
				eventosLocalizacion = new EventosLocalizacion(this);
				
				runOnUiThread(new Runnable() {
	   	    		public void run() 	    		
	   	    		{
	   	    			// The zoom must cover both the placemarks and the user, so the larger of
	   	    			// the two distances is used and then distancia is restored to the
	   	    			// placemark value. For example, with placemarks 3 km apart and the user 12
	   	    			// km from the reference, zoom is set for 12 km (11) and distancia goes
	   	    			// back to 3.
	   	    			double distanciaAnterior = distancia;
			    		if (distancia==0)
			    		{	
			    			distancia = calcularDistancia(
			        			localizador.getMiPosicion().getLatitude(),
			        			localizador.getMiPosicion().getLongitude(),
		        				latitud/1E6,
		        				longitud/1E6,
		        				'K'
			        		);	
			    		}
			    		else
			    		{
			    			distancia = calcularDistancia(
			    					localizador.getMiPosicion().getLatitude(),
			    					localizador.getMiPosicion().getLongitude(),
			    					latitud/1E6,
			    					longitud/1E6,
			    					'K'
					        );	
			    			
				    		if (distancia < distanciaAnterior)
				    		{	
				    			distancia=distanciaAnterior;
				    		}
			    		}
			    		mc.setZoom(zoonSegunDistancia(distancia));
			    		distancia=distanciaAnterior;
	   	    			insertaMiPosicionEnMapa(localizador.getMiPosicion());
	   	    			
	   	    			LocationManager loc = localizador.getLocalizador();
	   	    			
	   	    			// After the first fix, updates arrive every 4000 ms with no minimum
	   	    			// movement; onPause removes them and onResume requests them again.
	   	    			loc.requestLocationUpdates(
	   	    					localizador.getProveedor(), 
	   	    					4000, 0, eventosLocalizacion);
	   	    			
	   	    			menuMiposicion.getItem(0).setVisible(false);
	   	    			menuMiposicion.getItem(1).setVisible(true);					
	   	    		}
				});
			}	
			else
			{
				Mensaje msg= new Mensaje(this);
				msg.Mostrar("Atención", resultado);
			}
				
			// Cleared even on failure so later progress runs take the redraw branch instead of
			// waiting for GPS.
			calculandoGPS = false;
		}
		else
		{
			runOnUiThread(new Runnable() {
   	    		public void run() 	    		
   	    		{
   	    			mc.setZoom(zoonEnMapa);
   	    			mapView.invalidate();   	    			
   	    		}
			});
		}		    	
	}	
	
	
	public synchronized void insertaMiPosicionEnMapa(final Location posicion)	
	{
		// Converts degrees to microdegrees by truncation, e.g. 42.035 gives 42035000.
		GeoPoint p = new GeoPoint(
				(int)(posicion.getLatitude()*1000000), 
				(int)(posicion.getLongitude()*1000000)
		);
		
		// The old user marker is removed with all other overlays, then the placemarks are redrawn
		// around the new position and the map is centred on it.
		mapView.getOverlays().clear();
		PosicionActual marcador =
			new PosicionActual(p);
		mapView.getOverlays().add(marcador);
		
		try 
		{
			calculaPosiciones(p);
		} 
		catch (Exception e) {}
	}
	
	
	/**
	 * Método para liberar el Uso del GPS
	 */
	private void limpiarGPS()
	{
		// All three are needed to unsubscribe; before the first fix eventosLocalizacion is null
		// and nothing happens.
		if (localizador != null && localizador.getLocalizador() != null && eventosLocalizacion != null)
		{
			LocationManager loc = localizador.getLocalizador();
			loc.removeUpdates(eventosLocalizacion);
			localizador.limpiarLocalizacion();
		}
	}	
	
	
	@Override
	protected void onPause()
	{
		limpiarGPS();
		super.onPause();
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (localizador!=null && localizador.getLocalizador() != null && eventosLocalizacion != null)
		{
			LocationManager loc = localizador.getLocalizador();
			loc.requestLocationUpdates(
					localizador.getProveedor(), 
					4000, 0, eventosLocalizacion);
		}
	}	
	
	
	/**
	 * Great-circle distance by the spherical law of cosines: the arc in degrees times 60 nautical
	 * miles times 1.1515 gives statute miles. 'K' converts to kilometres, 'N' to nautical miles,
	 * any other unit leaves miles; one degree of arc gives 69.09 miles or about 111.2 km.
	 */
	public double calcularDistancia(
			double lat1, 
			double lon1, 
			double lat2, 
			double lon2, 
			char unit
	)
	{
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;
		if (unit == 'K') 
		{
			dist = dist * 1.609344;
		} 
		else if (unit == 'N') 
		{
			dist = dist * 0.8684;
		}
		return (dist);
	}

	private double deg2rad(double deg) 
	{
		return (deg * Math.PI / 180.0);
	}

	private double rad2deg(double rad) 
	{
		return (rad * 180.0 / Math.PI);
	}
	
	
	/**
	 * Maps a distance in kilometres to a zoom level; e.g. 3 km falls in 2.5–3.5 and gives 14. The
	 * bounds are strict, so distances up to 0.5 and values exactly on a bound such as 1.6 or 2.5
	 * keep the default 17.
	 */
	private int zoonSegunDistancia(double distancia)
	{
		int valor=17;
		
		if (distancia<1.6 & distancia>.5)
		{
			valor=16;
		}
		else
		if (distancia<2.5 & distancia>1.6)
		{	
			valor=15;
		}
		else
		if (distancia<3.5 & distancia>2.5)
		{	
			valor=14;
		} else
		if (distancia<5& distancia>3.5)
		{	
			valor=13;
		}
		else
		if (distancia<10& distancia>5)
		{	
			valor=12;
		}
		else
		if (distancia<20& distancia>10)
		{	
			valor=11;
		}
		else
		if (distancia<50& distancia>20)
		{	
			valor=9;
		}
		else
		if (distancia<100& distancia>50)
		{	
			valor=9;
		}
		else
		if (distancia<200& distancia>100)
		{	
			valor=8;
		}
		else
		if (distancia<300& distancia>200)
		{	
			valor=7;
		}
		else
		if (distancia<800& distancia>300)
		{	
			valor=5;
		}
		else
		if (distancia<2500& distancia>800)
		{	
			valor=5;
		}
		else
		if (distancia>2500)
		{	
			valor=3;
		}

		Log.d("ZOON",Integer.toString(valor));
		Log.d("DISTANCIA", Double.toString(distancia));
		
		return valor;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Cancelling the progress dialog also stops any location updates before the dialog is
		// closed.
		limpiarGPS();
		dialog.cancel();
	}
	

}
