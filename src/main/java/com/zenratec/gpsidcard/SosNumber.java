/*
 * Lets the user send command text messages to a device whose number is typed into the recei field.
 * One button sends the numbers from the first three fields, one sends a fixed delete-all command,
 * and one sends a delete command for the number in the fourth field. onCreate inflates the layout
 * and looks up the five EditText fields before it wires the three buttons, so the fields are set
 * before any click reads them. Each click reads the fields at that moment, builds a
 * comma-separated command ending in '#' and sends it through SmsManager. If no exception is
 * thrown, it then opens the Sos activity.
 */
package com.zenratec.gpsidcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SosNumber extends Activity {
    
	/**
	 * Each addListenerOnButton method reassigns this field, so after onCreate it refers to the
	 * deleteone button; the click listeners never read it.
	 */
	Button button;
	// Reference to the EditText
	EditText phoneEdit1,phoneEdit2,recei,phoneEdit3,phoneEdit4;
	// To store phone number
	String phone1,phone2,phone3,phone4;
	// Reference to our current layout.
	int layoutName = 0;
	// Reference to our current view.
	View mainView = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);

	    // Grab a reference to the main current view
	    mainView = getLayoutInflater().inflate(R.layout.sosnumber, null);
	    // Set mainView to the current visible view
	    setContentView(mainView);

	    // Holds our current layout id
	    layoutName = R.layout.sosnumber;

	    // Look up the input fields
	    phoneEdit1 = (EditText)findViewById(R.id.editText2);
	    phoneEdit2 = (EditText)findViewById(R.id.editText4);
	    phoneEdit3 = (EditText)findViewById(R.id.editText6);
	    phoneEdit4 = (EditText)findViewById(R.id.editText1);
	    recei = (EditText)findViewById(R.id.editText31);
     
    addListenerOnButton();
    addListenerOnButton1();
    addListenerOnButton2();
   

  }	  

	    public void addListenerOnButton() {
		 
		button = (Button) findViewById(R.id.send);
		final Context context = this;
		button.setOnClickListener(new View.OnClickListener() {
		 
		  @Override
		  public void onClick(View v) {
			// Get the phone number through EditText
			   phone1 = phoneEdit1.getText().toString().trim();
			   phone2 = phoneEdit2.getText().toString().trim();
			   phone3 = phoneEdit3.getText().toString().trim();
			   String phoneNo = recei.getText().toString().trim();     
			   // Trimmed values are joined as they stand, with no check for empty text: 111, 222
			   // and 333 give SOS,A,111,222,333#, while an empty second field gives
			   // SOS,A,111,,333#.
			   String msg = "SOS,A,"+ phone1 +","+ phone2 +"," + phone3 + "#";
		        try{
		            SmsManager smsManager = SmsManager.getDefault();
		            // Null sent and delivery intents mean no report comes back, so the toast below
		            // only confirms that the send call returned, not that the device got the
		            // message.
		            smsManager.sendTextMessage(phoneNo, null, msg, null, null);
		            Toast.makeText(getApplicationContext(), "Message Sent", Toast.LENGTH_LONG).show();
		            Intent intent = new Intent(context, Sos.class);
	                startActivity(intent);
		            
		           
		        }catch(Exception ex){
		            // Any exception, such as the IllegalArgumentException SmsManager throws for an
		            // empty destination, shows its message and leaves the user on this screen,
		            // since the Sos activity is only started on success.
		            Toast.makeText(getApplicationContext(),ex.getMessage().toString(), Toast.LENGTH_LONG).show();
		            ex.printStackTrace();
		          
		        }
		  }
		 
		});
	    }
	    
	    public void addListenerOnButton1() {
			 
    		button = (Button) findViewById(R.id.deleteall);
    		final Context context = this;
    		button.setOnClickListener(new View.OnClickListener() {
    		 
    		  @Override
    		  public void onClick(View v) {
    			// Get the phone number through EditText
    			   String phoneNo = recei.getText().toString().trim();
    			   // Fixed text that uses no field input; only the recipient number comes from the
    			   // form.
    			   String msg = "SOS,D,1,2,3" + "#";
    				
    		        try{
    		            SmsManager smsManager = SmsManager.getDefault();
    		            smsManager.sendTextMessage(phoneNo, null, msg, null, null);
    		            Toast.makeText(getApplicationContext(), "Message Sent", Toast.LENGTH_LONG).show();
    		            Intent intent = new Intent(context, Sos.class);
    	                startActivity(intent);
    		           
    		        }catch(Exception ex){
    		            Toast.makeText(getApplicationContext(),ex.getMessage().toString(), Toast.LENGTH_LONG).show();
    		            ex.printStackTrace();
    		           
    		        }
    		  }
    		 
    		});
    	    }

	    public void addListenerOnButton2() {
			 
    		button = (Button) findViewById(R.id.deleteone);
    		final Context context = this;
    		button.setOnClickListener(new View.OnClickListener() {
    		 
    		  @Override
    		  public void onClick(View v) {
    			// Get the phone number through EditText
    			   phone4 = phoneEdit4.getText().toString().trim();
    			   String phoneNo = recei.getText().toString().trim();     
    			   // Only the fourth field is used here: a value of 2 gives SOS,D,2#.
    			   String msg = "SOS,D,"+ phone4 + "#";
    		        try{
    		            SmsManager smsManager = SmsManager.getDefault();
    		            smsManager.sendTextMessage(phoneNo, null, msg, null, null);
    		            Toast.makeText(getApplicationContext(), "Message Sent", Toast.LENGTH_LONG).show();
    		            Intent intent = new Intent(context, Sos.class);
    	                startActivity(intent);
    		           
    		        }catch(Exception ex){
    		            Toast.makeText(getApplicationContext(),ex.getMessage().toString(), Toast.LENGTH_LONG).show();
    		            ex.printStackTrace();
    		           
    		        }
    		  }
    		 
    		});
    	    }
	    }
