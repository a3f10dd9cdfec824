/*
 * Shows a fixed about screen. onCreate builds an HTML string listing products and a web link,
 * renders it into one TextView in blue, and makes its links tappable. The options menu opens the
 * home, add-vehicle or settings screen.
 */
package com.zenratec.gpsidcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

public class AboutActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
        
		TextView aboutText = (TextView) findViewById(R.id.aboutText);
		
		
		String aboutTextContents = "<p><b>Northwind Labs</b></p> ";
		
		aboutTextContents +=  "<p>Some of our products that may be of interest to you:</p>";
		
		aboutTextContents +=  "<ol>";
		aboutTextContents +=  " <li> <p><a href='http://www.carpool-app.example'> <b> GCAB (Car Pooling) </b></a></p> </li>";
		aboutTextContents +=  " <li> <p><b> Smart Estimator </b></p> </li>";
		aboutTextContents +=  " <li> <p><a href ='http://www.northwind-org.example/docs/Tracker.pdf'><b> Vehicle Tracking System </b></p> </li>";
		aboutTextContents +=  "</ol>";
		
		aboutTextContents +=  " <p>For more details, please visit <a href='http://www.northwind.example'> www.northwind.example </a></p>";
		// Html.fromHtml turns the markup into styled text whose anchors become link spans; the
		// spans only react to taps because of the LinkMovementMethod set two lines below.
		aboutText.setText(Html.fromHtml(aboutTextContents));
		aboutText.setTextColor(Color.BLUE);
		// Without this movement method the links would be drawn but taps on them would do nothing.
		aboutText.setMovementMethod(LinkMovementMethod.getInstance());
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_about, menu);
		// Returning true is what makes the inflated menu appear.
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each matched item starts its screen on top of this one; ids not listed here start
		// nothing.
		switch(item.getItemId()) {
		   case R.id.home_btn:
				Intent homeIntent = new Intent(this, HomePage.class);
	        	startActivity(homeIntent);
			   break;
		   case R.id.add_vehicle_btn:
				Intent addIntent = new Intent(this, AddVehicleActivity.class);
		    	startActivity(addIntent); 
			   break;
		   case R.id.settings_btn:
			   Intent intent = new Intent();
				intent.setClass(this, SettingsActivity.class);
				startActivity(intent);
			   break;
		}

		// True is returned for every item, including unmatched ids, so the menu reports each
		// selection as handled.
		return true;
	}		
	

}
