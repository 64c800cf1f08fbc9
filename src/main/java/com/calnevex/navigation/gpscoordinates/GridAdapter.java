/*
 * Turns two parallel lists into grid cells: position N gets the Nth label as its text and the Nth
 * image resource as its picture, and a recycled cell is refilled when the grid offers one.
 */
package com.calnevex.navigation.gpscoordinates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid of labelled images: item N shows label N over image N.
 */
public class GridAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> labels;
	private final ArrayList<Integer> images;

	public GridAdapter(Context context, ArrayList<String> labels, ArrayList<Integer> images) {
		this.context = context;
		this.labels = labels;
		this.images = images;
	}

	public int getCount() {
		// The label list alone sets the count, so the image list must be at least as long, or
		// getView fails past its end.
		return labels.size();
	}

	public Object getItem(int position) {
		return labels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing cell is inflated; a recycled one keeps its child views and is just
		// refilled below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.gridLabel)).setText(labels.get(position));
		((ImageView) convertView.findViewById(R.id.gridImage)).setImageResource(images.get(position));
		return convertView;
	}
}
