/*
 * Loads every stored message in the background and binds them to the activity's list behind a
 * progress dialog. When nothing is stored, it shows a non-cancelable alert instead, whose OK
 * closes the activity.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Reads items from the database and places them in the list.
 */
class PayamhaLoadTask extends AsyncTask<Void, Void, Void> {
	
	final PayamhaActivity activity;
	ProgressDialog progressDialog;
	
	PayamhaLoadTask(PayamhaActivity activity) {
		this.activity = activity;
	}
	
	protected Void doInBackground(Void... params) {
		activity.database.open();
		activity.messages = activity.database.getAllItems();
		activity.database.close();
		// The adapter wraps the messages list itself, so clearing the adapter on a later reload
		// empties that list too.
		activity.messageAdapter = new PayamhaAdapter(activity, activity, R.layout.listitem_rssitemview, activity.messages);
		return null;
	}
	
	protected void onPostExecute(Void result) {
		if (activity.messages.size() == 0) {
			// With no network, the empty list is explained as being offline; otherwise as there
			// being no news.
			String alertText = (!activity.isNetworkAvailable()) ? 
					activity.getResources().getString(R.string.no_internet) : 
					activity.getResources().getString(R.string.no_news);
			AlertDialog alertDialog = 
					new AlertDialog.Builder(activity).setMessage(alertText).setPositiveButton(
							android.R.string.ok, new FailureDialogListener(this)).setCancelable(false).create();
			alertDialog.show();
		} else {
			activity.messageList.setAdapter(activity.messageAdapter);
			// In the empty branch the progress dialog stays open; FailureDialogListener dismisses
			// it.
			progressDialog.dismiss();
			activity.isLoaded = true; 
			activity.setProgressBarIndeterminateVisibility(false);
			activity.hintDialog.complete();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		
		activity.setProgressBarIndeterminateVisibility(true);
		// On a reload, the old adapter is emptied and reattached so the list shows blank while
		// loading.
		if (activity.isLoaded) {
			activity.messageAdapter.clear();
			activity.messageList.setAdapter(activity.messageAdapter);
		}
		progressDialog = ProgressDialog.show(activity,
				null, activity.getResources().getString(R.string.loading));
		// Cancelling the dialog only closes it; no cancel listener is attached, so the task keeps
		// running.
		progressDialog.setCancelable(true);
		super.onPreExecute();
	}
	
	@Override
	protected void onCancelled() {
		// Runs only when the task is cancelled through cancel(), closing the activity along with
		// the dialog.
		activity.finish();
		progressDialog.dismiss();
		activity.setProgressBarIndeterminateVisibility(false);
		super.onCancelled();
	}
	
}
