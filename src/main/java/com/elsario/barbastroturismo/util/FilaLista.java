/*
 * Holds the data for one row of a list: its text, its icon (a drawable id in imagen, or a Bitmap,
 * or an image file path), and the code, category, link, coordinates and timing of the place it
 * shows. Every member is a plain field with a getter and setter. Unlike Lugar's setters, these
 * store null as given, so the "" defaults hold only until a null is passed in.
 */
package com.elsario.barbastroturismo.util;

import android.graphics.Bitmap;

/**
 * Fila de una lista: texto, icono (id de drawable, o imagen en fichero) y los datos del lugar que
 * representa.
 */
public class FilaLista {

	private String texto = "";
	private int imagen = 0;
	private String codigo = "";
	/**
	 * Starts at -1, the same default that Lugar uses for a place with no category read.
	 */
	private int categoria = -1;
	private String web = "";
	/**
	 * Stays null until setBitmap is called.
	 */
	private Bitmap bitmap;
	private String rutaImagen = "";
	/**
	 * Display size of the image, 0 until it is set.
	 */
	private int anchoImagen = 0;
	private int altoImagen = 0;
	private String detalle = "";
	private String hora = "";
	/**
	 * Coordinates are kept as text, just as Lugar stores them.
	 */
	private String x = "";
	private String y = "";
	private String latitud = "";
	private String longitud = "";
	/**
	 * Selection flag, false until setSeleccinado is called.
	 */
	private boolean seleccinado = false;

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public int getImagen() {
		return imagen;
	}

	public void setImagen(int imagen) {
		this.imagen = imagen;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public int getCategoria() {
		return categoria;
	}

	public void setCategoria(int categoria) {
		this.categoria = categoria;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getRutaImagen() {
		return rutaImagen;
	}

	public void setRutaImagen(String rutaImagen) {
		this.rutaImagen = rutaImagen;
	}

	public int getAnchoImagen() {
		return anchoImagen;
	}

	public void setAnchoImagen(int anchoImagen) {
		this.anchoImagen = anchoImagen;
	}

	public int getAltoImagen() {
		return altoImagen;
	}

	public void setAltoImagen(int altoImagen) {
		this.altoImagen = altoImagen;
	}

	public String getDetalle() {
		return detalle;
	}

	public void setDetalle(String detalle) {
		this.detalle = detalle;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public void setX(String x) {
		this.x = x;
	}

	public void setY(String y) {
		this.y = y;
	}

	public void setLatitud(String latitud) {
		this.latitud = latitud;
	}

	public void setLongitud(String longitud) {
		this.longitud = longitud;
	}

	public boolean isSeleccinado() {
		return seleccinado;
	}

	public void setSeleccinado(boolean seleccinado) {
		this.seleccinado = seleccinado;
	}
}
