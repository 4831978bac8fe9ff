/*
 * Records a usage statistic for a place code. ejecutar first calls obtener, which downloads an
 * IP-echo web page and pulls the external IP, browser, city, region and country out of its HTML by
 * plain string search. Only if an IP was found does ejecutar call guardar, which posts those
 * values with the code and the current time to a statistics script through Web. The parsed values
 * live in fields shared by the two private methods, so guardar only makes sense after obtener.
 * Failures in obtener end up in error, while failures in guardar are dropped.
 */
package com.elsario.barbastroturismo.util;

import android.content.Context;

import com.elsario.barbastroturismo.util.web.Web;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ProcesoDatos {

	/**
	 * Reset to empty by every ejecutar call; it holds the exception message only when obtener
	 * threw.
	 */
	private String error;
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	private Context contexto;

	/**
	 * Set by obtener. A value not found in the page keeps its earlier value (null on a new
	 * instance) and is sent as it is.
	 */
	private String ipexterna;
	private String ciudad;
	private String region;
	private String pais;
	private String navegador;
	private String codigo;
	
	public ProcesoDatos(Context contexto) {
		this.contexto = contexto;
	}
	
	public void ejecutar(String codigoLugar) {
		error = "";
		// The code is stored and the data sent only when the IP was found; city, region and
		// country are optional.
		if (obtener())
		{
			codigo = codigoLugar;
			guardar();
		}
	}
	
	private boolean obtener() {
		boolean ok = false;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet("http://showip.net/");
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
	
			if (entity != null) {
				String resultado = EntityUtils.toString(entity);
				httpclient.getConnectionManager().shutdown();
				// Each value starts at its marker's position plus the marker's length. This marker
				// is 23 characters long, so the IP begins just after the opening quote of value
				// and runs to the next quote.
				int posicion = resultado.indexOf("name=\"check_ip\" value=\"");
				if (posicion > -1)
				{
					int fin = resultado.indexOf("\"",posicion+25);
					if (fin > -1)
					{
						ipexterna = resultado.substring(posicion + 23,fin);
						// Success depends only on the IP. Each later lookup starts after the
						// previous end, so the fields must appear in this order in the page.
						ok = true;
					
						posicion = resultado.indexOf("<h3 id=\"browservalue\">",fin+1);
						if (posicion > -1)
						{
							fin = resultado.indexOf("</h3>",posicion + 24);
							if (fin > -1)
							{
								navegador = resultado.substring(posicion + 22,fin);
							
								// City, region and country are list items: a heading item followed
								// by a locvalue item. This city marker is 40 characters long.
								posicion = resultado.indexOf("<h3>City:</h3></li><li class=\"locvalue\">",fin+1);
								if (posicion > -1)
								{
									fin = resultado.indexOf("</li>",posicion + 42);
									if (fin > -1)
									{
										ciudad = resultado.substring(posicion + 40,fin);
										// Seeing the region heading here means the city item was
										// empty. The city is then cleared, and region and country
										// are searched from the city marker rather than from after
										// a city value.
										if (ciudad.indexOf("<h3>Region:") > -1)
										{
											ciudad = "";
											posicion = resultado.indexOf("<h3>Region:</h3></li><li class=\"locvalue\">",posicion);
											if (posicion > -1)
											{
												fin = resultado.indexOf("</li>",posicion + 44);
												if (fin > -1)
												{
													region = resultado.substring(posicion + 42,fin);
												}
											}
											posicion = resultado.indexOf("<h3>Country:</h3></li><li class=\"locvalue\">",posicion);
											if (posicion > -1)
											{
												fin = resultado.indexOf("</li>",posicion + 45);
												if (fin > -1)
												{
													pais = resultado.substring(posicion + 43,fin);
												}
											}
										}
										else
										{
											// Normal case: the region marker (42 characters) is
											// searched after the city value, and the country
											// marker (43 characters) after the region value.
											int posicion1 = resultado.indexOf("<h3>Region:</h3></li><li class=\"locvalue\">",fin+1);
											if (posicion1 > -1)
											{
												fin = resultado.indexOf("</li>",posicion1 + 44);
												if (fin > -1)
												{
													region = resultado.substring(posicion1 + 42,fin);
													posicion1 = resultado.indexOf("<h3>Country:</h3></li><li class=\"locvalue\">",fin+1);
													if (posicion1 > -1)
													{
														fin = resultado.indexOf("</li>",posicion1 + 45);
														if (fin > -1)
														{
															pais = resultado.substring(posicion1 + 43,fin);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// The exception message is kept for getError, and ok is returned as it stood when the
			// exception was thrown.
			error = e.getMessage();
		}
		return ok;
	}

	private void guardar() {
		try {
			// The list alternates names and values, name first, so each pair of add calls must
			// stay together.
			ArrayList<String> parametrosWeb = new ArrayList<String>();
			// Local time with 24-hour hours, formatted as year-month-day hour:minute:second.
			SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");			
			parametrosWeb.add("codigo");
			parametrosWeb.add(codigo);
			parametrosWeb.add("fecha");
			parametrosWeb.add(formato.format(new Date()));
			parametrosWeb.add("ipexterna");
			parametrosWeb.add(ipexterna);
			parametrosWeb.add("pais");
			parametrosWeb.add(pais);
			parametrosWeb.add("region");
			parametrosWeb.add(region);
			parametrosWeb.add("ciudad");
			parametrosWeb.add(ciudad);
			parametrosWeb.add("explorador");
			parametrosWeb.add(navegador);
			new Web().ejecuta(parametrosWeb,"http://www.estadisticas.example/usos.php");
		} catch (Exception e) {
			// Send failures are ignored; neither error nor the caller learns of them.
			e.getMessage();		
		}
	}

}
