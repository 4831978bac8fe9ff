/*
 * Holds the text markers for each forecast field as a start marker and a value slot. It has
 * getters for all of them and setters for the value slots and the header markers. Most value slots
 * start as an empty table cell, the day as a single space and the header as an empty string, so a
 * getter called before its setter returns that placeholder.
 */
package com.elsario.barbastroturismo.util;

// esta clase actúa como un contenedor de marcas de texto que se usan para extraer los datos de las predicciones
public class Prediccion{

	/**
	 * Ends before the tag closes, so it matches only the beginning of the opening tag.
	 */
	private String separadorDias="<DIV class=\"contenido_prediccion_mun\" data-role=\"collapsible\" data-theme=\"b\"";
	private String principioDia="<H3>";
	private String dia=" ";
	private String finDia="</H3>";
	private String principioCabecera="<THEAD>";
	private String cabecera="";
	private String finCabecera="</THEAD>";
	private String principioCielo=">Cielo</TD>";
	private String cielo="<TD class=\"alinear_texto_centro fontsize14px\">&nbsp;</TD>";
	/**
	 * The only end marker among the table fields, so every table field shares it.
	 */
	private String fin="</TR>";
	private String principioPrec=">Pr. prec.</TD>";
	private String prec="<TD class=\"alinear_texto_centro fontsize14px\">&nbsp;</TD>";
	private String principioNieve=">Nieve (m)</TD>";
	private String nieve="<TD class=\"alinear_texto_centro fontsize14px\">&nbsp;</TD>";
	/**
	 * Stops at the open parenthesis and leaves out whatever follows it in the label.
	 */
	private String principioGrado=">mín/máx (";
	private String grado="<TD class=\"alinear_texto_centro fontsize14px\">&nbsp;</TD>";
	private String principioViento=">Viento</TD>";
	private String viento="<TD class=\"alinear_texto_centro fontsize14px\">&nbsp;</TD>";
	private String principioUV=">Ind. UV</TD>";
	private String UV="<TD class=\"alinear_texto_centro fontsize14px\">&nbsp;</TD>";
	
	public String getSeparadorDias() {
		return separadorDias;
	}
	public String getPrincipioDia() {
		return principioDia;
	}
	public String getDia() {
		return dia;
	}
	public void setDia(String dia) {
		this.dia = dia;
	}
	public String getFinDia() {
		return finDia;
	}
	public String getPrincipioCabecera() {
		return principioCabecera;
	}
	/**
	 * The two header markers are the only markers with setters; the rest are fixed.
	 */
	public void setPrincipioCabecera(String principioCabecera) {
		this.principioCabecera = principioCabecera;
	}
	public String getCabecera() {
		return cabecera;
	}
	public void setCabecera(String cabecera) {
		this.cabecera = cabecera;
	}
	public String getFinCabecera() {
		return finCabecera;
	}
	public void setFinCabecera(String finCabecera) {
		this.finCabecera = finCabecera;
	}
	public String getPrincipioCielo() {
		return principioCielo;
	}
	public String getCielo() {
		return cielo;
	}
	public void setCielo(String cielo) {
		this.cielo = cielo;
	}
	public String getFin() {
		return fin;
	}
	public String getPrincipioPrec() {
		return principioPrec;
	}
	public String getPrec() {
		return prec;
	}
	public void setPrec(String prec) {
		this.prec = prec;
	}
	public String getPrincipioNieve() {
		return principioNieve;
	}
	public String getNieve() {
		return nieve;
	}
	public void setNieve(String nieve) {
		this.nieve = nieve;
	}
	public String getPrincipioGrado() {
		return principioGrado;
	}
	public String getGrado() {
		return grado;
	}
	public void setGrado(String grado) {
		this.grado = grado;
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
	public String getPrincipioUV() {
		return principioUV;
	}
	public String getUV() {
		return UV;
	}
	public void setUV(String uV) {
		UV = uV;
	}
}
