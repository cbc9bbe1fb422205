/*
 * Adapts the image list to a grid: each cell is a centre-cropped ImageView 120 dp tall and as wide
 * as its column, filled from the item's URL through AQuery. The adapter keeps the list it was
 * given, not a copy, and uses the position as the item id.
 */
package com.da.suprawallpapers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.da.suprawallpapers.object.ImageNew;

import java.util.ArrayList;

/**
 * One grid cell per image, loaded from its URL through AQuery.
 */
public class ImageNewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ImageNew> arrImages;
	private AQuery aq;

	public ImageNewAdapter(Context context, ArrayList<ImageNew> arrImages) {
		this.context = context;
		this.arrImages = arrImages;
		aq = new AQuery(context);
	}

	@Override
	public int getCount() {
		return arrImages.size();
	}

	@Override
	public Object getItem(int position) {
		return arrImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; only new cells get the scale type and height, which
		// they then keep.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Converts 120 dp to pixels: on a screen of density 2 this gives 240 px.
			int size = (int) (120 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		}
		// Runs for recycled cells too, so a reused cell gets the image of its new position.
		aq.id(imageView).image(arrImages.get(position).getUrlImage());
		return imageView;
	}
}
