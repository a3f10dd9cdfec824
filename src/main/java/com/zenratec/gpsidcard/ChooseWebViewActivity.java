/*
 * Offers six buttons, each opening WebViewActivity on a different tracking server page. onCreate
 * registers this activity as the click listener for all six buttons. onClick builds one Intent
 * aimed at WebViewActivity. The matching case then shows a toast, stores the page address under
 * the "url" extra and starts the activity. The options menu leads to home, add vehicle, settings
 * or about.
 */
package com.zenratec.gpsidcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zenratec.gpsidcard.model.WebViewItem;

import java.util.ArrayList;
import java.util.List;

public class ChooseWebViewActivity extends Activity implements View.OnClickListener {

	final List<WebViewItem> items = new ArrayList<WebViewItem>();
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosewebview3);
        
        // All six buttons share this activity as listener, so onClick tells them apart only by
        // view id.
        final Button abrServerBtn = (Button) findViewById(R.id.abrServerBtn);
        abrServerBtn.setOnClickListener(this);
        final Button abrServerMeBtn = (Button) findViewById(R.id.abrServerMeBtn);
        abrServerMeBtn.setOnClickListener(this);
        
        final Button gpsServerBtn = (Button) findViewById(R.id.gpsServerBtn);
        gpsServerBtn.setOnClickListener(this);
        
        final Button trackerServerBtn = (Button) findViewById(R.id.trackerServerBtn);
        trackerServerBtn.setOnClickListener(this);
        
        final Button mecomServerBtn = (Button) findViewById(R.id.mecomServerBtn);
        mecomServerBtn.setOnClickListener(this);
        
        final Button mecomServerMeBtn = (Button) findViewById(R.id.mecomServerMeBtn);
        mecomServerMeBtn.setOnClickListener(this);
        
        
        
	}
	
	
	
	@Override
	public void onClick(View clicked) {
		// The target class is set before the switch so each case only has to add its address; for
		// an unmatched id the intent is built but never started.
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);
		switch(clicked.getId()) {
		   case R.id.abrServerBtn:
			   Toast.makeText(this, "Loading Northwind Server view",Toast.LENGTH_SHORT).show();
			   // The "url" extra is the only data the web view screen receives, so every case must
			   // use the same key.
			   intent.putExtra("url", "http://203.0.113.10:9080/track/Track?page=login");
			   startActivity(intent);
			   break;
		   // The "ME" variant uses the same host and port as the previous case and differs only in
		   // the path segment, vts instead of track.
		   case R.id.abrServerMeBtn:
			   Toast.makeText(this, "Loading Northwind Server - ME view",Toast.LENGTH_SHORT).show();
			   intent.putExtra("url", "http://203.0.113.10:9080/vts/Track?page=login");
			   startActivity(intent);
			   break;
		   case R.id.gpsServerBtn:
			   Toast.makeText(this, "Loading Gps Server view",Toast.LENGTH_SHORT).show();
			   intent.putExtra("url", "http://gps.northwind-net.example:9080/contosotrack/Track?page=menu.top");
			   startActivity(intent);
			   break;
		 case R.id.trackerServerBtn:
			 Toast.makeText(this, "Loading Tracker Server view",Toast.LENGTH_SHORT).show();
			 intent.putExtra("url", "http://www.gpspos.cn/gismng/");
			 startActivity(intent);
			 break;
		 case R.id.mecomServerBtn:
			 Toast.makeText(this, "Loading Contoso Server view",Toast.LENGTH_SHORT).show();
			 intent.putExtra("url", "http://203.0.113.20:9080/track/Track");
			 startActivity(intent);
			 break;
		 // Same pairing as above: same host and port as the case before, with the vts path in
		 // place of track.
		 case R.id.mecomServerMeBtn:
			 Toast.makeText(this, "Loading Contoso Server - ME view",Toast.LENGTH_SHORT).show();
			 intent.putExtra("url", "http://203.0.113.20:9080/vts/Track");
			 startActivity(intent);
			 break;
		 // Unknown ids do nothing, with no toast and no activity started.
		 default:
			 break;
				   
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_others, menu);
		
		// True makes the inflated menu_others menu visible.
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Each matched item starts its screen on top of this one; the current screen stays on the
		// back stack.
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
		   case R.id.about_btn:
				Intent aboutIntent = new Intent();
				aboutIntent.setClass(this, AboutActivity.class);
				startActivity(aboutIntent);
				break;
		}

		// Unmatched ids still return true, so every selection counts as handled.
		return true;
	}
}
