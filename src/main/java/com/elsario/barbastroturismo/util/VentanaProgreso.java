/*
 * Runs an IProgreso job off the UI thread behind a ProgressDialog. onPreExecute shows the dialog,
 * doInBackground calls EjecutaEnProgreso, and onPostExecute dismisses the dialog and passes the
 * returned string to EjecutaAlFinal. The job reports progress through actualizaprogreso, which
 * posts the value and a shortened text to a Handler that updates the dialog. A cancel listener
 * passed to the constructor makes the dialog cancelable from the moment it is shown.
 */
package com.elsario.barbastroturismo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class VentanaProgreso extends AsyncTask<Void,Void,String> implements IProgresoDetallado {

	private Context				contexto;
	private IProgreso			objeto;
	private ProgressDialog		ventana;
	private ActualizadorVentana	actualizador;
	private String				titulo;
	private String				texto;
	private int					valor;
	private String				textoprogreso;
	private boolean				detallado = false;
	private DialogInterface.OnCancelListener	escuchador;

	public VentanaProgreso (Context contexto,String titulo,String texto,IProgreso objeto,boolean detallado, DialogInterface.OnCancelListener escuchador) {
		this.contexto = contexto;
		this.titulo = titulo;
		this.texto = texto;		
		this.objeto = objeto;
		this.escuchador = escuchador;
		// Only this path creates the Handler, so actualizaprogreso must only be used on instances
		// built with detallado true.
		if (detallado)
		{			
			actualizador = new ActualizadorVentana();					
		}
	}

	public VentanaProgreso (Context contexto,String titulo,String texto,IProgreso objeto) {
		this(contexto,titulo,texto,objeto,false);
	}
	
	public VentanaProgreso (Context contexto,String titulo,String texto,IProgreso objeto,boolean detallado) {
		this(contexto,titulo,texto,objeto,detallado,null);
	}
	
	/**
	 * Acts only on a dialog already shown by onPreExecute; before that it does nothing. A null
	 * listener leaves the cancelable setting as it was.
	 */
	public void setOnCancelListener(DialogInterface.OnCancelListener escuchador)
	{
		if (this.ventana != null)
		{
			if (escuchador != null)
				this.ventana.setCancelable(true);
			this.ventana.setOnCancelListener(escuchador);
		}		
	}

	public void setNoPuedeCancelar()
	{
		if (this.ventana != null)
			this.ventana.setCancelable(false);
	}
	
	public void setDetallado(boolean detallado) {
		this.detallado = detallado;
	}

	public boolean isDetallado() {
		return this.detallado;
	}
	
    @Override
    protected void onPreExecute() {
    	if (this.escuchador == null)
    		this.ventana = ProgressDialog.show(contexto, titulo, texto, true);
    	else
    		this.ventana = ProgressDialog.show(contexto, titulo, texto, true, true, this.escuchador);
    }	
	
  protected String doInBackground(Void... params) {
	    return (objeto.EjecutaEnProgreso());
	  }

  protected void onPostExecute(String result) {
	    this.ventana.dismiss();
	    this.objeto.EjecutaAlFinal(result);
	  }

  public void actualizaprogreso(String txt)
  {
	  actualizaprogreso(0, txt);
  }
  
  public void actualizaprogreso(int valor,String txt)
  {
	  this.valor = valor;
	  // Texts of 25 characters or fewer pass unchanged. Longer ones keep their first 24 characters
	  // plus "...", so a 30-character text becomes 27 characters.
	  if (txt.length() < 26)
		  textoprogreso = txt;
	  else
		  textoprogreso = txt.substring(0, 24) + "...";
	  Message msg = actualizador.obtainMessage();
	  msg.arg1 = valor;
	  Bundle data = new Bundle();
	  data.putString("texto", textoprogreso);
	  msg.setData(data);
	  actualizador.sendMessage(msg);	  
  }
  
  /**
   * Bound to the looper of the thread that constructs the task, so calls from doInBackground still
   * update the dialog on that thread.
   */
  private class ActualizadorVentana extends Handler {

      public void handleMessage(Message msg) {
          int valorRecibido = msg.arg1;
          ventana.setProgress(valorRecibido);
          ventana.setMessage(msg.getData().getString("texto"));
      }
  }

@Override
public void ejecuta() {
}
}
