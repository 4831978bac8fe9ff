/*
 * Builds the popup balloon shown over a map item. The constructor inflates the layout, picks the
 * logo image and wires the close and logo buttons, and setData fills the balloon for each item and
 * makes it visible again. The title view stays hidden, and its text is kept as the code that a
 * logo click passes to VerDetalle.
 */
package com.elsario.barbastroturismo.mapas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;
import com.elsario.barbastroturismo.Callejero;
import com.elsario.barbastroturismo.R;
import com.elsario.barbastroturismo.VerDetalle;
import com.elsario.barbastroturismo.util.DescargaDatos;

import java.io.File;
import java.io.IOException;

public class BalloonOverlayView<Item extends OverlayItem> extends FrameLayout {

	protected LayoutInflater layoutinflater;
	protected LinearLayout layout;
	protected View balloonview;
	protected TextView title, snippet;
	protected ImageView logotipo, imgclose;

	/**
	 * Layout resource inflated by the constructor; a subclass can override it, but its layout must
	 * still provide every id looked up below.
	 */
	protected int getIdView() {
		return R.layout.bocadillomapa;
	}

	public BalloonOverlayView(String nombreLogo, final Context context, int balloonBottomOffset) {
		super(context);
		setPadding(10, 0, 10, balloonBottomOffset);
		layout = new LinearLayout(context);
		layout.setVisibility(VISIBLE);

		layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		balloonview = layoutinflater.inflate(getIdView(), layout);

		this.title = (TextView) balloonview.findViewById(R.id.balloon_item_title);
		this.snippet = (TextView) balloonview.findViewById(R.id.balloon_item_snippet);
		this.title.setVisibility(GONE);
		this.snippet.setVisibility(GONE);
		imgclose = (ImageView) balloonview.findViewById(R.id.close_img_button);
		imgclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides only the inner layout; setData shows it again for the next item.
				layout.setVisibility(GONE);
			}
		});
		logotipo = (ImageView) balloonview.findViewById(R.id.iconobocadillo);
		logotipo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty title means there is no code, so nothing is opened; X=1 travels with
				// the code to VerDetalle.
				if (title.getText().toString().length() > 0) {
					Bundle codigo = new Bundle();
					codigo.putString("CODIGO", title.getText().toString());
					codigo.putInt("X", 1);
					Intent llamada = new Intent(context, VerDetalle.class);
					llamada.putExtras(codigo);
					context.startActivity(llamada);
				}
			}
		});

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.NO_GRAVITY;
		Bitmap imagen = null;
		// Names not ending in .png, in any letter case, map to a bundled resource through
		// VerDetalle.imagenSegunNombre. A .png name loads a downloaded file under
		// DescargaDatos.RUTA, and a missing or unreadable file keeps the layout's default image.
		if (!nombreLogo.toUpperCase().endsWith(".PNG"))
			imagen = BitmapFactory.decodeResource(getResources(), VerDetalle.imagenSegunNombre(nombreLogo));
		else {
			File f = new File(DescargaDatos.RUTA + nombreLogo);
			if (f.exists()) {
				try {
					imagen = Callejero.decodeFile(f);
				} catch (IOException e) {
				}
			}
		}
		if (imagen != null)
			logotipo.setImageBitmap(imagen);
		addView(layout, params);

	}

	public void setData(Item item, Context mContext) {
		layout.setVisibility(VISIBLE);
		// Text is set even though the title view stays GONE, because the logo click reads it; an
		// empty title leaves the previous text in place.
		if (item.getTitle() != null && item.getTitle().length() > 0)
			title.setText(item.getTitle());
		else
			title.setVisibility(GONE);
		if (item.getSnippet() != null && item.getSnippet().length() > 0) {
			this.snippet.setVisibility(VISIBLE);
			this.snippet.setText(item.getSnippet());
		} else
			this.snippet.setVisibility(GONE);
	}

}
