/*
 * Receives location updates for the map screen and passes each non-null fix to
 * VerMapa.insertaMiPosicionEnMapa, ignoring any exception it throws. When a provider is disabled,
 * it opens the system location settings screen through the VerMapa instance returned by
 * getInstance.
 */
package com.elsario.barbastroturismo.util;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.elsario.barbastroturismo.VerMapa;

/**
 * Clase para gestionar los cambios de localizacion.
 * 
 */
public class EventosLocalizacion implements LocationListener {

	private VerMapa mapa;


	public EventosLocalizacion(VerMapa origen) {
		mapa = origen;
	}

	public void onLocationChanged(Location loc) {
		if (loc != null) {
			try {
				mapa.insertaMiPosicionEnMapa(loc);
			} catch (Exception e) {

			}

		}
	}

	public void onProviderDisabled(String provider) {

		Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		VerMapa.getInstance().startActivity(intent);
	}

	public void onProviderEnabled(String provider) {

	}

	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
