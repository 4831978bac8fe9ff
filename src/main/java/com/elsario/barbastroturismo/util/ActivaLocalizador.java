/*
 * Looks up the device's position and city in the background. ejecutar starts a worker thread that
 * picks a provider, runs its own Looper and registers a CalculaMiCiudad listener, which reports
 * back through a Handler created on the caller's thread. That handler stops the updates, quits the
 * worker Looper, stores the city and position, and sets fin, which callers poll through isFin.
 */
package com.elsario.barbastroturismo.util;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

public class ActivaLocalizador {
	private LocationManager localizador = null;
	private Location miPosicion = null;
	private String proveedor = "", ciudad = "";
	private Activity actividad;
	private Hilo hilo;
	private Handler actualizador;
	private Looper bucle;
	private CalculaMiCiudad calculaciudad;
	private boolean usarSoloGPS = false, fin;

	public ActivaLocalizador(Activity acti) {
		this.actividad = acti;
		this.hilo = new Hilo();
		this.fin = false;
	}

	public Location getMiPosicion() {
		return miPosicion;
	}

	public String getProveedor() {
		return proveedor;
	}

	public String getCiudad() {
		return ciudad;
	}

	public void setUsarSoloGPS(boolean usar) {
		this.usarSoloGPS = usar;
	}

	public LocationManager getLocalizador() {
		return localizador;
	}

	public void setFin(boolean fin) {
		this.fin = fin;
	}

	public boolean isFin() {
		return fin;
	}

	public void limpiarLocalizacion() {
		if (this.calculaciudad != null && this.localizador != null)
			this.localizador.removeUpdates(this.calculaciudad);
	}

	/**
	 * Tries the enabled providers from last to first and keeps the first non-null last-known
	 * location, or null; nothing happens until a worker thread has set localizador.
	 */
	public void miPosicionUltimaPosicion() {
		if (localizador != null){
			List<String>proveedores = localizador.getProviders(true);
			Location mejorLocalizacion = null;
			for (int i=proveedores.size()-1; i >= 0; i--) {
				mejorLocalizacion = localizador.getLastKnownLocation(proveedores.get(i));
				if (mejorLocalizacion != null)
					break;
			}
			this.miPosicion = mejorLocalizacion;
		}
	}

	/**
	 * The Handler is created here, so ejecutar must run on a thread that has a Looper, and its
	 * messages are handled on that thread.
	 */
	public void ejecutar() {
		if (this.hilo != null)
			this.hilo = null;
		this.actualizador = new Actualizador();
		this.hilo = new Hilo();
		this.hilo.start();
	}

	private class Hilo extends Thread {
		@Override
		public void run() {
			boolean ok = false;
			localizador = (LocationManager) actividad.getSystemService(Context.LOCATION_SERVICE);
			// GPS-only mode requires GPS to be enabled; otherwise the best enabled fine-accuracy
			// provider is used. If neither yields a provider, the thread ends without registering
			// and fin stays false.
			if (usarSoloGPS) {
				if (localizador.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					ok = true;
					proveedor = LocationManager.GPS_PROVIDER;
				}
			} else {
				Criteria criterio = new Criteria();
				criterio.setAccuracy(Criteria.ACCURACY_FINE);
				proveedor = localizador.getBestProvider(criterio, true);
				ok = proveedor != null;
			}
			if (ok) {
				Looper.prepare();
				bucle = Looper.myLooper();
				calculaciudad = new CalculaMiCiudad(actividad.getBaseContext(), actualizador);

				// Zero time and zero distance ask for every update; Looper.loop blocks until
				// Actualizador quits bucle.
				localizador.requestLocationUpdates(proveedor, 0, 0, calculaciudad);
				Looper.loop();
				Looper.myLooper().quit();
			}
		}
	}

	private class Actualizador extends Handler {
		public void handleMessage(Message msg) {
			localizador.removeUpdates(calculaciudad);
			bucle.quit();
			// Only a found city updates ciudad and miPosicion; fin is set either way.
			if (calculaciudad.getCiudad() != null) {
				ciudad = calculaciudad.getCiudad();
				miPosicion = localizador.getLastKnownLocation(proveedor);
			}
			calculaciudad = null;
			fin = true;
		}
	}
}
