package com.elsario.barbastroturismo.util;

public interface IDobleProgreso extends IProgreso {
	// cada vez que termine el segundo progreso, ejecutará esta función para indicarlo
	public void terminaSegundoProgreso();
}
