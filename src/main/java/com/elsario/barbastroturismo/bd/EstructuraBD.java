package com.elsario.barbastroturismo.bd;

import android.database.sqlite.SQLiteCursor;

public interface EstructuraBD {

	public static final String NOMBRE_BD = "turismo.db";

	/* Manejo de operaciones en base de datos */

	// Actualizar las propiedades al estar leyendo la tabla
	public void actualizarPropiedades(SQLiteCursor cursor);

	// Actualiza el registro
	public void actualizarRegistro();

	// Almacenar el registro en memoria en disco
	public boolean insertar();

	// Leer todos los registros a memoria
	public boolean leer();

	// Actualiza el registro desde la memoria a la base de datos
	public boolean modificar();

	// Borrar contenido de los registros
	public boolean borrar();

	// Borrar todos los registros
	public boolean borrarTodos();

	/* Conexión con la interfaz de usuario */

	// Valida si los datos tienen la suficiente información
	// para almacenar los datos
	public boolean validar();

	/* Manejo de paso de argumentos */

	// Componer las cláusulas desde los filtros
	public String componerCondiciones();

}
