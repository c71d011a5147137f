/*
 * Shows four lesson images and a continue label. Tapping an image opens AmozeshContentActivity
 * with the lesson number in the "nom" extra, which that activity uses to pick its audio, text and
 * title. The activity itself handles clicks on the four images, while label5 gets its own
 * AmouzeshListContinueListener. The labels, the action bar title and the about dialog all use the
 * BMitra asset font. The options menu offers Up navigation and the about dialog.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class AmouzeshListActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Font shared by the labels and by the about dialog built in onOptionsItemSelected.
	 */
	Typeface fontBMitra;
	TextView label1, label2, label3, label4, label5;
	ImageView lessonImage1, lessonImage2, lessonImage3, lessonImage4;

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this, AmozeshContentActivity.class);

		// The image ids map to lessons in order: imageView3 is 1 through imageView6 is 4. A view
		// with any other id would start the content activity without "nom", but only these four
		// images are registered with this listener.
		switch (view.getId()) {
		case R.id.imageView3:
			intent.putExtra("nom", 1);
			break;
		case R.id.imageView4:
			intent.putExtra("nom", 2);
			break;
		case R.id.imageView5:
			intent.putExtra("nom", 3);
			break;
		case R.id.imageView6:
			intent.putExtra("nom", 4);
			break;
		}

		startActivity(intent);
	}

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
		setContentView(R.layout.activity_amouzeshlist);

		setupActionBar();
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		fontBMitra = Typeface.createFromAsset(this.getAssets(),
				"font/BMitra.ttf");

		// Font (BMitra)
		int actionBarTitleId = Resources.getSystem().getIdentifier(
				"action_bar_title", "id", "android");
		TextView actionBarTitle = (TextView) this.getWindow().findViewById(
				actionBarTitleId);
		if (actionBarTitle != null) {
			actionBarTitle.setTypeface(fontBMitra);
		}

		// ImageViews
		lessonImage1 = (ImageView) findViewById(R.id.imageView3);
		lessonImage2 = (ImageView) findViewById(R.id.imageView4);
		lessonImage3 = (ImageView) findViewById(R.id.imageView5);
		lessonImage4 = (ImageView) findViewById(R.id.imageView6);
		// With the activity as listener, all four taps reach onClick, which tells them apart by
		// view id.
		lessonImage1.setOnClickListener(this);
		lessonImage2.setOnClickListener(this);
		lessonImage3.setOnClickListener(this);
		lessonImage4.setOnClickListener(this);

		// Set Font to labels and buttons
		fontBMitra = Typeface.createFromAsset(this.getAssets(),
				"font/BMitra.ttf");
		label1 = (TextView) findViewById(R.id.textView1);
		label1.setTypeface(fontBMitra);
		// Each label is marked selected, which a TextView needs before a marquee ellipsis will
		// scroll.
		label1.setSelected(true);
		label2 = (TextView) findViewById(R.id.textView2);
		label2.setTypeface(fontBMitra);
		label2.setSelected(true);
		label3 = (TextView) findViewById(R.id.textView3);
		label3.setTypeface(fontBMitra);
		label3.setSelected(true);
		label4 = (TextView) findViewById(R.id.textView4);
		label4.setTypeface(fontBMitra);
		label4.setSelected(true);
		label5 = (TextView) findViewById(R.id.textView5);
		label5.setTypeface(fontBMitra);
		label5.setSelected(true);

		label5.setOnClickListener(new AmouzeshListContinueListener(this));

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
			// The about dialog gets a transparent window background and no title, so only the
			// dialog_about layout is drawn. requestWindowFeature must run before setContentView.
			dialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_about);

			TextView aboutTitle = (TextView) dialog
					.findViewById(R.id.textView1);
			aboutTitle.setTypeface(fontBMitra);

			TextView aboutInfo = (TextView) dialog.findViewById(R.id.textView2);
			aboutInfo.setTypeface(fontBMitra);
			
			aboutInfo = (TextView) dialog.findViewById(R.id.textView3);
			aboutInfo.setTypeface(fontBMitra);

			dialog.show();
		}
		// After showing the dialog, the about case falls through to the superclass call instead of
		// returning true.
		return super.onOptionsItemSelected(item);
	}

}
