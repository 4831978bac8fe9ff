/*
 * Location listener that turns each fix into a city name with Geocoder, then sends empty message 0
 * to the Handler so the caller can read getCiudad or getError.
 */
package com.elsario.barbastroturismo.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.util.List;

public class CalculaMiCiudad implements LocationListener{
    /**
     * null until the first fix; each fix resets it to "" before geocoding.
     */
    private String ciudad = null;
    private Geocoder calculo;
    private Handler actualizador;
    private String error;
    private Context contexto;

    public CalculaMiCiudad(Context context, Handler act){
		calculo= new Geocoder(context);	
		actualizador = act;
		contexto=context;
		error=null;
    }
    
    public String getCiudad(){
    	return ciudad;
    }
    
    public String getError(){
    	return error;
    }

	@Override
    public void onLocationChanged(Location miPosicion) {
        if (miPosicion !=null){
            ciudad= "";
            try {
                // Asks for one result and concatenates any locality found. With no locality, the
                // result is "latitude - longitude".
                List<Address> direcciones = calculo.getFromLocation(miPosicion.getLatitude(), miPosicion.getLongitude(), 1);
                for (int i=0; i<direcciones.size(); i++){
                    if (direcciones.get(i).getLocality() != null)
                        ciudad+=direcciones.get(i).getLocality();
                }
                if (ciudad.equals("")) {
                    ciudad=miPosicion.getLatitude()+" - "+miPosicion.getLongitude();
                }
            } catch (IOException e) {
            	// On a geocoder failure ciudad stays "", yet the handler is still notified. error
            	// is not cleared by later successful fixes.
            	error=e.getMessage();
			}
            if (actualizador !=null)
        		actualizador.sendEmptyMessage(0);
        }
    }

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

}
