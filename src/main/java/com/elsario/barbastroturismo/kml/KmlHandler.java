/*
 * Builds a list of PlaceMark objects from KML parsed by SAX. startElement and endElement match
 * tags by local name and toggle flags. characters uses those flags to append text to the buffer of
 * the open name, description, coordinates or icono element. At the end of each Placemark the
 * trimmed description and coordinates are stored and the item is added to the list. Local names
 * are only filled in when the parser is namespace-aware, as LeerKml sets it.
 */
package com.elsario.barbastroturismo.kml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class KmlHandler extends DefaultHandler {
	ArrayList<PlaceMark> mvarMarcaLugares;
	PlaceMark mvarMarcaLugar;

	private boolean in_kmltag = false; 
	private boolean in_placemarktag = false; 
	private boolean in_nametag = false; 
	private boolean in_descriptiontag = false; 
	private boolean in_geometrycollectiontag = false; 
	private boolean in_linestringtag = false; 
	private boolean in_pointtag= false; 
	private boolean in_coordinatestag= false; 
	private boolean in_logo = false;
	private StringBuffer descripcion;
	private StringBuffer coordenadas;
	private StringBuffer nombre;
	private StringBuffer logotipo;
	
	public ArrayList<PlaceMark> getMarcaLugares() {
		return mvarMarcaLugares;
	}

	public void startDocument() throws SAXException {
		// A new list per document means each parse starts empty; callers read it afterwards
		// through getMarcaLugares.
		this.mvarMarcaLugares = new ArrayList<PlaceMark>(); 
	 }
	 
	 public void endDocument() throws SAXException {
		 // Nothing to do
	 }

	 public void startElement(String namespaceURI, String localName,
	 String qName, Attributes atts) throws SAXException {

		 if (localName.equals("kml")) { 
			 this.in_kmltag = true; 
		 }
		 else if (localName.equals("Placemark")) { 
			 this.in_placemarktag = true; 
			 // The current item is replaced at each Placemark start; characters ignores text while
			 // it is still null, so a Document name before the first Placemark is skipped.
			 mvarMarcaLugar = new PlaceMark();									
		 }		
		 else if (localName.equals("name")) { 
			 // Each name, description, coordinates or icono start gets a fresh buffer, so text
			 // from the previous element of that kind is not carried into it.
			 this.nombre = new StringBuffer(); 
			 this.in_nametag = true; 
		 }			 
		 else if (localName.equals("description")) { 
			 this.descripcion = new StringBuffer(); 
			 this.in_descriptiontag = true; 
		 }
		 else if (localName.equals("GeometryCollection")) { 
			 this.in_geometrycollectiontag = true; 
		 }
		 else if (localName.equals("LineString")) {
			 this.in_linestringtag = true; 
		 }			 
		 else if (localName.equals("point")) { 
			 this.in_pointtag = true; 
		 }
		 else if (localName.equals("coordinates")) { 
			 this.coordenadas = new StringBuffer(); ;
			 this.in_coordinatestag = true; 
		 }	
		 else if (localName.equals("icono")) { 
			 this.logotipo = new StringBuffer(); 
			 this.in_logo = true; 
		 }	
	 }

	 public void endElement(String namespaceURI, String localName,
	 String qName) throws SAXException {

		 if (localName.equals("kml")) { 
			 this.in_kmltag = false; 
		 }
		 else if (localName.equals("Placemark")) { 
			 this.in_placemarktag = false;
			 // Trimming removes the indentation around the text; a buffer that is still null
			 // because no such element has started gives null.
			 if(coordenadas != null){
				 mvarMarcaLugar.setCoordenadas(coordenadas.toString().trim());
			 }else{
				 mvarMarcaLugar.setCoordenadas(null);
			 }
			 if(descripcion != null){
				 mvarMarcaLugar.setDescripcion(descripcion.toString().trim());
			 }else{
				 mvarMarcaLugar.setDescripcion(null);
			 }			 
			 
			 mvarMarcaLugares.add(mvarMarcaLugar);
		 }
		 else if (localName.equals("name")) { 
			 this.in_nametag = false;
		 }	
		 else if (localName.equals("description")) { 
			 this.in_descriptiontag = false; 
		 }			 
		 else if (localName.equals("GeometryCollection")) { 
			 this.in_geometrycollectiontag = false; 
		 }
		 else if (localName.equals("LineString")) { 
			 this.in_linestringtag = false; 
		 }
		 else if (localName.equals("point")) { 
			 this.in_pointtag = false; 
		 }	
		 else if (localName.equals("coordinates")) { 
			 this.in_coordinatestag = false; 
		 }	
		 else if (localName.equals("icono")) { 
			 this.in_logo = false; 
		 }	
	 }

	 /**
	  * SAX may deliver one text node in several chunks, so every text is appended; the name and
	  * logo are set again from all their text read so far.
	  */
	 public void characters(char[] ch, int start, int length) {
		 // Only one branch runs per call, checked in the order name, description, coordinates,
		 // icono, so the first flag that is set decides where the text goes.
		 if (this.in_nametag){
			 if(mvarMarcaLugar != null){
				 nombre.append(ch, start, length);
				 mvarMarcaLugar.setNombre(nombre.toString());
			 }
		 }
		 else if(this.in_descriptiontag){
			 if(mvarMarcaLugar != null){
				 descripcion.append(ch, start, length);
			 }
		 }
		 
		 else if(this.in_coordinatestag){
			 if(mvarMarcaLugar != null){
				 coordenadas.append(ch, start, length);
			 }
		 }
		 
		 else if(this.in_logo){
			 if(mvarMarcaLugar != null){
				 logotipo.append(ch, start, length);
				 mvarMarcaLugar.setLogotipo(logotipo.toString());
			 }
		 }
		 
	 }
	
}
