/*
 * Feeds a grid view from the App's listOther string array. Each cell shows the string at its
 * position and a drawable whose resource name is "other" followed by the 1-based position. The
 * constructor keeps the array reference taken from App, and getCount and getView read it by index.
 * Recycled cells carry a ViewHolder in their tag, so the two child views are looked up only when a
 * cell is first inflated.
 */
package com.obbetor.pembasmisetia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.pembasmisetia.App;
import com.obbetor.pembasmisetia.R;

public class GridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context ctx;
    private App app;
	private String[] listContent;


    public GridAdapter(Context ctx){
		inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
        this.app = (App) this.ctx.getApplicationContext();
		listContent = app.listOther;
	}

	@Override
	public int getCount() {
		return listContent.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;
		if (convertView == null) {
			v = inflater.inflate(R.layout.row_gridview, null);
			holder = new ViewHolder();
			holder.txtName = (TextView) v.findViewById(R.id.grid_text);
			holder.imgPreview = (ImageView) v.findViewById(R.id.grid_image);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.txtName.setText(listContent[position]);

		// Position 0 loads "other1" and position 4 loads "other5".
		holder.imgPreview.setImageDrawable(getDrawable("other"+(position+1)));
		
		return v;
	}
	
	private Drawable getDrawable(String drawableName) {
		int drawable = ctx.getResources().getIdentifier(drawableName, "drawable", ctx.getPackageName());
		return ctx.getResources().getDrawable(drawable);
	}

	static class ViewHolder {
		TextView txtName;
		ImageView imgPreview;
	}
}
