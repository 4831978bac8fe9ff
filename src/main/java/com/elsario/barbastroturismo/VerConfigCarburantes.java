package com.elsario.barbastroturismo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Mensaje;

public class VerConfigCarburantes extends Activity
{
	// Argumentos
	public static final String MOSTRAR = "mostrar";
	
	int combustible,euros;
	float litros,consumo;
	String textoCombustible;
	
	SharedPreferences config;
	EditText txtLitros,txtConsumo;
	
	boolean mostrar;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.combustible);
        mostrar = false;
        
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        	mostrar = extras.getBoolean(MOSTRAR);
        
        //Referenciamos al Spinner de nuestro layout y creamos un ArrayAdapter.
        config = getSharedPreferences("MisPreferencias", 0);
		combustible = config.getInt("num_combustible", -1);
        Spinner cboTipoCombustible = (Spinner) findViewById(R.id.cboCombustible);
        
        ArrayAdapter<CharSequence> adapter = 		ArrayAdapter.createFromResource(
        															this,
        															R.array.carburante,
        															android.R.layout.simple_spinner_item
        														);
        // Especificamos el layout a usar cuando la lista de opciones aparezca
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        // Aplicamos el adaptador
        cboTipoCombustible.setAdapter(adapter);
        
        //Espinner de euros
        Spinner cboEuros = (Spinner) findViewById(R.id.cboEuros);
        adapter = ArrayAdapter.createFromResource(
        											this,
        											R.array.calculo_carburante,
        											android.R.layout.simple_spinner_item
        										);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cboEuros.setAdapter(adapter);
        
        //Cuadros de texto
        txtLitros = (EditText) findViewById(R.id.txtLitros);
        txtConsumo = (EditText) findViewById(R.id.txtConsumo);
        
        // -1 means no settings were ever saved: use defaults and force the edit form, even if the
        // caller asked only to show results.
        if(combustible == -1)
        {
        	combustible = 0;
        	euros = 0;
        	litros = 0;
        	consumo = 0;
        	
        	mostrar = true;
        }
        else
        {
        	euros = config.getInt("euros", 0);
            litros = config.getFloat("litros", 0);
            consumo = config.getFloat("consumo", 0);
            
            // Stored codes skip 2, so the spinner position is the code minus one, minus one more
            // above 1. Example: codes 1, 3, 4 map to positions 0, 1, 2.
            combustible--; //En el array empieza en 0
            if(combustible > 1)
            	combustible--;	//El código guardado se salta el 2
        }
        
        // a partir de este codigo (de la posicion) consigo el valor que se mostraba
		cboTipoCombustible.setSelection(combustible);
		// The text must be read while combustible still holds a position, before it is turned back
		// into a stored code.
		textoCombustible=cboTipoCombustible.getItemAtPosition(combustible).toString();
		
		// Turn the position back into a stored code, so saving without touching the spinner keeps
		// the same value. Example: position 1 becomes 2, then 3.
		combustible++;	//Para guardar correctamente, porque el array empieza en 0
        if(combustible > 1)
        	combustible++;	//El código guardado se salta el 2
        
        // Si se debe modificar los datos
        if(mostrar)
        {
            //Creamos una clase interna anónima para controlar el evento de seleccionar un elemento (tipo de combustible)
            cboTipoCombustible.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            	{
    				public void onItemSelected(AdapterView<?> parent, View view,
    												int position, long id)
    				{
    					// El atributo "combustible" marca el código en el array de combustibles
    					combustible = position;
    					// Same position-to-code mapping as in onCreate. Keep both in step with the
    					// reverse mapping above.
    					combustible++; //Para guardar correctamente, porque el array empieza en 0
    		            if(combustible > 1)
    		            	combustible++;	//El código guardado se salta el 2
    		            
    		            textoCombustible=parent.getItemAtPosition(position).toString();
    				}
    				
    				public void onNothingSelected(AdapterView<?> parent) {}
    			}
            );
            
            //Rellena el spinner con el último valor seleccionado
    		cboEuros.setSelection(euros);
    		
            // The euros option is kept as a plain spinner position, with no code mapping.
            cboEuros.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            	{
    				public void onItemSelected(AdapterView<?> parent, View view,
    												int position, long id)
    				{
    					euros = position;
    				}
    				
    				public void onNothingSelected(AdapterView<?> parent){}
    			}
            );
            
            //Rellena los campos de los litros y el consumo
            if(litros != 0)
            	txtLitros.setText(Float.toString(litros));
            else
            	txtLitros.setText("");
            
            // Zero is treated as "not entered" and shown as an empty field. An empty field is
            // saved back as zero.
            if(consumo != 0)
            	txtConsumo.setText(Float.toString(consumo));
            else
            	txtConsumo.setText("");
        }
        else // Si no se debe modificar, mostramos los precios sin necesidad de ponerlos
        	this.verResultados();
	}
	
	// Llama a la siguiente actividad
	public void onAceptar(View v)
	{
		try
		{
			// Litros
			if(!this.txtLitros.getText().toString().equals(""))
			{
				// Extrae el valor de los cuadros de texto
		    	String texto = this.txtLitros.getText().toString();
		    	this.litros = Float.parseFloat(texto);
			}
			else
				this.litros = 0;
		
			// Consumo
			if(!this.txtConsumo.getText().toString().equals(""))
			{
				// Extrae el valor de los cuadros de texto
		    	String texto = this.txtConsumo.getText().toString();
		    	this.consumo = Float.parseFloat(texto);
			}
			else
				this.consumo = 0;
		}
		catch(NumberFormatException e)
		{
			new Mensaje(this).Mostrar("Información","Los litros y el consumo deben ser números");
			return;
		}
		
		//Genera un objeto Editor para guardar los datos modificados en el objeto SharedPreferences
		SharedPreferences.Editor editor = config.edit();
		// Saved before the connection check, so the values are kept even when results cannot be
		// shown.
		editor.putInt("num_combustible", this.combustible);
		editor.putInt("euros", this.euros);
		editor.putFloat("litros",this.litros);
		editor.putFloat("consumo",this.consumo);
		editor.commit();
		
		// Paso los parametros a la siguiente actividad (VerGasolineras)
		// para poder mostrar los correctamente
		Internet conexion = new Internet();
		if(conexion.estaConectado(this))
			this.verResultados();
    	else
    	{
    		Mensaje mensaje = new Mensaje(this, this);
    		mensaje.Mostrar("Información","Se necesita conexión a internet para poder mostrar los datos indicados");
    	}
	}
	
	// Ver los resultados
	private void verResultados()
	{
		Bundle bundle = new Bundle();
        bundle.putInt("num_combustible", this.combustible);
        bundle.putString("cod_combustible",this.textoCombustible);
        bundle.putInt("euros", this.euros);
        // The float values are widened to double, so the receiver has to read them with getDouble.
        bundle.putDouble("litros",this.litros);
        bundle.putDouble("consumo", this.consumo);
        
		Intent llamada = new Intent(this, VerGasolineras.class);
    	llamada.putExtras(bundle);
    	startActivity(llamada);
    	// Closing this screen means Back from the results skips the settings form.
    	finish();
	}
	
	// Salir de la configuración
	public void onCancelar(View v)
	{
		finish();
	}
}
