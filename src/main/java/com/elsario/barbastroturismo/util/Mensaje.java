/*
 * Builds and shows an AlertDialog with a title, text and optional icon, in one of two button
 * layouts. With actualiza false, it offers accept and, if solicitud is set, a button that opens a
 * mail chooser with a prefilled subject and text. With actualiza true, it offers to open the app's
 * store listing or to decline. The shorter Mostrar overloads pass 0 for no icon and false for the
 * flags.
 */
package com.elsario.barbastroturismo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elsario.barbastroturismo.R;

// esta clase puede mostrar un mensaje al usuario seguidamente de que se produzca una determinada situación no habitual de la aplicación.
public class Mensaje {
	
	private Context context;
	/**
	 * Set only by the two-argument constructor; when present, the accept, request and update
	 * buttons finish it as they close the dialog.
	 */
	private Activity actividad;
	
	public Mensaje(Context context) {
		this.context = context;
	}
	public Mensaje(Context context, Activity actividadSiError) {
		this.context = context;
		this.actividad = actividadSiError;
	}
	
	public void Mostrar(String titulo,String texto) {
		Mostrar(titulo,texto,0,false);
	}
	
	public void Mostrar(String titulo,String texto,int icono) {
		Mostrar(titulo,texto,icono,false);
	}
	
	public void Mostrar(String titulo,String texto,int icono,boolean solicitud) {
		Mostrar(titulo,texto,icono,solicitud,false);
	}
	
	public void Mostrar(String titulo,String texto,int icono,boolean solicitud,boolean actualiza) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(titulo);
		dialog.setMessage(texto);
		if (icono!=0) {
			dialog.setIcon(icono);
		}
		if (!actualiza) {
			dialog.setPositiveButton(context.getResources().getString(R.string.aceptar),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface ventana, int which) {
				    // Accion para aceptar pidiendo salir de la ventana
					if (actividad!=null) {
						actividad.finish();
					    ventana.cancel();
					}
					else {
						ventana.cancel();
					}
				}
			});
			if (solicitud) {
				// diálogo de solicitud
				dialog.setNeutralButton(context.getResources().getString(R.string.solicitud),new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface ventana, int which) {
	    				// Metodo a invocar para intentos de envio de email
	    				String[] direcciones={"contacto@turismo-app.example"};
	    				Intent email=new Intent(Intent.ACTION_SEND);
	    				email.setType("text/plain");      				
	    				email.putExtra(Intent.EXTRA_EMAIL,direcciones);
	    				email.putExtra(Intent.EXTRA_SUBJECT,context.getResources().getString(R.string.asuntopromocion));
	    				email.putExtra(Intent.EXTRA_TEXT,context.getResources().getString(R.string.textopromocion));
	    				// The chooser lets the user pick a mail app; the activity is finished
	    				// right after the chooser is started.
	    				context.startActivity(Intent.createChooser(email, "enviando..."));
	    				if (actividad!=null) {
	    					actividad.finish();
	    				}
			            ventana.cancel();
	    			}
	    	    });
			}
		}
		else {
			dialog.setPositiveButton("Actualizar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface ventana, int which) {
		    		// Metodo a invocar para la actualización
		    		try{
	    				// The market scheme opens the store app; if no app handles it,
	    				// ActivityNotFoundException sends the same listing to a web page instead.
	    				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elsario.barbastroturismo")));
		    		}catch(ActivityNotFoundException e){
	    				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.elsario.barbastroturismo")));
		    		}
					if (actividad!=null) {
						actividad.finish();	    			
					}
				    ventana.cancel();
				}
			});
			// Declining only closes the dialog and never finishes the activity.
			dialog.setNegativeButton("No actualizar",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface ventana, int which) {
					ventana.cancel();
				}
			});
		}
		// This call does not block; button choices arrive later through the listeners.
		dialog.show();
		
	}

}
