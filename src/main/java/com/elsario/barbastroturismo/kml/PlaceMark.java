/*
 * Holds one map placemark and derives map data from its raw strings as they are set. setNombre
 * splits a leading parenthesised code into codigo, setCoordenadas yields either one point in
 * microdegrees or a GeoPoint route, and setDescripcion reads x,y pairs for the street map from a
 * hidden value inside the description. The getters create the lists and the street position
 * lazily, so the parsers can append to them without null checks.
 */
package com.elsario.barbastroturismo.kml;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

public class PlaceMark {
	private String codigo = "", nombre, descripcion, logotipo = "";
	private PosicionCallejero posicionCallejero;
	private ArrayList<PosicionCallejero> rutaCallejero;
	private String coordenadas, latitud, longitud;
	private ArrayList<GeoPoint> rutaMapa;

	public PosicionCallejero getPosicionCallejero() {
		if (posicionCallejero == null)
			posicionCallejero = new PosicionCallejero();
		return posicionCallejero;
	}

	public void setPosicionCallejero(PosicionCallejero posicionCallejero) {
		this.posicionCallejero = posicionCallejero;
	}

	public String getLatitud() {
		return latitud;
	}

	/**
	 * latitud holds microdegrees as text, so "42500000" becomes "42.5"; a null or non-numeric
	 * latitud makes parseDouble throw.
	 */
	public String getLatitudkml() {
		return Double.toString(Double.parseDouble(this.latitud) / 1E6);
	}

	public void setLatitud(String latitud) {
		this.latitud = latitud;
	}

	public String getLongitud() {
		return longitud;
	}

	public String getLongitudkml() {
		return Double.toString(Double.parseDouble(this.longitud) / 1E6);
	}

	public void setLongitud(String longitud) {
		this.longitud = longitud;
	}

	public String getCoordenadas() {
		return coordenadas;
	}

	/**
	 * Parsing runs on every call, and when there are several points they are appended to the
	 * existing rutaMapa rather than replacing it.
	 */
	public void setCoordenadas(String coordenadas) {
		this.coordenadas = coordenadas;
		leerCoordenadas();
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = obtenercodigo(nombre);
	}

	/**
	 * A name like "(12) Iglesia" sets codigo to "12" and, skipping the code plus both parentheses
	 * (2+2 characters), returns "Iglesia" after trim; a name without a leading "(" comes back only
	 * trimmed.
	 */
	private String obtenercodigo(String nom) {
		String vuelta = nom;
		if (nom.substring(0, 1).equals("(") && nom.indexOf(")") > 0) {
			this.codigo = nom.substring(1, nom.indexOf(")"));
			vuelta = nom.substring(this.codigo.length() + 2);
		}
		return vuelta.trim();
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
		leerPosicionCallejero();
	}

	public String getLogotipo() {
		return logotipo;
	}

	public void setLogotipo(String logotipo) {
		this.logotipo = logotipo;
	}

	public ArrayList<GeoPoint> getRutaMapa() {
		if (rutaMapa == null)
			rutaMapa = new ArrayList<GeoPoint>();
		return rutaMapa;
	}

	public void setRutaMapa(ArrayList<GeoPoint> rutaMapa) {
		this.rutaMapa = rutaMapa;
	}

	public ArrayList<PosicionCallejero> getRutaCallejero() {
		if (rutaCallejero == null)
			rutaCallejero = new ArrayList<PosicionCallejero>();
		return rutaCallejero;
	}

	public void setRutaCallejero(ArrayList<PosicionCallejero> rutaCallejero) {
		this.rutaCallejero = rutaCallejero;
	}

	private void leerCoordenadas() {
		if (this.coordenadas != null) {
			this.coordenadas = this.coordenadas.replaceAll("\n", "");
			// Collapses runs of spaces to single spaces so the split below yields no empty tokens.
			int espacios = this.coordenadas.indexOf("  ");
			while (espacios >= 0) {
				this.coordenadas = this.coordenadas.replaceAll("  ", " ");
				espacios = this.coordenadas.indexOf("  ");
			}
			String[] datos = this.coordenadas.trim().split(" ");
			// Two or more tokens form a route; a single token sets latitud and longitud instead
			// and leaves rutaMapa untouched.
			if (datos.length > 1) {
				for (int i = 0; i < datos.length; i++) {
					GeoPoint punto = leerRutaMapa(datos[i]);
					getRutaMapa().add(punto);
				}
			} else {
				GeoPoint punto = leerRutaMapa(this.coordenadas);
				setLatitud(Integer.toString(punto.getLatitudeE6()));
				setLongitud(Integer.toString(punto.getLongitudeE6()));
			}
		}
	}

	/**
	 * Tokens are longitude,latitude[,altitude], so "0.5,42.5,0" gives GeoPoint(42500000, 500000);
	 * fewer than two parts return null.
	 */
	private GeoPoint leerRutaMapa(String ruta) {
		GeoPoint punto = null;
		String[] datos = ruta.trim().split(",");
		if (datos.length >= 2)
			punto = new GeoPoint((int) (Double.parseDouble(datos[1]) * 1E6), (int) (Double.parseDouble(datos[0]) * 1E6));
		return punto;
	}

	private void leerPosicionCallejero() {
		if (this.descripcion != null) {
			String token = "<a href=\"https://play.google.com/store/apps/details?id=com.elsario.barbastroturismo\">      Más información ...</a>\t\t<input type=\"hidden\" name=\"BarbastroTurismo\" value=\"";
			int idx = this.descripcion.indexOf(token);
			if (idx > -1) {
				leerRutaCallejero(idx + token.length());
			}
		}
	}

	/**
	 * Reads alternating x and y values from inicio. For "1,2,3,4" followed by a quote and no later
	 * comma, it adds (1,2) and (3,4) to rutaCallejero; the last y ends at the quote, which stops
	 * the loop.
	 */
	private void leerRutaCallejero(int inicio) {
		int idx = inicio, idx2;
		while (idx > -1) {
			idx2 = this.descripcion.indexOf(",", idx + 1);
			if (idx2 > -1) {
				// A new object is needed for each pair because rutaCallejero keeps a reference to
				// every one it is given.
				this.posicionCallejero = new PosicionCallejero();
				getPosicionCallejero().setX(this.descripcion.substring(idx, idx2));
				idx = idx2 + 1;
				idx2 = this.descripcion.indexOf(",", idx + 1);
				if (idx2 > -1) {
					getPosicionCallejero().setY(this.descripcion.substring(idx, idx2));
					getRutaCallejero().add(getPosicionCallejero());
					idx = idx2 + 1;
				} else {
					idx2 = this.descripcion.indexOf("\"", idx + 1);
					if (idx2 > -1) {
						getPosicionCallejero().setY(this.descripcion.substring(idx, idx2));
						// A lone pair is not added to the list and stays only in
						// posicionCallejero, so one pair reads as a position and several as a
						// route.
						if (getRutaCallejero().size() > 0)
							getRutaCallejero().add(getPosicionCallejero());
						idx = -1;
					}
				}
			} else
				idx = -1;
		}
	}
}
