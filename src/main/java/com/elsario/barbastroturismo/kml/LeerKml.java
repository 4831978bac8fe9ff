/*
 * Parses a KML file from the DescargaDatos.RUTA directory with a SAX parser and KmlHandler,
 * keeping the placemarks produced and the text of any exception.
 */
package com.elsario.barbastroturismo.kml;

import com.elsario.barbastroturismo.util.DescargaDatos;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class LeerKml {
	KmlHandler handler=null;
	private ArrayList<PlaceMark> mvarMarcaLugares;
	private String error;
	
	public ArrayList<PlaceMark> getMarcaLugares() {
		if(mvarMarcaLugares == null){
			mvarMarcaLugares = new ArrayList<PlaceMark>();
		}
		return mvarMarcaLugares;
	}
	
	public void setMarcaLugares(ArrayList<PlaceMark> mvarMarcaLugares) {
		this.mvarMarcaLugares = mvarMarcaLugares;
	}


	public String getError() {
		return error;
	}

	
	/**
	 * Failures are caught inside lecturaasin and the list is still taken from the handler, so it
	 * may be partial or null; getMarcaLugares turns null into an empty list.
	 */
	public void leer(String nombre){
		lecturaasin(nombre);
		mvarMarcaLugares = handler.getMarcaLugares();
	}
	
	private void lecturaasin(String ficheroKml){
		try{
			handler = new KmlHandler();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness is needed because KmlHandler matches elements by their local
			// name.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			// no resolver entidades externas del fichero
			try{
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}catch(Exception ignorada){
				// el analizador no admite estas opciones
			}
	
			parser.parse(new File(DescargaDatos.RUTA, ficheroKml), handler);
		}catch(Exception e){
			error = e.toString();
		}
		return;
	}
	
	
}
