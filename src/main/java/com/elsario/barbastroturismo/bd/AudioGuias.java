/*
 * Audio-guide collection built on Multimedias. Both leer variants hand a WHERE fragment to the
 * inherited leer, filtering on CLASE = '0' and, when a place is given, on its code.
 * InicializarDatos seeds the data one guide at a time: it builds a fresh AudioGuia on the
 * collection's BaseDatos, fills title, web value, quantity and place code, inserts it, and then
 * reports progress. Reads and seed inserts therefore go through the same database helper.
 */
package com.elsario.barbastroturismo.bd;

import com.elsario.barbastroturismo.util.IProgresoDetallado;

/**
 * Gestor de audioguías.
 *
 */
public class AudioGuias extends Multimedias {

	/**
	 * Equals the number of insert blocks in InicializarDatos, 27, which is also how far those
	 * blocks advance the progress counter; keep the two in step when a guide is added or removed.
	 */
	public static final int TOTALAUDIOGUIAS = 27;

	// constructor

	/** Constructor completo */
	public AudioGuias(BaseDatos bd) {
		super(bd);
	}

	@Override
	public boolean leer(Lugar oLugar) {
		// With a null place only the CLASE = '0' restriction is kept, so every audio guide is read.
		String wsql = "CLASE = '0'";
		// The place code is pasted between single quotes, so the match is exact string equality:
		// code "4" selects the fourteen guides seeded with "4" but not the one seeded with "4.1".
		if (oLugar != null)
			wsql = "CLASE = '0' AND LUGAR = '" + oLugar.getCodigo() + "'";
		return super.leer(wsql);
	}

	/**
	 * Same CLASE restriction as leer(null), with no place condition.
	 */
	@Override
	public boolean leer() {
		return super.leer("CLASE = '0'");
	}

	/** Inicializa los datos de audioguías */
	public void InicializarDatos(IProgresoDetallado oAvance, int numAvance) {
		// A single variable is reassigned for each guide. Every block starts from a new AudioGuia,
		// so no field set for one guide carries over into the next insert.
		AudioGuia audioguia;

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("barbastro.mp3");
		// Must run after setTitulo, because the web value is built from the title just set.
		// Swapping the two lines would append whatever getTitulo returns before any title is
		// assigned.
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(6619220);
		// The place code is a string key that leer(Lugar) compares exactly; several guides may
		// share one code.
		audioguia.getLugar().setCodigo("3");
		// The boolean that insertar returns is not read, so the progress call below runs once per
		// block whatever the insert outcome.
		audioguia.insertar();
		// Post-increment reports the current value and then advances it. Starting from numAvance =
		// 10, the 27 calls report 10 through 36. numAvance is a local copy, so the caller does not
		// see the advanced value and must add TOTALAUDIOGUIAS itself.
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("coso.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1598865);
		audioguia.getLugar().setCodigo("13");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		// From here through catedral_coro, all fourteen guides use place code "4". A read for that
		// place returns them together.
		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_introduccion.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1397598);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		// The catedral_* blocks repeat the same five steps in the same order. Only the title, the
		// quantity and the progress value differ between them.
		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_accesos_e_interior.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1536829);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_retablo_mayor.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1478223);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_retablo_sanramon.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1294246);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_retablo_sanpedro.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(945928);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_capilla_delpilar.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1036736);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_capilla_asuncion.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1605580);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_capilla_sanfrancisco.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1122304);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_capilla_santocristo.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1193418);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_capilla_sancarlos.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1256912);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_capilla_sanjose.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1317862);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_capilla_rosario.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1703445);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_capilla_reyes.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1437622);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		// Last guide with place code "4"; the blocks after it switch to other codes.
		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("catedral_coro.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(880185);
		audioguia.getLugar().setCodigo("4");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		// "4.1" is a separate key, not a sub-match of "4": reading place "4" leaves this guide
		// out, and reading "4.1" returns only this one.
		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("torre.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1700849);
		audioguia.getLugar().setCodigo("4.1");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		// Each remaining guide has its own place code: 20, 14, 2, 11, 7, 18, 19, 21, 60 and 61.
		// None of them repeats a code used earlier ("3", "13", "4", "4.1"), so a read for any of
		// them returns exactly one guide.
		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("ayuntamiento.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1380754);
		audioguia.getLugar().setCodigo("20");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("plazamercado.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(2055796);
		audioguia.getLugar().setCodigo("14");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("escriva.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1223748);
		audioguia.getLugar().setCodigo("2");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("casacultura.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1984805);
		audioguia.getLugar().setCodigo("11");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		// A separate entry from catedral_capilla_sanfrancisco.mp3: its title differs, so its web
		// value differs too, and its place code is "7" rather than "4".
		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("sanfrancisco.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1548978);
		audioguia.getLugar().setCodigo("7");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("callefuentes.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(975996);
		audioguia.getLugar().setCodigo("18");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("pozohielo.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(946702);
		audioguia.getLugar().setCodigo("19");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("plazacandelera.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(1438456);
		audioguia.getLugar().setCodigo("21");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		// Codes "60" and "61" are set like the others, as plain strings. Their numeric size has no
		// effect, because leer compares them as text.
		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("caminopueyo.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(2799409);
		audioguia.getLugar().setCodigo("60");
		audioguia.insertar();
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());

		audioguia = new AudioGuia(getBd());
		audioguia.setTitulo("ricargos.mp3");
		audioguia.setWeb("https://descargas.example/barbastro/" + audioguia.getTitulo());
		audioguia.setCantidad(967580);
		audioguia.getLugar().setCodigo("61");
		audioguia.insertar();
		// Last of the 27 progress reports, carrying the passed-in numAvance plus 26.
		oAvance.actualizaprogreso(numAvance++, audioguia.getTitulo());
	}
}
