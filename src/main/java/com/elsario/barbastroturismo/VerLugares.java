/*
 * Shows a list of places read from the local "turismo.db" database, choosing the query from the
 * "CATEGORIA" (or "DESCRIPCION") extra of the launching intent, and opens a screen that depends on
 * the tapped row's category. onCreate loads Lugares, optionally resizes webcam images, and binds
 * the rows through AdaptadorIconoLista; if nothing was loaded it returns result 1 and finishes.
 * onListItemClick starts child screens with request code CODIGO, and onActivityResult turns a
 * result of 1 from them into a "no data" message. The options menu exists only for the services
 * category.
 */
package com.elsario.barbastroturismo;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Lugares;
import com.elsario.barbastroturismo.util.AdaptadorIconoLista;
import com.elsario.barbastroturismo.util.FilaLista;
import com.elsario.barbastroturismo.util.FilasListas;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Mensaje;

public class VerLugares extends ListActivity
{
	/**
	 * Set only by the services category (0) in onCreate; onCreateOptionsMenu reads it to decide
	 * whether a menu is shown at all.
	 */
	private boolean mostrarMenu;	
	/**
	 * Set only through adaptarWebCams, so it stays false for every other category; it is passed to
	 * VerWebCam as "RESOLUCION_BAJA".
	 */
	private boolean bajaresolucion;
	public final static int CODIGO = 10;
	public final static int CODIGO_GAS = 11;
	/**
	 * Holds the loaded rows; onCreate reads l.registros to decide between showing the list and
	 * finishing, and adaptarWebCams resizes its images.
	 */
	Lugares l;
		
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        mostrarMenu=false;
        setTitle(getString(R.string.app_name));
        setContentView(R.layout.lista);
        
        Conexion cone = new Conexion(this,"turismo.db");
        
        l = new Lugares(cone.getBd());
        
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {        	
        	// Plain getInt returns 0 when the key is missing, while the checks for 4, 15 and 0 use
        	// a default of -1. That keeps a missing CATEGORIA from selecting services: with no
        	// key, the 0 check sees -1, every numbered check fails, and the chain falls to
        	// DESCRIPCION or to tourism.
        	if (extras.getInt("CATEGORIA")==1)
        	{
        		l.leerTurismo();        		
        	}
        	else
        	if (extras.getInt("CATEGORIA")==2)
        	{
        		l.leerFiestas();
        	}
        	else
            if (extras.getInt("CATEGORIA", -1)==4)
            {
    			l.leerOcio();
    		}
        	else
        	if (extras.getInt("CATEGORIA", -1)==15)
        	{
        		l.leerEmpresas();
        	}
        	else
    		if (extras.getInt("CATEGORIA")==3)
    		{
    			l.leerComer();
    		}
    		else
    		if (extras.getInt("CATEGORIA",-1)==0)
    		{
    			l.leerServicios();
    			mostrarMenu=true;
    		}
    		else
    		if (extras.getInt("CATEGORIA")==7)
    		{
    			l.leerNoticias();
    		}
    		else
    		if (extras.getInt("CATEGORIA")==8)
    		{
    			l.leerWebCams();
    			adaptarWebCams();
    		}
    		else
        	if (extras.getInt("CATEGORIA")==10)
        	{
        		l.leer(10);
        	}
        	else
        	if (extras.getInt("CATEGORIA")==11)
        	{
        		l.leer(11);
        	}
        	else
        	if (extras.getInt("CATEGORIA")==12)
        	{
        		l.leer(12);
        	}
        	else
        	if (extras.getInt("CATEGORIA")==13)
        	{
        		l.leer(13);
        	}
        	else
        	if (extras.getInt("CATEGORIA")==16)
        	{
        		l.leer(16);
        	}
        	else
        	if (extras.getInt("CATEGORIA")==17)
        	{
        		l.leer(17);
        	}
        	else
        	if (extras.getString("DESCRIPCION")!=null)
        	{
        		l.leer(extras.getString("DESCRIPCION"));
        		adaptarWebCams();
        	}
        	else
        	{
        		l.leerTurismo();
        	}
        	
        }
        else
        {
        	l.leerTurismo();
        }        
        
        // An empty query finishes at once with result code 1, the same code onActivityResult
        // treats as "no data" for screens launched with CODIGO.
        if (l.registros.size() > 0 ) // Si hay lugares en la BD
        {
            AdaptadorIconoLista iconolista = new AdaptadorIconoLista(this,
	    			R.layout.detalle,new FilasListas(l).elementos);
	    	setListAdapter(iconolista);
        }
        else 
        {
        	setResult(1,getIntent());        	
        	finish();
        }
    }

    
	/**
	 * Gives every loaded place an image width of a quarter of the screen width, e.g. 480 px wide
	 * gives 120, and records whether the display is low density.
	 */
	private void adaptarWebCams()
    {
    	DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);		
		int ancho = dm.widthPixels / 4;
		
    	if (dm.densityDpi==DisplayMetrics.DENSITY_LOW)
    	{
    		bajaresolucion=true;
    	}
    	else
    	{
    		bajaresolucion=false;
    	}
    	
	   for (Lugar u: l.registros)
	   {	        			
	       	u.setAnchoImagen(ancho);
	   }
    }

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{    	
        // The rows were built by FilasListas, so each item is a FilaLista carrying category, code
        // and web address.
        FilaLista elemento= (FilaLista)l.getItemAtPosition(position);    
        Intent llamada=null;
        Bundle codigo= new Bundle();		        		        
        codigo.putString("CODIGO", elemento.getCodigo());				
        
    	if (elemento.getCategoria() == 7)
    	{
    		llamada = new Intent(this,ListaNoticias.class);
    	}
    	else
    	if (elemento.getCategoria() == 8)
    	{ 
    		codigo.putBoolean("RESOLUCION_BAJA", bajaresolucion);
    		llamada = new Intent(this, VerWebCam.class);    		        		
    	}
    	else
    	if (elemento.getCategoria() == 16)
    	{
    		codigo.putString("CODIGO", elemento.getCodigo());
    		llamada = new Intent(this, VerTV.class);    		
    	}
    	else
        if (elemento.getCategoria()!=-1)
        {
        	// The "GAS" row starts its configuration screen here without the CODIGO bundle; the
        	// final check excludes "GAS" so it is not started a second time.
        	if (elemento.getCodigo().equals("GAS"))
            {
            	llamada= new Intent(this, VerConfigCarburantes.class);
            	startActivityForResult(llamada, CODIGO);        	
            }
            else
            {
            	llamada= new Intent(this, VerDetalle.class);
            }
        	
		}
        else
        {        
        	// Category -1 rows open their web address in the browser when there is a connection;
        	// otherwise they fall back to VerDetalle with the category reset to 0, which lets the
        	// final check start it. "ESQUI" rows with no web address keep -1 and nothing is
        	// started.
        	Internet inter = new Internet();
            if (inter.estaConectado(this))        	
            {	
            	if (!elemento.getWeb().trim().equals(""))
            	{
            		Intent viewMessage =new Intent("android.intent.action.VIEW", Uri.parse(elemento.getWeb()));                
                	startActivity(viewMessage);
            	}
            	else
            	if (!"ESQUI".equals(elemento.getCodigo()))
    			{
    				llamada= new Intent(this, VerDetalle.class);
    				elemento.setCategoria(0);
    			}                
            	
			}
        	else
        	if (!"ESQUI".equals(elemento.getCodigo()))
			{
				llamada= new Intent(this, VerDetalle.class);
				elemento.setCategoria(0);
			}                
            	
		}        
        // Only rows whose category is still not -1 reach here with llamada set; browser rows and
        // "ESQUI" rows keep -1 and are skipped.
        if (elemento.getCategoria()!=-1 && !elemento.getCodigo().equals("GAS"))
        {	                    
		    llamada.putExtras(codigo);                   				      		    
		    startActivityForResult(llamada, CODIGO);
        }            
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		// Result 1 from a child started with CODIGO means it found nothing to show.
		if (resultCode==1 && requestCode==CODIGO)
		{
			Mensaje mensaje= new Mensaje(this);
			mensaje.Mostrar(getResources().getString(R.string.buscar), 
					getResources().getString(R.string.sinDatos));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		boolean valorReturn = false;
		// Returning false leaves the activity without an options menu, so only the services list
		// offers the fuel configuration item.
		if (mostrarMenu)
		{		
			getMenuInflater().inflate(R.menu.menuinformaciones, menu);
			valorReturn = true;
		}
		return valorReturn;
	}	
	
	 /* Handles item selections */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    // Every item reports as handled; only itemCombustible does any work.
	    switch (item.getItemId()) 
	    {	    	   	    
	        case R.id.itemCombustible:
	        	verConfiguracion();
	            return true;
	        default:
	        	return true;
	    }	    
	}
		
	private void verConfiguracion()
	{
		Bundle bundle = new Bundle();
		// The "mostrar" flag distinguishes this menu launch from the "GAS" row, which starts the
		// same screen without extras.
		bundle.putBoolean("mostrar", true);
		Intent llamada= new Intent(this, VerConfigCarburantes.class);
		llamada.putExtras(bundle);
		startActivity(llamada);
	}		
}
