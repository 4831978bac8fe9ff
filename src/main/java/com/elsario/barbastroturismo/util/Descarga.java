package com.elsario.barbastroturismo.util;

/**
 * Un fichero que DescargaDatos baja a su carpeta: el nombre con el que se guarda y su dirección.
 */
public class Descarga {

	private String nombre = "";
	private String web = "";

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}
}
