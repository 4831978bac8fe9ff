package com.elsario.barbastroturismo.kml;

/**
 * Posición en píxeles sobre el callejero. Los lugares guardan sus coordenadas en negativo y las
 * rutas en positivo; getX y getY dan siempre el píxel en positivo, y getXkml y getYkml el valor tal
 * como se guardó, que es el que se escribe en el KML.
 */
public class PosicionCallejero {

	private int x = 0;
	private int y = 0;

	/**
	 * Texto vacío o null es 0.
	 */
	private static int numero(String valor) {
		if (valor == null || valor.trim().equals(""))
			return 0;
		return Integer.parseInt(valor.trim());
	}

	public int getX() {
		return Math.abs(x);
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setX(String x) {
		this.x = numero(x);
	}

	public int getY() {
		return Math.abs(y);
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setY(String y) {
		this.y = numero(y);
	}

	public String getXkml() {
		return Integer.toString(x);
	}

	public String getYkml() {
		return Integer.toString(y);
	}
}
