package com.elsario.barbastroturismo.util;

// esta clase actúa como un contenedor de marcas de texto que se usan para extraer los datos de las interpretaciones
public class Interpretacion{

	private String principioCielo=">Estado del cielo</div>";
	private String cielo="";
	private String principioViento=">Viento</div>";
	private String viento="";
	private String principiotUV="n Ultravioleta</div>";
	private String UV="";
	private String finInterpretacion="<div class=\"texto_normal\">&nbsp;</div>";
	
	public String getPrincipioCielo() {
		return principioCielo;
	}
	public String getCielo() {
		return cielo;
	}
	public void setCielo(String cielo) {
		this.cielo = cielo;
	}
	public String getPrincipioViento() {
		return principioViento;
	}
	public String getViento() {
		return viento;
	}
	public void setViento(String viento) {
		this.viento = viento;
	}
	public String getPrincipiotUV() {
		return principiotUV;
	}
	public String getUV() {
		return UV;
	}
	public void setUV(String uV) {
		UV = uV;
	}
	public String getFinInterpretacion() {
		return finInterpretacion;
	}
}
