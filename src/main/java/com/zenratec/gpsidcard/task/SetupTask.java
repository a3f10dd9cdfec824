/*
 * Fills the device phone-number cache on a background thread so SMS handling finds it ready. The
 * constructor reads the DB_SETUP preference into a first-time flag. doInBackground logs that flag,
 * loads the cache, logs and swallows any failure, and always returns null.
 */
package com.zenratec.gpsidcard.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.zenratec.gpsidcard.model.CachedData;
import com.zenratec.gpsidcard.util.AppConstant;
import com.zenratec.gpsidcard.util.PhoneState;

public class SetupTask extends AsyncTask<String, Void, String> {

	private static final String TAG = "SetupTask";

	private SQLiteDatabase db;
	private Context mContext;

	private PhoneState phoneState;

	private boolean firstTimeSetup = false;

	public SetupTask(Context context) {
		this.mContext = context;
		this.phoneState = new PhoneState(context);

		SharedPreferences pref = context.getSharedPreferences(AppConstant.PREF_NAME, Context.MODE_PRIVATE);
		int dbSetupDone = pref.getInt(AppConstant.DB_SETUP, 0);
		// A missing DB_SETUP entry reads as 0, so the flag stays true until some code stores a
		// nonzero value.
		firstTimeSetup = dbSetupDone == 0;
	}
	
	

	public Context getmContext() {
		return mContext;
	}



	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}



	public SQLiteDatabase getDb() {
		return db;
	}



	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}



	@Override
	protected String doInBackground(String... params) {

		Log.d(TAG, "First time setupis " + firstTimeSetup);

		try {
			Log.d(TAG, "Trying to setup cache....");
			// Calls loadDeviceNumbers rather than getCachedDeviceNumbers, so the list is rebuilt
			// from the database even if it is already cached.
			CachedData.loadDeviceNumbers(mContext);
		} catch (Exception e) {
			Log.d(TAG, "Exception in setupTask" + e);
		}
		Log.d(TAG, "Setup-task is done");
		return null;
	}



	public PhoneState getPhoneState() {
		return phoneState;
	}



	public void setPhoneState(PhoneState phoneState) {
		this.phoneState = phoneState;
	}

	

}
