/*
 * Renders the HTML from the "html_text" intent extra in a WebView. The HTML is wrapped in a page
 * whose style loads the BMitra font from the app assets and sets the text right-to-left and
 * right-aligned. PayamhaActivity starts this screen with a message description. The action bar and
 * menu match the other screens: a black bar with Up, a BMitra title and an about dialog.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

public class DescriptionViewActivity extends Activity {

	WebView webView;
	Typeface fontBMitra;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Show the Up button in the action bar.
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setBackgroundDrawable(
					new ColorDrawable(Color.parseColor("#000000")));
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_description_view);

		setupActionBar();

		// Font (BMitra)
		fontBMitra = Typeface.createFromAsset(this.getAssets(),
				"font/BMitra.ttf");

		int actionBarTitleId = Resources.getSystem().getIdentifier(
				"action_bar_title", "id", "android");
		TextView actionBarTitle = (TextView) this.getWindow().findViewById(
				actionBarTitleId);
		if (actionBarTitle != null) {
			actionBarTitle.setTypeface(fontBMitra);
		}

		webView = (WebView) findViewById(R.id.webView1);

		// The font-face source is the app's asset directory, so the page uses the same BMitra file
		// as the native views.
		String text = "<html><head>"
				+ "<style type=\"text/css\">"
				+ "@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/BMitra.ttf\")}"
				+ "body {font-family: MyFont;font-size: medium;text-align: right;direction: rtl;}"
				+ "</style></head>" + "<body>";
		// The extra is appended as raw markup without escaping. If it is missing, Java string
		// concatenation inserts the text "null".
		text += getIntent().getStringExtra("html_text") + "</body></html>";

		// The base and history URLs are null. The UTF-8 encoding lets non-ASCII text from the
		// extra render.
		webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		case R.id.action_about:
			final Dialog dialog = new Dialog(this);
			dialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_about);

			TextView aboutTitle = (TextView) dialog.findViewById(R.id.textView1);
			aboutTitle.setTypeface(fontBMitra);

			TextView aboutInfo = (TextView) dialog.findViewById(R.id.textView2);
			aboutInfo.setTypeface(fontBMitra);
			
			aboutInfo = (TextView) dialog.findViewById(R.id.textView3);
			aboutInfo.setTypeface(fontBMitra);

			dialog.show();
		}
		// As on the other screens, showing the about dialog falls through to this superclass call.
		return super.onOptionsItemSelected(item);
	}

}
