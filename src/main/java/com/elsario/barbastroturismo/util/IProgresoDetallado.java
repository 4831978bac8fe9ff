package com.elsario.barbastroturismo.util;

public interface IProgresoDetallado {
	// ejecuta la tarea cuyo progreso se detalla
	public void ejecuta();
	// informa del valor y del texto actuales del progreso
	public void actualizaprogreso(int mfSegundoProgreso, String mfSegundoTitulo);
}
