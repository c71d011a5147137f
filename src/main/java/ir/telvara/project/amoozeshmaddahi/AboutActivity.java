/*
 * Shows a static about screen: it inflates activity_about, gives the action bar a black background
 * and an Up button, keeps the screen on while visible, and applies the BMitra asset font to the
 * action bar title and the text view. Pressing Up goes to the declared parent activity.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

public class AboutActivity extends Activity {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Show the Up button in the action bar.
			getActionBar().setDisplayHomeAsUpEnabled(true);
			// The title is hidden and then shown again, so it ends up visible on the black bar.
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(true);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setupActionBar();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//Font (BMitra)
		int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		// The action bar title view is found by its system id name. The null check below skips the
		// font when the platform has no view under that id.
		TextView actionBarTitle = (TextView) this.getWindow().findViewById(actionBarTitleId);
		if (actionBarTitle != null) {
			actionBarTitle.setTypeface(Typeface.createFromAsset(this.getAssets(), "font/BMitra.ttf"));
		}
		
			TextView aboutInfo = (TextView) findViewById(R.id.textView1);
			aboutInfo.setTypeface(Typeface.createFromAsset(this.getAssets(), "font/BMitra.ttf"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
}
