/*
 * Backs a list view with the App's listContent string array, one row per entry, showing the text
 * and a drawable named "ultah" plus the row's 1-based position. The array reference is read from
 * App once in the constructor, so a later reassignment of that field is not seen here. getView
 * inflates a row only when no recycled view is passed in, and stores a ViewHolder as the row's tag
 * so reuse skips the child lookups.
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

public class ListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context ctx;
    private App app;
	private String[] listContent;


    public ListAdapter(Context ctx){
		inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
        this.app = (App) this.ctx.getApplicationContext();
		listContent = app.listContent;
	}

	@Override
	public int getCount() {
		return listContent.length;
	}

	@Override
	public Object getItem(int position) {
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
			v = inflater.inflate(R.layout.item, null);
			holder = new ViewHolder();
			holder.txtReceipeName = (TextView) v.findViewById(R.id.txtReceipeName);
			holder.imgPreview = (ImageView) v.findViewById(R.id.imgPreview);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.txtReceipeName.setText(listContent[position]);

		holder.imgPreview.setImageDrawable(getDrawable("ultah"+(position+1)));
		
		return v;
	}
	
	private Drawable getDrawable(String drawableName) {
		// getIdentifier yields 0 when no drawable has that name, and getDrawable(0) then throws
		// Resources.NotFoundException.
		int drawable = ctx.getResources().getIdentifier(drawableName, "drawable", ctx.getPackageName());
		return ctx.getResources().getDrawable(drawable);
	}

	static class ViewHolder {
		TextView txtReceipeName;
		ImageView imgPreview;
	}
}
