/*
 * Runs the app's main menu. onCreate sets up the action bar and the BMitra font, then routes the
 * four buttons' clicks to onClick, which opens the matching screen. The static payamNum text view
 * is published here so code outside the activity can update the unseen-message badge. Leaving the
 * screen takes two back presses: the first sets pending and posts MainActivityResetRunnable to the
 * shared handler.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The main screen: ways into the lessons, the messages (with the unseen badge that FeedLoadTask
 * sets), the registration and the about screen.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so it holds the view of the most recently created main screen; StartTest and
	 * MessagesTest read it directly after the activity is set up.
	 */
	static TextView payamNum;
	/**
	 * True between a first back press and the reset posted two seconds later; while true, the next
	 * back press leaves.
	 */
	boolean pending = false;
	Typeface fontBMitra;
	Handler handler = new Handler();

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		// The action bar exists only from Honeycomb on, so older devices keep the default bar
		// colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setBackgroundDrawable(
					new ColorDrawable(Color.parseColor("#000000")));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds the content,
		// so this order must stay.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_main);
		setupActionBar();

		// Font (BMitra)
		fontBMitra = Typeface.createFromAsset(this.getAssets(),
				"font/BMitra.ttf");
		// The title view belongs to the platform's action bar and is found through the system
		// resource id. The lookup can give no view, hence the null check below.
		int actionBarTitleId = Resources.getSystem().getIdentifier(
				"action_bar_title", "id", "android");
		TextView actionBarTitle = (TextView) this.getWindow().findViewById(
				actionBarTitleId);
		if (actionBarTitle != null) {
			actionBarTitle.setTypeface(fontBMitra);
		}

		payamNum = (TextView) findViewById(R.id.payamNum);
		int[] buttons = {R.id.buttonAmouzesh, R.id.buttonPayamha, R.id.buttonRegister, R.id.buttonAbout};
		for (int id : buttons) {
			Button button = (Button) findViewById(id);
			button.setTypeface(fontBMitra);
			button.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		// About is the fallback: buttonAbout, and any id not listed in the switch, opens
		// AboutActivity.
		Class<?> screen = AboutActivity.class;
		switch (view.getId()) {
		case R.id.buttonAmouzesh:
			screen = AmouzeshListActivity.class;
			break;
		case R.id.buttonPayamha:
			screen = PayamhaActivity.class;
			break;
		case R.id.buttonRegister:
			screen = RegisterActivity.class;
			break;
		}
		startActivity(new Intent(this, screen));
	}

	@Override
	public void onBackPressed() {
		if (pending) {
			super.onBackPressed();
			return;
		}
		// The first back only asks for a second one within two seconds.
		pending = true;
		Toast.makeText(this, R.string.back_again, Toast.LENGTH_SHORT).show();
		// Once that runnable has run, the tests expect the next back press to show the toast again
		// rather than leave.
		handler.postDelayed(new MainActivityResetRunnable(this), 2000);
	}

}
