/*
 * Feeds an expandable list whose groups are title strings and whose children are Lugar records:
 * the list at index i of secciones holds the children of the title at index i of grupos. Rows are
 * inflated from a layout only when no recycled view is passed in. A group row shows its title, and
 * a child row shows the event's hour, title and description.
 */
package com.elsario.barbastroturismo.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elsario.barbastroturismo.R;
import com.elsario.barbastroturismo.bd.Lugar;

import java.util.ArrayList;

/**
 * Events grouped by date: grupos holds the group titles and secciones, at the same index, the
 * events of each group.
 */
public class AdaptadorExpande extends BaseExpandableListAdapter {

	private Context contexto;
	private ArrayList<String> grupos;
	/**
	 * Must have an entry for every index of grupos, or getChildrenCount and getChild throw
	 * IndexOutOfBoundsException for the group that has none.
	 */
	private ArrayList<ArrayList<Lugar>> secciones;

	public AdaptadorExpande(Context context, ArrayList<String> grupos, ArrayList<ArrayList<Lugar>> secciones) {
		this.contexto = context;
		this.grupos = grupos;
		this.secciones = secciones;
	}

	@Override
	public int getGroupCount() {
		return grupos.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// With two titles in grupos but one list in secciones, asking for group 1 fails here.
		return secciones.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return grupos.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return secciones.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and a child id is unique only within its group; that is why
		// hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as it is, and the text is set again below so it never shows an
		// older group's title.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.grupo, null);
		}
		TextView grupo = (TextView) v.findViewById(R.id.txtGrupo);
		grupo.setText(grupos.get(groupPosition));
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.actos, null);
		}
		Lugar acto = secciones.get(groupPosition).get(childPosition);
		TextView hora = (TextView) v.findViewById(R.id.hora);
		// getHora returns "" when the Lugar has no date, so the hour cell is left blank rather
		// than failing.
		hora.setText(acto.getHora());
		TextView texto = (TextView) v.findViewById(R.id.tituloacto);
		texto.setText(acto.getTitulo());
		TextView detalle = (TextView) v.findViewById(R.id.detalleacto);
		detalle.setText(acto.getDescripcion());
		return v;
	}

	/**
	 * Children are selectable so that a tap reaches VerExpandido's child click listener.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
