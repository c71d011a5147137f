/*
 * Shows feed messages in a list, loaded by PayamhaLoadTask on create, on every resume and from the
 * refresh menu item. Tapping a message marks its link as seen in FavesDatabase and opens
 * DescriptionViewActivity with the message description as HTML. The menu also offers a confirmed
 * delete-all, handled by DeleteAllDialogListener, and the shared about dialog. PayamhaDialog is
 * created up front and dismissed on destroy if it is still showing.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class PayamhaActivity extends Activity implements
		AdapterView.OnItemClickListener {

	Typeface fontBMitra, fontBRoya;
	boolean isLoaded = false;
	/**
	 * This is a raw list, and onItemClick uses ListView positions as indices into it. The entries
	 * must therefore be FeedItem objects lined up with the rows.
	 */
	ArrayList messages = new ArrayList();
	FavesDatabase database;
	ListView messageList;
	PayamhaAdapter messageAdapter;
	PayamhaDialog hintDialog;

	/**
	 * Returns true for any active network, connected or not.
	 */
	final boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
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

		// Font (BMitra)
		fontBMitra = Typeface.createFromAsset(this.getAssets(),
				"font/BMitra.ttf");
		fontBRoya = Typeface.createFromAsset(this.getAssets(), "font/BRoya.ttf");

		hintDialog = new PayamhaDialog(this, this);

		// requestWindowFeature must run before setContentView. The feature lets the window show an
		// indeterminate progress indicator.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_payamha);

		setupActionBar();
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		int actionBarTitleId = Resources.getSystem().getIdentifier(
				"action_bar_title", "id", "android");
		TextView actionBarTitle = (TextView) this.getWindow().findViewById(
				actionBarTitleId);
		if (actionBarTitle != null) {
			actionBarTitle.setTypeface(fontBMitra);
		}

		messageList = (ListView) findViewById(R.id.listView1);
		messageList.setOnItemClickListener(this);

		// The database is created here but opened only around each operation, as in onItemClick.
		database = new FavesDatabase(this);
		new PayamhaLoadTask(this).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.payamha, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog that is still showing before the activity goes away keeps its window
		// from leaking.
		if (hintDialog.isShowing())
			hintDialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FeedItem item = (FeedItem) messages.get(position);

		// Hide Message
		database.open();
		database.markAsSaw(item.link);
		database.close();

		Intent intent = new Intent(this, DescriptionViewActivity.class);
		// The description goes over as HTML, and DescriptionViewActivity appends it unescaped
		// inside its styled page.
		intent.putExtra("html_text", item.description);
		startActivity(intent);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;

		case R.id.action_refresh:
			new PayamhaLoadTask(this).execute();
			break;
		case R.id.action_dellall:
			// Deletion happens only through the OK button's listener; cancel just closes the
			// alert.
			new AlertDialog.Builder(this)
					.setMessage(getResources().getString(R.string.payamha_dellall_warning))
					.setPositiveButton(android.R.string.ok,
							new DeleteAllDialogListener(this))
					.setNegativeButton(android.R.string.cancel, null).create()
					.show();
			break;
		case R.id.action_about:
			final Dialog dialog = new Dialog(this);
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
		// Refresh, delete-all and about all fall through to the superclass call after acting.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the activity comes back to the foreground, for example after a
		// message's description screen closes.
		new PayamhaLoadTask(this).execute();
	}
}
