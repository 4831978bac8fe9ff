/*
 * Shows places read from the local database as an expandable list of dated groups, titled with the
 * caller's text and a year, and opens it on the entry nearest to the current time. onCreate loads
 * the groups and their sections through Lugares and hands both lists to the adapter. It then scans
 * the groups to choose one to expand and a child to select. A click on a child opens VerDetalle
 * with that child's code.
 */
package com.elsario.barbastroturismo;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.elsario.barbastroturismo.bd.Conexion;
import com.elsario.barbastroturismo.bd.Lugar;
import com.elsario.barbastroturismo.bd.Lugares;
import com.elsario.barbastroturismo.util.AdaptadorExpande;

import java.util.Calendar;

public class VerExpandido extends ExpandableListActivity {
	ExpandableListView expList;
	Lugares	l;
	int width;
	public static final int CODIGO = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.expande) ;
		Conexion cone = new Conexion(this, "turismo.db") ;
		l = new Lugares(cone.getBd()) ;
		Bundle extras = getIntent().getExtras() ;
		if (extras != null) {
			if (extras.getString("TITULO")!=null) {
				setTitle(extras.getString("TITULO")) ;
			}
			// The extra key is read exactly as spelled here; when it is absent, Lugares is not
			// asked to load anything and the lists stay as Lugares built them.
			if (extras.getString("CONACTOS")!=null) {
				l.leerFechaAgrupadas(extras.getString("CONACTOS")) ;
			}
		}
	
		expList = getExpandableListView();
		expList.setAdapter(new AdaptadorExpande(this, l.grupos, l.secciones));

		Calendar hoy = Calendar.getInstance() ;
		Calendar fecha = Calendar.getInstance() ;
		// The year is taken from the first child of the first group. This line and the scan below
		// assume that every group has at least one child.
		if (l.grupos.size()>0) {
			fecha.setTime(l.secciones.get(0).get(0).getFecha()) ;
			setTitle(getTitle() + " " + Integer.toString(fecha.get(Calendar.YEAR))) ;			
		}
		int mesA = -1 ;
		int diaS = -1 ;
		Lugar dato ;
		boolean salir = false ;
		// The scan stops at the first group whose first entry is later than now, or whose first
		// entry falls on today's date. If every group is earlier and none falls on today, mesA
		// stays -1 and nothing is expanded.
		for (int m=0;m<l.grupos.size();m++) {
			if (!salir) {
				if (hoy.getTime().getTime()<l.secciones.get(m).get(0).getFecha().getTime()) {
					// El dia en concreto no lo encuentra, asi que sale
					mesA = m ; // Si no hay ninguno es el primero
					salir = true ;
				} else {
					// Igual
					fecha.setTime(l.secciones.get(m).get(0).getFecha()) ;
					if (hoy.get(Calendar.YEAR)==fecha.get(Calendar.YEAR) &&
						hoy.get(Calendar.MONTH)==fecha.get(Calendar.MONTH)	&&
						hoy.get(Calendar.DAY_OF_MONTH)==fecha.get(Calendar.DAY_OF_MONTH)) {
						// Mismo dia
						mesA = m ;
						salir = true ;
						// Picks the first child whose hour equals or follows the current hour. For
						// example, at 17:30 with children at 10, 18 and 21 h, index 1 is chosen.
						// If every child is earlier, the last one is taken.
						for (int d=0;d<l.secciones.get(m).size();d++) {
							dato = l.secciones.get(m).get(d) ;
							fecha.setTime(dato.getFecha()) ;
							if (hoy.get(Calendar.HOUR_OF_DAY)<fecha.get(Calendar.HOUR_OF_DAY)) {
								// Hora sgte.
								diaS = d ;
								break;
							} else {
								if (hoy.get(Calendar.HOUR_OF_DAY)==fecha.get(Calendar.HOUR_OF_DAY)) {
									// Hora en igual
									diaS = d ;
									break;
								}
							}	
						}
						if (diaS==-1) {
							diaS = l.secciones.get(m).size()-1 ;
						}
					}
				}
			}
		}
		if (mesA!=-1) {
			expList.expandGroup(mesA);
			// When the chosen group lies in the future, diaS stays -1, so the group opens with no
			// child selected.
			if (diaS>-1) {
				expList.setSelectedChild(mesA, diaS, true) ;
			}
		}
		expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition,long id) {
				Lugar lugar = l.secciones.get(groupPosition).get(childPosition);
				Bundle codigo = new Bundle();
				codigo.putString("CODIGO", lugar.getCodigo());
				Intent llamada = new Intent(getBaseContext(),VerDetalle.class);
				llamada.putExtras(codigo);
				startActivityForResult(llamada, CODIGO);
				// Returning false leaves the click unconsumed by this listener.
				return false;
				
			}
		});			
	}
}
