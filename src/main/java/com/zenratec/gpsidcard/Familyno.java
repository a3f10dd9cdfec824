/*
 * Manages up to three family numbers on a device by sending SMS commands to the number in
 * editText31. Call sends an add command, "FN,A,", with three name and phone pairs. The deleteall
 * button sends a fixed command that clears slots 1, 2 and 3. The deleteone button sends the slot
 * typed into the fnd field. onCreate binds the fields before registering the two button listeners,
 * because both listeners read recei, and deleteone also reads p4. Each successful send shows a
 * toast and opens Sos; a failure shows the exception text.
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

public class Familyno extends Activity {
		EditText n1,n2,n3;
		/**
		 * p4 is bound to the fnd field and is used only by the delete-one command; it is not part
		 * of the add message.
		 */
		EditText p1,p2,p3, p4;
		EditText recei;
		String name1,name2,name3;
		String phone1,phone2,phone3, phone4;
		String receiveno;
		/**
		 * This field is reused by both listener methods, so after onCreate it refers to the
		 * deleteone button.
		 */
		Button button;
		int layoutName = 0;
		View mainView = null;
		
		    public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        this.mainView = this.getLayoutInflater().inflate(R.layout.familyno, null);
				this.setContentView(this.mainView);
				this.layoutName = R.layout.familyno;
		             
		        n1=(EditText)findViewById(R.id.editText1);
		        n2=(EditText)findViewById(R.id.editText3);
		        n3=(EditText)findViewById(R.id.editText5);
		       
		     
		        p1=(EditText)findViewById(R.id.editText2);
		        p2=(EditText)findViewById(R.id.editText4);
		        p3=(EditText)findViewById(R.id.editText6);
		        p4=(EditText)findViewById(R.id.fnd);
		       
		              
		        recei=(EditText)findViewById(R.id.editText31);
		       
		        addListenerOnButton1();
		        addListenerOnButton2();
		       
		    }

		    public void Call(View view)
		    {
		    	
		    	String phoneNo = recei.getText().toString();
		    	name1= n1.getText().toString(); 
		    	name2= n2.getText().toString(); 
		    	name3= n3.getText().toString();  
		    	phone1= p1.getText().toString(); 
		    	phone2= p2.getText().toString(); 
		    	phone3= p3.getText().toString(); 
		    	receiveno=recei.getText().toString();
		    	
		    	// Blank pairs keep their commas, so the positions stay fixed. For example, with
		    	// only "Dad" and "555" filled in, the message is "FN,A,Dad,555,,,,#".
		    	String msg="FN,A,"+name1+","+phone1+","+name2+","+phone2+","+name3+","+phone3+"#";
		    	try
		    	{
		    	SmsManager smsManager = SmsManager.getDefault();
		    	// The message is sent as a single part, unlike the multipart send in FamilyList,
		    	// so it has to fit in one SMS.
		    	smsManager.sendTextMessage(phoneNo, null, msg, null, null);
		    	Toast.makeText(getApplicationContext(), "Message Sent",
					Toast.LENGTH_LONG).show();
		    	Intent intent = new Intent(Familyno.this, Sos.class);
			    startActivity(intent); //Activity call
			    }
			    catch (Exception ex) 
				{
		    		Toast.makeText(getApplicationContext(), ex.getMessage().toString(),
					Toast.LENGTH_LONG).show();
		    		ex.printStackTrace();
				}

		    	
		    }
		    
		    public void addListenerOnButton1() {

				// The activity is captured here because inside the anonymous listener, "this"
				// refers to the listener.
				final Context context = this;
				button = (Button) findViewById(R.id.deleteall);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						
						
						// The recipient number is trimmed in the delete handlers, but Call uses it
						// untrimmed.
						String phoneNo = recei.getText().toString().trim();
						// This command always names slots 1, 2 and 3 and ignores every text field
						// except the recipient.
						String msg="FN,D,1,2,3#";	
		               
						try
		    	{
		    	SmsManager smsManager = SmsManager.getDefault();
		    	smsManager.sendTextMessage(phoneNo, null, msg, null, null);
		    	Toast.makeText(getApplicationContext(), "Message Sent",
					Toast.LENGTH_LONG).show();
		    	Intent intent = new Intent(context, Sos.class);
			    startActivity(intent); //Activity call
			    }
			    catch (Exception ex) 
				{
		    		Toast.makeText(getApplicationContext(), ex.getMessage().toString(),
					Toast.LENGTH_LONG).show();
		    		ex.printStackTrace();
				}

		    	}
				});

			}
		    public void addListenerOnButton2() {

				final Context context = this;
				button = (Button) findViewById(R.id.deleteone);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						phone4 = p4.getText().toString().trim();
						String phoneNo = recei.getText().toString().trim();
						// Whatever is typed in fnd goes into the command unchecked; an empty field
						// produces "FN,D,#".
						String msg="FN,D,"+ phone4 +"#";	
		               
						try
		    	{
		    	SmsManager smsManager = SmsManager.getDefault();
		    	smsManager.sendTextMessage(phoneNo, null, msg, null, null);
		    	Toast.makeText(getApplicationContext(), "Message Sent",
					Toast.LENGTH_LONG).show();
		    	Intent intent = new Intent(context, Sos.class);
			    startActivity(intent); //Activity call
			    }
			    catch (Exception ex) 
				{
		    		Toast.makeText(getApplicationContext(), ex.getMessage().toString(),
					Toast.LENGTH_LONG).show();
		    		ex.printStackTrace();
				}

		    	}
				});

			}

   
		}
