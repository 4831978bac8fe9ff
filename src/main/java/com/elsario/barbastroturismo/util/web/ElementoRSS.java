package com.elsario.barbastroturismo.util.web;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One news item of a feed. imagen holds the local path of its downloaded image, "" when it has
 * none.
 */
public class ElementoRSS {

	private String title = "";
	private String description = "";
	private URL link;
	private String imagen = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public URL getLink() {
		return link;
	}

	/**
	 * A malformed address is rethrown unchecked, as LeerRss.setWeb does.
	 */
	public void setLink(String link) {
		try {
			this.link = new URL(link);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	public String getImagen() {
		return imagen;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}
}
