/*
 * Shows a list of DeviceLocation records, one row per record, each with the record's date-time as
 * a heading and a multi-line description. Item ids come from each record's own id rather than its
 * position. getViewGroup reuses any recycled ViewGroup, or else inflates the location row layout,
 * before getView fills in the two text fields.
 */
package com.zenratec.gpsidcard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenratec.gpsidcard.R;
import com.zenratec.gpsidcard.model.DeviceLocation;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class LocationAdapter extends BaseAdapter implements Filterable {

	private static final String TAG = "LocationAdapter";
	
	/**
	 * The caller's list is stored by reference, so changes made to it later are seen here; the
	 * caller should call notifyDataSetChanged after changing it.
	 */
	private List<DeviceLocation> locations;
	
	public LocationAdapter(List<DeviceLocation> locationItems) {
		locations = locationItems;
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the record, so two records with the same id report the same item id.
		return locations.get(position).getId();
	}

	@Override
	public View getView(int position, View reuse, ViewGroup parent) {
		ViewGroup item = getViewGroup(reuse, parent);
		TextView headingView = (TextView) item.findViewById(R.id.txtdevicelocationHeading);
		TextView descriptionView = (TextView) item.findViewById(R.id.txtdevicelocationDetails);
		
		DeviceLocation location = locations.get(position);
		String itemDescriptionStr = null;
		
		String itemHeadingStr = location.getLocationDateTime();
		Log.d(TAG, "Location item heading [" + itemHeadingStr + "] and desc [" + itemDescriptionStr + "]");
		
		StringBuffer desc = new StringBuffer();
		// Builds a description such as "Location : 12.5, 77.6\nSpeed : 40\nAddress : Main St"; the
		// address line is added only when the address is non-null and has no trailing newline.
		desc.append("Location : "+location.getLatitude()+ ", "+location.getLongitude()).append("\n");
		desc.append("Speed : "+location.getSpeed()).append("\n");
		if(location.getAddress() != null) {
			desc.append("Address : "+location.getAddress());
		}
		
		itemDescriptionStr = desc.toString();
		
		headingView.setText(itemHeadingStr);
		descriptionView.setText(itemDescriptionStr);
		
		return item;
	}

	private ViewGroup getViewGroup(View reuse, ViewGroup parent) {
        ViewGroup item;

        // Any recycled ViewGroup is taken as a row of this layout; a null or non-ViewGroup view
        // causes a fresh inflation from the parent's context.
        if (reuse instanceof ViewGroup) {
            item = (ViewGroup) reuse;
        } else {
        	Context context = parent.getContext();
        	LayoutInflater inflater = LayoutInflater.from(context);
        	item = (ViewGroup) inflater.inflate(R.layout.item_device_location, null);
        }

        return item;
    }

	@Override
	public Filter getFilter() {
		return null;
	}
}
