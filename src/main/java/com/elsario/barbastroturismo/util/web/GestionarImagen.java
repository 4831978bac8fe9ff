/*
 * Downloads an image into a file and reads stored images back as Bitmaps. descargaImagen fetches a
 * URL with GET and two-second connect and read timeouts. Only on HTTP 200 does it create the
 * directory if needed, replace any file of that name and stream the body into it. decodeFile later
 * opens the same directory and name. Errors are printed or swallowed, so callers only see a failed
 * download as a missing or older file.
 */
package com.elsario.barbastroturismo.util.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GestionarImagen {

	public void descargaImagen(String web,String ruta,String nombreImagen)
	{
		try {
	          URL imagenUrl = new URL(web);
	          HttpURLConnection conexion = (HttpURLConnection) imagenUrl.openConnection();
	          conexion.setAllowUserInteraction(false);
	          conexion.setConnectTimeout(2000);
	          conexion.setReadTimeout(2000);
	          conexion.setInstanceFollowRedirects(true);
	          conexion.setRequestMethod("GET");
	          conexion.connect();
	          // Any other status leaves an existing file untouched.
	          if (conexion.getResponseCode() == 200)
	          {
	        	  File directorioTmp = new File(ruta);
	        	  if (!directorioTmp.exists())
	        		  directorioTmp.mkdirs();
	        	  
	        	  File tmp = new File(ruta,nombreImagen);
	        	  if (tmp.exists())
	        	  {
	        		  tmp.delete();
	        	  }
	        	  
	           int leidos;

	           FileOutputStream fos = new FileOutputStream(tmp);

	           InputStream is = conexion.getInputStream();

	           // Copies in 1024-byte chunks until read returns -1 at end of stream.
	           byte[] buffer = new byte[1024];

	           while ((leidos = is.read(buffer)) != -1) {

	              fos.write(buffer, 0, leidos);

	           }
	           fos.close();
	           is.close();
	        } 
	          
	       } catch (IOException e) {
	           e.printStackTrace();
	       }
	}
	
	public Bitmap decodeFile(String ruta,String nombreImagen){
	    Bitmap b = null;
	    try {
	    	File f = new File(ruta,nombreImagen);
	    	// A missing file yields null without an exception.
	    	if (f.exists())
	    	{
		        //Decode image size
		        BitmapFactory.Options o = new BitmapFactory.Options();
		        o.inJustDecodeBounds = true;
		         
		        FileInputStream fis = new FileInputStream(f);
		        BitmapFactory.decodeStream(fis, null, o);
		        fis.close();
		         
		        // Sample size 1 decodes at full resolution; the bounds read above does not change
		        // it.
		        int scale = 1;
		         
		        //Decode with inSampleSize
		        BitmapFactory.Options opcionesMuestra = new BitmapFactory.Options();
		        opcionesMuestra.inSampleSize = scale;
		        FileInputStream fisMuestra = new FileInputStream(f);
		        b = BitmapFactory.decodeStream(fisMuestra, null, opcionesMuestra);
		        fisMuestra.close();
	    	}
	    } catch (IOException e) {}
	    return b;
	}
}
