package com.elsario.barbastroturismo.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ExploradorWeb {

	Activity actividad;

	/**
	 * Constructor de la clase.
	 * 
	 * @param actividad
	 *            Actividad desde la que ha sido llamado el explorador
	 */
	public ExploradorWeb(Activity actividad) {

		super();
		this.actividad = actividad;

	}

	/**
	 * Dismisses the loading dialog; sent when the page reaches 100% progress, on a load error, or
	 * on cancel.
	 */
	private Handler actualizador = new Handler() {

		public void handleMessage(Message msg) {

			pd.dismiss();

		}

	};

	private ProgressDialog pd;

	/**
	 * Abre el explorador interno en la pagina indicada
	 * 
	 * @param paginaWeb
	 *            Direccion web de la pagina que se va a abrir
	 */
	public void verTodosEnWeb(String paginaWeb) {

		// Cancelling the dialog closes the whole calling activity, not just the dialog.
		DialogInterface.OnCancelListener dialogCancel = new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				actualizador.sendEmptyMessage(0);
				actividad.finish();
			}
		};

		pd = ProgressDialog.show(actividad, "Abriendo Web",
				"www.guialocal.example ...", true, true, dialogCancel);
		
		WebView webview = new WebView(actividad);
		webview.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int progress) {
				// The WebView reports progress from 0 to 100, so the dialog closes only on full
				// load.
				if (progress > 99)
					actualizador.sendEmptyMessage(0);
			}
		});
		webview.setWebViewClient(new WebViewClient() {

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				actualizador.sendEmptyMessage(0);
			}
		});
		webview.loadUrl(paginaWeb);
		// Replaces the calling activity's layout with the WebView.
		actividad.setContentView(webview);
	}

}
