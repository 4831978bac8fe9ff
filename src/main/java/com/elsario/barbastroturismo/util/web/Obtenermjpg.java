package com.elsario.barbastroturismo.util.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectionReleaseTrigger;

/**
 * Reads the frames of an MJPEG stream (multipart/x-mixed-replace). Each part is "--boundary",
 * its headers with Content-Length, a blank line and the JPEG bytes.
 */
public class Obtenermjpg {

	private static final int MAXIMA_CABECERA = 10000;
	private static final Pattern LONGITUD = Pattern.compile(
			"Content-Length:\\s*(\\d+)", Pattern.CASE_INSENSITIVE);

	private InputStream entrada;
	private DataInputStream flujo;

	public Obtenermjpg(InputStream entrada) {
		this.entrada = entrada;
		flujo = new DataInputStream(new BufferedInputStream(entrada, 65536));
	}

	/**
	 * Returns the next frame, or null when the stream has ended. The part's headers are the bytes
	 * before the JPEG start marker FF D8; the JPEG is Content-Length bytes from that marker.
	 */
	public Bitmap leerFrame() throws IOException {
		ByteArrayOutputStream cabecera = new ByteArrayOutputStream();
		int anterior = -1;
		int actual;
		while ((actual = flujo.read()) != -1) {
			if (anterior == 0xFF && actual == 0xD8)
				break;
			if (anterior != -1)
				cabecera.write(anterior);
			if (cabecera.size() > MAXIMA_CABECERA)
				throw new IOException("Cabecera MJPEG demasiado larga");
			anterior = actual;
		}
		if (actual == -1)
			return null;
		Matcher m = LONGITUD.matcher(cabecera.toString("ISO-8859-1"));
		if (!m.find())
			throw new IOException("Parte MJPEG sin Content-Length");
		int longitud = Integer.parseInt(m.group(1));
		byte[] jpeg = new byte[longitud];
		jpeg[0] = (byte) 0xFF;
		jpeg[1] = (byte) 0xD8;
		flujo.readFully(jpeg, 2, longitud - 2);
		return BitmapFactory.decodeByteArray(jpeg, 0, longitud);
	}

	/**
	 * An HTTP response body is aborted: closing it would first read the endless stream to its end.
	 */
	public void cerrar() {
		try {
			if (entrada instanceof ConnectionReleaseTrigger)
				((ConnectionReleaseTrigger) entrada).abortConnection();
			else
				flujo.close();
		} catch (IOException e) {}
	}
}
