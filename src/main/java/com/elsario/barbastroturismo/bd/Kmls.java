/*
 * Builds the KML map files for routes, processions and points of interest, and registers each one
 * as a class '4' multimedia row tied to a place code. InicializarDatos first ensures the
 * DescargaDatos.RUTA directory exists. It then walks a fixed list of 27 place codes. For each code
 * it either runs a private generator, which fills a list of PlaceMark objects and hands it to
 * CrearKml, or it records a fixed file name, cantidad and web address. It inserts a Kml row and
 * reports progress after every step. crearKML sends a single place code to the same generators,
 * and the two leer overloads read rows back through Multimedias with a CLASE filter.
 */
package com.elsario.barbastroturismo.bd;

import com.elsario.barbastroturismo.kml.CrearKml;
import com.elsario.barbastroturismo.kml.PlaceMark;
import com.elsario.barbastroturismo.kml.PosicionCallejero;
import com.elsario.barbastroturismo.util.DescargaDatos;
import com.elsario.barbastroturismo.util.IProgresoDetallado;

import java.io.File;
import java.util.ArrayList;

/**
 * A Multimedias collection limited to class '4' rows. Every read filters on CLASE = '4'. The
 * seeding method creates Kml records with their lugar code, conCallejero flag and title. The
 * private generators share no fields: each builds a local list and a local CrearKml, so they can
 * run in any order and more than once.
 */
public class Kmls extends Multimedias
{
    /**
     * Equals the number of insert steps in InicializarDatos: there are 27 blocks, from PKG down to
     * RBB02, and each calls insertar and actualizaprogreso exactly once. A caller that sizes a
     * progress range with this constant stays aligned with the pos values reported there, but only
     * while the block count and this number match.
     */
    public final static int TOTALKMLS=27;
    /**
     * Passes the database to Multimedias. Every Kml and Lugares object created later in this class
     * is built from getBd(), so all of them work against this same instance.
     */
    public Kmls(BaseDatos bd)
    {
        super(bd);
    }
    /**
     * Narrows the base read to one place's KML rows when a place is given. The code is placed
     * between single quotes exactly as getCodigo returns it. The boolean comes straight from
     * Multimedias.leer(String), so it means whatever that method reports.
     */
    @Override
    public boolean leer(Lugar lugar)
    {
        String wsql;

        // With a null place the read is limited to class '4' only, every KML of any place.
        if (lugar!=null)
        {
            // Example: a place whose code is FSB01 gives the filter CLASE = '4' AND LUGAR =
            // 'FSB01'. The leading space inside " AND" is needed, because without it the two
            // conditions would run together.
            wsql="CLASE = '4'"+
                " AND LUGAR = '" + lugar.getCodigo() + "'";
        }
        else
        {
            wsql="CLASE = '4'";
        }

        // The super qualifier calls the Multimedias version of leer(String) directly, so a
        // subclass of Kmls that overrides that overload would not change this path.
        return super.leer(wsql);
    }
    /**
     * Gives the same filter as leer(null): every class '4' row, whatever its place.
     */
    @Override
    public boolean leer()
    {
        return leer("CLASE = '4'");
    }

    /**
     * Seeds the KML rows in a fixed order. Each block builds a new Kml on getBd(), sets its title,
     * its conCallejero flag and its place code, inserts it, and then reports pos and the title.
     * actualiza must be non-null, because it is called after every insert. The result of insertar
     * is not checked, so a failed insert does not stop the later blocks. pos is a local copy of
     * the caller's int, so the caller's variable is not advanced.
     */
    public void InicializarDatos(IProgresoDetallado actualiza,int pos)
    {
        Kml kml;
        String nombreKml;

        // Runs before any generator is called. The boolean returned by mkdirs is ignored, so if
        // the directory cannot be created nothing is reported here and the run goes on.
        File f = new File(DescargaDatos.RUTA);
        if (!f.exists()) f.mkdirs();

        //Parking PKG
        kml =new Kml(getBd());
        // Here the title is the name CrearKml reports after writing the file, not the bare base
        // name "parking". actualizaprogreso later shows the same getTitulo value.
        kml.setTitulo(crearKMLParking());
        // The flag is true for every generated file whose placemarks carry callejero data (X/Y
        // positions or rutaCallejero vertices). It is false for the caminopueyo file, which has no
        // callejero data, and for the downloaded files, which have no generator here.
        kml.setConCallejero(true);
        // This relies on getLugar() returning an existing object on a new Kml. Only its code is
        // set; the place's other fields stay as Kml created them.
        kml.getLugar().setCodigo("PKG");
        kml.insertar();
        // Post-increment: this first record is reported at the pos the caller passed in. The 27th
        // record, RBB02, is reported at pos + 26, and pos ends one past that.
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        // 60 CAMINO AL PUEYO
        kml =new Kml(getBd());
        // nombreKml is kept on purpose. RPI02 and RSE01 below reuse this value as their title, so
        // the three rows point at one caminopueyo file instead of writing three files.
        nombreKml=crearKMLCaminoPueyo();
        kml.setTitulo(nombreKml);
        // False because crearKMLCaminoPueyo sets only geographic coordinates, a code and a
        // logotipo on its placemark, and adds no callejero positions.
        kml.setConCallejero(false);
        kml.getLugar().setCodigo("60");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //RPI01 RUTA DE LOS LUGARES DE INTERÉS
        kml =new Kml(getBd());
        // The RPI01 generator's result goes straight into setTitulo without touching nombreKml.
        // That is why nombreKml still holds the caminopueyo name for the next two blocks.
        // Assigning it here would give RPI02 and RSE01 the rutalugares file instead.
        kml.setTitulo(crearKMLRutaLugares());
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("RPI01");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        // RPI02 shares the caminopueyo file name taken at the "60" step, and no new file is
        // generated for it. crearKML maps this code to the same generator.
        kml =new Kml(getBd());
        kml.setTitulo(nombreKml);
        kml.setConCallejero(false);
        kml.getLugar().setCodigo("RPI02");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        // RSE01 is a third row on that same caminopueyo file. The file name is the only link
        // between these three rows; each is a separate insert with its own place code.
        kml =new Kml(getBd());
        kml.setTitulo(nombreKml);
        kml.setConCallejero(false);
        kml.getLugar().setCodigo("RSE01");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        // Downloaded entries have no generator: the title is a literal that already carries the
        // .kml extension. crearKML does not list RCO01, so it returns an empty string for this
        // code.
        kml =new Kml(getBd());
        kml.setTitulo("cocheriovero.kml");
        kml.setConCallejero(false);
        kml.getLugar().setCodigo("RCO01");
        // cantidad is set only on downloaded entries. Generated entries leave it at whatever the
        // new Kml holds by default.
        kml.setCantidad(15668);
        // The address is built from getTitulo(), so setTitulo has to run first. Reversing the two
        // calls would append the default title instead of "cocheriovero.kml".
        kml.setWeb("https://descargas.example/barbastro/"+kml.getTitulo());
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        kml =new Kml(getBd());
        // The cabalgata generator writes one route with 19 callejero vertices. Its returned file
        // name becomes the title directly.
        kml.setTitulo(crearKMLCabalgataFiestas());
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FMBCF");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //SEMANA SANTA
        //Kml procesión Ramos
        kml =new Kml(getBd());
        // From here nombreKml is only an intermediate holder for each generator's result. Once the
        // RSE01 block has run, no later block reads it before overwriting it, so these assignments
        // only feed the setTitulo call that follows.
        nombreKml=crearKMLProcesionRamos();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB01");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());


        //Kml Bendición Ramos
        kml =new Kml(getBd());
        // The bendicionRamos route starts at the last point of procesionRamos, at callejero vertex
        // (1139,838) and at the same final coordinate tuple. The two files therefore draw one
        // continuous path when shown together.
        nombreKml=crearKMLBendicionRamos();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB02");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //Tres Caidas
        kml =new Kml(getBd());
        nombreKml=crearKMLTresCaidas();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB04");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //Lagrimas de María
        kml =new Kml(getBd());
        nombreKml=crearKMLLagrimasMaria();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB08");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //Santo Encuentro 1
        kml =new Kml(getBd());
        // Encuentro 1 carries an extra point placemark coded FSB10, and Encuentro 2 carries one
        // coded FSB09. Each meeting point therefore names the other procession's place code.
        nombreKml=crearKMLSantoEncuentro1();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB09");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //Santo Encuentro 2
        kml =new Kml(getBd());
        nombreKml=crearKMLSantoEncuentro2();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB10");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //Siete dolores
        kml =new Kml(getBd());
        nombreKml=crearKMLSieteDolores();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB11");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //Prendimiento
        kml =new Kml(getBd());
        nombreKml=crearKMLPrendimiento();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB17");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //Fragelación
        kml =new Kml(getBd());
        nombreKml=crearKMLFragelacion();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB18");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //VíaCrucis
        kml =new Kml(getBd());
        // The Via Crucis file holds the same coordinate string and the same 13 callejero vertices
        // as Santo Encuentro 1. The only difference is that it has no meeting-point placemark.
        nombreKml=crearKMLViaCrucis();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB21");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //7 Palabras
        kml =new Kml(getBd());
        nombreKml=crearKMLSietePalabras();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB24");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //Santo Entierro
        kml =new Kml(getBd());
        nombreKml=crearKMLSantoEntierro();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB33");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //Encuentro Glorioso
        kml =new Kml(getBd());
        nombreKml=crearKMLEncuentroGloriosoI();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB40");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        kml =new Kml(getBd());
        nombreKml=crearKMLEncuentroGloriosoII();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB41");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        kml =new Kml(getBd());
        nombreKml=crearKMLEncuentroGloriosoIII();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSB42");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //Hogueras
        kml =new Kml(getBd());
        // Hogueras holds ten point placemarks and no route. Its conCallejero flag is true because
        // each point has an X/Y position.
        nombreKml=crearKMLHogueras();
        kml.setTitulo(nombreKml);
        kml.setConCallejero(true);
        kml.getLugar().setCodigo("FSRLC");
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //10K
        kml =new Kml(getBd());
        // FSRCN, 47, RBB01 and RBB02 follow the same downloaded pattern as RCO01: a literal title,
        // a fixed cantidad and an address built from the title. None of them is listed in
        // crearKML.
        kml.setTitulo("10K.kml");
        kml.setConCallejero(false);
        kml.getLugar().setCodigo("FSRCN");
        kml.setCantidad(35676);
        kml.setWeb("https://descargas.example/barbastro/"+kml.getTitulo());
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //Mina
        kml =new Kml(getBd());
        kml.setTitulo("mina.kml");
        kml.setConCallejero(false);
        kml.getLugar().setCodigo("47");
        kml.setCantidad(7905);
        kml.setWeb("https://descargas.example/barbastro/"+kml.getTitulo());
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //BTT Viedos
        kml =new Kml(getBd());
        kml.setTitulo("BTTviedos.kml");
        kml.setConCallejero(false);
        kml.getLugar().setCodigo("RBB01");
        kml.setCantidad(7931);
        kml.setWeb("https://descargas.example/barbastro/"+kml.getTitulo());
        kml.insertar();
        actualiza.actualizaprogreso(pos++,kml.getTitulo());

        //BTT Suroeste
        kml =new Kml(getBd());
        kml.setTitulo("BTTsuroeste.kml");
        kml.setConCallejero(false);
        kml.getLugar().setCodigo("RBB02");
        kml.setCantidad(16187);
        kml.setWeb("https://descargas.example/barbastro/"+kml.getTitulo());
        kml.insertar();
        // Last of the 27 progress reports. If the block count changes, the final pos reported here
        // changes with it, and TOTALKMLS no longer matches.
        actualiza.actualizaprogreso(pos++,kml.getTitulo());
    }

    /**
     * Maps a place code to a freshly generated KML file and returns its file name. Codes not
     * listed here return an empty string, including the downloaded ones that InicializarDatos
     * registers, such as RCO01. RPI02 and RSE01 share the "60" file. Callers must treat an empty
     * result as "nothing generated". A null codigoLugar throws NullPointerException on the first
     * equals call.
     */
    public String crearKML(String codigoLugar)
    {
        String nombreKml="";

        // Comparisons use String.equals, so they are exact and case-sensitive: "pkg" or "PKG "
        // falls through every branch and returns the empty default. The first match wins, and no
        // later branch is tested.
        if (codigoLugar.equals("PKG"))
        {
            nombreKml=crearKMLParking();
        }
        else if (codigoLugar.equals("60") || codigoLugar.equals("RPI02") || codigoLugar.equals("RSE01"))
        {
            // Each call writes the caminopueyo file again through CrearKml, instead of looking up
            // the name InicializarDatos stored for these codes.
            nombreKml=crearKMLCaminoPueyo();
        }
        else if (codigoLugar.equals("FMBCF"))
        {
            nombreKml=crearKMLCabalgataFiestas();
        }
        else if (codigoLugar.equals("FSRLC"))
        {
            nombreKml=crearKMLHogueras();
        }
        else if (codigoLugar.equals("RPI01"))
        {
            // Unlike the other branches, this one reads the database: the generator adds one
            // placemark per tourism place that Lugares.leerTurismo returns at the moment of the
            // call. The file's contents can therefore change between calls even though the code
            // path is the same.
            nombreKml=crearKMLRutaLugares();
        }
        else if (codigoLugar.equals("FSB01"))
        {
            nombreKml=crearKMLProcesionRamos();
        }
        else if (codigoLugar.equals("FSB02"))
        {
            nombreKml=crearKMLBendicionRamos();
        }
        else if (codigoLugar.equals("FSB04"))
        {
            nombreKml=crearKMLTresCaidas();
        }
        else if (codigoLugar.equals("FSB08"))
        {
            nombreKml=crearKMLLagrimasMaria();
        }
        else if (codigoLugar.equals("FSB09"))
        {
            nombreKml=crearKMLSantoEncuentro1();
        }
        else if (codigoLugar.equals("FSB10"))
        {
            nombreKml=crearKMLSantoEncuentro2();
        }
        else if (codigoLugar.equals("FSB11"))
        {
            nombreKml=crearKMLSieteDolores();
        }
        else if (codigoLugar.equals("FSB17"))
        {
            nombreKml=crearKMLPrendimiento();
        }
        else if (codigoLugar.equals("FSB18"))
        {
            nombreKml=crearKMLFragelacion();
        }
        else if (codigoLugar.equals("FSB21"))
        {
            nombreKml=crearKMLViaCrucis();
        }
        else if (codigoLugar.equals("FSB24"))
        {
            nombreKml=crearKMLSietePalabras();
        }
        else if (codigoLugar.equals("FSB33"))
        {
            nombreKml=crearKMLSantoEntierro();
        }
        else if (codigoLugar.equals("FSB40"))
        {
            nombreKml=crearKMLEncuentroGloriosoI();
        }
        else if (codigoLugar.equals("FSB41"))
        {
            nombreKml=crearKMLEncuentroGloriosoII();
        }
        else if (codigoLugar.equals("FSB42"))
        {
            nombreKml=crearKMLEncuentroGloriosoIII();
        }

        // Returns the CrearKml file name from the matched generator. If no branch matched, it
        // returns the empty string set at the top.
        return nombreKml;
    }

    /**
     * Three parking points, each with a name, a callejero X/Y pair and latitude/longitude strings.
     * Neither a codigo nor a logotipo is set on them.
     */
    private String crearKMLParking()
    {
        String nombreKml="parking";
        PlaceMark aparcamiento;
        ArrayList <PlaceMark>aparcamientos=new ArrayList<PlaceMark>();

        // Each entry gets a new PlaceMark. ArrayList stores references, so reusing one instance
        // would leave three references to the last values set.
        aparcamiento=new PlaceMark();
        aparcamiento.setNombre("Parking 1");
        // The negative X and Y values go to PosicionCallejero exactly as written; nothing in this
        // method converts them.
        aparcamiento.getPosicionCallejero().setX(-915);
        aparcamiento.getPosicionCallejero().setY(-1155);
        aparcamiento.setLatitud("42033805");
        // Latitude and longitude are passed as strings and are not parsed here. Any interpretation
        // of their digits happens inside PlaceMark or CrearKml.
        aparcamiento.setLongitud("120243");
        aparcamientos.add(aparcamiento);

        aparcamiento=new PlaceMark();
        aparcamiento.setNombre("Parking 2");
        aparcamiento.getPosicionCallejero().setX(-1000);
        aparcamiento.getPosicionCallejero().setY(-796);
        aparcamiento.setLatitud("42037791");
        aparcamiento.setLongitud("124519");
        aparcamientos.add(aparcamiento);

        aparcamiento=new PlaceMark();
        aparcamiento.setNombre("Parking 3");
        aparcamiento.getPosicionCallejero().setX(-1156);
        aparcamiento.getPosicionCallejero().setY(-650);
        aparcamiento.setLatitud("42038554");
        aparcamiento.setLongitud("126734");
        aparcamientos.add(aparcamiento);

        // A new CrearKml per call. getNombreFichero is read from the same instance after crear, so
        // the name returned belongs to the file written by this call.
        CrearKml c=new CrearKml();
        c.crear(nombreKml, aparcamientos);

        return c.getNombreFichero();
    }

    /**
     * KML camino del Pueyo
     */
    private String crearKMLCaminoPueyo()
    {
        // The base name is used three times: as the file base, as the placemark's name and as its
        // logotipo.
        String nombreKml="caminopueyo";
        ArrayList <PlaceMark>rutacamino=new ArrayList<PlaceMark>();
        PlaceMark camino;

        camino=new PlaceMark();
        camino.setNombre(nombreKml);
        // Codigo "60" matches the place code InicializarDatos gives this file. The same file also
        // serves RPI02 and RSE01, but this placemark's codigo stays "60" for all three.
        camino.setCodigo("60");
        camino.setLogotipo(nombreKml);
        // KML coordinates are space-separated "longitude,latitude,altitude" tuples. Every tuple
        // here has altitude 0, and no callejero vertices accompany this line, so it is drawn from
        // geographic data only.
        camino.setCoordenadas("0.1124279079306834,42.03775754151108,0 0.1114476536440012,42.03777029158112,0 0.1108375820523166,42.03731091168652,0 0.1102977358086488,42.03708881009955,0 0.1096325686535327,42.03706721179282,0 0.1091706603860176,42.0371970255983,0 0.1085119697071169,42.03722276796342,0 0.1078379794111029,42.03700176060494,0 0.1073519191817773,42.03674347299583,0 0.1068986381797443,42.03660496925923,0 0.1061038002512094,42.03643754276575,0 0.1044928180506499,42.03619558393255,0 0.103513929982586,42.03592843141884,0 0.1025414032340932,42.03553274681106,0 0.10162741550785,42.03517958268724,0 0.1006811837648702,42.03495878013884,0 0.1000858714233477,42.03475259313995,0 0.09881326138591717,42.0347104432327,0 0.09792104128613532,42.03478949518067,0 0.09729106647645702,42.03493578802622,0 0.09630125326202554,42.03491367265133,0 0.09443695649132611,42.03485601431355,0 0.09278700410221052,42.03480087377489,0 0.09179874224442219,42.03489641247555,0 0.0908437298189213,42.03493429407617,0 0.08953747976881532,42.03503051806339,0 0.08795738784864948,42.03496961633695,0 0.08697173302538941,42.03487174553008,0 0.0862342878411515,42.03506576991314,0 0.0855628927295049,42.03481061364761,0 0.08447000107510982,42.03429006763242,0 0.08310615229713658,42.03395116622247,0 0.0821891900691285,42.03344075622716,0 0.08122857758714908,42.03307930006354,0 0.08023585076442297,42.03261562968688,0 0.07925404077797182,42.0321313325132,0 0.07864610671256322,42.03200649283522,0 0.07822722254611003,42.03191281545429,0 0.07710579339620827,42.03211234827001,0 0.07564760523932623,42.03252738783459,0 0.07503186190490618,42.0324103957534,0 0.07458314540085276,42.03259659731167,0 0.07314432480676425,42.03246126405756,0 0.07233249304213096,42.0326978927464,0 0.07154250047840538,42.03248865504427,0 0.07043619018475056,42.03233806939199,0 0.06961560676819412,42.03273325622222,0 0.06892140926455292,42.03321138878608,0 0.06793553374285333,42.03405831812144,0 0.06621875792242937,42.03484708093897,0 0.06501662003979059,42.03515007718768,0 0.06399985095718153,42.03529456515743,0 0.06366630895864089,42.03521359882358,0 0.06329235138255562,42.0349367277307,0 0.06287034664737901,42.03481098555537,0 0.06239106526393812,42.03493261840181,0 0.06177877828198231,42.03499478712779,0 0.06118196836597534,42.03500605085393,0 0.06074190299459215,42.03510632653276,0 0.06027035726798635,42.03516358596628,0 0.05992887301319305,42.03525363787769,0 0.05949493255542615,42.03537155087239,0 0.05920571337298286,42.03552964715079,0 0.05883854016656365,42.03586966564436,0 0.05820452379839747,42.03641020546707,0 0.05774990740712527,42.03691185849728,0 0.05732560201580306,42.03702720407144,0 0.05694689346060766,42.03689626929135,0 0.05636639267114996,42.03685949965317,0 0.05716430366256908,42.03653509314676,0 0.05794356223613795,42.03563164790054,0 0.05798721772282356,42.03509530237636,0 0.05766958009396417,42.03477105668506,0 0.0571703145662239,42.03470795837937,0 0.05745520425874062,42.0351684093569,0 0.057471183057205,42.0354336071479,0 0.05725882295759988,42.03563057120154,0 0.05689348184569676,42.0358422642321,0 0.05660350147256299,42.03591453749773,0 0.05644524939038442,42.03585486180485,0");
        rutacamino.add(camino);

        // The list holds a single PlaceMark, so the written file contains just this one line and
        // no point markers.
        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacamino);

        return c.getNombreFichero();
    }

    /**
     * KML Ruta Procesion Domingo Ramos
     */
    private String crearKMLProcesionRamos()
    {
        // Generators from here down share one shape. They build a single route placemark named
        // after the file, with a KML coordinate string and a separate list of callejero vertices.
        // They add it to a list and write it through CrearKml.
        String nombreKml="procesionRamos";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // Nine coordinate tuples against seven callejero vertices. The two lists are not paired
        // one to one; each describes the same path in its own units.
        cabalgata.setCoordenadas("0.122795421880102,42.03632422805524,0 0.1228067962684531,42.03649232927251,0 0.1234352083665313,42.03645389680587,0 0.1239113191698738,42.03640871317422,0 0.1243707001138983,42.03654134417663,0 0.1247232275506804,42.03659746174654,0 0.125066443509374,42.03675216470391,0 0.1253717074070138,42.03688811366962,0 0.1254688659000647,42.03658562911038,0");

        // Each vertex gets a new PosicionCallejero. Reusing one instance would make every entry
        // the same object if getRutaCallejero's list stores references, which is how standard Java
        // collections behave.
        pos=new PosicionCallejero();
        pos.setX(997);pos.setY(910);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(993);pos.setY(893);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1032);pos.setY(886);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1063);pos.setY(877);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1099);pos.setY(845);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1126);pos.setY(819);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1139);pos.setY(838);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Ruta Bendicion Domingo Ramos
     */
    private String crearKMLBendicionRamos()
    {
        String nombreKml="bendicionRamos";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // Its first tuple is exactly the last tuple of procesionRamos. The whole string, and the
        // ten vertices below, match crearKMLEncuentroGloriosoIII character for character. Only the
        // base name differs, so the two files carry the same route under different names.
        cabalgata.setCoordenadas("0.1254688659000647,42.03658562911038,0 0.1253999765706837,42.03609290015939,0 0.1251661410810323,42.0359268084795,0 0.1254510455335223,42.03570766520433,0 0.1252078531424372,42.03564226965851,0 0.1249897905616448,42.03562351724799,0 0.1247377889767654,42.03566821581784,0 0.1245049145820976,42.03566470099383,0 0.1244256260581311,42.0355804565008,0 0.1242631898058022,42.03552440724402,0 0.1241177968741081,42.03549258584689,0 0.1240069787711939,42.03547760219588,0 0.1238120218986283,42.03554917008717,0 0.1235860229492536,42.03561323861664,0 0.1233108688054441,42.03557693498441,0 0.1229668084642466,42.03553241124814,0 0.122607298366515,42.03546830715914,0 0.1223448062280896,42.0354236347898,0 0.1217160325158728,42.03533122791249,0 0.1217633104632299,42.0355974569006,0 0.1218520513764276,42.03576880847665,0 0.1219779148875411,42.03580836184845,0");

        // The last three vertices, (1056,947), (954,1003) and (960,954), close several of the
        // Semana Santa routes in this class, so those routes end on the same stretch.
        pos=new PosicionCallejero();
        pos.setX(1139);pos.setY(838);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1158);pos.setY(864);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1133);pos.setY(889);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1158);pos.setY(902);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1139);pos.setY(916);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1108);pos.setY(925);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1086);pos.setY(945);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1056);pos.setY(947);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(954);pos.setY(1003);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(960);pos.setY(954);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Tres Caidas
     */
    private String crearKMLTresCaidas()
    {
        String nombreKml="tresCaidas";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // The first tuple starts a slightly different point from the 0.12387... tuple that opens
        // sieteDolores and sietePalabras. The last tuple, 0.12194..., is not the 0.12197... ending
        // used by bendicionRamos.
        cabalgata.setCoordenadas("0.12384596821021,42.0364064202106,0 0.1235153061703809,42.03643620180629,0 0.1225774407614866,42.03650880741031,0 0.1220537151865386,42.03653176213418,0 0.1217965280241518,42.03651582859423,0 0.1216077017296713,42.03648383452516,0 0.1213518410405556,42.0364220220285,0 0.1211369640339077,42.03637299541934,0 0.120857235630687,42.03636422593925,0 0.1206359690753289,42.03637356057497,0 0.1205807500730383,42.03647401789778,0 0.1204397908898325,42.03649921679143,0 0.1203542284404269,42.0364883323598,0 0.1201510843742781,42.03656805268255,0 0.120070755023487,42.03654040188893,0 0.1200031297465087,42.03646367804513,0 0.1198673919382554,42.03640334790692,0 0.119504754785229,42.03629068280507,0 0.1192620924914301,42.03628493829765,0 0.1190864246038137,42.03627193281773,0 0.1189110070417176,42.03631740742354,0 0.1186910478373071,42.03631560408789,0 0.1188677669072047,42.03616611912376,0 0.1190461277129895,42.03604613087633,0 0.1192034136583575,42.03595788289643,0 0.1194576704110895,42.03588185937095,0 0.1197971619226323,42.03582332967478,0 0.1202557483578981,42.03582710177263,0 0.1206665733333168,42.03584360974156,0 0.1209994369727085,42.03585221992574,0 0.1214548111816893,42.03587884610722,0 0.1217438405240889,42.03587367858046,0 0.1219480317084698,42.03580186450903,0");

        // Thirteen vertices. The route ends at (960,951) rather than the (960,954) that
        // bendicionRamos and several others use, so it does not land on exactly the same vertex as
        // they do.
        pos=new PosicionCallejero();
        pos.setX(1052);pos.setY(881);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(972);pos.setY(898);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(935);pos.setY(911);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(893);pos.setY(939);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(864);pos.setY(941);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(831);pos.setY(943);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(804);pos.setY(976);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(756);pos.setY(988);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(791);pos.setY(1005);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(834);pos.setY(1005);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(877);pos.setY(990);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(921);pos.setY(969);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(960);pos.setY(951);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Lágrimas de María
     */
    private String crearKMLLagrimasMaria()
    {
        String nombreKml="lagrimasMaria";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // Twelve tuples. The first two are the first two of procesionRamos; from 0.12354... onward
        // it follows the same tail as bendicionRamos to the common last tuple.
        cabalgata.setCoordenadas("0.122795421880102,42.03632422805524,0 0.1228067962684531,42.03649232927251,0 0.1235142417285262,42.03643084750403,0 0.1235467966903725,42.03561442302882,0 0.1233108688054441,42.03557693498441,0 0.1229668084642466,42.03553241124814,0 0.122607298366515,42.03546830715914,0 0.1223448062280896,42.0354236347898,0 0.1217160325158728,42.03533122791249,0 0.1217633104632299,42.0355974569006,0 0.1218520513764276,42.03576880847665,0 0.1219779148875411,42.03580836184845,0");

        // Six vertices: the first three repeat procesionRamos's opening (997,910), (993,893),
        // (1032,886), and the last three repeat the common (1056,947), (954,1003), (960,954)
        // ending.
        pos=new PosicionCallejero();
        pos.setX(997);pos.setY(910);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(993);pos.setY(893);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1032);pos.setY(886);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1056);pos.setY(947);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(954);pos.setY(1003);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(960);pos.setY(954);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Santo Encuentro 1
     */
    private String crearKMLSantoEncuentro1()
    {
        String nombreKml="santoEncuentro1";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // The same coordinate string as crearKMLViaCrucis. Its first thirteen tuples also open
        // crearKMLEncuentroGloriosoI, up to 0.12564... where that route branches away.
        cabalgata.setCoordenadas("0.1272077997821541,42.03771509401885,0 0.1271454540340899,42.03757625755306,0 0.1267800239606487,42.03721113865761,0 0.127274565538078,42.03658800793536,0 0.1270564232900528,42.03642271212495,0 0.1268908254897005,42.03631602819525,0 0.1267132595875387,42.03620848365545,0 0.1265103802521272,42.03616677088121,0 0.12639514337073,42.03617262196293,0 0.1261156064587121,42.03613088050404,0 0.1260154581438111,42.03603713807107,0 0.1258802735638209,42.03590688577532,0 0.1256498803687589,42.03579923834579,0 0.1254510455335223,42.03570766520433,0 0.1252078531424372,42.03564226965851,0 0.1249897905616448,42.03562351724799,0 0.1247377889767654,42.03566821581784,0 0.1245049145820976,42.03566470099383,0 0.1244256260581311,42.0355804565008,0 0.1242631898058022,42.03552440724402,0 0.1241177968741081,42.03549258584689,0 0.1240069787711939,42.03547760219588,0 0.1238120218986283,42.03554917008717,0 0.1235860229492536,42.03561323861664,0 0.1233108688054441,42.03557693498441,0 0.1229668084642466,42.03553241124814,0 0.122607298366515,42.03546830715914,0 0.1223448062280896,42.0354236347898,0 0.1217160325158728,42.03533122791249,0 0.1217633104632299,42.0355974569006,0 0.1218520513764276,42.03576880847665,0 0.1219779148875411,42.03580836184845,0");

        // Thirteen vertices, matching crearKMLViaCrucis. (1056,947), the eleventh, is where the
        // meeting-point placemark below is placed.
        pos=new PosicionCallejero();
        pos.setX(1197);pos.setY(716);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1193);pos.setY(763);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1241);pos.setY(804);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1209);pos.setY(845);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1180);pos.setY(860);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1173);pos.setY(890);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1158);pos.setY(902);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1139);pos.setY(916);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1108);pos.setY(925);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1086);pos.setY(945);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1056);pos.setY(947);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(954);pos.setY(1003);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(960);pos.setY(954);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        // A second placemark in the same list marks the meeting point. Unlike the route placemark,
        // it has a codigo, a logotipo and a single X/Y position with latitude/longitude strings.
        PlaceMark encuentro;
        encuentro=new PlaceMark();
        // The codigo points at the other procession's place code, FSB10. crearKMLSantoEncuentro2
        // does the reverse with FSB09, and both points share the same X/Y and latitude/longitude
        // values.
        encuentro.setCodigo("FSB10");
        // The single quotes are part of the name string itself and go into the file together with
        // the name.
        encuentro.setNombre("'VIRGEN DE LA AMARGURA'");
        encuentro.setLogotipo("semanasanta");
        encuentro.getPosicionCallejero().setX(1056);
        encuentro.getPosicionCallejero().setY(947);
        encuentro.setLatitud("42035614");
        encuentro.setLongitud("123546");
        rutacabalgata.add(encuentro);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Santo Encuentro 2
     */
    private String crearKMLSantoEncuentro2()
    {
        String nombreKml="santoEncuentro2";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // Shares its first eight tuples with crearKMLEncuentroGloriosoII and its first three with
        // Santo Encuentro 1. From 0.12351... it follows the same tail as lagrimasMaria.
        cabalgata.setCoordenadas("0.1272077997821541,42.03771509401885,0 0.1271454540340899,42.03757625755306,0 0.1267800239606487,42.03721113865761,0 0.1266304337065649,42.0370540076902,0 0.1264827980678906,42.0370987013679,0 0.1262373880377532,42.03711807292379,0 0.1259966942288893,42.03710494867618,0 0.1257624204505725,42.03704628762006,0 0.1251411260494861,42.03679948223891,0 0.1247523787918015,42.03660552337937,0 0.1244275053492738,42.0365346788177,0 0.1241724493079066,42.03648800382123,0 0.1238799024388371,42.03643595967457,0 0.1237562445844009,42.03640650762706,0 0.1235142417285262,42.03643084750403,0 0.1235467966903725,42.03561442302882,0 0.1233108688054441,42.03557693498441,0 0.1229668084642466,42.03553241124814,0 0.122607298366515,42.03546830715914,0 0.1223448062280896,42.0354236347898,0 0.1217160325158728,42.03533122791249,0 0.1217633104632299,42.0355974569006,0 0.1218520513764276,42.03576880847665,0 0.1219779148875411,42.03580836184845,0");

        // Twelve vertices. The first six are also the first six of Encuentro Glorioso II, so both
        // routes leave the same start along the same vertices.
        pos=new PosicionCallejero();
        pos.setX(1197);pos.setY(716);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1193);pos.setY(763);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1189);pos.setY(782);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1165);pos.setY(783);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1142);pos.setY(798);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1126);pos.setY(819);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1099);pos.setY(845);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1063);pos.setY(877);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1032);pos.setY(886);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1056);pos.setY(947);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(954);pos.setY(1003);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(960);pos.setY(954);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        PlaceMark encuentro;
        encuentro=new PlaceMark();
        // Mirrors the point in Santo Encuentro 1. Here the codigo is FSB09 and the name is the
        // other procession's, while the position is the same (1056,947).
        encuentro.setCodigo("FSB09");
        encuentro.setNombre("'JESÚS NAZARENO' Y 'LA VERÓNICA'");
        encuentro.setLogotipo("semanasanta");
        encuentro.getPosicionCallejero().setX(1056);
        encuentro.getPosicionCallejero().setY(947);
        encuentro.setLatitud("42035614");
        encuentro.setLongitud("123546");
        rutacabalgata.add(encuentro);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Siete dolores
     */
    private String crearKMLSieteDolores()
    {
        String nombreKml="sieteDolores";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // The first tuple equals the first tuple of crearKMLSietePalabras. The last tuple differs
        // only in the low digits, so the line ends next to its start without closing exactly.
        cabalgata.setCoordenadas("0.1238770010509072,42.0364134601621,0 0.1244659146041305,42.03655922203489,0 0.1247716346516881,42.03659705245781,0 0.1251392802418594,42.0368230943981,0 0.1253710122796381,42.03688923241241,0 0.125595358675199,42.03613347078245,0 0.1259003927694824,42.03613310495508,0 0.1260886137964667,42.03610169829136,0 0.125982283245123,42.03597820749099,0 0.1258141098833465,42.03585221342639,0 0.1255701469622017,42.03575925549754,0 0.1253141894475385,42.03567167424372,0 0.1251052876384473,42.03562080521153,0 0.1248780268383087,42.035630711902,0 0.1246033617384246,42.03568486871937,0 0.1244738357879194,42.03564047157507,0 0.1242230656732857,42.03551804651591,0 0.1240436801423561,42.03547528044172,0 0.1237818575524075,42.03555929605365,0 0.123555899963228,42.03562198788129,0 0.1216844297401165,42.03532031231626,0 0.1219671050667626,42.0359166007002,0 0.1220924823482994,42.03623233203637,0 0.1221107045040637,42.03652521033489,0 0.1228412612619323,42.03648916127115,0 0.1234628751166622,42.03644277556442,0 0.123833668400799,42.03640816084457,0");

        // Seventeen vertices. The route starts at (1063,877) and ends at (1050,880): the two are
        // distinct points, so no closing segment is drawn unless CrearKml adds one.
        pos=new PosicionCallejero();
        pos.setX(1063);pos.setY(877);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1099);pos.setY(845);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1126);pos.setY(819);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1159);pos.setY(866);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1182);pos.setY(859);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1173);pos.setY(890);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1158);pos.setY(902);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1139);pos.setY(916);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1108);pos.setY(925);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1086);pos.setY(945);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1056);pos.setY(947);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(954);pos.setY(1003);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(960);pos.setY(954);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(952);pos.setY(907);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(993);pos.setY(893);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1032);pos.setY(886);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1050);pos.setY(880);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Prendimiento
     */
    private String crearKMLPrendimiento()
    {
        String nombreKml="prendimiento";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // Sixteen tuples. The route ends at 0.12197..., 42.03581..., which is not the exact
        // 0.1219779... closing tuple shared by bendicionRamos and others.
        cabalgata.setCoordenadas("0.1194823631957065,42.03690143418706,0 0.1194218089633781,42.03666567582372,0 0.1189911452727888,42.03678651769267,0 0.118144556641091,42.03694918576026,0 0.1178182256804972,42.03690993828523,0 0.1182249536232227,42.03633110266974,0 0.1185687013885151,42.03613511989978,0 0.1190772775169258,42.03586377218099,0 0.1195981007730884,42.03570304420046,0 0.1201438149177414,42.03567052661062,0 0.1208651711796849,42.0356738043326,0 0.121353481289872,42.03572002731195,0 0.1217156069732917,42.03563277715601,0 0.1216753338236565,42.03534206522898,0 0.1217869309084896,42.03564349981237,0 0.1219735901386221,42.03581340298051,0");

        // Ten vertices. The second to last is (952,1004), not the (954,1003) used elsewhere,
        // before the common final (960,954).
        pos=new PosicionCallejero();
        pos.setX(785);pos.setY(935);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(785);pos.setY(948);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(707);pos.setY(951);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(686);pos.setY(962);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(730);pos.setY(998);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(790);pos.setY(1017);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(860);pos.setY(1015);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(943);pos.setY(979);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(952);pos.setY(1004);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(960);pos.setY(954);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Flagelación
     */
    private String crearKMLFragelacion()
    {
        String nombreKml="fragelacion";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // The route starts at the east end, at 0.13688..., and comes west. Its last tuple,
        // 0.1219937..., is close to the common 0.1219779... ending but is a separate value.
        cabalgata.setCoordenadas("0.1368827918309079,42.03099463249991,0 0.1358540700941324,42.031721133077,0 0.1348914488413633,42.0324633246505,0 0.1332795279841714,42.03328314488686,0 0.1317141866673843,42.03421617435241,0 0.1309228171009269,42.03485757235998,0 0.1302468608087271,42.03561339770422,0 0.12877552836005,42.03538681627529,0 0.1286380495371242,42.03556905818451,0 0.1283288960595663,42.03547439047469,0 0.1275939233135826,42.03508098453174,0 0.1270866894058065,42.03477373817803,0 0.1255267983133712,42.03572385173158,0 0.1250422162655229,42.0356220368576,0 0.1246985516144461,42.03565415041894,0 0.1244733906259321,42.03564514351843,0 0.1243795615197874,42.03555004652313,0 0.1240757750387367,42.03549489826921,0 0.1235303940531041,42.03562909621477,0 0.1217115066044272,42.03536928621737,0 0.1218713280945094,42.03579202153772,0 0.1219937562993634,42.0358395652214,0");

        // Seventeen vertices, starting at (1929,1026). From (1139,916) onward the sequence is the
        // same as the tail of bendicionRamos.
        pos=new PosicionCallejero();
        pos.setX(1929);pos.setY(1026);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1821);pos.setY(967);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1757);pos.setY(945);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1647);pos.setY(917);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1497);pos.setY(865);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1431);pos.setY(813);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1355);pos.setY(855);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1341);pos.setY(850);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1322);pos.setY(863);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1277);pos.setY(935);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1163);pos.setY(899);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1139);pos.setY(916);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1108);pos.setY(925);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1086);pos.setY(945);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1056);pos.setY(947);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(954);pos.setY(1003);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(960);pos.setY(954);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Vía Crucis
     */
    private String crearKMLViaCrucis()
    {
        String nombreKml="viaCrucis";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // The same as the coordinate string in crearKMLSantoEncuentro1. Changing one of them will
        // not update the other.
        cabalgata.setCoordenadas("0.1272077997821541,42.03771509401885,0 0.1271454540340899,42.03757625755306,0 0.1267800239606487,42.03721113865761,0 0.127274565538078,42.03658800793536,0 0.1270564232900528,42.03642271212495,0 0.1268908254897005,42.03631602819525,0 0.1267132595875387,42.03620848365545,0 0.1265103802521272,42.03616677088121,0 0.12639514337073,42.03617262196293,0 0.1261156064587121,42.03613088050404,0 0.1260154581438111,42.03603713807107,0 0.1258802735638209,42.03590688577532,0 0.1256498803687589,42.03579923834579,0 0.1254510455335223,42.03570766520433,0 0.1252078531424372,42.03564226965851,0 0.1249897905616448,42.03562351724799,0 0.1247377889767654,42.03566821581784,0 0.1245049145820976,42.03566470099383,0 0.1244256260581311,42.0355804565008,0 0.1242631898058022,42.03552440724402,0 0.1241177968741081,42.03549258584689,0 0.1240069787711939,42.03547760219588,0 0.1238120218986283,42.03554917008717,0 0.1235860229492536,42.03561323861664,0 0.1233108688054441,42.03557693498441,0 0.1229668084642466,42.03553241124814,0 0.122607298366515,42.03546830715914,0 0.1223448062280896,42.0354236347898,0 0.1217160325158728,42.03533122791249,0 0.1217633104632299,42.0355974569006,0 0.1218520513764276,42.03576880847665,0 0.1219779148875411,42.03580836184845,0");

        // Thirteen vertices, the same as Santo Encuentro 1's list. They are duplicated rather than
        // shared, so each method carries its own copy.
        pos=new PosicionCallejero();
        pos.setX(1197);pos.setY(716);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1193);pos.setY(763);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1241);pos.setY(804);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1209);pos.setY(845);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1180);pos.setY(860);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1173);pos.setY(890);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1158);pos.setY(902);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1139);pos.setY(916);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1108);pos.setY(925);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1086);pos.setY(945);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1056);pos.setY(947);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(954);pos.setY(1003);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(960);pos.setY(954);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Siete Palabras
     */
    private String crearKMLSietePalabras()
    {
        String nombreKml="sietePalabras";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // Eleven tuples. It starts with the same tuple as sieteDolores and then follows the
        // lagrimasMaria tail from 0.12351... to the common last tuple.
        cabalgata.setCoordenadas("0.1238770010509072,42.0364134601621,0 0.1235142417285262,42.03643084750403,0 0.1235467966903725,42.03561442302882,0 0.1233108688054441,42.03557693498441,0 0.1229668084642466,42.03553241124814,0 0.122607298366515,42.03546830715914,0 0.1223448062280896,42.0354236347898,0 0.1217160325158728,42.03533122791249,0 0.1217633104632299,42.0355974569006,0 0.1218520513764276,42.03576880847665,0 0.1219779148875411,42.03580836184845,0");

        // Five vertices: (1063,877) and (1032,886), then the common (1056,947), (954,1003),
        // (960,954) ending.
        pos=new PosicionCallejero();
        pos.setX(1063);pos.setY(877);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1032);pos.setY(886);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1056);pos.setY(947);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(954);pos.setY(1003);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(960);pos.setY(954);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Santo Entierro
     */
    private String crearKMLSantoEntierro()
    {
        String nombreKml="santoEntierro";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // This route runs the other way from most Semana Santa routes here. It starts near the
        // common end point at 0.12203... and finishes at 0.12548..., 42.03653..., close to where
        // procesionRamos ends.
        cabalgata.setCoordenadas("0.1220345142678836,42.03588129480974,0 0.1218360490193682,42.0357617522264,0 0.1217096539362084,42.03534209791591,0 0.1226830996731865,42.03548554867475,0 0.1235648093695208,42.03562629579611,0 0.1240287373362037,42.03547373505568,0 0.1244168191620987,42.0355745285839,0 0.1244963559964774,42.03565962683418,0 0.1247497618692628,42.03565878842871,0 0.1249818421697002,42.03562038811721,0 0.1254318094126461,42.03569840978181,0 0.1258206355205771,42.03586405707793,0 0.1261125991602818,42.03613184006358,0 0.126437110545865,42.03616052954209,0 0.1266595328248799,42.03618908538355,0 0.1272791430987685,42.03658197451945,0 0.1269739397449787,42.03710666448567,0 0.1267746250759294,42.03721538967355,0 0.1265855871498967,42.03705756727744,0 0.1264844091949624,42.03709754463984,0 0.1263561492443421,42.03712497064051,0 0.1259331142567621,42.03710393777382,0 0.1254810390533101,42.03694617607961,0 0.1253750196161407,42.03686050550573,0 0.1254871112268341,42.03653193539672,0");

        // Sixteen vertices, starting at (961,955). That is one unit off the (960,954) point other
        // routes end on, so the two are distinct vertices.
        pos=new PosicionCallejero();
        pos.setX(961);pos.setY(955);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(951);pos.setY(1006);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1061);pos.setY(946);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1091);pos.setY(944);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1113);pos.setY(924);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1143);pos.setY(914);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1173);pos.setY(888);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1183);pos.setY(857);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1217);pos.setY(843);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1236);pos.setY(807);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1220);pos.setY(783);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1193);pos.setY(774);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1164);pos.setY(781);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1143);pos.setY(796);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1124);pos.setY(818);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        // The last vertex, (1137,837), is next to the (1139,838) point that other routes start or
        // end at, but it does not equal it.
        pos.setX(1137);pos.setY(837);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Encuentro Glorioso 1
     */
    private String crearKMLEncuentroGloriosoI()
    {
        String nombreKml="encuentroGlorioso1";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // Eighteen tuples. The first thirteen are Santo Encuentro 1's opening; it then turns at
        // 0.12543... and ends at 0.12548..., 42.03652....
        cabalgata.setCoordenadas("0.1272077997821541,42.03771509401885,0 0.1271454540340899,42.03757625755306,0 0.1267800239606487,42.03721113865761,0 0.127274565538078,42.03658800793536,0 0.1270564232900528,42.03642271212495,0 0.1268908254897005,42.03631602819525,0 0.1267132595875387,42.03620848365545,0 0.1265103802521272,42.03616677088121,0 0.12639514337073,42.03617262196293,0 0.1261156064587121,42.03613088050404,0 0.1260154581438111,42.03603713807107,0 0.1258802735638209,42.03590688577532,0 0.1256498803687589,42.03579923834579,0 0.1254305179088622,42.03569935841711,0 0.1251704597694792,42.03593265614475,0 0.1253968994604371,42.03608548664872,0 0.125598369176787,42.03615929060175,0 0.1254898964504458,42.03652071690765,0");

        // Ten vertices. After Santo Encuentro 1's first seven, the route runs (1133,889),
        // (1158,864), (1139,838): bendicionRamos's first three vertices in reverse order.
        pos=new PosicionCallejero();
        pos.setX(1197);pos.setY(716);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1193);pos.setY(763);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1241);pos.setY(804);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1209);pos.setY(845);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1180);pos.setY(860);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1173);pos.setY(890);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1158);pos.setY(902);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1133);pos.setY(889);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1158);pos.setY(864);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1139);pos.setY(838);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Encuentro glorioso 2
     */
    private String crearKMLEncuentroGloriosoII()
    {
        String nombreKml="encuentroGlorioso2";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // Ten tuples: Santo Encuentro 2's first eight, then two that end near the start of
        // Encuentro Glorioso III.
        cabalgata.setCoordenadas("0.1272077997821541,42.03771509401885,0 0.1271454540340899,42.03757625755306,0 0.1267800239606487,42.03721113865761,0 0.1266304337065649,42.0370540076902,0 0.1264827980678906,42.0370987013679,0 0.1262373880377532,42.03711807292379,0 0.1259966942288893,42.03710494867618,0 0.1257624204505725,42.03704628762006,0 0.1253605182756123,42.03687548027367,0 0.1254816768418121,42.0365460455729,0");

        pos=new PosicionCallejero();
        pos.setX(1197);pos.setY(716);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1193);pos.setY(763);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1189);pos.setY(782);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1165);pos.setY(783);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1142);pos.setY(798);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1126);pos.setY(819);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        // Seven vertices: Santo Encuentro 2's first six, then (1139,838), the vertex where
        // Encuentro Glorioso III starts.
        pos.setX(1139);pos.setY(838);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * KML Encuentro Glorioso 3
     */
    private String crearKMLEncuentroGloriosoIII()
    {
        String nombreKml="encuentroGlorioso3";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // The same as the coordinate string in crearKMLBendicionRamos; the two routes carry one
        // geometry in two files.
        cabalgata.setCoordenadas("0.1254688659000647,42.03658562911038,0 0.1253999765706837,42.03609290015939,0 0.1251661410810323,42.0359268084795,0 0.1254510455335223,42.03570766520433,0 0.1252078531424372,42.03564226965851,0 0.1249897905616448,42.03562351724799,0 0.1247377889767654,42.03566821581784,0 0.1245049145820976,42.03566470099383,0 0.1244256260581311,42.0355804565008,0 0.1242631898058022,42.03552440724402,0 0.1241177968741081,42.03549258584689,0 0.1240069787711939,42.03547760219588,0 0.1238120218986283,42.03554917008717,0 0.1235860229492536,42.03561323861664,0 0.1233108688054441,42.03557693498441,0 0.1229668084642466,42.03553241124814,0 0.122607298366515,42.03546830715914,0 0.1223448062280896,42.0354236347898,0 0.1217160325158728,42.03533122791249,0 0.1217633104632299,42.0355974569006,0 0.1218520513764276,42.03576880847665,0 0.1219779148875411,42.03580836184845,0");

        pos=new PosicionCallejero();
        pos.setX(1139);pos.setY(838);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1158);pos.setY(864);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1133);pos.setY(889);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1158);pos.setY(902);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1139);pos.setY(916);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1108);pos.setY(925);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1086);pos.setY(945);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1056);pos.setY(947);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(954);pos.setY(1003);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(960);pos.setY(954);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * Creo el kml con la ruta cabalgata de las fiestas de Barbastro
     */
    private String crearKMLCabalgataFiestas()
    {
        String nombreKml="cabalgataFiestas";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // One long line from 0.13343... in the east to 0.12092... in the west. Like the Semana
        // Santa routes, it has only a route placemark and no points.
        cabalgata.setCoordenadas("0.1334346036147682,42.03606601611995,0 0.132872609599084,42.03600568123533,0 0.1324048072933715,42.03595735772343,0 0.132053300930215,42.03590038430942,0 0.1316543405116732,42.03585660578717,0 0.1313531730601758,42.03579789744484,0 0.131023080378867,42.03575153944457,0 0.1306117654047467,42.03569532534623,0 0.1303005293613491,42.03561902679249,0 0.1299416763172689,42.03556513406964,0 0.1296338460058477,42.0355378552722,0 0.1292401584227343,42.03546273617884,0 0.1287840875423529,42.0354041552695,0 0.1285484111555868,42.03567467023512,0 0.1284098212722973,42.03594149375504,0 0.128296203668532,42.036058483579,0 0.1280064015906168,42.03623283323393,0 0.1277366037172145,42.03635216120004,0 0.1275452625273621,42.03645899517586,0 0.1273281947128591,42.03657332685271,0 0.1270718849017238,42.03644588523192,0 0.1268798708170915,42.03632670182265,0 0.1267480769484131,42.03624006041838,0 0.1265323304748467,42.03615795318158,0 0.1264244760113464,42.03616166344925,0 0.1263405231871939,42.03618355516986,0 0.1262137742945724,42.03614840258222,0 0.1260715589455552,42.03608902078715,0 0.1259549928109105,42.03597500500926,0 0.1257777223436851,42.0358476102877,0 0.1255733573480389,42.03576604141677,0 0.1253799167154068,42.03569182759398,0 0.1251899987799887,42.03564203912671,0 0.1250421351274267,42.03561999316047,0 0.1248944204515157,42.0356315158096,0 0.1247463004278093,42.03565395358224,0 0.1245650863352377,42.03566592409343,0 0.12444687165859,42.03564148466884,0 0.1244014802385274,42.03554783328177,0 0.1242658383393946,42.03552483409422,0 0.1240893272891785,42.03547076584125,0 0.1238391276202955,42.03554484187271,0 0.123599035010562,42.03560515425824,0 0.1235111561062285,42.03561960761337,0 0.123252110686134,42.03557468710356,0 0.1230285545143395,42.03553154368562,0 0.1227554326475366,42.0354964800008,0 0.1224969745710958,42.03544478204933,0 0.1222435318355375,42.03540877072754,0 0.1220261201387718,42.03537692916076,0 0.1218244723082584,42.03535576575659,0 0.1216051076955638,42.0353258756188,0 0.1214125039462743,42.03531792504395,0 0.1211498447760007,42.03532305183686,0 0.1209267090682498,42.03531637964101,0");

        // Nineteen vertices, from (1600,719) to (910,1023). They are not paired with the
        // coordinate tuples, which are far more numerous.
        pos=new PosicionCallejero();
        pos.setX(1600);pos.setY(719);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1543);pos.setY(751);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1500);pos.setY(776);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1452);pos.setY(802);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1391);pos.setY(837);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1350);pos.setY(854);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1331);pos.setY(842);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1311);pos.setY(824);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1244);pos.setY(800);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1218);pos.setY(840);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1180);pos.setY(860);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1178);pos.setY(879);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1165);pos.setY(895);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1142);pos.setY(914);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1109);pos.setY(921);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1088);pos.setY(945);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1054);pos.setY(949);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(959);pos.setY(1004);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        // The last vertex, (910,1023), is not the (954,1003)/(960,954) ending of the procession
        // routes, so this route stops at a different point.
        pos.setX(910);pos.setY(1023);
        cabalgata.getRutaCallejero().add(pos);

        rutacabalgata.add(cabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }

    /**
     * The only generator that mixes a route with data from the database. It writes the long
     * rutalugares line first and then one point per tourism place.
     */
    private String crearKMLRutaLugares()
    {
        String nombreKml="rutalugares";
        ArrayList <PlaceMark>rutacabalgata=new ArrayList<PlaceMark>();
        PlaceMark cabalgata;
        PosicionCallejero pos;

        cabalgata=new PlaceMark();
        cabalgata.setNombre(nombreKml);
        // A long route whose coordinate string goes out and back across the town area. Like the
        // others, it is stored as a single string and is not split here.
        cabalgata.setCoordenadas("0.1202498555258758,42.03372591412928,0 0.1201413244497895,42.034237865905,0 0.1204826563278116,42.0343026357597,0 0.1207289672724921,42.03457210971454,0 0.1210416430390704,42.03484353122951,0 0.1215639457877016,42.0352296248413,0 0.1218162322317773,42.03571012105326,0 0.1218850674574368,42.0358482570223,0 0.1220915521206445,42.03584499718069,0 0.1227244597791466,42.03623058235186,0 0.1228302553222527,42.03649144355175,0 0.1234799435934542,42.03645246540275,0 0.1238862315843448,42.03640042990481,0 0.1246806170077464,42.03659090170489,0 0.1249533927722824,42.03669659453976,0 0.1253646188421986,42.03688540044954,0 0.1257444663385754,42.03704276672336,0 0.1260782103611935,42.03710623595848,0 0.1265294281864371,42.03708032588128,0 0.1266693165580235,42.0370751421647,0 0.1272853904901927,42.03765593459513,0 0.1263338841302297,42.03777416945692,0 0.1260676797522087,42.03760725391687,0 0.1256921037219927,42.03749267746991,0 0.1252798052700532,42.0373603997052,0 0.1247665607411763,42.03727053893804,0 0.1245042836731525,42.03733780600056,0 0.1242113064473327,42.03732124022829,0 0.123816326643309,42.0374202534391,0 0.1233662690769344,42.0375463718241,0 0.1230511688228053,42.03766113385561,0 0.1229362896417574,42.03797718215537,0 0.1228554272814897,42.03830326462889,0 0.1228461284909121,42.03836091561081,0 0.1220657530057201,42.03836529107833,0 0.1214387276640516,42.03830622169513,0 0.1211623584869681,42.03817650276399,0 0.1207153046365894,42.03850350507848,0 0.1203750023143879,42.03869860312113,0 0.1200273468847435,42.03881508347259,0 0.1197658241359467,42.03884836630379,0 0.1197618152395519,42.03869049136342,0 0.1194792798560629,42.038367083904,0 0.1193033423653866,42.0381429832871,0 0.119536244416012,42.03806202965466,0 0.1197408263136746,42.03791053445718,0 0.1198261839036707,42.03777023969238,0 0.1200555518462898,42.03761229767567,0 0.1205595087617284,42.03740562179279,0 0.121241960532863,42.03737407482818,0 0.1213642615372867,42.03726163643815,0 0.120804841952451,42.03705210130802,0 0.1205963152493461,42.03693109159896,0 0.1206443599814788,42.03672319382182,0 0.1206913507448193,42.03652042569765,0 0.1206526753962556,42.03642579238128,0 0.1205164772508538,42.03647965883354,0 0.1202937989826691,42.03650449316044,0 0.1201179641878247,42.0365684880333,0 0.1198142086946263,42.03662665392548,0 0.1193486048458103,42.03669585080947,0 0.1191114253983883,42.03674243885514,0 0.1187922131129438,42.03680494054652,0 0.1184509600707995,42.03689029847065,0 0.1181534579139698,42.03694271616438,0 0.1177110433350781,42.03692756188691,0 0.1170033321729247,42.03708654968192,0 0.1164381676294601,42.0372051943496,0 0.1160596795460456,42.03727949047347,0 0.1155609332206264,42.03730116192973,0 0.1150774841991309,42.03722713438552,0 0.1145799587099439,42.03716042788531,0 0.1139844352384678,42.03732757923763,0 0.1133004432479612,42.03753678432572,0 0.1125724710669451,42.03777770764646,0 0.1121073580423104,42.03622670320071,0 0.112551422500855,42.03619610111894,0 0.112695810666259,42.03639927558667,0 0.1129798858806108,42.03639033609332,0 0.113029631977053,42.03632038677112,0 0.1132846977397239,42.03629688869188,0 0.1133981179900756,42.03618987412043,0 0.1133769507518934,42.03608810579937,0 0.1145646878414941,42.03598033539493,0 0.1149367718194228,42.03614483230857,0 0.1153558370290964,42.03608207371403,0 0.1157583298257681,42.03596215225032,0 0.1160708303295222,42.03576968410577,0 0.1162294095712801,42.0356307912678,0 0.1163286434184996,42.03557006204687,0 0.1186289778177629,42.03538326400717,0 0.1209708316433433,42.03533983117256,0 0.1210154130735108,42.03548752983997,0 0.1218033834245191,42.03546660514967,0 0.12362923998956,42.03571881596991,0 0.1243654899490188,42.03573014784621,0 0.1247807846380966,42.03574970158547,0 0.1251482555570505,42.03595306464828,0 0.1254740036890789,42.03572108133096,0 0.1255936004298297,42.03572291308283,0 0.1258762092854671,42.03553440091742,0 0.1261683509727285,42.03534228186222,0 0.1265494288608937,42.03513164700865,0 0.1269057238417726,42.03491518529109,0 0.1272074261119993,42.03474301644328,0 0.127425671012491,42.03452489569491,0 0.1277650059257396,42.03395335626692,0 0.1279342594794319,42.0339067945385,0 0.1278861811343668,42.03366424529925,0 0.1279883399454973,42.03343191303411,0 0.1285798923171244,42.03253080259632,0 0.1294492925135993,42.03116856685994,0 0.1307440925420744,42.02921614973469,0 0.1310132887717219,42.02878579634483,0 0.1311902127232112,42.02882111873698,0 0.1314003436132794,42.02863885568652,0 0.1318209132628656,42.02891991125194,0 0.1321090048832851,42.02907400699939,0 0.1326112056455209,42.02936843463078,0 0.1332226765924371,42.02972512153497,0 0.1342142554542569,42.0305864440133,0 0.1343320189600439,42.03054056957917,0 0.1350473541220487,42.02996511440537,0 0.1355835733069832,42.03011344975467,0 0.1364653930093218,42.03048817097184,0 0.137075992716178,42.03082890080867,0 0.1367869503410835,42.03106781505142,0 0.1360609171836891,42.0315604355397,0 0.1353020621491585,42.03220611266944,0 0.1345958629682253,42.03266416456653,0 0.1351709493290776,42.03291921409037,0 0.1345029192172698,42.03387887664224,0 0.1339728711443766,42.0346755278951,0 0.1343489083638394,42.03484330361354,0 0.1340744702866359,42.03520288385826,0 0.1343207455104101,42.03529918951287,0 0.1340167134336756,42.03579819553029,0 0.1341529137580344,42.03588734815163,0 0.1346763602029233,42.0360437125962,0 0.1347314678955724,42.03615689330194,0 0.1348110369278355,42.03635311111774,0 0.1348753338664888,42.0363939084667,0");

        // The callejero list runs from (915,1155) to (1681,693). As elsewhere, it is independent
        // of the number of coordinate tuples.
        pos=new PosicionCallejero();
        pos.setX(915);pos.setY(1155);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(904);pos.setY(1131);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(914);pos.setY(1083);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(937);pos.setY(1032);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(953);pos.setY(978);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(959);pos.setY(941);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(998);pos.setY(915);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(998);pos.setY(894);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1036);pos.setY(884);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1063);pos.setY(876);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1098);pos.setY(848);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1122);pos.setY(822);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1142);pos.setY(799);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1160);pos.setY(782);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1195);pos.setY(771);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1191);pos.setY(755);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1202);pos.setY(716);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1140);pos.setY(749);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1114);pos.setY(777);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1089);pos.setY(798);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1054);pos.setY(805);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1031);pos.setY(813);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1003);pos.setY(815);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(971);pos.setY(807);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(939);pos.setY(789);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(928);pos.setY(777);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(921);pos.setY(759);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(888);pos.setY(772);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(852);pos.setY(797);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(827);pos.setY(787);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(803);pos.setY(783);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(778);pos.setY(782);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(768);pos.setY(839);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(758);pos.setY(889);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(830);pos.setY(889);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(848);pos.setY(896);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(866);pos.setY(933);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(835);pos.setY(944);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(771);pos.setY(947);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(708);pos.setY(953);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(675);pos.setY(964);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(611);pos.setY(966);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(560);pos.setY(971);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(512);pos.setY(994);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(435);pos.setY(994);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(362);pos.setY(991);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(384);pos.setY(1115);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(591);pos.setY(1069);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(606);pos.setY(1071);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(621);pos.setY(1080);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(644);pos.setY(1077);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(650);pos.setY(1086);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(804);pos.setY(1054);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(909);pos.setY(1026);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(903);pos.setY(1006);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(975);pos.setY(986);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1025);pos.setY(961);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1065);pos.setY(935);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1099);pos.setY(920);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1119);pos.setY(913);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1135);pos.setY(890);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1156);pos.setY(901);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1195);pos.setY(907);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1223);pos.setY(921);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1274);pos.setY(936);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1291);pos.setY(946);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1303);pos.setY(957);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1331);pos.setY(989);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1360);pos.setY(992);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1382);pos.setY(1029);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1422);pos.setY(1062);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1495);pos.setY(1143);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1673);pos.setY(1308);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1796);pos.setY(1109);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1870);pos.setY(1145);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1942);pos.setY(1032);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1812);pos.setY(962);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1759);pos.setY(946);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1783);pos.setY(906);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1668);pos.setY(809);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1709);pos.setY(766);
        cabalgata.getRutaCallejero().add(pos);
        pos=new PosicionCallejero();
        pos.setX(1681);pos.setY(693);
        cabalgata.getRutaCallejero().add(pos);

        // The route placemark is added before the places, so it is always element 0 and the
        // tourism points follow in the order Lugares returns them.
        rutacabalgata.add(cabalgata);

        // This must run after the add above and before crear: the places are appended to the same
        // list, and calling it after crear would leave them out of the written file.
        insertarLugar(rutacabalgata);

        CrearKml c=new CrearKml();
        c.crear(nombreKml, rutacabalgata);

        return c.getNombreFichero();
    }
        /**
     * Inserto los lugares.
     */
    private void insertarLugar(ArrayList <PlaceMark>ruta)
    {
        PlaceMark pos;
        // A new Lugares on the same database. Its registros list is filled by leerTurismo and is
        // read here only through get and size.
        Lugares lug=new Lugares(getBd());

        // The result of leerTurismo is not checked. If it finds nothing, registros is left as
        // Lugares has it, the loop runs zero times if that list is empty, and the file holds only
        // the route.
        lug.leerTurismo();
        // One PlaceMark per record, in record order. Duplicate places in registros would give
        // duplicate points, because nothing here filters them.
        for (int i=0;i<lug.registros.size();i++)
        {
            pos=new PlaceMark();
            // Each field is copied from the Lugar as a value: codigo, titulo as the name, imagen
            // as the logotipo, X/Y and the latitude/longitude strings. No route coordinates are
            // set on these points.
            pos.setCodigo(lug.registros.get(i).getCodigo());
            pos.setNombre(lug.registros.get(i).getTitulo());
            pos.setLogotipo(lug.registros.get(i).getImagen());
            pos.getPosicionCallejero().setX(lug.registros.get(i).getX());
            pos.getPosicionCallejero().setY(lug.registros.get(i).getY());
            pos.setLatitud(lug.registros.get(i).getLatitud());
            pos.setLongitud(lug.registros.get(i).getLongitud());

            // Appends to the caller's list in place. The method returns nothing, and its effect is
            // only visible through the list passed in.
            ruta.add(pos);
        }
    }

    /**
     * Hogueras en KML
     */
    private String crearKMLHogueras()
    {
        // Ten fire locations written as point placemarks. None has a codigo or a logotipo, only a
        // name, an X/Y position and latitude/longitude strings.
        String nombreKml="hogueras";
        ArrayList <PlaceMark>hogueras=new ArrayList<PlaceMark>();
        PlaceMark hoguera;

        hoguera=new PlaceMark();
        // The names have no spaces and go into the file as written.
        hoguera.setNombre("SantaBarbara");
        // Like the parking points, these X/Y values are negative and are passed on as written. The
        // route vertices in this class use positive values.
        hoguera.getPosicionCallejero().setX(-328);
        hoguera.getPosicionCallejero().setY(-990);
        hoguera.setLatitud("42037875");
        hoguera.setLongitud("112086");
        hogueras.add(hoguera);

        hoguera=new PlaceMark();
        hoguera.setNombre("Entremuro");
        hoguera.getPosicionCallejero().setX(-848);
        hoguera.getPosicionCallejero().setY(-888);
        hoguera.setLatitud("42037148");
        hoguera.setLongitud("119749");
        hogueras.add(hoguera);

        hoguera=new PlaceMark();
        hoguera.setNombre("SanHipolito");
        hoguera.getPosicionCallejero().setX(-975);
        hoguera.getPosicionCallejero().setY(-1155);
        hoguera.setLatitud("42033452");
        hoguera.setLongitud("121238");
        hogueras.add(hoguera);

        hoguera=new PlaceMark();
        hoguera.setNombre("Terrero");
        hoguera.getPosicionCallejero().setX(-1297);
        hoguera.getPosicionCallejero().setY(-1310);
        hoguera.setLatitud("42030289");
        hoguera.setLongitud("124591");
        hogueras.add(hoguera);

        hoguera=new PlaceMark();
        hoguera.setNombre("LaPenilla");
        hoguera.getPosicionCallejero().setX(-1918);
        hoguera.getPosicionCallejero().setY(-1114);
        hoguera.setLatitud("42030169");
        hoguera.setLongitud("136202");
        hogueras.add(hoguera);

        hoguera=new PlaceMark();
        hoguera.setNombre("Bellavista");
        hoguera.getPosicionCallejero().setX(-1634);
        hoguera.getPosicionCallejero().setY(-364);
        hoguera.setLatitud("42039805");
        hoguera.setLongitud("136393");
        hogueras.add(hoguera);

        hoguera=new PlaceMark();
        hoguera.setNombre("Huertas");
        hoguera.getPosicionCallejero().setX(-1217);
        hoguera.getPosicionCallejero().setY(-470);
        hoguera.setLatitud("42040501");
        hoguera.setLongitud("128767");
        hogueras.add(hoguera);

        hoguera=new PlaceMark();
        hoguera.setNombre("Cooperativa");
        hoguera.getPosicionCallejero().setX(-1446);
        hoguera.getPosicionCallejero().setY(-645);
        hoguera.setLatitud("42037381");
        hoguera.setLongitud("132098");
        hogueras.add(hoguera);

        hoguera=new PlaceMark();
        hoguera.setNombre("SanRamon");
        hoguera.getPosicionCallejero().setX(-1641);
        hoguera.getPosicionCallejero().setY(-600);
        hoguera.setLatitud("42037648");
        hoguera.setLongitud("134555");
        hogueras.add(hoguera);

        hoguera=new PlaceMark();
        hoguera.setNombre("SanValentin");
        hoguera.getPosicionCallejero().setX(-1765);
        hoguera.getPosicionCallejero().setY(-1439);
        hoguera.setLatitud("42026722");
        hoguera.setLongitud("131962");
        hogueras.add(hoguera);

        // Written the same way as every other generator. The title saved by InicializarDatos, or
        // returned by crearKML for FSRLC, is the name CrearKml reports.
        CrearKml c=new CrearKml();
        c.crear(nombreKml, hogueras);

        return c.getNombreFichero();
    }
}
