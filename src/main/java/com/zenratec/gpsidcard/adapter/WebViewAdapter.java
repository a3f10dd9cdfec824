/*
 * Shows a list of WebViewItem entries as rows that each hold a button labeled with the item's
 * name. getViewGroup reuses any recycled ViewGroup or inflates the choose-webview row layout.
 * getItem and getItemId work by position, with the id being the position itself.
 */
package com.zenratec.gpsidcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zenratec.gpsidcard.R;
import com.zenratec.gpsidcard.model.WebViewItem;

import java.util.List;

public class WebViewAdapter extends BaseAdapter {
	
	/**
	 * List of webview items to be loaded
	 */
	private List<WebViewItem> items;
	
	/**
	 * Method to store the list of WebView items
	 * @param items
	 */
	public WebViewAdapter(List<WebViewItem> items) {
		this.items = items;
	}
	
	/**
	 * Method to get the proper ViewGroup
	 * @param reuse
	 * @param parent
	 * @return
	 */
	private ViewGroup getViewGroup(View reuse, ViewGroup parent) {
        ViewGroup item;

        if (reuse instanceof ViewGroup) {
            item = (ViewGroup) reuse;
        } else {
        	Context context = parent.getContext();
        	LayoutInflater inflater = LayoutInflater.from(context);
        	item = (ViewGroup) inflater.inflate(R.layout.item_choosewebview, null);
        }

        return item;
    }
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {	
		// The id is the position, so it is stable only while the list's order stays the same.
		return index;
	}

	@Override
	public View getView(int position, View reuse, ViewGroup parent) {
		ViewGroup view = getViewGroup(reuse, parent);
        WebViewItem item = items.get(position);
        
        // This sets only the button label; no click listener is attached here, so any click
        // handling must be set up elsewhere.
        Button viewBtn = (Button) view.findViewById(R.id.chooseWebViewBtn);
        viewBtn.setText(item.getName());
        return view;
	}
}
