package com.welrovio.Launcher1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;

import java.util.HashMap;

// the grid screen's items: an image and a label each, from GridViewActivity.itemList
class GridViewAdapter extends BaseAdapter {

	private final GridViewActivity owner;
	private final LayoutInflater inflater;

	GridViewAdapter(Context context, GridViewActivity owner) {
		this.owner = owner;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return owner.itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, matching the position switch in GridItemClickListener.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; only a new row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.leftside_list_item, null);
		}
		// Each item map needs "itemImage" as an Integer resource id and "itemText" as a String;
		// other types throw ClassCastException.
		HashMap item = (HashMap) owner.itemList.get(position);
		((ImageView) convertView.findViewById(R.id.icon_image))
				.setImageResource((Integer) item.get("itemImage"));
		((TextView) convertView.findViewById(R.id.itemText))
				.setText((String) item.get("itemText"));
		return convertView;
	}
}
