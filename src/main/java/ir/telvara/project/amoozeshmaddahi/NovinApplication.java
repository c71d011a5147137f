/*
 * Runs two repeating Handler loops for the whole process, both started from onCreate: a
 * registration check every two minutes and a message sync every ten seconds. The registration
 * check pauses any lesson playback through AmozeshContentActivity's static fields. After the first
 * run, it also opens RegisterActivity in a new task while the isRegistred preference is false. The
 * sync starts FeedLoadTask whenever a network is reported.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

public class NovinApplication extends Application {

	static Handler registrationHandler = new Handler(), syncHandler = new Handler();
	boolean isFirstRun = true;
	Runnable registrationRunnable = new NovinApplicationRegistrationRunnable(this),
			syncRunnable = new NovinApplicationRefreshRunnable(this);
	SharedPreferences preferences;
	FavesDatabase database;
	String newsUrl = "http://feeds.example/news.rss.xml";
	ArrayList<FeedItem> newsItems = new ArrayList<FeedItem>();

	final void checkRegistration() {
		// The preference key is spelled isRegistred and must match wherever it is written.
		if (!preferences.getBoolean("isRegistred", false)) {
			// Any exception from pausing, such as a player that was never created, is ignored.
			try {
				if (AmozeshContentActivity.isPlaying) {
					AmozeshContentActivity.mediaPlayer.pause();
					AmozeshContentActivity.playPauseButton
							.setImageResource(R.drawable.play_btn);
					AmozeshContentActivity.isPlaying = false;
				}
			} catch (Exception e) {
			}

			// isFirstRun is still true during the call from onCreate, so the register screen never
			// opens at process start. FLAG_ACTIVITY_NEW_TASK is required to start an activity from
			// the application context.
			if (!isFirstRun && !RegisterActivity.isActive()) {
				Context appContext = getApplicationContext();
				Intent intent = new Intent(appContext, RegisterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}

		registrationHandler.postDelayed(registrationRunnable, 120000);
		isFirstRun = false;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Any active network counts, whether or not it is connected.
		return activeNetworkInfo != null;
	}

	final void syncMessages() {
		if (isNetworkAvailable()) {
			Log.i("asdasds", "Start Payaming!");
			new FeedLoadTask(this).execute();
		} else {
			Log.i("asdasds", "No Internet in Payaming!");
		}
		syncHandler.postDelayed(syncRunnable, 10000);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// Check New Registration
		checkRegistration();

		// Create Database
		database = new FavesDatabase(getApplicationContext());

		// Get Payamha From Server
		syncMessages();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.i("asdasd", "App Closed!");
		registrationHandler.removeCallbacks(registrationRunnable);
	}

}
