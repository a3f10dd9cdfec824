/*
 * Sends a call-mode command by SMS to a number typed by the user. Call reads the spinner label,
 * picks the matching command string, sends it with SmsManager and then opens the Sos screen. Any
 * exception is shown as a toast instead.
 */
package com.zenratec.gpsidcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class Callmode extends Activity 
{
	Button button;
	EditText recei;
	String Send;
	Spinner spMode;
	int layoutName = 0;
	View mainView = null;
	/**
	 * Kept as a field, so it carries over between presses of the button.
	 */
	String msg = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = getLayoutInflater().inflate(R.layout.callmode, null);
		setContentView(mainView);
		layoutName = R.layout.callmode;
		// Looked up once here; Call reads the number from this field, so onCreate must run first.
		recei=(EditText)findViewById(R.id.editText1);
		
	}
	
	
	
	public void Call(View view)
	{
		spMode = (Spinner) findViewById(R.id.spinner1);
		// get selected dropdown list value
		String mode = spMode.getSelectedItem().toString();
		// Trimmed so spaces around the typed number do not reach the SMS destination.
		String phoneNo = recei.getText().toString().trim();
		
		Log.i("Call Mode",mode);
		
		// Spinner labels map to codes: Ringtone 0, Vibration 1, Both 2, sent as, for example,
		// "CALLMODE,1#". Any other label leaves msg as it was, which is empty on the first call.
		if (mode.equalsIgnoreCase("Ringtone")){
			msg = "CALLMODE,0#";
		}
		
		if (mode.equalsIgnoreCase("Vibration")){
			msg = "CALLMODE,1#";
		}
		
		if (mode.equalsIgnoreCase("Both")){
			msg = "CALLMODE,2#";
		}
		
		try{
			SmsManager sm = SmsManager.getDefault();
		// Null sent and delivered intents mean no result is reported back; the toast only confirms
		// the message was handed to SmsManager.
		sm.sendTextMessage(phoneNo, null, msg, null, null);
		Toast.makeText(getApplicationContext(),"Message Sent", Toast.LENGTH_LONG).show();
		// Sos opens only when the send call throws nothing.
		Intent intent = new Intent(Callmode.this, Sos.class);
	    startActivity(intent);
		}
	catch(Exception ex){
		Toast.makeText(getApplicationContext(), ex.getMessage().toString(),
			Toast.LENGTH_LONG).show();
			
			ex.printStackTrace();
			}
		
	}
	

}
