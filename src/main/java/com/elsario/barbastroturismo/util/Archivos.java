/*
 * Deletes the app's download data: first the "tiempo" subfolder, then RUTA itself. Each step
 * removes readable files and then the folder, and the result is true only when both folders end up
 * gone.
 */
package com.elsario.barbastroturismo.util;

import java.io.File;

public class Archivos {

	public static boolean borrar(){
		boolean correcto = false;
		try {
			if (borrar(DescargaDatos.RUTA+"tiempo/"))
				correcto = borrar(DescargaDatos.RUTA);
		} catch (Exception e) {
		}
		return correcto;
	}
	/**
	 * Not recursive: subfolders or unreadable files keep the folder and give false. A folder that
	 * doesn't exist gives true. ruta must end with a separator, because names are appended
	 * directly.
	 */
	private static boolean borrar(String ruta){
		boolean hayDatos=false;
		String[] ficheros;
		File fichero = new File(ruta);  
		ficheros = fichero.list();
		if (ficheros == null)
			return !fichero.exists();
		String RutaCompleta="";
		for (String s: ficheros){
			RutaCompleta= ruta + s;
			fichero = new File(RutaCompleta);
			if (fichero.isFile())
				if (fichero.canRead())
					fichero.delete();
		}
		fichero = new File(ruta);  
		if (!fichero.delete())
			hayDatos=true;
		return (!hayDatos);
	}
}
