/*
 * Search screen that sends a SQL-style filter on DESCRIPCION to VerLugares, built from typed text
 * or from voice-recognition results the user ticks in a list. onCreate enables the voice button
 * only when a connection is reported and a speech activity resolves. Recognizer results come back
 * through onActivityResult, fill the list and make it visible. That visibility switches the search
 * button from text search to selected-row search. Both search paths start VerLugares for a result
 * with CODIGO, and result code 1 is answered with a no-data message.
 */
package com.elsario.barbastroturismo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsario.barbastroturismo.util.AdaptadorIconoLista;
import com.elsario.barbastroturismo.util.FilaLista;
import com.elsario.barbastroturismo.util.Internet;
import com.elsario.barbastroturismo.util.Mensaje;

import java.util.ArrayList;
import java.util.List;

public class Buscar extends Activity implements View.OnClickListener {
	/**
	 * Request code for VerLugares; onActivityResult matches it to show the no-data message.
	 */
	public static final int CODIGO = 10;
	// Voice recognition request ID
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

	private EditText txtBuscar;
	private ListView mList;
	private Button cmdBuscar;
	/**
	 * Rows from the last voice result, replaced (not appended) on each new result and read by
	 * buscarSeleccionadas for their selected flag.
	 */
	private ArrayList<FilaLista> listaBusqueda = new ArrayList<FilaLista>();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buscar);

		txtBuscar = (EditText) findViewById(R.id.txtBuscar);
		Button speakButton = (Button) findViewById(R.id.cmdVoz);
		cmdBuscar = (Button) findViewById(R.id.cmdBuscar);
		cmdBuscar.setOnClickListener(this);
		mList = (ListView) findViewById(R.id.list);
		txtBuscar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Runs the text search on any editor action; returning false leaves the default
				// handling of the action in place.
				buscarTexto(v.getText().toString());
				return false;
			}
		});
		// Check to see if a recognition activity is present
		boolean busquedaxvoz = false;

		Internet internet = new Internet();
		internet.estaConectado(this);
		// Voice search needs both a connection reported by Internet and at least one activity that
		// answers ACTION_RECOGNIZE_SPEECH.
		if (internet.isConectado()) {
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(
					new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
			if (activities.size() != 0) {
				busquedaxvoz = true;
			}
		}

		if (busquedaxvoz) {
			speakButton.setOnClickListener(this);
			cmdBuscar.setEnabled(true);
			// The list stays hidden until recognizer results arrive, so until then the search
			// button uses the typed text.
			mList.setVisibility(View.INVISIBLE);
		} else {
			speakButton.setEnabled(false);
			cmdBuscar.setEnabled(true);
			cmdBuscar.setText("Buscar");
			speakButton.setText("Reconocimiento no presente");
			mList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cmdVoz) {
			startVoiceRecognitionActivity();
		} else if (v.getId() == R.id.cmdBuscar) {
			// A visible list means voice results are shown, so the selected rows are searched
			// instead of the text box.
			if (mList.getVisibility() == View.VISIBLE) {
				buscarSeleccionadas();
			} else {
				buscarTexto(txtBuscar.getText().toString());
			}
		}

	}

	/**
	 * Joins one LIKE clause per selected row with OR: with "iglesia" and "museo" ticked the filter
	 * is DESCRIPCION LIKE '%iglesia%' OR DESCRIPCION LIKE '%museo%'. With no row ticked it falls
	 * back to the text box, or asks the user to select something when the box is blank.
	 */
	private void buscarSeleccionadas() {
		StringBuilder sql = new StringBuilder();
		for (FilaLista elemento : listaBusqueda) {
			if (elemento.isSeleccinado()) {
				// OR goes only between clauses, never before the first one.
				if (sql.length() > 0)
					sql.append(" OR ");
				sql.append("DESCRIPCION");
				sql.append(" LIKE '%");
				// Quotes are doubled so the text stays inside the SQL literal
				sql.append(elemento.getTexto().replace("'", "''"));
				sql.append("%'");
			}
		}
		if (sql.length() != 0) {
			Bundle bundle = new Bundle();
			bundle.putString("DESCRIPCION", sql.toString());
			Intent llamada = new Intent(this, VerLugares.class);
			llamada.putExtras(bundle);
			startActivityForResult(llamada, CODIGO);
		} else {
			if (txtBuscar.getText().toString().trim().equals("")) {
				Mensaje m = new Mensaje(this);
				m.Mostrar("Busqueda",
						"Hay que seleccionar algun elemento", R.drawable.buscar);
			} else {
				buscarTexto(txtBuscar.getText().toString());
			}
		}
	}

	/**
	 * Builds a single LIKE clause; typing O'Neil gives DESCRIPCION LIKE '%O''Neil%'. Blank or
	 * whitespace-only text sends an empty DESCRIPCION, and VerLugares is started in both cases.
	 */
	private void buscarTexto(String textoBuscar) {
		StringBuilder sql = new StringBuilder();
		Bundle bundle = new Bundle();

		if (!textoBuscar.trim().equals("")) {
			sql.append("DESCRIPCION");
			sql.append(" LIKE '%");
			// Quotes are doubled so the text stays inside the SQL literal
			sql.append(textoBuscar.replace("'", "''"));
			sql.append("%'");
			bundle.putString("DESCRIPCION", sql.toString());
		} else {
			bundle.putString("DESCRIPCION", "");
		}
		Intent llamada = new Intent(this, VerLugares.class);
		llamada.putExtras(bundle);
		startActivityForResult(llamada, CODIGO);
	}

	/**
	 * Free-form language model with a prompt; the answer returns to onActivityResult under
	 * VOICE_RECOGNITION_REQUEST_CODE.
	 */
	private void startVoiceRecognitionActivity() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Reconocimiento por voz");
		startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	}

	/**
	 * Handle the results from the recognition activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Check that it is the SpeechRecognizer's result
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			// Fill the list view with the strings the recognizer thought it
			// heard, highest confidence first
			mList.setVisibility(View.VISIBLE);
			ArrayList<String> textMatchList = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			// An empty match list leaves the previous rows and adapter in place, although the list
			// has already been made visible.
			if (!textMatchList.isEmpty()) {
				listaBusqueda = new ArrayList<FilaLista>();
				for (String texto : textMatchList) {
					FilaLista elemento = new FilaLista();
					elemento.setTexto(texto);
					elemento.setImagen(0);
					elemento.setSeleccinado(false);
					listaBusqueda.add(elemento);
				}
				mList.setAdapter(new AdaptadorIconoLista(this,
						R.layout.fila, listaBusqueda, true));
				cmdBuscar.setEnabled(true);
			}
		} else if (resultCode == 1
				&& requestCode == CODIGO) {
			// Result code 1 from the CODIGO request shows the buscar title with the sinDatos text.
			Mensaje mensaje = new Mensaje(this);
			mensaje.Mostrar(getResources().getString(R.string.buscar),
					getResources().getString(R.string.sinDatos));
		}
	}
}
