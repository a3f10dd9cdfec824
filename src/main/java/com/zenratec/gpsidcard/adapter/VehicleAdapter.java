/*
 * Lists devices by name and phone number and narrows them through a case-insensitive name filter.
 * allDevices keeps the full list, while filteredDevices is what getCount, getItem, getItemId and
 * getView read. The ItemFilter builds a new matching list from allDevices and then swaps it into
 * filteredDevices, so each filter starts again from the full list and not from the last result.
 */
package com.zenratec.gpsidcard.adapter;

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
import com.zenratec.gpsidcard.model.Device;

import java.util.ArrayList;
import java.util.List;

public class VehicleAdapter extends BaseAdapter implements Filterable {

	private static final String TAG = "VehicleAdapter";
	
	Context context;
	private List<Device> allDevices;
	private List<Device> filteredDevices;
	private LayoutInflater mInflater;

	private ItemFilter mFilter = new ItemFilter();
	
	public VehicleAdapter(Context context, List<Device> items) {
		this.allDevices = items;
		// Both fields start as the same list reference, so all devices show until the first filter
		// result replaces filteredDevices with a new list.
		this.filteredDevices = items;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return filteredDevices.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredDevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return filteredDevices.get(position).getId();
	}

	@Override
	public View getView(int position, View reuse, ViewGroup parent) {
		ViewHolder holder;
		// Without a recycled view, the row is inflated and its two TextViews are cached in a
		// ViewHolder tag; recycled rows take the holder from their tag.
		if (reuse == null) {
			reuse = mInflater.inflate(R.layout.item_device, null);
			holder = new ViewHolder();
			holder.txtName = (TextView) reuse.findViewById(R.id.txtdevicename);
			holder.txtPhoneNumber = (TextView) reuse.findViewById(R.id.txtdevicephoneno);
			reuse.setTag(holder);
		} else {
			holder = (ViewHolder) reuse.getTag();
		}
		holder.txtName.setText(filteredDevices.get(position).getName());
		holder.txtPhoneNumber.setText(filteredDevices.get(position).getPhoneNumber());
		return reuse;
	}

	static class ViewHolder {
		TextView txtName;
		TextView txtPhoneNumber;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}
	
	/**
	 * Runs the name match through the standard Filter flow, with performFiltering on a worker
	 * thread and publishResults on the UI thread.
	 */
	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Lower-casing both sides makes the match ignore case: the filter "van" matches a
			// device named "Delivery Van". An empty filter matches every name, since every string
			// contains the empty string.
			String filterString = constraint.toString().toLowerCase();

			Log.d(TAG, "------ Filter string---------- [" + filterString + "]");
			FilterResults results = new FilterResults();

			// keep only devices whose name contains the filter string
			List<Device> list = allDevices;
			int count = list.size();
			final ArrayList<Device> nlist = new ArrayList<Device>(count);

			String filterableString;
			for (int i = 0; i < count; i++) {
				filterableString = list.get(i).getName();
				Log.d(TAG, "Checking filterable String [" + filterableString + "]");
				if (filterableString.toLowerCase().contains(filterString)) {
					Log.d(TAG, "Adding " + filterableString);
					nlist.add(list.get(i));
				} else {
					Log.d(TAG, "Skipping " + filterableString);
				}
			}
			// Results stay in allDevices order; if no names match, the list is empty and the count
			// is 0.
			results.values = nlist;
			results.count = nlist.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Swapping in the new list and notifying the view makes every position-based method
			// read only the matched devices.
			filteredDevices = (ArrayList<Device>) results.values;
			notifyDataSetChanged();
		}
	}
}
