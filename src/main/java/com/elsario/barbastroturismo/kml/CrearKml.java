/*
 * Writes a list of PlaceMark objects as a KML file in the DescargaDatos.RUTA directory, named
 * after a header string. crear runs the header, one Placemark block per item and then the footer.
 * The helpers share the file and writer fields that crearCabecera opens, so they must not run
 * before it. Each block holds an escaped name, an HTML description carrying street coordinates, a
 * Point or LineString geometry and an optional icon.
 */
package com.elsario.barbastroturismo.kml;

import android.text.TextUtils;

import com.elsario.barbastroturismo.util.DescargaDatos;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

public class CrearKml {
	File fichero;
	Writer escribe;
	String nombre;
    /**
     * The hidden input's value attribute is left open; crearDetalle appends the coordinates and
     * closes it with the quote and />.
     */
    public final static String DETALLE = "<a href=\"https://play.google.com/store/apps/details?id=com.elsario.barbastroturismo\">" + 
                                    "      M\u00e1s informaci\u00f3n ...</a>" +
                                    "\t\t<input type=\"hidden\" name=\"BarbastroTurismo\" value=\"";

	
	/**
	 * The name is the header passed to crear plus .kml, so before crear has run it gives null.kml.
	 */
	public String getNombreFichero(){
		return nombre +".kml";		
	}
	
	
	/**
	 * I/O errors are swallowed, but a file whose write or close fails is deleted, so the caller
	 * finds no file rather than a partial one; the finally block still closes the writer.
	 */
	public void crear(String cabecera, ArrayList<PlaceMark> datos){
		try{
			nombre = cabecera;
			crearCabecera(DescargaDatos.RUTA);
			
			Iterator<PlaceMark> i = datos.iterator();
			PlaceMark o;
			while (i.hasNext()){
				o = i.next();
				crearDetalle(o);			
			}
			crearPie();
		}catch(UnsupportedEncodingException ex){
		}catch(FileNotFoundException ex){
		}catch(IOException ex){
			fichero.delete();
		}
		finally{
			try{
				if(escribe != null)
					escribe.close();	
			}catch(IOException ex){				
				fichero.delete();
			}
		}
		
	}
	
	
	private void crearCabecera(String directorio) throws UnsupportedEncodingException, FileNotFoundException, IOException{
		String linea;
		
		
		fichero = new File(directorio, getNombreFichero());
		if(fichero.exists()){
			fichero.delete();
		}

		// The writer encodes as UTF-8 to match the encoding declared in the XML prologue written
		// just below.
		escribe =  new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fichero), "UTF-8"));
		linea = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"; 
		linea += "<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n";
		linea += "<Document>\n";
		// The name is escaped, so a name containing '<' or '&' keeps the KML valid.
		linea += "<name>" + TextUtils.htmlEncode(nombre) + "</name>\n";
		escribe.write(linea);
	

	}
	
	
	private void crearDetalle(PlaceMark datos)throws IOException{
		String linea = "<Placemark>\n"; 
		
		//NOMBRE            
		if(datos.getCodigo().equals("")){
			linea += "<name>" +TextUtils.htmlEncode(datos.getNombre()) + "</name>\n";
		}else{
			// A non-empty code is shown in parentheses before the escaped name, e.g. code A1 and
			// name Plaza give (A1) Plaza.
			linea += "<name>" +"(" +datos.getCodigo() +") " +TextUtils.htmlEncode(datos.getNombre()) + "</name>\n";
		}
		
		//INICIO DESCRIPCION
		linea += "<description>\n"; 
		//OPCIONAL RUTA
        if(datos.getRutaCallejero().size() != 0){
            // The description is a CDATA block, so its HTML needs no escaping. The hidden value
            // lists x,y pairs of the street route, e.g. points (1,2) and (3,4) give 1,2,3,4. When
            // that route is empty it holds the single street position instead.
            linea += "<![CDATA[" + DETALLE;
            linea +=  datos.getRutaCallejero().get(0).getXkml();
            linea += "," +datos.getRutaCallejero().get(0).getYkml();			
			for(int i=1; i< datos.getRutaCallejero().size(); i++){
                linea += "," +datos.getRutaCallejero().get(i).getXkml();
                linea += "," +datos.getRutaCallejero().get(i).getYkml();
			}
			linea +="\" />]]>\n";       //FIN 
		}
        else{
            linea += "<![CDATA[" +DETALLE;
        	linea +=  datos.getPosicionCallejero().getXkml();
        	linea += "," +datos.getPosicionCallejero().getYkml() + "\" />]]>\n";       //FIN
        }    
        
		//TERMINAR DESCRIPCION
        linea += "</description>\n";

        //SIEMPRE COORDENADAS
        if(datos.getRutaMapa().size() == 0){
        	//PUNTO
        	linea += "<Point>\n"; 
			// With an empty map route the geometry is a Point at longitude,latitude with altitude
			// 0; otherwise a LineString takes the PlaceMark's prebuilt coordinate string.
			linea += "<coordinates>";
			linea += datos.getLongitudkml() +"," +datos.getLatitudkml() +",0";
			linea += "</coordinates>\n";
			linea += "</Point>\n";
        }else{
        	linea += "<LineString>\n";
        	linea += "<coordinates>";
        	linea += datos.getCoordenadas();
			linea += "</coordinates>\n";
			linea += "</LineString>\n";
        }

        //EXTENDED
        if(!datos.getLogotipo().equals("")){   
            // The icon goes in a namespaced ExtendedData element, which KmlHandler reads back by
            // its local name icono.
            linea += "<ExtendedData xmlns:barb='https://www.tourism-app.example/kml'>\n";
        	linea += "<barb:icono>" +datos.getLogotipo() +"</barb:icono>\n";
        	linea += "</ExtendedData>\n";	
		}
        
        //FIN
		linea += "</Placemark>\n";                
		
		escribe.write(linea);		
	}

	
	private void crearPie()throws IOException{
		String linea = "</Document>\n"; 
		linea += "</kml>\n";
		escribe.write(linea);		
	}

}
