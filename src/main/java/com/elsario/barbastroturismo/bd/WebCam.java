/*
 * Models one webcam as a Multimedia row: the constructor picks the class, the count field holds
 * the refresh time and the start field holds the text position.
 */
package com.elsario.barbastroturismo.bd;

import android.database.SQLException;
import android.util.Log;

public class WebCam extends Multimedia {

    // INICIO: 0 arriba, 1 abajo
    //CANTIDAD: tiempo de refresco
    public WebCam(BaseDatos bd, int refresco){
        // With a refresh time the class is WEBCAM_FIJA, while the one-argument constructor uses
        // WEBCAM and sets no count.
        super(bd, WEBCAM_FIJA);
        setCantidad(refresco);
    }


    public WebCam(BaseDatos bd){
        super(bd, WEBCAM);
    }

	public void setTextoAbajo(boolean abajo){
		setInicio(abajo ? 1 : 0);		
	}
	
	public boolean isTextoAbajo(){
		return getInicio() == 1;
	}
	
	public int getRefresco(){
		return getCantidad();
	}




    @Override
    public boolean borrarTodos(){
        boolean valido;
        try{
            // Deletes every MULTIMEDIA row sharing this object's class, not just this camera; an
            // SQLException is logged and rethrown to the caller.
            valido = getBd().borrar("MULTIMEDIA", "CLASE=?", new String[]{this.getClase()});
        }catch(SQLException ex){
            Log.v("Constants", "error en el borrado de MULTIMEDIA : " +ex.toString());
            throw ex;
        }
        return valido;
    }


}
