package com.elsario.barbastroturismo.util;

public interface IProgreso {
	// este método mostrará indefinidamente una ventana de progreso,
	// lo que hará en el bucle será un determinado proceso que cuando termine
	// generará un texto que quedará almacenado en una variable para ser accedida desde EjecutaAlFinal
	public String EjecutaEnProgreso();
	// una vez finalizado ese proceso, le mostrará a este método el texto generado
	public void EjecutaAlFinal(String texto);
}
