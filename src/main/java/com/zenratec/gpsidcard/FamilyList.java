/*
 * Collects up to fifteen name and phone pairs plus a destination number, and sends them to that
 * number as one SMS command. onCreate must run first, because it binds every field that Call later
 * reads. Call takes a snapshot of all fields at the moment it runs and builds a "WN,A," message of
 * name,phone pairs ending in "#". It sends the message, then opens Sos if the send call returns
 * normally. If the send throws, it shows the exception text and the user stays on this screen.
 */
package com.zenratec.gpsidcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class FamilyList extends Activity {
	
		/**
		 * Each name field nK is bound to an odd editText id (1, 3, … 29), and its phone field pK
		 * is bound to the next even id (2, 4, … 30), so each pair sits on adjacent ids.
		 */
		EditText n1,n2,n3,n4,n5,n6,n7,n8,n9,n10,n11,n12,n13,n14,n15;
		EditText p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12,p13,p14,p15;
		EditText recei;
		/**
		 * These strings are overwritten on every Call, so they hold only the values from the most
		 * recent send.
		 */
		String name1,name2,name3,name4,name5,name6,name7,name8,name9,name10,name11,name12,name13,name14,name15;
		String phone1,phone2,phone3,phone4,phone5,phone6,phone7,phone8,phone9,phone10,phone11,phone12,phone13,phone14,phone15;
		String receiveno;
		Button button;
		int layoutName = 0;
		View mainView = null;
		
		    public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        // The layout is inflated without a parent and then set as the content view, so the
		        // findViewById calls below search this inflated tree.
		        this.mainView = this.getLayoutInflater().inflate(R.layout.familylist, null);
				this.setContentView(this.mainView);
				this.layoutName = R.layout.familylist;
		             
		        n1=(EditText)findViewById(R.id.editText1);
		        n2=(EditText)findViewById(R.id.editText3);
		        n3=(EditText)findViewById(R.id.editText5);
		        n4=(EditText)findViewById(R.id.editText7);
		        n5=(EditText)findViewById(R.id.editText9);
		        n6=(EditText)findViewById(R.id.editText11);
		        n7=(EditText)findViewById(R.id.editText13);
		        n8=(EditText)findViewById(R.id.editText15);
		        n9=(EditText)findViewById(R.id.editText17);
		        n10=(EditText)findViewById(R.id.editText19);
		        n11=(EditText)findViewById(R.id.editText21);
		        n12=(EditText)findViewById(R.id.editText23);
		        n13=(EditText)findViewById(R.id.editText25);
		        n14=(EditText)findViewById(R.id.editText27);
		        n15=(EditText)findViewById(R.id.editText29);
		     
		        p1=(EditText)findViewById(R.id.editText2);
		        p2=(EditText)findViewById(R.id.editText4);
		        p3=(EditText)findViewById(R.id.editText6);
		        p4=(EditText)findViewById(R.id.editText8);
		        p5=(EditText)findViewById(R.id.editText10);
		        p6=(EditText)findViewById(R.id.editText12);
		        p7=(EditText)findViewById(R.id.editText14);
		        p8=(EditText)findViewById(R.id.editText16);
		        p9=(EditText)findViewById(R.id.editText18);
		        p10=(EditText)findViewById(R.id.editText20);   
		        p11=(EditText)findViewById(R.id.editText22);
		        p12=(EditText)findViewById(R.id.editText24);
		        p13=(EditText)findViewById(R.id.editText26);
		        p14=(EditText)findViewById(R.id.editText28);
		        p15=(EditText)findViewById(R.id.editText30);
		              
		        // editText31 holds the number that receives the SMS, not a family member.
		        recei=(EditText)findViewById(R.id.editText31);
		    }

		    public void Call(View view)
		    {
		    	
		    	// phoneNo and receiveno read the same field, and only phoneNo is used as the
		    	// destination.
		    	String phoneNo = recei.getText().toString();
		    	name1= n1.getText().toString(); 
		    	name2= n2.getText().toString(); 
		    	name3= n3.getText().toString(); 
		    	name4= n4.getText().toString(); 
		    	name5= n5.getText().toString(); 
		    	name6= n6.getText().toString(); 
		    	name7= n7.getText().toString(); 
		    	name8= n8.getText().toString(); 
		    	name9= n9.getText().toString(); 
		    	name10= n10.getText().toString(); 
		    	name11= n11.getText().toString(); 
		    	name12= n12.getText().toString(); 
		    	name13= n13.getText().toString();   
		    	name14= n14.getText().toString(); 
		    	name15= n15.getText().toString(); 
		    	phone1= p1.getText().toString(); 
		    	phone2= p2.getText().toString(); 
		    	phone3= p3.getText().toString(); 
		    	phone4= p4.getText().toString(); 
		    	phone5= p5.getText().toString(); 
		    	phone6= p6.getText().toString(); 
		    	phone7= p7.getText().toString(); 
		    	phone8= p8.getText().toString(); 
		    	phone9= p9.getText().toString(); 
		    	phone10= p10.getText().toString(); 
		    	phone11= p11.getText().toString(); 
		    	phone12= p12.getText().toString(); 
		    	phone13= p13.getText().toString();   
		    	phone14= p14.getText().toString(); 
		    	phone15= p15.getText().toString(); 
		    	receiveno=recei.getText().toString();
		    	
		    	// Blank fields still add their separators, so every value keeps a fixed position.
		    	// For example, with only "Mom" and "123" filled in, the message is "WN,A,Mom,123,"
		    	// followed by 28 more empty values and "#". That is always 30 values after "WN,A".
		    	String msg="WN,A,"+name1+","+phone1+","+name2+","+phone2+","+name3+","+phone3+","+name4+","+phone4+","+name5+","+phone5+","+name6+","+phone6+","+name7+","+
		                phone7+","+name8+","+phone8+","+name9+","+phone9+","+name10+","+phone10+","+name11+","+phone11+","+name12+","+phone12+","+name13+","+phone13+","+name14+","+phone14+","+name15+","+phone15+"#";
		    	try
		    	{
		    	SmsManager smsManager = SmsManager.getDefault();
		    	// Divided into as many parts as the text needs, since a filled list is longer than
		    	// one SMS. Sent without sent or delivery callbacks, so "Message Sent" only means the
		    	// call did not throw.
		    	smsManager.sendMultipartTextMessage(phoneNo, null, smsManager.divideMessage(msg), null, null);
		    	Toast.makeText(getApplicationContext(), "Message Sent",
					Toast.LENGTH_LONG).show();
		    	// FamilyList is not finished here, so pressing back from Sos returns to the
		    	// filled-in form.
		    	Intent intent = new Intent(FamilyList.this, Sos.class);
			    startActivity(intent); //Activity call
			    }
			    catch (Exception ex) 
				{
		    		// On any exception, nothing after the failing call runs, so Sos is not opened.
		    		Toast.makeText(getApplicationContext(), ex.getMessage().toString(),
					Toast.LENGTH_LONG).show();
		    		ex.printStackTrace();
				}

		    	
		    }
		}
