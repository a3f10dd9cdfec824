/*
 * Backs one list with either device status records or device alert records, chosen by
 * statusIdentifier when the adapter is built. Every adapter method branches on that value: 1 reads
 * the status list, 2 reads the alert list, and any other value yields a count of 0. getView reuses
 * or inflates the shared device row layout. It sets the heading from the record's date-time and
 * builds a description from the parsed status text or the alert text.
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
import com.zenratec.gpsidcard.model.DeviceAlert;
import com.zenratec.gpsidcard.model.DeviceStatus;
import com.zenratec.gpsidcard.util.MessageParser;
import com.zenratec.gpsidcard.util.TestData;

import java.util.List;

public class StatusAdapter extends BaseAdapter implements Filterable {

	private static final String TAG = "StatusAdapter";

	/**
	 * Set once in the constructor and never changed, so one adapter instance always shows only one
	 * of the two lists.
	 */
	private int statusIdentifier;

	private List<DeviceStatus> allDeviceStatus;
	private List<DeviceAlert> allDeviceAlerts;

	public StatusAdapter(Context context, int statusIdentifier,
			List<DeviceStatus> statusItems, List<DeviceAlert> alertItems) {
		this.allDeviceStatus = statusItems;
		this.allDeviceAlerts = alertItems;
		this.statusIdentifier = statusIdentifier;
	}

	/**
	 * With statusIdentifier 3, for example, neither branch runs and the list shows no rows, so
	 * getItem and getView are not called.
	 */
	@Override
	public int getCount() {
		// if status identifier is 1 then load the list to all device
		// status and vice versa
		int count = 0;
		if (statusIdentifier == 1) {
			count = allDeviceStatus.size();
		} else if (statusIdentifier == 2) {
			count = allDeviceAlerts.size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// For an identifier other than 1 or 2, this returns null and getItemId returns 0.
		Object object = null;
		if (statusIdentifier == 1) {
			object = allDeviceStatus.get(position);
		} else if (statusIdentifier == 2) {
			object = allDeviceAlerts.get(position);
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		long id = 0;
		if (statusIdentifier == 1) {
			id = allDeviceStatus.get(position).getId();
		} else if (statusIdentifier == 2) {
			id = allDeviceAlerts.get(position).getId();
		}
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View reuse, ViewGroup parent) {

		ViewGroup item = getViewGroup(reuse, parent);
		TextView headingView = (TextView) item.findViewById(R.id.txtdevicename);
		TextView descriptionView = (TextView) item
				.findViewById(R.id.txtdevicephoneno);

		String statusDateStr = null;
		String itemHeadingStr = null;
		String itemDescriptionStr = null;

		if (statusIdentifier == 1) {
			DeviceStatus status = allDeviceStatus.get(position);
			statusDateStr = status.getDateTime();
		} else if (statusIdentifier == 2) {
			DeviceAlert alert = allDeviceAlerts.get(position);
			statusDateStr = alert.getAlertDateTime();
		}

		// A null date makes the toString call in the log line throw; the catch then sets the
		// heading from the same date getter and prints the stack trace.
		try {

			Log.d(TAG, "Got the date as [" + statusDateStr.toString() + "]");
			itemHeadingStr = statusDateStr;
		} catch (Exception ex) {
			if (statusIdentifier == 1) {
				itemHeadingStr = allDeviceStatus.get(position).getDateTime();
			} else if (statusIdentifier == 2) {
				itemHeadingStr = allDeviceAlerts.get(position).getAlertDateTime();
			}
			ex.printStackTrace();
		}

		if (statusIdentifier == 1) {
			DeviceStatus status = allDeviceStatus.get(position);

			// Each token that MessageParser.getTokens returns for the ";" separator is placed on
			// its own line, each followed by a newline.
			List<String> displayTokens = MessageParser.getTokens(
					status.getDeviceStatusVal(), ";");

			StringBuffer strBuf = new StringBuffer();

			for (String token : displayTokens) {
				strBuf.append(token);
				strBuf.append("\n");
			}
			// The "Tap here to view location" hint is added only when the phone number equals
			// TestData.testPhone, ignoring case, and both latitude and longitude are non-null.
			boolean isDemoPhoneNumber = TestData.testPhone
					.equalsIgnoreCase(status.getPhoneNumber());

			if (isDemoPhoneNumber && status.getLatitude() != null
					&& status.getLongitude() != null) {
				strBuf.append("\n").append("(Tap here to view location)");
			}

			itemDescriptionStr = strBuf.toString();
		}

		if (statusIdentifier == 2) {
			DeviceAlert deviceAlert = allDeviceAlerts.get(position);

			String alertDesc = deviceAlert.getAlertDesc();

			// With an address, the text reads "<desc> :: Address : <address>"; without one, only
			// the alert description is shown.
			if (deviceAlert.getAlertAddress() != null) {
				alertDesc += " :: Address : " + deviceAlert.getAlertAddress();
			}

			itemDescriptionStr = alertDesc;

		}

		headingView.setText(itemHeadingStr);
		descriptionView.setText(itemDescriptionStr);

		return item;
	}

	private ViewGroup getViewGroup(View reuse, ViewGroup parent) {
		ViewGroup item;

		// Any recycled ViewGroup is reused as an item_device row, and otherwise a new row is
		// inflated from the parent's context.
		if (reuse instanceof ViewGroup) {
			item = (ViewGroup) reuse;
		} else {
			Context context = parent.getContext();
			LayoutInflater inflater = LayoutInflater.from(context);
			item = (ViewGroup) inflater.inflate(R.layout.item_device, null);
		}

		return item;
	}

	@Override
	public Filter getFilter() {
		return null;
	}
}
