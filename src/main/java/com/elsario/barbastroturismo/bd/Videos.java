/*
 * Fills and reads the video subset of the multimedia table. Both leer overloads build a filter
 * condition that always requires CLASE '1' and, for leer(Lugar), also a place code, then pass it
 * to the inherited leer(String) of Multimedias, which runs the query. InicializarDatos seeds the
 * table. It creates Video objects one after another on the database returned by getBd(), fills
 * their title, web address, stream address, video id, amount and place code, and inserts each one.
 * After each insert it reports progress through the caller's listener, so that listener must not
 * be null.
 */
package com.elsario.barbastroturismo.bd;

import com.elsario.barbastroturismo.util.IProgresoDetallado;

/**
 * Narrows the generic multimedia collection to rows whose CLASE is '1'. It adds no instance state
 * of its own; everything is reached through Multimedias and getBd().
 */
public class Videos extends Multimedias {

	// variable que almacena el número total máximo de vídeos
	public static final int TOTALVIDEOS = 37;
	
	/**
	 * The handle is kept by Multimedias; getBd() later hands it to every Video built in
	 * InicializarDatos, so reads and inserts all go through the database given here.
	 */
	public Videos(BaseDatos bd) {
		super(bd);
	}

	/**
	 * Reads only the videos attached to one place, or all videos when the place is null. For a
	 * place whose code is "1002" the filter becomes CLASE = '1' AND LUGAR = '1002', which would
	 * match the two seeded videos that carry that code. The result is whatever the inherited
	 * leer(String) returns.
	 */
	@Override
	public boolean leer(Lugar lugarRelacionado){
		String wsql;
		// The class-only filter is assigned first so the null-place path still sends a valid
		// condition.
		wsql = "CLASE = '1'";
		// With a null place only the CLASE filter is kept, so every video is read.
		if(lugarRelacionado!=null){
			// The whole condition is rebuilt rather than appended to. The place code is wrapped in
			// single quotes, so it is compared as text; mixed codes such as "49A" and "FSB09" work
			// the same way as purely numeric ones like "4".
			wsql = "CLASE = '1'"
				+ " AND "
				+ "LUGAR = '" + lugarRelacionado.getCodigo() + "'";
		}
		// Delegates the query and the result reporting to Multimedias, which interprets the
		// condition string.
		return super.leer(wsql);		
	}
	/**
	 * Equivalent to leer(null): both send exactly the filter CLASE = '1' and so read every video
	 * regardless of place.
	 */
	@Override
	public boolean leer(){
		String wsql;
		wsql = "CLASE = '1'";
		return super.leer(wsql);		
	}

	/**
	 * Seeds 36 video rows in a fixed order. Every block repeats the same steps: build on getBd(),
	 * set the title, build the web address from the title, set the stream address, id and amount,
	 * set the place code, insert, then report. indiceActual is a copy of the caller's int, so the
	 * increments do not reach the caller. A caller passing 10 sees progress indices 10 through 45
	 * and must advance its own counter by 36 afterwards.
	 */
	public void InicializarDatos(IProgresoDetallado actualiza, int indiceActual){
		
		//VIDEOS
		
		Video _video01 = new Video(getBd());
		// The title doubles as the media file name. setWeb reads it back through getTitulo, so
		// setTitulo must run before setWeb.
		_video01.setTitulo("SANRAMON.3gp");
		// The web address is a fixed base path followed by the title, so renaming a title also
		// changes where the file is looked up.
		_video01.setWeb("https://media.example/barbastro/"+ _video01.getTitulo());
		// The stream address is stored verbatim as given.
		_video01.setDatosWeb("rtsp://v1.cache4.c.youtube.com/CjYLENy73wIaLQnuVsWFLf9f2BMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInbmPeTyKbkUAw=/0/0/0/video.3gp");
		_video01.setYouTube("2F__LYXFVu4");
		_video01.setCantidad(9443043);
		// The place code is written into the Lugar object returned by getLugar(). This code is
		// what leer(Lugar) later matches in its LUGAR condition.
		_video01.getLugar().setCodigo("1001");
		// Inserting before reporting means each progress step names a row that has already been
		// written.
		_video01.insertar();
		// Postfix increment: the first call reports the index exactly as passed in, and each later
		// call reports one more.
		actualiza.actualizaprogreso(indiceActual++, _video01.getTitulo());
		
		Video _video02 = new Video(getBd());
		_video02.setTitulo("FESTIVALVINOSOMONTANO.3gp");
		_video02.setWeb("https://media.example/barbastro/"+ _video02.getTitulo());
		_video02.setDatosWeb("rtsp://v8.cache4.c.youtube.com/CjYLENy73wIaLQlwlG898_iBABMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInbmPeTyKbkUAw=/0/0/0/video.3gp");
		_video02.setYouTube("AIH48z1vlHA");
		_video02.setCantidad(7941691);
		_video02.getLugar().setCodigo("1002");
		_video02.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video02.getTitulo());

		Video _video03 = new Video(getBd());
		_video03.setTitulo("FESTIVALVINOSPOT.3gp");
		_video03.setWeb("https://media.example/barbastro/"+ _video03.getTitulo());
		_video03.setDatosWeb("rtsp://v5.cache8.c.youtube.com/CjYLENy73wIaLQn2s-DD6rTWpRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInbmPeTyKbkUAw=/0/0/0/video.3gp");
		_video03.setYouTube("pda06sPgs_Y");
		_video03.setCantidad(873519);
		_video03.getLugar().setCodigo("1002");
		_video03.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video03.getTitulo());

		Video _video04 = new Video(getBd());
		_video04.setTitulo("FIESTASCHUPINAZO.3gp");
		_video04.setWeb("https://media.example/barbastro/"+ _video04.getTitulo());
		_video04.setDatosWeb("rtsp://v6.cache7.c.youtube.com/CjYLENy73wIaLQntFS-9RJn9ORMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInbmPeTyKbkUAw=/0/0/0/video.3gp");
		_video04.setYouTube("Of2ZRL0vFe0");
		_video04.setCantidad(873519);
		_video04.getLugar().setCodigo("1000");
		_video04.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video04.getTitulo());

		// Same title, addresses, id and amount as the previous block, inserted again under place
		// code FMB02. The video is therefore returned by leer for either place.
		Video _video05 = new Video(getBd());
		_video05.setTitulo("FIESTASCHUPINAZO.3gp");
		_video05.setWeb("https://media.example/barbastro/"+ _video05.getTitulo());
		_video05.setDatosWeb("rtsp://v6.cache7.c.youtube.com/CjYLENy73wIaLQntFS-9RJn9ORMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInbmPeTyKbkUAw=/0/0/0/video.3gp");
		_video05.setYouTube("Of2ZRL0vFe0");
		_video05.setCantidad(873519);
		_video05.getLugar().setCodigo("FMB02");
		_video05.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video05.getTitulo());

		Video _video06 = new Video(getBd());
		_video06.setTitulo("COSOBLANCO.3gp");
		_video06.setWeb("https://media.example/barbastro/"+ _video06.getTitulo());
		_video06.setDatosWeb("rtsp://v4.cache3.c.youtube.com/CjYLENy73wIaLQnCIMjRlNH4cRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInbmPeTyKbkUAw=/0/0/0/video.3gp");
		_video06.setYouTube("cfjRlNHIIMI");
		_video06.setCantidad(24663295);
		_video06.getLugar().setCodigo("1000");
		_video06.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video06.getTitulo());

		// Second row for the same video as the previous block, this time under place FMB05.
		Video _video07 = new Video(getBd());
		_video07.setTitulo("COSOBLANCO.3gp");
		_video07.setWeb("https://media.example/barbastro/"+ _video07.getTitulo());
		_video07.setDatosWeb("rtsp://v4.cache3.c.youtube.com/CjYLENy73wIaLQnCIMjRlNH4cRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInbmPeTyKbkUAw=/0/0/0/video.3gp");
		_video07.setYouTube("cfjRlNHIIMI");
		_video07.setCantidad(24663295);
		_video07.getLugar().setCodigo("FMB05");
		_video07.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video07.getTitulo());

		Video _video08 = new Video(getBd());
		_video08.setTitulo("FIESTASOFRENDA.3gp");
		_video08.setWeb("https://media.example/barbastro/"+ _video08.getTitulo());
		_video08.setDatosWeb("rtsp://v1.cache2.c.youtube.com/CjYLENy73wIaLQnqEw2r_cbPrhMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInbmPeTyKbkUAw=/0/0/0/video.3gp");
		_video08.setYouTube("rs_G_asNE-o");
		_video08.setCantidad(17195566);
		_video08.getLugar().setCodigo("1000");
		_video08.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video08.getTitulo());

		// Repeats the previous video under place FMB32 so both places list it.
		Video _video09 = new Video(getBd());
		_video09.setTitulo("FIESTASOFRENDA.3gp");
		_video09.setWeb("https://media.example/barbastro/"+ _video09.getTitulo());
		_video09.setDatosWeb("rtsp://v1.cache2.c.youtube.com/CjYLENy73wIaLQnqEw2r_cbPrhMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInbmPeTyKbkUAw=/0/0/0/video.3gp");
		_video09.setYouTube("rs_G_asNE-o");
		_video09.setCantidad(17195566);
		_video09.getLugar().setCodigo("FMB32");
		_video09.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video09.getTitulo());

		// From here several videos each get a single row under a numeric-text place code.
		Video _video10 = new Video(getBd());
		_video10.setTitulo("CANDELERA.3gp");
		_video10.setWeb("https://media.example/barbastro/"+ _video10.getTitulo());
		_video10.setDatosWeb("rtsp://v6.cache5.c.youtube.com/CjYLENy73wIaLQm-v9OnpSXO8hMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInbmPeTyKbkUAw=/0/0/0/video.3gp");
		_video10.setYouTube("8s4lpafTv74");
		_video10.setCantidad(1173216);
		_video10.getLugar().setCodigo("996");
		_video10.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video10.getTitulo());

		Video _video11 = new Video(getBd());
		_video11.setTitulo("CRESPILLO.3gp");
		_video11.setWeb("https://media.example/barbastro/"+ _video11.getTitulo());
		_video11.setDatosWeb("rtsp://v8.cache4.c.youtube.com/CjYLENy73wIaLQkCVEKcXhOGbhMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInbmPeTyKbkUAw=/0/0/0/video.3gp");
		_video11.setYouTube("boYTXpxCVAI");
		_video11.setCantidad(19635379);
		_video11.getLugar().setCodigo("997");
		_video11.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video11.getTitulo());

		Video _video12 = new Video(getBd());
		_video12.setTitulo("CATEDRAL.3gp");
		_video12.setWeb("https://media.example/barbastro/"+ _video12.getTitulo());
		_video12.setDatosWeb("rtsp://v8.cache6.c.youtube.com/CjYLENy73wIaLQmj7-Cjh7wPAxMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYNP_hN-G4LToUAw=/0/0/0/video.3gp");
		_video12.setYouTube("Aw-8h6Pg76M");
		_video12.setCantidad(2742370);
		_video12.getLugar().setCodigo("4");
		_video12.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video12.getTitulo());

		// This block and the next share place code "12", so a read for that place returns both
		// entries.
		Video _video13 = new Video(getBd());
		_video13.setTitulo("MUSEODIOCESANO1.3gp");
		_video13.setWeb("https://media.example/barbastro/"+ _video13.getTitulo());
		_video13.setDatosWeb("rtsp://v5.cache5.c.youtube.com/CjYLENy73wIaLQmyTVa3EOE6QBMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYNP_hN-G4LToUAw=/0/0/0/video.3gp");
		_video13.setYouTube("QDrhELdWTbI");
		_video13.setCantidad(3317863);
		_video13.getLugar().setCodigo("12");
		_video13.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video13.getTitulo());

		Video _video14 = new Video(getBd());
		_video14.setTitulo("MUSEODIOCESANO2.3gp");
		_video14.setWeb("https://media.example/barbastro/"+ _video14.getTitulo());
		_video14.setDatosWeb("rtsp://v2.cache4.c.youtube.com/CjYLENy73wIaLQnOtV_IipkWsRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYNP_hN-G4LToUAw=/0/0/0/video.3gp");
		_video14.setYouTube("sRaZishftc4");
		_video14.setCantidad(1864108);
		_video14.getLugar().setCodigo("12");
		_video14.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video14.getTitulo());

		Video _video15 = new Video(getBd());
		_video15.setTitulo("SIERRAGUARA.3gp");
		_video15.setWeb("https://media.example/barbastro/"+ _video15.getTitulo());
		_video15.setDatosWeb("rtsp://v7.cache4.c.youtube.com/CjYLENy73wIaLQlpEU6BL-J01hMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video15.setYouTube("1nTiL4FOEWk");
		_video15.setCantidad(6275436);
		_video15.getLugar().setCodigo("994");
		_video15.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video15.getTitulo());

		Video _video16 = new Video(getBd());
		_video16.setTitulo("RUTAVINO.3gp");
		_video16.setWeb("https://media.example/barbastro/"+ _video16.getTitulo());
		_video16.setDatosWeb("rtsp://v8.cache4.c.youtube.com/CjYLENy73wIaLQlWvi_aUDhSRxMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYOKhnqqgj_XyUAw=/0/0/0/video.3gp");
		_video16.setYouTube("R1I4UNovvlY");
		_video16.setCantidad(9386454);
		_video16.getLugar().setCodigo("995");
		_video16.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video16.getTitulo());

		Video _video17 = new Video(getBd());
		_video17.setTitulo("SANJULIAN.3gp");
		_video17.setWeb("https://media.example/barbastro/"+ _video17.getTitulo());
		_video17.setDatosWeb("rtsp://v7.cache4.c.youtube.com/CjYLENy73wIaLQmXtoVWai1eBRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video17.setYouTube("BV4talaFtpc");
		_video17.setCantidad(7658063);
		_video17.getLugar().setCodigo("3");
		_video17.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video17.getTitulo());

		// Place "FSB" receives several different videos in the following blocks. Each of them is
		// also inserted a second time under its own FSB-prefixed code.
		Video _video18 = new Video(getBd());
		_video18.setTitulo("SIETEDOLORES.3gp");
		_video18.setWeb("https://media.example/barbastro/"+ _video18.getTitulo());
		_video18.setDatosWeb("rtsp://v8.cache1.c.youtube.com/CjYLENy73wIaLQlGZoP6kbRjpRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video18.setYouTube("pWO0kfqDZkY");
		_video18.setCantidad(16316003);
		_video18.getLugar().setCodigo("FSB");
		_video18.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video18.getTitulo());

		// Same video as the previous block, linked additionally to FSB09.
		Video _video19 = new Video(getBd());
		_video19.setTitulo("SIETEDOLORES.3gp");
		_video19.setWeb("https://media.example/barbastro/"+ _video19.getTitulo());
		_video19.setDatosWeb("rtsp://v8.cache1.c.youtube.com/CjYLENy73wIaLQlGZoP6kbRjpRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video19.setYouTube("pWO0kfqDZkY");
		_video19.setCantidad(16316003);
		_video19.getLugar().setCodigo("FSB09");
		_video19.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video19.getTitulo());

		Video _video20 = new Video(getBd());
		_video20.setTitulo("PRENDIMIENTO.3gp");
		_video20.setWeb("https://media.example/barbastro/"+ _video20.getTitulo());
		_video20.setDatosWeb("rtsp://v2.cache7.c.youtube.com/CjYLENy73wIaLQk5BOD_ypp2eRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video20.setYouTube("eXaayv_gBDk");
		_video20.setCantidad(10449498);
		_video20.getLugar().setCodigo("FSB");
		_video20.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video20.getTitulo());

		// Second row for the previous video, under FSB16.
		Video _video21 = new Video(getBd());
		_video21.setTitulo("PRENDIMIENTO.3gp");
		_video21.setWeb("https://media.example/barbastro/"+ _video21.getTitulo());
		_video21.setDatosWeb("rtsp://v2.cache7.c.youtube.com/CjYLENy73wIaLQk5BOD_ypp2eRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video21.setYouTube("eXaayv_gBDk");
		_video21.setCantidad(10449498);
		_video21.getLugar().setCodigo("FSB16");
		_video21.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video21.getTitulo());

		Video _video22 = new Video(getBd());
		_video22.setTitulo("FLAGELACION.3gp");
		_video22.setWeb("https://media.example/barbastro/"+ _video22.getTitulo());
		_video22.setDatosWeb("rtsp://v2.cache7.c.youtube.com/CjYLENy73wIaLQk2oiAit_lpoRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video22.setYouTube("oWn5tyIgojY");
		_video22.setCantidad(12786265);
		_video22.getLugar().setCodigo("FSB");
		_video22.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video22.getTitulo());

		// Second row for the previous video, under FSB17.
		Video _video23 = new Video(getBd());
		_video23.setTitulo("FLAGELACION.3gp");
		_video23.setWeb("https://media.example/barbastro/"+ _video23.getTitulo());
		_video23.setDatosWeb("rtsp://v2.cache7.c.youtube.com/CjYLENy73wIaLQk2oiAit_lpoRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video23.setYouTube("oWn5tyIgojY");
		_video23.setCantidad(12786265);
		_video23.getLugar().setCodigo("FSB17");
		_video23.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video23.getTitulo());

		Video _video24 = new Video(getBd());
		_video24.setTitulo("VIACRUCIS.3gp");
		_video24.setWeb("https://media.example/barbastro/"+ _video24.getTitulo());
		_video24.setDatosWeb("rtsp://v8.cache3.c.youtube.com/CjYLENy73wIaLQlln48UWD19zxMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video24.setYouTube("z309WBSPn2U");
		_video24.setCantidad(12722252);
		_video24.getLugar().setCodigo("FSB");
		_video24.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video24.getTitulo());

		// Second row for the previous video, under FSB19.
		Video _video25 = new Video(getBd());
		_video25.setTitulo("VIACRUCIS.3gp");
		_video25.setWeb("https://media.example/barbastro/"+ _video25.getTitulo());
		_video25.setDatosWeb("rtsp://v8.cache3.c.youtube.com/CjYLENy73wIaLQlln48UWD19zxMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video25.setYouTube("z309WBSPn2U");
		_video25.setCantidad(12722252);
		_video25.getLugar().setCodigo("FSB19");
		_video25.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video25.getTitulo());

		Video _video26 = new Video(getBd());
		_video26.setTitulo("SANTOENTIERRO.3gp");
		_video26.setWeb("https://media.example/barbastro/"+ _video26.getTitulo());
		_video26.setDatosWeb("rtsp://v5.cache8.c.youtube.com/CjYLENy73wIaLQlGWKKdGHpIfhMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video26.setYouTube("fkh6GJ2iWEY");
		_video26.setCantidad(8443442);
		_video26.getLugar().setCodigo("FSB");
		_video26.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video26.getTitulo());

		// Second row for the previous video, under FSB32.
		Video _video27 = new Video(getBd());
		_video27.setTitulo("SANTOENTIERRO.3gp");
		_video27.setWeb("https://media.example/barbastro/"+ _video27.getTitulo());
		_video27.setDatosWeb("rtsp://v5.cache8.c.youtube.com/CjYLENy73wIaLQlGWKKdGHpIfhMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYMLX1_jHo_X5TQw=/0/0/0/video.3gp");
		_video27.setYouTube("fkh6GJ2iWEY");
		_video27.setCantidad(8443442);
		_video27.getLugar().setCodigo("FSB32");
		_video27.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video27.getTitulo());

		Video _video28 = new Video(getBd());
		_video28.setTitulo("MATANZA.3gp");
		_video28.setWeb("https://media.example/barbastro/"+ _video28.getTitulo());
		_video28.setDatosWeb("rtsp://v6.cache3.c.youtube.com/CjYLENy73wIaLQkyVZ0boSVDNxMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYInZjJfkh7fBUQw=/0/0/0/video.3gp");
		_video28.setYouTube("N0MloRudVTI");
		_video28.setCantidad(8809849);
		_video28.getLugar().setCodigo("9");
		_video28.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video28.getTitulo());

		// Place code "3" was already used by an earlier video, so that place ends up with two
		// distinct videos.
		Video _video29 = new Video(getBd());
		_video29.setTitulo("SOMONTANO.3gp");
		_video29.setWeb("https://media.example/barbastro/"+ _video29.getTitulo());
		_video29.setDatosWeb("rtsp://v3.cache2.c.youtube.com/CjYLENy73wIaLQkXmIOD-P9UlxMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYM3pm-jEicTTUQw=/0/0/0/video.3gp");
		_video29.setYouTube("l1T_-IODmBc");
		_video29.setCantidad(7879658);
		_video29.getLugar().setCodigo("3");
		_video29.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video29.getTitulo());

		Video _video30 = new Video(getBd());
		_video30.setTitulo("TUTORIASUNED.3gp");
		_video30.setWeb("https://media.example/barbastro/"+ _video30.getTitulo());
		_video30.setDatosWeb("rtsp://v8.cache6.c.youtube.com/CjYLENy73wIaLQmMMJoRIHhN5xMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYM3pm-jEicTTUQw=/0/0/0/video.3gp");
		_video30.setYouTube("5014IBGaMIw");
		_video30.setCantidad(17501184);
		_video30.getLugar().setCodigo("16");
		_video30.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video30.getTitulo());

		// Shares place "9" with an earlier video.
		Video _video31 = new Video(getBd());
		_video31.setTitulo("UNDIOSPROHIBIDO.3gp");
		_video31.setWeb("https://media.example/barbastro/"+ _video31.getTitulo());
		_video31.setDatosWeb("rtsp://v4.cache2.c.youtube.com/CjYLENy73wIaLQkIwjf8q3G_FxMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYM3pm-jEicTTUQw=/0/0/0/video.3gp");
		_video31.setYouTube("F79xq_w3wgg");
		_video31.setCantidad(4241511);
		_video31.getLugar().setCodigo("9");
		_video31.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video31.getTitulo());

		Video _video32 = new Video(getBd());
		_video32.setTitulo("CENTROCONGRESOS.3gp");
		_video32.setWeb("https://media.example/barbastro/"+ _video32.getTitulo());
		_video32.setDatosWeb("rtsp://v4.cache4.c.youtube.com/CjYLENy73wIaLQlpxUYhB9aANRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYM3pm-jEicTTUQw=/0/0/0/video.3gp");
		_video32.setYouTube("NYDWByFGxWk");
		_video32.setCantidad(9395521);
		_video32.getLugar().setCodigo("27");
		_video32.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video32.getTitulo());

		Video _video33 = new Video(getBd());
		_video33.setTitulo("PISCINACLIMATIZADA2002.3gp");
		_video33.setWeb("https://media.example/barbastro/"+ _video33.getTitulo());
		_video33.setDatosWeb("rtsp://v6.cache4.c.youtube.com/CjYLENy73wIaLQlD-74IbmoOtRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYM3pm-jEicTTUQw=/0/0/0/video.3gp");
		_video33.setYouTube("tQ5qbgi--0M");
		_video33.setCantidad(16162690);
		// "49A" and the "49" used in the next block are different strings. Because leer compares
		// the quoted code as text, a read for one does not return the other.
		_video33.getLugar().setCodigo("49A");
		_video33.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video33.getTitulo());

		Video _video34 = new Video(getBd());
		_video34.setTitulo("PISCINAVERANO.3gp");
		_video34.setWeb("https://media.example/barbastro/"+ _video34.getTitulo());
		_video34.setDatosWeb("rtsp://v7.cache8.c.youtube.com/CjYLENy73wIaLQmuECeh9GXT2hMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYM3pm-jEicTTUQw=/0/0/0/video.3gp");
		_video34.setYouTube("2tNl9KEnEK4");
		_video34.setCantidad(4897602);
		_video34.getLugar().setCodigo("49");
		_video34.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video34.getTitulo());

		Video _video35 = new Video(getBd());
		_video35.setTitulo("HOSPITALBARBASTRO.3gp");
		_video35.setWeb("https://media.example/barbastro/"+ _video35.getTitulo());
		_video35.setDatosWeb("rtsp://v1.cache5.c.youtube.com/CjYLENy73wIaLQlhlIMOHQL9WxMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYM3pm-jEicTTUQw=/0/0/0/video.3gp");
		_video35.setYouTube("W_0CHQ6DlGE");
		_video35.setCantidad(2745544);
		_video35.getLugar().setCodigo("999");
		_video35.insertar();
		actualiza.actualizaprogreso(indiceActual++, _video35.getTitulo());

		// The only title here in lower case. Because the web address copies the title, its case is
		// kept exactly as written.
		Video _video36 = new Video(getBd());
		_video36.setTitulo("segwaypueyo.3gp");
		_video36.setWeb("https://media.example/barbastro/"+ _video36.getTitulo());
		_video36.setDatosWeb("rtsp://v6.cache2.c.youtube.com/CjYLENy73wIaLQl5PSIeFY3ChRMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYKuk_ILAlqrnUQw=/0/0/0/video.3gp");
		_video36.setYouTube("hcKNFR4iPXk");
		_video36.setCantidad(5228186);
		_video36.getLugar().setCodigo("RSE01");
		_video36.insertar();
		// Last progress report. With a starting index n, it reports n + 35 and leaves the local
		// counter at n + 36.
		actualiza.actualizaprogreso(indiceActual++, _video36.getTitulo());

	}
	
}
