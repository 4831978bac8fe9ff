/*
 * Main menu of the app. onCreate compares the stored data version and launches Inicio to reload
 * when it differs. Otherwise it runs the welcome sequence: today's events, an app-update check, a
 * sync prompt or the pharmacy rota. It then builds the icon list, and onListItemClick routes each
 * row by its drawable id. UltimasMejoras runs the update check off the UI thread and picks the
 * next step in onPostExecute, reading the hayActualizaciones field that mostrarBienvenida sets
 * just before starting it.
 */
package com.elsario.barbastroturismo;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Lugares;
import com.elsario.barbastroturismo.util.AdaptadorIconoLista;
import com.elsario.barbastroturismo.util.FarmaciasAlMes;
import com.elsario.barbastroturismo.util.FilaLista;
import com.elsario.barbastroturismo.util.HayActualizaciones;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Mensaje;

import java.util.ArrayList;
import java.util.Date;

public class Principal extends ListActivity
{

	private ArrayList<FilaLista> elementos = null;
	private AdaptadorIconoLista adaptador;

	/**
	 * Set on the first tap on the empresas row, so the sync check runs at most once per instance
	 * of this activity.
	 */
	private boolean comprobado = false;
	private Internet internet;
	private Mensaje m;
	private HayActualizaciones hayActualizaciones;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		internet = new Internet();
		Conexion cone = new Conexion(this, "turismo.db");

		m = new Mensaje(this, this);
		// The welcome sequence runs only when no reload was started.
		if (!inicializarDatos(cone)) // si no se inicializado los datos
		{
			internet.estaConectado(this); // hay que comprobar conexion
											// antes de cualquier accion
			mostrarBienvenida(cone);
		}
		else
		{
			internet.estaConectado(this); // hay que comprobar conexion
											// antes de cualquier accion
		}
		
		setContentView(R.layout.lista);

		inicializarSitios();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		Intent llamada = null;
		// Rows carry no id of their own; the drawable set in inicializarSitios is the key that
		// picks the target screen.
		FilaLista elemento = (FilaLista) l.getItemAtPosition(position);

		if (elemento.getImagen() == R.drawable.ver)
		{
			Bundle bundle = new Bundle();
			// CATEGORIA selects what VerLugares lists: 1 for the ver row, 3 for comer, 0 for
			// empresas.
			bundle.putInt("CATEGORIA", 1);
			llamada = new Intent(this, VerLugares.class);
			llamada.putExtras(bundle);
		}
		else
		{
			if (elemento.getImagen() == R.drawable.fiestas)
			{
				llamada = new Intent(this, VerOcio.class);
			}
			else
			{
				if (elemento.getImagen() == R.drawable.comer)
				{
					Bundle bundle = new Bundle();
					bundle.putInt("CATEGORIA", 3);
					llamada = new Intent(this, VerLugares.class);
					llamada.putExtras(bundle);
				}
				else
				{
					if (elemento.getImagen() == R.drawable.empresas)
					{
						if (!comprobado)
						{
							// When sync is due, Sincronizar opens with flag F instead of the list;
							// either way comprobado is set, so later taps go straight to
							// VerLugares.
							if (Sincronizar.comprobar(this, true, true))
							{
								final Bundle b = new Bundle();
								b.putBoolean("F", true);
								llamada = new Intent(this, Sincronizar.class);
								llamada.putExtras(b);
								comprobado = true;
							}
							else
							{
								comprobado = true;
								Bundle bundle = new Bundle();
								bundle.putInt("CATEGORIA", 0);
								llamada = new Intent(this, VerLugares.class);
								llamada.putExtras(bundle);
							}
						}
						else
						{
							Bundle bundle = new Bundle();
							bundle.putInt("CATEGORIA", 0);
							llamada = new Intent(this, VerLugares.class);
							llamada.putExtras(bundle);
						}
					}
					else
					{
						if (elemento.getImagen() == R.drawable.noticias)
						{
							llamada = new Intent(this, VerOtrasInformaciones.class);
						}
						else
						{
							if (elemento.getImagen() == R.drawable.tiempo)
							{
								llamada = new Intent(this, VerMeteo.class);
							}
							else
							{
								if (elemento.getImagen() == R.drawable.sincronizar)
								{
									Bundle bundle = new Bundle();
									llamada = new Intent(this, Sincronizar.class);
									llamada.putExtras(bundle);
								}
								else
								{
									if (elemento.getImagen() == R.drawable.buscar)
									{
										llamada = new Intent(this, Buscar.class);
									}
									else
									{
										// Any other icon, among the rows built here only salir,
										// closes the menu and leaves llamada null.
										finish();
									}
								}
							}
						}
					}
				}
			}
		}
		if (llamada != null)
			startActivityForResult(llamada, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	private boolean inicializarDatos(Conexion cone)
	{
		boolean resultado = false;
		final SharedPreferences config = getSharedPreferences("MisPreferencias", 0);
		// A missing key reads as 0, which never equals VERSION_ACTUALIZADA, so a fresh install
		// always launches Inicio.
		final int version = config.getInt(Inicio.ACTUALIZAR_DATOS, 0);

		if (version != Inicio.VERSION_ACTUALIZADA)
		{
			Intent llamada = new Intent(this, Inicio.class);
			startActivity(llamada);
			resultado = true;
		}

		return resultado;
	}

	private void inicializarSitios()
	{
		try
		{
			elementos = new ArrayList<FilaLista>();
			// The adapter holds the same list the rows are added to below.
			adaptador = new AdaptadorIconoLista(this, R.layout.fila, elementos);

			setListAdapter(adaptador);
			FilaLista elemento = new FilaLista();
			elemento.setTexto(getString(R.string.que_ver));
			elemento.setImagen(R.drawable.ver);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.fiestas));
			elemento.setImagen(R.drawable.fiestas);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.donde_comer));
			elemento.setImagen(R.drawable.comer);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.Interes));
			elemento.setImagen(R.drawable.empresas);
			elementos.add(elemento);

			elemento = new FilaLista();
			// From API 13 (HONEYCOMB_MR2) on, the news row uses a different label string.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
				elemento.setTexto(getString(R.string.otras_Informaciones1));
			else
				elemento.setTexto(getString(R.string.otras_Informaciones));
			elemento.setImagen(R.drawable.noticias);
			elementos.add(elemento);
			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.climatologia));
			elemento.setImagen(R.drawable.tiempo);
			elementos.add(elemento);

			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.buscar));
			elemento.setImagen(R.drawable.buscar);
			elementos.add(elemento);

			// The sync row is offered only when internet.isConectado() is true while the menu is
			// built.
			if (internet.isConectado())
			{
				elemento = new FilaLista();
				elemento.setTexto(getString(R.string.sincronizar));
				elemento.setImagen(R.drawable.sincronizar);
				elementos.add(elemento);
			}

			elemento = new FilaLista();
			elemento.setTexto(getString(R.string.salir));
			elemento.setImagen(R.drawable.salir);
			elementos.add(elemento);
			Log.i("elementos añadidos ", "" + elementos.size());

		}
		catch (Exception e)
		{
			Log.e("BACKGROUND_PROC", e.getMessage());
		}

	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menuprincipal, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.itemAcercaDe:

				mostrarAcercaDe();
				break;
		}

		return true;
	}

	private void mostrarAcercaDe()
	{
		final Dialog dialog = new Dialog(this);

		dialog.setContentView(R.layout.acercade);
		dialog.setTitle("Acerca de ...");
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.TextView01);
		String version = "";

		// version stays empty, so the text runs straight on from the app name.
		text.setText("Barbastro Turismo " + version
				+ "es una aplicación realizada para promocionar la ciudad de Barbastro. Ha sido desarrollada por Pablo Ejemplo Ruiz. Si te quieres poner en contacto conmigo:");

		ImageView img = (ImageView) dialog.findViewById(R.id.ImageView01);
		img.setImageResource(R.drawable.barbastro);
		// Tapping the logo opens the developer's store page; the email checkbox below opens a
		// chooser with a preset recipient, subject and body.
		img.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/developer?id=Pablo+Ejemplo+Ruiz"));
				startActivity(i);

			}
		});

		CheckedTextView chkEmail = (CheckedTextView) dialog.findViewById(R.id.chkEmail);
		chkEmail.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String[] direcciones = { "contacto@correo.example" };
				final Intent email = new Intent(android.content.Intent.ACTION_SEND);

				email.setType("text/plain");
				email.putExtra(android.content.Intent.EXTRA_EMAIL, direcciones);
				email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Barbastro Turismo para android");
				email.putExtra(android.content.Intent.EXTRA_TEXT, "Desearía información sobre ...  ");
				startActivity(Intent.createChooser(email, "enviando..."));

			}
		});

		Button button = (Button) dialog.findViewById(R.id.cmdAceptar);
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private boolean hayActosHoy(Conexion cone)
	{

		Lugares hayActos = new Lugares(cone.getBd());

		// When today has events, the pharmacy check still runs, then the events under the first
		// record's parent place open in VerExpandido.
		boolean resultado = hayActos.leerActosPorFecha(new Date());
		if (resultado)
		{
			farmaciasSinConexion(cone);

			Lugar l = new Lugar(cone.getBd());
			l.setCodigo(hayActos.registros.get(0).getPadre());
			l.leer();
			Bundle bundle = new Bundle();
			bundle.putString("TITULO", l.getTitulo());
			// The filter is built from the parent code: code 12 gives CATEGORIA = 5 AND PADRE =
			// '12'.
			bundle.putString("CONACTOS", "CATEGORIA = 5 AND PADRE = '" + l.getCodigo() + "'");
			Intent llamada = new Intent(this, VerExpandido.class);
			llamada.putExtras(bundle);
			startActivityForResult(llamada, 1);
		}
		return resultado;
	}

	private void mostrarBienvenida(Conexion cone)
	{
		getSharedPreferences("MisPreferencias", 0);

		// When offline, or after events were shown, only the pharmacy rota is checked; online with
		// no events, the update check chooses the next step.
		if (!hayActosHoy(cone))
		{
			if (internet.isConectado())
			{
				try
				{
					PackageInfo pInfo = null;
					pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					// hayActualizaciones must be set before execute, because both methods of
					// UltimasMejoras read it; if the package lookup fails, nothing further
					// happens.
					hayActualizaciones = new HayActualizaciones(getSharedPreferences("MisPreferencias", 0),
							pInfo.versionCode);
					UltimasMejoras refrescador = new UltimasMejoras(this, cone);

					// ejecutar el refresco en una tarea asincrona
					refrescador.execute(new String[]
						{ "" });
				}

				catch (PackageManager.NameNotFoundException e)
				{
				}

			}
			else
				farmaciasSinConexion(cone);

		}
		else
			farmaciasSinConexion(cone);

	}

	private void farmaciasSinConexion(Conexion cone)
	{
		// The rota is recomputed only when this record exists and getEsHoy(9) returns false.
		Lugar guardia = new Lugar(cone.getBd());
		guardia.setCodigo("998"); // codigo numero de guardia
		if (guardia.leer())
		{
			if (!guardia.getEsHoy(9))
			{
				FarmaciasAlMes guardias = new FarmaciasAlMes(this);
				guardias.calcularGuardias(false, null, 0);
			}
		}

	}

	/**
	 * Runs the update check in the background, then on the UI thread shows an update prompt, else
	 * opens Sincronizar with inicio=true when sync is due, else checks the pharmacy rota.
	 */
	public class UltimasMejoras extends AsyncTask<String, Void, String>
	{

		Context contexto;
		Conexion cone;

		public UltimasMejoras(Context contexto, Conexion cone)
		{
			super();
			this.contexto = contexto;
			this.cone = cone;

		}

		@Override
		protected String doInBackground(String... url)
		{
			// The url argument is ignored; the outcome travels to onPostExecute only through
			// hayActualizaciones.
			hayActualizaciones.comprueba();
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// result de vuelta de doInBackground
			if (hayActualizaciones.getNuevaVersion())
			{
				m.Mostrar("Actualización", "Existe una nueva versión ¿continuar?", R.drawable.sincronizar, false,
						true);
			}
			else
			{
				if (Sincronizar.comprobar(contexto, false, false))
				{
					Bundle bundle = new Bundle();
					bundle.putBoolean("inicio", true);
					Intent llamada = new Intent(contexto, Sincronizar.class);
					llamada.putExtras(bundle);
					startActivityForResult(llamada, 1);
				}
				else
				{
					farmaciasSinConexion(cone);
				}

			}
		}

	}
}
