/*
 * Runs a detailed task on a background thread while a horizontal ProgressDialog shows its progress
 * next to the general progress window. iniciar opens the general VentanaProgreso.
 * crearSegundoProgreso builds the second dialog and must run before iniciarSegundoProgreso, which
 * starts HiloProgreso. The thread calls the task's ejecuta, the task reports through
 * actualizaprogreso, and each report is posted to ActualizadorVentana, which updates the dialog.
 * When the task returns, the dialog is removed and primerProgreso is told through
 * terminaSegundoProgreso.
 */
package com.elsario.barbastroturismo.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

// esta clase sirve para gestionar una ventana de progreso y un segundo progreso para una tarea concreta,
// de modo que en el segundo progreso se ve más detalladamente la evolución de una tarea concreta.
// Esto es útil cuando queremos detallar el progreso de una tarea dentro de un proceso general
public class GestionProgreso implements IProgresoDetallado {
	IDobleProgreso primerProgreso;
	VentanaProgreso ventanaprogreso;
	boolean formatearPorcentaje;
	int valorMaximo;
	ProgressDialog segundoProgreso;
	Activity actividad;
	IProgresoDetallado proceso;
	int valor;
	String texto;
	int idSegundoProgreso;
	ActualizadorVentana actualizador;
	/**
	 * Applies each posted report to the second dialog: arg1 is the bar position and the "texto"
	 * extra is its message.
	 */
	private class ActualizadorVentana extends Handler {
		@Override
		public void handleMessage(Message msg)
		{
			int valorRecibido = msg.arg1;
			segundoProgreso.setProgress(valorRecibido);
			segundoProgreso.setMessage(msg.getData().getString("texto"));
		}
	}
	HiloProgreso hilo;
	private class HiloProgreso extends Thread {
	    public HiloProgreso() {
	    	// The handler is created here, on the thread that calls iniciarSegundoProgreso, so
	    	// messages are delivered to that thread's looper; actualizaprogreso uses it, so it can
	    	// only run after iniciarSegundoProgreso.
	    	actualizador = new ActualizadorVentana();
	    }
	    public void run() {
	    	ejecuta();
			try {
				actividad.removeDialog(idSegundoProgreso);
			}
			catch (Exception e) {}
	        primerProgreso.terminaSegundoProgreso();
	    }
	}
	
	public GestionProgreso(IDobleProgreso pro, Activity act) {
		primerProgreso=pro;
		actividad=act;
		formatearPorcentaje=true;
		valorMaximo=100;
	}
	
	public void iniciar(String titulo, String txt) {
		iniciar(titulo,txt,false);
	}

	public boolean isFormatearPorcentaje() {
		return formatearPorcentaje;
	}

	public void setFormatearPorcentaje(boolean formatearPorcentaje) {
		this.formatearPorcentaje = formatearPorcentaje;
	}

	public void setValorMaximo(int valorMaximo) {
		this.valorMaximo = valorMaximo;
	}

	public void iniciar(String titulo, String txt, boolean detallado) {
		iniciar(titulo,txt,detallado,null);
	}

	public void iniciar(String titulo, String txt, boolean detallado,DialogInterface.OnCancelListener listener) {
		ventanaprogreso=new VentanaProgreso(actividad,titulo,txt,primerProgreso,detallado,listener);
		ventanaprogreso.execute();
	}
	
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		if (ventanaprogreso != null) {
			ventanaprogreso.setOnCancelListener(listener);
		}
	}
	
	public void setNoPuedeCancelar() {
		if (ventanaprogreso != null) {
			ventanaprogreso.setNoPuedeCancelar();
		}
	}

	public ProgressDialog getSegundoProgreso() {
		return segundoProgreso;
	}

	public void cambiarTextoPrimerProgreso(String txt) {
		ventanaprogreso.actualizaprogreso(txt);
	}

	public void actualizaprogreso(int valor, String texto) {
		// Texts of 25 characters or fewer are kept as they are; longer ones keep their first 24
		// characters plus "...", so a 30-character text becomes 27.
		if (texto.length() < 26) {
			this.texto = texto;
		}
		else {
			this.texto = texto.substring(0,24) + "...";
		}
		Message msg = actualizador.obtainMessage();
		if (formatearPorcentaje) {
			if (valorMaximo > 0) {
				msg.arg1 = (int)(valor * 100L / valorMaximo);
				// A report that lands on the same percent as the last one sent is dropped by
				// zeroing valor: with valorMaximo 400, 8 and then 9 both give 2%, so only 8 goes
				// out.
				if (msg.arg1 == (int)(this.valor * 100L / valorMaximo)) {
					valor = 0;
				}
			}
			else {
				msg.arg1 = valor;
			}
		}
		else {
			msg.arg1 = valor;
		}
		// Zero or negative values are never sent, and this.valor keeps the raw value rather than
		// the percent.
		if (valor > 0) {
			this.valor = valor;
			Bundle bundle = new Bundle();
			bundle.putString("texto", this.texto);
			msg.setData(bundle);
			actualizador.sendMessage(msg);
		}
	}

	public void ejecuta() {
		proceso.ejecuta();
	}

	public ProgressDialog crearSegundoProgreso(int id, String segundoTitulo, int maximo) {
		segundoProgreso = new ProgressDialog(actividad);
		segundoProgreso.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		segundoProgreso.setMessage(segundoTitulo);
		// In percent mode the bar runs 0..100 and maximo becomes the divisor, so with maximo 250 a
		// report of 50 shows 20.
		if (formatearPorcentaje) {
			segundoProgreso.setMax(100);
			valorMaximo = maximo;
		}
		else {
			segundoProgreso.setMax(maximo);
		}
		idSegundoProgreso = id;
		return segundoProgreso;
	}

	public void iniciarSegundoProgreso(IProgresoDetallado pro) {
		proceso=pro;
		segundoProgreso.setProgress(0);
		hilo = new HiloProgreso();
		hilo.start();
	}
}
