/*
 * Supplies a fixed menu of seven device operation labels to an Android list view. It reports their
 * count, gives each label as the item with its position as the id, and shows it in one TextView
 * per row.
 */
package com.zenratec.gpsidcard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenratec.gpsidcard.R;

public class DeviceOptionsAdapter extends BaseAdapter {

	/**
	 * Array order sets each row's position and id, so code that acts on a clicked position depends
	 * on this order; reordering or inserting labels shifts the meaning of every later index.
	 */
	final String[] operations = {
		"Get current location",
		"Get current status",
		"Get fence status",
		"View Location",
		"View Status",
		"View Alerts",
		"Remove device"
	};
	
	private LayoutInflater inflator;
	private Context mContext;
	
	public DeviceOptionsAdapter(Context context) {
		mContext = context;
		// The inflater is looked up once here and reused for every row that getView has to create.
		inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return operations.length;
	}

	@Override
	public Object getItem(int position) {
		return operations[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder mHolder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// TextView is cached in a ViewHolder tag; recycled rows reuse that tag instead of calling
		// findViewById again.
		if (convertView == null) {
			mHolder = new ViewHolder();
			v = inflator.inflate(R.layout.item_device_operation, null);
			mHolder.txtName = (TextView) v.findViewById(R.id.txtDeviceOperation);
			v.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) v.getTag();
		}
		mHolder.txtName.setText(operations[position]);
		return v;
	}

	/**
	 * Row cache stored as the view tag, holding the label TextView found at inflation time.
	 */
	static class ViewHolder {
		TextView txtName;
	}
}
