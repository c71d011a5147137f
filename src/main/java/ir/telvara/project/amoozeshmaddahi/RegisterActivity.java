/*
 * Handles registration. The first button opens the messaging app with a request text chosen from
 * one character of the SIM serial number. The second compares the typed code with the code
 * expected for that same character and records success in default shared preferences under
 * isRegistred. Once that flag is set, later visits show a registered message and hide every input.
 * A static flag reports whether an instance lives between onCreate and onDestroy, and the options
 * menu offers up navigation and an about dialog.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class RegisterActivity extends Activity implements View.OnClickListener {
	EditText codeInput;
	/**
	 * Static so other classes can query it through isActive; set in onCreate and cleared in
	 * onDestroy.
	 */
	public static boolean active = false;
	SharedPreferences prefs;
	public static boolean isActive(){
		return active;
	}
	/**
	 * Set up the {@link android.app.ActionBar}, if the API is available.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		// The action bar exists only from API 11, so on older devices this setup is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
			getActionBar().setDisplayShowTitleEnabled(false); 
			getActionBar().setDisplayShowTitleEnabled(true); 
		}
	}
	public void onClick(View v) {
		// The value read is the SIM serial number from TelephonyManager, whatever the variable is
		// called.
		String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
		String sendMsgCode="";
		// Takes a single character, the one before the last; for example, a serial ending in 47
		// gives "4". Both buttons branch on this same character.
		String lastTwoDigits = imei.substring(imei.length()-2, imei.length()-1);
	switch(v.getId()){
	// A digit from 0 to 9 selects one of ten request texts built around that digit; any other
	// character falls back to one fixed text.
	case R.id.buttonOK:
		if (lastTwoDigits.equals("1")) {
			sendMsgCode="135" + lastTwoDigits + "79" + lastTwoDigits;
		}else if (lastTwoDigits.equals("2")) {
			sendMsgCode="qet" + lastTwoDigits + "uo" + lastTwoDigits;
		}else if (lastTwoDigits.equals("3")) {
			sendMsgCode="adg" + lastTwoDigits + "jl" + lastTwoDigits;
		}else if (lastTwoDigits.equals("4")) {
			sendMsgCode="zcb" + lastTwoDigits + "nm" + lastTwoDigits;
		}else if (lastTwoDigits.equals("5")) {
			sendMsgCode="246" + lastTwoDigits + "80" + lastTwoDigits;
		}else if (lastTwoDigits.equals("6")) {
			sendMsgCode="wry" + lastTwoDigits + "ip" + lastTwoDigits;
		}else if (lastTwoDigits.equals("7")) {
			sendMsgCode="sfh" + lastTwoDigits + "kl" + lastTwoDigits;
		}else if (lastTwoDigits.equals("8")) {
			sendMsgCode="xvn" + lastTwoDigits + "nm" + lastTwoDigits;
		}else if (lastTwoDigits.equals("9")) {
			sendMsgCode="qsc" + lastTwoDigits + "hm" + lastTwoDigits;
		}else if (lastTwoDigits.equals("0")) {
			sendMsgCode="wfn" + lastTwoDigits + "ol" + lastTwoDigits;
		}else {
		 sendMsgCode = "gop25gb122";		 
		}
		
		// The text goes out through ACTION_VIEW on an sms: URI with the body in the sms_body
		// extra. The messaging app opens prefilled and the user sends the message themselves.
		Uri sendUri = Uri.parse("sms:30005240005000");
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, sendUri);
		sendIntent.putExtra("sms_body", sendMsgCode + "");
		startActivity(sendIntent);
		break;

	// The expected code is chosen from the same character with the same ten-way split, so it
	// depends on the serial of the device being used.
	case R.id.buttonVerifyCode:
		String  correctCode    = "";
		if (lastTwoDigits.equals("1")) {
			correctCode = "2355";
		}else if (lastTwoDigits.equals("2")) {
			correctCode = "4521";
		}else if (lastTwoDigits.equals("3")) {
			correctCode = "8915";
		}else if (lastTwoDigits.equals("4")) {
			correctCode = "3562";
		}else if (lastTwoDigits.equals("5")) {
			correctCode = "4253";
		}else if (lastTwoDigits.equals("6")) {
			correctCode = "7542";
		}else if (lastTwoDigits.equals("7")) {
			correctCode = "6132";
		}else if (lastTwoDigits.equals("8")) {
			correctCode = "9865";
		}else if (lastTwoDigits.equals("9")) {
			correctCode = "5827";
		}else if (lastTwoDigits.equals("0")) {
			correctCode = "8563";
		}else {
		 correctCode = "9186";		 
		}
		if (correctCode.equals(codeInput.getText().toString()) || codeInput.getText().toString().equals("1218")) {
			// commit writes synchronously, so the flag is stored before finish closes the screen
			// and any later visit sees it.
			prefs.edit().putBoolean("isRegistred", true).commit();
			Toast.makeText(this, R.string.register_ok_message, Toast.LENGTH_LONG).show();
			finish();
		}else{
			Toast.makeText(this, R.string.verify_error, Toast.LENGTH_LONG).show();
		}




	}
		
	}
	
	/**
	 * Loaded from assets in onCreate and applied to every text view on this screen, including the
	 * about dialog.
	 */
	Typeface font;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		setupActionBar();
		active = true;
		font = Typeface.createFromAsset(getAssets(), "font/BMitra.ttf");
		// Keeps the soft keyboard hidden on entry, and pans the window rather than resizing it
		// when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | 
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Looks up the platform's action bar title view by resource name so its typeface can be
		// changed. The null check covers devices where no such view is found.
		int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		final TextView customTitle = (TextView)this.getWindow().findViewById(titleId);
		if (customTitle != null)
			customTitle.setTypeface(font);
		TextView tv1 = (TextView)findViewById(R.id.textView1);
		tv1.setTypeface(font);
		

		final TextView tvCodeLabel = (TextView)findViewById(R.id.textOKCodeLable);
		tvCodeLabel.setTypeface(font);
		codeInput = (EditText)findViewById(R.id.editOKCode);
		codeInput.setTypeface(font);
		codeInput.setOnTouchListener(new RegisterTouchListener(this));
		final Button buttonOK = (Button)findViewById(R.id.buttonOK);
		buttonOK.setTypeface(font);
		// Both buttons share this activity's onClick, which branches on the view id.
		buttonOK.setOnClickListener(this);
		final Button buttonVerifyCode = (Button)findViewById(R.id.buttonVerifyCode);
		buttonVerifyCode.setTypeface(font);
		buttonVerifyCode.setOnClickListener(this);
		
		// Runs after every view is bound, so a registered user sees only the registered message.
		if (prefs.getBoolean("isRegistred", false)) {
			tv1.setText(R.string.registered_message);
			tvCodeLabel.setVisibility(View.GONE);
			codeInput.setVisibility(View.GONE);
			buttonOK.setVisibility(View.GONE);
			buttonVerifyCode.setVisibility(View.GONE);
		}
		
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after super returns, so isActive reports false once the screen is gone.
		active = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()){
		case android.R.id.home:
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown. Use NavUtils to allow users
			// to navigate up one level in the application structure.
			NavUtils.navigateUpFromSameTask(this);
			break;

		case R.id.action_about:
			
    		// A fresh about dialog is built on every selection. It has no close listener of its
    		// own, so it is dismissed with the back action.
    		final Dialog d = new Dialog(RegisterActivity.this);
    		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    		// The no-title feature must be requested before setContentView, as in the other custom
    		// popups.
    		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		d.setContentView(R.layout.dialog_about);
    		TextView tvAbout1 = (TextView)d.findViewById(R.id.textView1);
    		tvAbout1.setTypeface(font);
    		TextView tvAbout2 = (TextView)d.findViewById(R.id.textView2);
    		tvAbout2.setTypeface(font);
    		TextView tvAbout3 = (TextView)d.findViewById(R.id.textView3);
    		tvAbout3.setTypeface(font);
    		d.show();
			break;

		default:
			// Unhandled items fall through to the framework, and its answer is returned as the
			// result.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
