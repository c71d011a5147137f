/*
 * Plays one audio lesson and shows its text, chosen by the "nom" lesson number from the launching
 * intent. That number picks the header image, the label, the raw audio resource, the action bar
 * title and the text file under cont/. updateProgress starts a Handler loop that refreshes the
 * times and the seek bar every second, until stopPlayback removes it and releases the player. The
 * player, button, playing flag and seek bar are static so listener classes and NovinApplication
 * can reach them.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AmozeshContentActivity extends Activity {

	/**
	 * These static fields are shared with NovinApplication, which pauses the player and resets the
	 * button and flag. Each onCreate overwrites them.
	 */
	public static ImageView playPauseButton;
	static SeekBar seekBar;
	public static boolean isPlaying = false;
	public static MediaPlayer mediaPlayer;

	Typeface fontBMitra;
	TextView contentText, totalTimeText, elapsedTimeText;
	SharedPreferences preferences;

	int lessonNumber, duration, position;
	Handler handler = new Handler();
	/**
	 * updateProgress posts this with a one-second delay; stopPlayback removes it.
	 */
	Runnable progressRunnable = new AmozeshContentRefreshRunnable(this);

	/**
	 * Hours are dropped. 125000 ms gives 2 minutes and 5 seconds, so "02:05", and 3725000 ms (1 h
	 * 2 min 5 s) also gives "02:05".
	 */
	private String formatTime(long timeInMilliseconds) {
		StringBuffer timeBuffer = new StringBuffer();

		int minutes = (int) ((timeInMilliseconds % (1000 * 60 * 60)) / (1000 * 60));
		int seconds = (int) (((timeInMilliseconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

		timeBuffer.append(String.format("%02d", minutes)).append(":")
				.append(String.format("%02d", seconds));

		return timeBuffer.toString();
	}

	/**
	 * Reads the asset line by line through an 8000-character buffer and appends "\n" after every
	 * line, so the result ends with a newline. On an IOException it returns the lines read so far;
	 * an empty file gives an empty string.
	 */
	private String readAssetText(String file) {
		InputStream inputStream = null;
		StringBuilder contents = new StringBuilder();
		try {
			inputStream = getResources().getAssets().open(file);
			BufferedReader input = new BufferedReader(new InputStreamReader(
					inputStream), 8000);
			String line = null;
			while ((line = input.readLine()) != null) {
				contents.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return contents.toString();
	}

	private void stopPlayback() {
		// The callback is removed first so updateProgress cannot touch the player after it is
		// released below.
		handler.removeCallbacks(progressRunnable);
		if (isPlaying) {
			mediaPlayer.stop();
			playPauseButton.setImageResource(R.drawable.play_btn);
			isPlaying = false;
		}
		// release runs whether or not playback was active, so the player is unusable after this
		// call.
		mediaPlayer.release();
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

			// The title depends on lessonNumber, so onCreate must read the extra before calling
			// this method. A number outside 1–4 keeps the default title.
			switch (lessonNumber) {
			case 1:
				getActionBar().setTitle(getString(R.string.amozesh_content1));
				break;
			case 2:
				getActionBar().setTitle(getString(R.string.amozesh_content2));
				break;
			case 3:
				getActionBar().setTitle(getString(R.string.amozesh_content3));
				break;
			case 4:
				getActionBar().setTitle(getString(R.string.amozesh_content4));
				break;
			}
		}
	}

	public void updateProgress() {
		duration = mediaPlayer.getDuration();
		position = mediaPlayer.getCurrentPosition();

		totalTimeText.setText(formatTime(duration));
		elapsedTimeText.setText(formatTime(position));
		seekBar.setProgress(mediaPlayer.getCurrentPosition());

		handler.postDelayed(progressRunnable, 1000);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		stopPlayback();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amozesh_content);
		Bundle extras = getIntent().getExtras();
		// The extras must be present, because every switch below depends on this lesson number.
		lessonNumber = extras.getInt("nom");
		setupActionBar();
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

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

		ImageView imageTop = (ImageView) findViewById(R.id.imageTitle);
		TextView textTop = (TextView) findViewById(R.id.textTitle);
		textTop.setTypeface(fontBMitra);

		// mediaPlayer is created here, before the completion listener, the seek bar max and
		// updateProgress use it.
		switch (lessonNumber) {
		case 1:
			imageTop.setImageResource(R.drawable.amouzesh_btn1_back);
			textTop.setText(R.string.amouzesh_btn1_label);
			mediaPlayer = MediaPlayer.create(this, R.raw.a01_omid);
			break;
		case 2:
			imageTop.setImageResource(R.drawable.amouzesh_btn2_back);
			textTop.setText(R.string.amouzesh_btn2_label);
			mediaPlayer = MediaPlayer.create(this, R.raw.a02_omid);
			break;
		case 3:
			imageTop.setImageResource(R.drawable.amouzesh_btn3_back);
			textTop.setText(R.string.amouzesh_btn3_label);
			mediaPlayer = MediaPlayer.create(this, R.raw.a03_omid);
			break;
		case 4:
			imageTop.setImageResource(R.drawable.amouzesh_btn4_back);
			textTop.setText(R.string.amouzesh_btn4_label);
			mediaPlayer = MediaPlayer.create(this, R.raw.a04_omid);
			break;
		}

		// Buttons
		playPauseButton = (ImageView) this.findViewById(R.id.play_pause_btn);
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(
				this));

		contentText = (TextView) this.findViewById(R.id.textContent);
		contentText.setTypeface(fontBMitra);
		// The stored size is in pixels and defaults to 25 px when nothing is saved.
		// onOptionsItemSelected writes it back.
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				preferences.getFloat("text_size", 25));

		// Dadan File Motn Amouzesh
		String myNum = "0";
		// Pads the number to two digits: lesson 3 reads cont/a03.txt, while a number above 9, such
		// as 12, reads cont/a12.txt.
		if (lessonNumber > 9) {
			myNum = "";
		}
		myNum += lessonNumber;
		contentText.setText(readAssetText("cont/a" + myNum + ".txt"));

		// Fine Control
		seekBar = (SeekBar) this.findViewById(R.id.seekBar1);
		// Setting the max to the duration makes the seek bar progress a millisecond offset into
		// the track, matching what updateProgress sets.
		seekBar.setMax(mediaPlayer.getDuration());
		seekBar.setOnSeekBarChangeListener(new ContentSeekBarListener(this));

		// Times
		totalTimeText = (TextView) this.findViewById(R.id.textTotalTime);
		elapsedTimeText = (TextView) this.findViewById(R.id.textElapsedTime);
		// This runs last because it needs the time views and seek bar assigned above. It starts
		// the one-second refresh loop.
		updateProgress();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.amozesh_content, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopPlayback();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The size is read in pixels. Each menu step changes it by 1 px, applies it and commits
		// it, so the next lesson opens at the same size.
		float size = contentText.getTextSize();
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		case R.id.action_text_up:
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size + 1);
			preferences.edit().putFloat("text_size", size + 1).commit();
			break;
		case R.id.action_text_down:
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size - 1);
			preferences.edit().putFloat("text_size", size - 1).commit();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
