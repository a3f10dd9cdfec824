/*
 * Menu screen that sends each of four buttons to FamilyList, SosNumber, Callmode or Familyno.
 * onCreate inflates the layout before calling the four listener methods, because each one looks up
 * its button in that layout. Sos is not finished when it opens another screen, so back returns
 * here.
 */
package com.zenratec.gpsidcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class Sos extends Activity {
		/**
		 * Each listener method reassigns this field, so after onCreate it refers to the fnadd
		 * button.
		 */
		Button button;
		int layoutName = 0;
		View mainView = null;
		
		    public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        this.mainView = this.getLayoutInflater().inflate(R.layout.sos, null);
				this.setContentView(this.mainView);
				this.layoutName = R.layout.sos;
		       
		        addListenerOnButton();
		        addListenerOnButton1();
		        addListenerOnButton2();
		        addListenerOnButton3();
		    }

		    public void addListenerOnButton() {

			    // The activity is captured here because inside the listener, "this" refers to the
			    // listener.
			    final Context context = this;

				button = (Button) findViewById(R.id.family);

				button.setOnClickListener(new OnClickListener() {
		     @Override
		    public void onClick(View arg0) {
			Intent intent = new Intent(context, FamilyList.class);
		
			startActivity(intent);

				}

			});

		}
		    public void addListenerOnButton1() {

				button = (Button) findViewById(R.id.wlist);

				button.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
				
				
			Intent intent = new Intent(Sos.this, SosNumber.class);
			
			startActivity(intent);

		}

	});

}
		    
		    public void addListenerOnButton2() {

				button = (Button) findViewById(R.id.addi);

				button.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
				
				
			Intent intent = new Intent(Sos.this, Callmode.class);
			
			startActivity(intent);

		}

	});

}
		    public void addListenerOnButton3() {

				button = (Button) findViewById(R.id.fnadd);

				button.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
				
				
			Intent intent = new Intent(Sos.this, Familyno.class);
			
			startActivity(intent);

		}

	});

}


			}
