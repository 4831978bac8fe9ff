/*
 * Sends an HTTP POST whose form fields come from a flat list of alternating names and values, then
 * either reads the reply as ISO-8859-1 text and parses it into a JSONArray, or discards it.
 * getListaDatosJSON runs connect, read and parse in that order, passing the reply stream through
 * datos and the text through cadenaRespuestaWeb. ejecuta only sends and ignores any failure.
 * Connection and read errors are logged and rethrown with a fixed message, while a parse failure
 * yields null.
 */
package com.elsario.barbastroturismo.util.web;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class Web {

	/**
	 * Reply stream set only when data is requested, and consumed and closed by
	 * pasarDatosACadenaRespuesta.
	 */
	private InputStream datos = null;

    /**
     * Reply text with every line ending in a newline; it keeps the last reply between calls.
     */
    private String cadenaRespuestaWeb = "";

    /**
     * Returns null when the reply is not a JSON array. Rewrapping keeps only the message, so the
     * original exception type and stack trace are lost.
     */
    public JSONArray getListaDatosJSON(ArrayList<String> parametrosWeb, String direccionWeb) throws Exception {
    	try {
            conectaPostOtieneDatos(parametrosWeb, direccionWeb, true);
            pasarDatosACadenaRespuesta();
            return pasarCadenaRespuestaAListaJSON();
    	}
    	catch (Exception e) {
            throw new Exception(e.getMessage());
    	}
    }

    /**
     * The reply body is never read and the connection manager is shut down, so callers cannot tell
     * whether the request succeeded.
     */
    public void ejecuta(ArrayList<String> parametrosWeb, String direccionWeb) {
        try {
            conectaPostOtieneDatos(parametrosWeb, direccionWeb, false);
        }
        catch (Exception e) {}
    }

    private void conectaPostOtieneDatos(ArrayList<String> parametrosWeb, String direccionWeb, boolean cargaDatos) throws Exception {
        HttpClient clienteWeb = null;
        HttpPost servidorWeb = null;
        HttpResponse respuestaWeb = null;
        HttpEntity entidadWeb = null;
        try {
            clienteWeb = new DefaultHttpClient();
            servidorWeb = new HttpPost(direccionWeb);
            ArrayList<NameValuePair> parejasValores = new ArrayList<NameValuePair>();
            // A null or empty list sends a POST with no body. The pair loop stops at size minus 2,
            // so a trailing unpaired name is dropped: with 5 items, pairs (0,1) and (2,3) are sent
            // and item 4 is ignored.
            if (parametrosWeb != null && parametrosWeb.size() > 0) {
                // Al menos hay un parámetro
                for(int i=0 ; i <= parametrosWeb.size() - 2 ; i += 2) {
                    // pareja (nombre funcion, dato)
                    parejasValores.add(new BasicNameValuePair(parametrosWeb.get(i), parametrosWeb.get(i + 1)));
                }
                servidorWeb.setEntity(new UrlEncodedFormEntity(parejasValores));
            }
            respuestaWeb = clienteWeb.execute(servidorWeb);
            if (cargaDatos) {
                entidadWeb = respuestaWeb.getEntity();
                datos = entidadWeb.getContent();
            }
            else
                clienteWeb.getConnectionManager().shutdown();
        }
        catch (Exception e) {
            Log.e("log_tag", "Error in http connection " + e.toString());
            // The cause is only logged; callers see a generic message.
            throw new Exception("Error al conectar con el servidor. ");
        }
    }

    private void pasarDatosACadenaRespuesta() throws Exception {
        BufferedReader lector = null;
        try {
            // ISO-8859-1 maps every byte to one character, so decoding itself cannot fail.
            lector = new BufferedReader(new InputStreamReader(datos, "iso-8859-1"), 8);
            StringBuilder acumulaTexto = new StringBuilder();
            String lineaTxt = null;
            while ((lineaTxt = lector.readLine()) != null) {
                // readLine strips line terminators, so "\r\n" becomes "\n" and a final newline is
                // added even if the reply lacked one.
                acumulaTexto.append(lineaTxt + "\n");
            }
            datos.close();
            cadenaRespuestaWeb = acumulaTexto.toString();
            Log.e("log_tag", "Cadena JSon " + cadenaRespuestaWeb);
        }
        catch (Exception e) {
            Log.e("log_tag", "Error converting result " + e.toString());
            throw new Exception("Error al recuperar las im\u00e1genes del servidor. ");
        }
        finally {
            if (lector != null) {
                lector.close();
            }
        }
    }

    private JSONArray pasarCadenaRespuestaAListaJSON() throws Exception {
        JSONArray jArray = null;
        // Si la conversion falla, el error se descarta y se devuelve null
        try {
            try {
                // The parser needs text starting with '[', so a JSON object or an empty reply
                // fails here.
                jArray = new JSONArray(cadenaRespuestaWeb);
            }
            catch (Exception e) {
                throw new Exception("Error al convertir a JSonArray. ");
            }
        }
        catch (Throwable e) {}
        return jArray;
    }

    
}
