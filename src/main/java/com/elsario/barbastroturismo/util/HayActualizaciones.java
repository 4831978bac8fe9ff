/*
 * Checks a web service for app updates, using the last update time kept in preferences. The
 * constructor reads that time. comprueba queries the service and stores the news text, date and
 * version from the rows it gets back. hayCambios and getNuevaVersion then report on that result.
 */
package com.elsario.barbastroturismo.util;

import android.content.SharedPreferences;
import android.util.Log;

import com.elsario.barbastroturismo.util.web.Web;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class HayActualizaciones {
	Date ultima;
	Date actualizado=null;
	String novedad="";
	SimpleDateFormat formato=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	int version;
	int versionapp;
	boolean cambios;
	
	public HayActualizaciones(SharedPreferences config, int pVersionapp) {
		String cadena=config.getString("actualizado", null);
		versionapp=pVersionapp;
		cambios=false;
		// A missing or unparsable "actualizado" value leaves actualizado null, and comprueba then
		// sends no filter.
		if (cadena!=null) {
			try {
				actualizado=formato.parse(cadena);
			} catch (ParseException e) {
				actualizado=null;
			}
		}
		else {
			actualizado=null;
		}
		ultima=null;
	}
	
	public String getNovedad() {
		return novedad;
	}

	public Date getUltima() {
		return ultima;
	}

	public int getVersion() {
		return version;
	}
	public boolean getNuevaVersion() {
		// version stays 0 until comprueba reads a row.
		return (version > versionapp);
	}
	
	public boolean hayCambios() {
		return cambios;
	}
	
	public boolean comprueba() {
		boolean ok=false;
		ArrayList<String> parametrosWeb=new ArrayList<String>();
	    if (actualizado!=null) {
		    parametrosWeb.add("wsql");
		    String wsql="ULTIMA>'" + formato.format(actualizado) + "'";
		    wsql += " OR VERSION>" + versionapp;
		    parametrosWeb.add(wsql);
	   		Log.e("log_tag","WHERE: " + wsql);
	    }
	    try {
	    	Web web=new Web();
		    JSONArray listaDatosWeb = web.getListaDatosJSON(parametrosWeb,"http://www.servidor-turismo.example/datos/aplicacion.php"); 
		    if (listaDatosWeb!=null && listaDatosWeb.length()>0) {
				if (listaDatosWeb.length()>0) {
					ok=true;
				}
				else {
					ok=false;
				}
		    	JSONObject dato;
				// Each row overwrites the fields, so the values from the last row remain.
				for(int i=0;i<listaDatosWeb.length();i++){
					dato=listaDatosWeb.getJSONObject(i);
		        	novedad =dato.getString("NOVEDAD");
		        	ultima  =formato.parse(dato.getString("ULTIMA"));
		        	version =dato.getInt("VERSION");
				}
		    }
	    }
	    catch (Exception e) {
	    }
	    // Any failure, including one inside the loop after ok was set, is swallowed; cambios then
	    // holds ok as it stood at that point.
	    cambios=ok;
	    return ok;
	}
}
