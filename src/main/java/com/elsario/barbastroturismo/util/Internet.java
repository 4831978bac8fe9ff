package com.elsario.barbastroturismo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Estado de la conexión a Internet. La última respuesta se guarda para todas las instancias, de
 * modo que isConectado devuelve lo comprobado por cualquier pantalla.
 */
public class Internet {

	private static boolean conectado = false;

	/**
	 * Pregunta al sistema si hay una red conectada y guarda la respuesta.
	 *
	 * @param contexto contexto desde el que se pregunta
	 * @return true si hay conexión
	 */
	public boolean estaConectado(Context contexto) {
		ConnectivityManager gestor = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo red = gestor != null ? gestor.getActiveNetworkInfo() : null;
		conectado = red != null && red.isConnected();
		return conectado;
	}

	/**
	 * @return la última respuesta de estaConectado
	 */
	public boolean isConectado() {
		return conectado;
	}
}
