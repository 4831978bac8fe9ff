package com.elsario.barbastroturismo.bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BaseDatos extends SQLiteOpenHelper {

	private String creacion;
	private String actualizacion;

	/** Constructor base de datos */
	public BaseDatos(Context context, String nombreBaseDatos, int versionactual,
			String creacion, String actualizacion) {
		// Passing null as the factory uses the default cursor. The version number decides whether
		// onCreate or onUpgrade runs.
		super(context, nombreBaseDatos, null, versionactual);
		this.creacion = creacion;
		this.actualizacion = actualizacion;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The script is split into one statement per line, so no SQL statement may span more than
		// one line.
		String[] sql = creacion.split("\n");
		// All statements run in a single transaction: if any one fails, none of the schema changes
		// are kept.
		db.beginTransaction();
		try {
			// crear las tablas
			ejecutaMultiplesSQL(db, sql);
			// establecer como terminadas con exito las transacciones
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.v("Constants","error creando base de datos " + e.toString());
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("Constants", "Actualizando base de datos de la versión " + oldVersion + " a la " + newVersion + " ...");
		// The same upgrade script runs whatever the old version is, so it must work from any
		// earlier version.
		String[] sql = actualizacion.split("\n");
		db.beginTransaction();
		try {
			// actualizar las tablas con el script SQL de actualización
			ejecutaMultiplesSQL(db, sql);
			// establecer como terminadas con exito las transacciones
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.v("Constants","error actualizando base de datos " + e.toString());
			throw (e);
		} finally {
			db.endTransaction();
		}
	}

	// ejecutar scripts SQL generales
	/**
	 * Ejecuta una serie de sentencias SQL
	 */
	public void ejecutaMultiplesSQL(SQLiteDatabase db, String[] matriz_sent) {
		for (String unaSQL : matriz_sent) {
			// Blank lines in the script are skipped.
			if (unaSQL.trim().length() > 0) {
				ejecutaSQL(db, unaSQL);
			}
		}
	}

	// ejecutar una sentencia SQL como argumento
	/**
	 * Ejecuta la sentencia SQL indicada como argumento
	 */
	public void ejecutaSQL(SQLiteDatabase db, String SQL) {
		db.execSQL(SQL);
	}

	/** Permite insertar en cualquier tabla utilizando componentes ContentValues */
	public boolean insertar(String nombreTabla, ContentValues datos) {
		boolean resultado;
		try {
			resultado = false;
			if (datos.size() > 0) {
				SQLiteDatabase db = this.getWritableDatabase();
				// A failed insert returns -1, which becomes false. Only SQLException is caught,
				// logged and rethrown.
				if (db.insert(nombreTabla, null, datos) != -1)
					resultado = true;
				else
					resultado = false;
				// The database is closed after every write. Any cursor returned earlier by leer
				// may then point at a closed database.
				db.close();
			}
		} catch (SQLException e) {
			Log.v("Constants","error en la insercion : " + e.toString());
			throw e;
		}
		return resultado;
	}

	/** Permite modificar cualquier registro utilizando componentes ContentValues */
	public boolean modificar(String nombreTabla, ContentValues datos,
			String wherecondiciones, String[] argumentos) {
		boolean resultado;
		resultado = false;
		// An empty set of values changes nothing and returns false. Updating zero rows also
		// returns false.
		if (datos.size() > 0) {
			SQLiteDatabase db = this.getWritableDatabase();
			if (db.update(nombreTabla, datos, wherecondiciones, argumentos) > 0)
				resultado = true;
			else
				resultado = false;
			db.close();
		}
		return resultado;
	}

	/** Permite borrar cualquier registro de una tabla */
	public boolean borrar(String nombreTabla, String wherecondiciones,
			String[] argumentos) {
		SQLiteDatabase db = this.getWritableDatabase();
		boolean resultado;
		// The result is true only when at least one row was deleted, so deleting from an already
		// empty table returns false.
		if (db.delete(nombreTabla, wherecondiciones, argumentos) > 0)
			resultado = true;
		else
			resultado = false;
		db.close();
		return resultado;
	}

	/** Ejecuta una consulta y devuelve el cursor situado en el primer registro */
	public SQLiteCursor leer(String SQL) {
		// Nothing is passed as bind arguments, so every value must already be written into the SQL
		// text. The caller must close the cursor.
		SQLiteCursor c = (SQLiteCursor) this.getReadableDatabase().rawQuery(SQL, null);
		// With no rows, the cursor is left after the end. Callers should check what moveToFirst
		// would have returned, or the count.
		c.moveToFirst();
		return c;
	}

}
