/*
 * Lists the fuel stations of the town with their current price, and optionally what a given amount
 * of money or fuel gives at each one. onCreate reads the fuel type and calculation inputs from the
 * intent, shows a progress dialog and seeds six fixed station records when the first one is not
 * yet stored. If a connection exists, GestionaGasolina runs ProcesoDatos, then downloads the
 * search page for the chosen fuel type. leerDatos matches each table row's address to a stored
 * station, rewrites its description with the price, saves it and collects it in resultado.
 * Offline, the stored stations are read instead. Either path dismisses the dialog through
 * actualizador and fills the list through cargarLista.
 */
package com.elsario.barbastroturismo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Lugares;
import com.elsario.barbastroturismo.util.AdaptadorIconoLista;
import com.elsario.barbastroturismo.util.FilaLista;
import com.elsario.barbastroturismo.util.FilasListas;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Mensaje;
import com.elsario.barbastroturismo.util.ProcesoDatos;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class VerGasolineras extends ListActivity {
	String titulo ;
	Lugares resultado;
	Lugar gasolinera;
	String error ;
	/**
	 * A value of zero in euros, litros or consumo switches off the matching calculation in the
	 * price description. Bundle.getInt and getDouble also return zero when the extra is missing.
	 */
	int combustible = 1, euros = 0 ;
	double litros = 0, consumo = 0 ;	
	Conexion cone ;
	private FilaLista elemento ;
	private ArrayList<FilaLista> elementos;
	public final static String KEY_TEXTO_COMBUSTIBLE = "cod_combustible" ;
	public final static String KEY_NUMERO_COMBUSTIBLE = "num_combustible" ;
	public final static String KEY_EUROS = "euros" ;
	public final static String KEY_LITROS = "litros" ;
	public final static String KEY_CONSUMO = "consumo" ;
	private static final String WEB = "http://geoportalgasolineras.es/geoportalmovil/eess/search.do?tipoCarburante=1&rotulo=&economicas=on&venta=T&provincia=22&localidad=BARBASTRO"  ;
	private ProgressDialog pd; 
	
	/**
	 * doInBackground runs off the UI thread and writes error and resultado. It ignores its
	 * argument. onPostExecute runs on the UI thread afterwards, so the database is closed only
	 * once all parsing and saving have finished, and only then is the list built.
	 */
	public class GestionaGasolina extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... url) {
			// Buscar por localidad
			ProcesoDatos p = new ProcesoDatos(getBaseContext()) ;
			p.ejecutar("GAS01") ;
			error = p.getError() ;
			buscarGasolineras();
	        // The dialog is dismissed through the handler rather than directly, because this code
	        // runs on the background thread.
	        actualizador.sendEmptyMessage(0) ;
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			cone.getBd().close() ;
			cargarLista() ;
		}		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista) ;

		Bundle extras = getIntent().getExtras() ;
		if (extras != null) {
			titulo = extras.getString(KEY_TEXTO_COMBUSTIBLE) ;
			combustible = extras.getInt(KEY_NUMERO_COMBUSTIBLE) ;
			euros = extras.getInt(KEY_EUROS) ;			
			litros = extras.getDouble(KEY_LITROS) ;
			consumo = extras.getDouble(KEY_CONSUMO) ;			
		}
		error = "" ;
		DialogInterface.OnCancelListener dialogCancel = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				actualizador.sendEmptyMessage(0) ;				
			} } ;
		// The dialog can be cancelled by the user. Cancelling only dismisses it through the
		// handler; a running background task carries on and still fills the list when it ends.
		pd = ProgressDialog.show(this, "Gasolineras de Barbastro", "Obteniendo datos ...", true, true,dialogCancel) ;
		cone = new Conexion(this, "turismo.db") ;
		resultado = new Lugares(cone.getBd()) ;
		gasolinera = new Lugar(cone.getBd()) ;
		gasolinera.setCodigo("GAS01") ;
		// Seeding happens only when the station with code GAS01 cannot be read. GAS01 is inserted
		// directly. For GAS02 to GAS06, any existing row with the same code is deleted first and
		// then inserted again with fixed values. Every record starts with the description "SIN
		// DATOS" until a price is fetched.
		if (!gasolinera.leer()) {
			gasolinera.setTitulo("CALLE CORONA DE ARAGON, 52 (REPSOL)") ;
			gasolinera.setImagen("gasolina") ;
			gasolinera.setLatitud("42034694") ;
			gasolinera.setLongitud("128194") ;
			gasolinera.setX("-1345") ;
			gasolinera.setY("-935") ;
			gasolinera.setDescripcion("SIN DATOS") ;
			gasolinera.setDireccion("CALLE CORONA DE ARAGON, 52") ;
			gasolinera.setWeb(WEB) ;
			gasolinera.setCategoria(9) ;
			gasolinera.insertar() ;	
			// Borrar la siguiente que es fija
			gasolinera = new Lugar(cone.getBd()) ;
			gasolinera.setCodigo("GAS02") ;
			gasolinera.borrar() ;
			gasolinera = new Lugar(cone.getBd()) ;
			gasolinera.setCodigo("GAS02") ;
			gasolinera.setTitulo("CARRETERA N-240 KM. 160 (SIMPLY)") ;
			gasolinera.setImagen("gasolina") ;
			gasolinera.setLatitud("42032194") ;
			gasolinera.setLongitud("118444") ;
			gasolinera.setX("-909") ;
			gasolinera.setY("-1305") ;
			gasolinera.setDescripcion("SIN DATOS") ;
			gasolinera.setDireccion("CARRETERA N-240 KM. 160") ;
			gasolinera.setWeb(WEB) ;
			gasolinera.setCategoria(9) ;
			gasolinera.insertar() ;	
			// Borrar la siguiente que es fija
			gasolinera = new Lugar(cone.getBd()) ;
			gasolinera.setCodigo("GAS03") ;
			gasolinera.borrar() ;
			gasolinera = new Lugar(cone.getBd()) ;
			gasolinera.setCodigo("GAS03") ;
			gasolinera.setTitulo("AVENIDA PIRINEOS, 27 (REPSOL)") ;
			gasolinera.setImagen("gasolina") ;
			gasolinera.setLatitud("42038389") ;
			gasolinera.setLongitud("131028") ;
			gasolinera.setX("-1405") ;
			gasolinera.setY("-570") ;
			gasolinera.setDescripcion("SIN DATOS") ;
			gasolinera.setDireccion("AVENIDA PIRINEOS, 27") ;
			gasolinera.setWeb(WEB) ;
			gasolinera.setCategoria(9) ;
			gasolinera.insertar() ;	
			// Borrar la siguiente que es fija
			gasolinera = new Lugar(cone.getBd()) ;
			gasolinera.setCodigo("GAS04") ;
			gasolinera.borrar() ;
			gasolinera = new Lugar(cone.getBd()) ;
			gasolinera.setCodigo("GAS04") ;
			gasolinera.setTitulo("CARRETERA N-240 KM. 161,1 (REPSOL)") ;
			gasolinera.setImagen("gasolina") ;
			gasolinera.setLatitud("42033972") ;
			gasolinera.setLongitud("105583") ;
			gasolinera.setX("-239") ;
			gasolinera.setY("-1335") ;
			gasolinera.setDescripcion("SIN DATOS") ;
			gasolinera.setDireccion("CARRETERA N-240 KM. 161,1") ;
			gasolinera.setWeb(WEB) ;
			gasolinera.setCategoria(9) ;
			gasolinera.insertar() ;	
			// Borrar la siguiente que es fija
			gasolinera = new Lugar(cone.getBd()) ;
			gasolinera.setCodigo("GAS05") ;
			gasolinera.borrar() ;
			gasolinera = new Lugar(cone.getBd()) ;
			gasolinera.setCodigo("GAS05") ;
			gasolinera.setTitulo("AVENIDA PIRINEOS, 69 (E.S.BELLAVISTA)") ;
			gasolinera.setImagen("gasolina") ;
			gasolinera.setLatitud("42043667") ;
			gasolinera.setLongitud("136278") ;
			gasolinera.setX("-1560") ;
			gasolinera.setY("-125") ;
			gasolinera.setDescripcion("SIN DATOS") ;
			gasolinera.setDireccion("AVENIDA PIRINEOS, 69") ;
			gasolinera.setWeb(WEB) ;
			gasolinera.setCategoria(9) ;
			gasolinera.insertar() ;	
			// Borrar la siguiente que es fija
			gasolinera = new Lugar(cone.getBd()) ;
			gasolinera.setCodigo("GAS06") ;
			gasolinera.borrar() ;
			// Unlike the other five, this record gets no X or Y value.
			gasolinera = new Lugar(cone.getBd()) ;
			gasolinera.setCodigo("GAS06") ;
			gasolinera.setTitulo("POLIGONO PARCELA, 51 (CAMPSA)") ;
			gasolinera.setImagen("gasolina") ;
			gasolinera.setLatitud("42005694") ;
			gasolinera.setLongitud("140056") ;
			gasolinera.setDescripcion("SIN DATOS") ;
			gasolinera.setDireccion("POLIGONO PARCELA, 51") ;
			gasolinera.setWeb(WEB) ;
			gasolinera.setCategoria(9) ;
			gasolinera.insertar() ;	
		}

		Internet conexion = new Internet() ;
		if (conexion.estaConectado(this)) {
			// The title is replaced only when the caller passed a non-empty text.
			if (!titulo.equals(""))
				setTitle(titulo) ;			

			new GestionaGasolina().execute("");			
		} else {
			// The offline path does the same closing, dismissing and list loading as the task, but
			// on the UI thread.
			resultado.leerGasolineras() ;
			cone.getBd().close() ;
			actualizador.sendEmptyMessage(0) ;
			cargarLista() ;			
		}
	}
	
	private void buscarGasolineras() {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			// Only the fuel-type parameter of the query is swapped. For example, with combustible
			// 3 the query starts with tipoCarburante=3. An I/O failure leaves its message in
			// error, which cargarLista shows when no station was found.
			HttpGet httpGet = new HttpGet(WEB.replace("?tipoCarburante=1&", "?tipoCarburante="+combustible+"&"));      
			HttpResponse response = httpclient.execute(httpGet);  
			HttpEntity entity = response.getEntity();      
	        if(entity != null) {        	  	
	        	leerDatos(EntityUtils.toString(entity)) ;
	        } else {
	        	error = "No se puede acceder a los datos" ;
	        }
		} catch (IOException e) {
			error = e.getMessage() ;
		}
	}
	
	/**
	 * Positions are searched for in an upper-cased copy of the page and then used to cut the
	 * original text. The loop starts at the first <TR> and always searches for the next one, so
	 * the first row is never parsed. In each later row, the second cell gives the address. The
	 * text between the next "<TD><SPAN>" and "</SPAN>&EURO;</TD>" gives the price. The offsets 4
	 * and 10 are the lengths of those opening tags.
	 */
	private void leerDatos(String datos) {
		String direccion, precio ;
		int pos, fin ;
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        String fecha = formato.format(new Date());
        
        pos = datos.toUpperCase().indexOf("<TR>") ;
		while (pos > -1) {
			pos = datos.toUpperCase().indexOf("<TR>", pos+1) ;
			if (pos > -1) {
				pos = datos.toUpperCase().indexOf("<TD>", pos+1) ;
				// If a row has no further cell, pos becomes -1 and the while loop ends, so the
				// rest of the page is skipped.
				if (pos > -1) {
					pos = datos.toUpperCase().indexOf("<TD>", pos+1) ;
					if (pos > -1) {
						fin = datos.toUpperCase().indexOf("</TD>", pos+1) ;
						if (fin > -1) {
							direccion = datos.substring(pos+4, fin) ;
							pos = fin ;  
							pos = datos.toUpperCase().indexOf("<TD><SPAN>", pos+1) ;
							if (pos > -1) {
								fin = datos.toUpperCase().indexOf("</SPAN>&EURO;</TD>", pos+1) ;
								if (fin > -1) {
									precio = datos.substring(pos+10, fin) ;
									pos = fin ;								
									
									gasolinera = new Lugar(cone.getBd()) ;
									// Only rows whose address matches a stored station are saved
									// and listed; rows with other addresses are dropped.
									if (gasolinera.leerXDireccion(direccion)) {
										gasolinera.setDescripcion(precio + " €/litro actualizado el "+fecha+".");
										// Efectuar cálculos extra si proceden
										boolean ok = false ;
										if (euros>0)
											ok = true ;
										if (litros>0)
											ok = true ;
										if (consumo>0)
											ok = true ;
										if (ok) {
											// Dots are removed and the comma is treated as the
											// decimal mark. Worked example: price "1,459" with
											// euros 5 gives 50 euros, enough for 34.27 litres.
											// With consumo 6, that is 34.27 × 100 / 6 = 571.17 km.
											// With litros 40, the tank costs 40 × 1.459 = 58.36
											// euros.
											precio = precio.replace(".", "") ;
											if (esNumerico(precio, ',')) {
												double valor = Double.parseDouble(precio.replace(',', '.')); 
												if (valor>0) {
													DecimalFormat formatoImporte = new DecimalFormat("#,##0.00");
													if (euros>0) {
														gasolinera.setDescripcion(gasolinera.getDescripcion() + 
																" En esta gasolinera con "+(euros*10)+" euros se puede repostar "+ formatoImporte.format((euros*10)/valor) + " litros"); 
														if (consumo>0) {
															gasolinera.setDescripcion(gasolinera.getDescripcion() + 
																" con los cuales se pueden realizar " +formatoImporte.format(((euros*10)/valor*100/consumo))+" kilometros aproximadamente" );
														}
														gasolinera.setDescripcion(gasolinera.getDescripcion() + 
																"."); 														
													}
													
													if (litros>0) {
														gasolinera.setDescripcion(gasolinera.getDescripcion() + 
																" Llenar el deposito de "+formatoImporte.format(litros)+ " litros cuesta "+ formatoImporte.format((litros*valor)) + " euros." ); 														
													}													
												}
											} 
										}
										gasolinera.modificar() ;
										resultado.registros.add(gasolinera) ;										
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Parses the same table line by line from a reader. A line containing <TR> resets address and
	 * price. A plain <TD> line sets the address, a <TD><SPAN> line sets the price, and </TR> saves
	 * the station with the same description rules as leerDatos when both values are non-empty.
	 */
	private void leerFuente(BufferedReader br) {
		try {
			String precio = "0", direccion = "X"  ;
			SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
	        String fecha = formato.format(new Date());					
			String linea = "" ;
			while(linea != null){
				linea = br.readLine();
				if (linea != null) {
					if (linea.toUpperCase().indexOf("<TR>")>-1) {
						precio = "" ; 
						direccion = "" ;
					} else {
						if (linea.toUpperCase().indexOf("<TD>")>-1) {
							if (linea.toUpperCase().indexOf("<TD><")==-1) {
								direccion = linea.replace("\t", "").trim().toUpperCase().replace("<TD>", "").trim().replace("</TD>", "").trim().toUpperCase() ;  
							} else {
								if (linea.toUpperCase().indexOf("<TD><SPAN>")>-1)
									precio = linea.replace("\t", "").trim().toUpperCase().replace("<TD><SPAN>", "").trim().replace("</SPAN>&EURO;</TD>", "").trim() ; 
							}
						} else {
							if (linea.toUpperCase().indexOf("</TR>")>-1) {
								if (!direccion.equals("") & !precio.equals("")) {
									gasolinera = new Lugar(cone.getBd()) ;
									if (gasolinera.leerXDireccion(direccion)) {
										gasolinera.setDescripcion(precio + " €/litro actualizado el "+fecha+".");
										// Efectuar cálculos extra si proceden
										boolean ok = false ;
										if (euros>0)
											ok = true ;
										if (litros>0)
											ok = true ;
										if (consumo>0)
											ok = true ;
										if (ok) {
											precio = precio.replace(".", "") ;
											if (esNumerico(precio, ',')) {
												precio = precio.replace(',', '.');
												double valor = Double.parseDouble(precio); 
												if (valor>0) {
													DecimalFormat formatoImporte = new DecimalFormat("#,##0.00");
													if (euros>0) {
														gasolinera.setDescripcion(gasolinera.getDescripcion() + 
																" En esta gasolinera con "+(euros*10)+" euros se puede repostar "+ formatoImporte.format((euros*10)/valor) + " litros"); 
														if (consumo>0) {
															gasolinera.setDescripcion(gasolinera.getDescripcion() + 
																" con los cuales se pueden realizar " +formatoImporte.format(((euros*10)/valor*100/consumo))+" kilometros aproximadamente" );
														}
														gasolinera.setDescripcion(gasolinera.getDescripcion() + 
																"."); 														
													}
													
													if (litros>0) {
														gasolinera.setDescripcion(gasolinera.getDescripcion() + 
																" Llenar el deposito de "+formatoImporte.format(litros)+ " litros cuesta "+ formatoImporte.format((litros*valor)) + " euros." ); 														
													}
													
												}
											} 
										}
										gasolinera.modificar() ;
										resultado.registros.add(gasolinera) ;
									}
								}
							}
						}
					}
				}
			}
		} catch (IOException e) {
			error = e.getMessage();
		}
	}
	
	/**
	 * With no stations, it shows the stored error if there is one; otherwise it shows a "none
	 * found" message that includes the current title.
	 */
	private void cargarLista() {
		if (resultado.registros.size()>0) {
			FilasListas f = new FilasListas(resultado) ;
			this.setListAdapter(new AdaptadorIconoLista(this, R.layout.detalle, f.elementos)); 
		} else {
			Mensaje m = new Mensaje(this, this) ;
			if (error.equals(""))
				m.Mostrar("Gasolineras de Barbastro", "No hay gasolineras para " + getTitle().toString()) ;
			else
				m.Mostrar("Gasolineras de Barbastro", error) ;				
		}
	}
	
	/**
	 * Stops with false at the first character that is neither a digit nor the decimal mark.
	 * Otherwise the result follows the last character: a digit gives true, the decimal mark gives
	 * false. For example, "1,459" gives true, "12," gives false, and an empty string gives false.
	 */
	private boolean esNumerico(String dato, char decimal) {
		boolean ok = false ;
		char []c;
		c = dato.toCharArray() ;
		for (char i : c) {
			if (i == decimal)
				ok = false ;
			else {
				if (!Character.isDigit(i)) {
					ok = false ;
					break;
				} else {
					ok = true ;
				}
			}
		}
		return ok;
	}
	
	public final static int CODIGO = 10 ;
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		FilaLista elemento = (FilaLista)l.getItemAtPosition(position);
		Bundle codigo = new Bundle();
		codigo.putString("CODIGO", elemento.getCodigo());
		Intent llamada = new Intent(this,VerDetalle.class);
		llamada.putExtras(codigo);
		startActivityForResult(llamada, CODIGO);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 from the detail screen opened with CODIGO shows the "no data"
		// message.
		if (resultCode == 1) {
			if (requestCode == CODIGO) {
				Mensaje mensaje = new Mensaje(this);
				mensaje.Mostrar(getResources().getString(R.string.buscar), getResources().getString(R.string.sinDatos));
			}
		}
	}
	
	/**
	 * The handler is created with the activity on the UI thread, so handleMessage dismisses the
	 * dialog there. It can receive several messages: one from a cancel and one when loading ends.
	 */
	private Handler actualizador = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pd.dismiss() ;
		}
	};
}
