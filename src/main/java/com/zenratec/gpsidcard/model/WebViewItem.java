package com.zenratec.gpsidcard.model;

/**
 * Plain holder of one tracking-server page shown by WebViewAdapter.
 */
public class WebViewItem {
	
	private String name;
	
	public String getName() {
		return name;
	}

}
