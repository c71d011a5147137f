/*
 * Robolectric tests that build each lesson-related activity and drive it through clicks, menu
 * items and looper time. They check the screens it starts, the player state, saved preferences and
 * manifest parents. AmozeshContentActivity keeps its player and playing flag in static fields, so
 * setUp clears them before each test. openLesson fakes the audio length, so time-based checks can
 * be traced in milliseconds.
 */
package ir.telvara.project.amoozeshmaddahi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The main screen, lessons list, lesson screen, registration, about screen and Up. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

	/**
	 * 600000 ms is ten minutes, which the lesson screen shows as total time "10:00".
	 */
	static final int DURATION = 600000;

	@Before
	public void setUp() {
		// Static flags outlive an activity instance and would leak from one test into the next.
		RegisterActivity.active = false;
		AmozeshContentActivity.isPlaying = false;
	}

	/** Gives the device's audio for the lesson's raw resource, then opens the lesson screen. */
	static AmozeshContentActivity openLesson(int number) {
		// Every media source reports DURATION as its length and 0 as its preparation delay, so the
		// player is ready without idling.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		// The "nom" extra picks the lesson; the lessons list passes 1 to 4.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmozeshContentActivity.class).putExtra("nom", number);
		return Robolectric.buildActivity(AmozeshContentActivity.class, intent).setup().get();
	}

	static String started(Activity activity) {
		// Takes the next queued started intent off the activity's shadow, so each call checks a
		// different start.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static int image(ImageView view) {
		// Compares drawables by the resource id they were inflated from, since two drawables are
		// not equal objects.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** The lesson's title, image and the text of its asset cont/aNN.txt. */
	static void assertLesson(AmozeshContentActivity lesson, int number, int title, int picture) {
		assertEquals(lesson.getString(title), ((TextView) lesson.findViewById(R.id.textTitle)).getText().toString());
		assertEquals(picture, image((ImageView) lesson.findViewById(R.id.imageTitle)));
		// The lesson text comes from an asset whose content starts with a fixed prefix and the
		// lesson number.
		assertTrue(lesson.contentText.getText().toString().startsWith("متن درس " + number));
	}

	static void idleFor(long millis) {
		// Advances the main looper's clock and runs every task that falls due, such as the
		// player's tick and completion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void mainScreenOpensEachScreenAndLeavesOnTheSecondBack() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = {R.id.buttonAmouzesh, R.id.buttonPayamha, R.id.buttonRegister, R.id.buttonAbout};
		Class<?>[] screens = {AmouzeshListActivity.class, PayamhaActivity.class, RegisterActivity.class, AboutActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), started(main));
		}
		// First press: only a toast and no finish. After 2000 ms the flag is reset, so the next
		// press toasts again and only the third one finishes.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals(main.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());
		idleFor(2000);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void lessonsListOpensEachLessonAndTheContinueDialog() {
		AmouzeshListActivity list = Robolectric.buildActivity(AmouzeshListActivity.class).setup().get();
		int[] images = {R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6};
		for (int i = 0; i < images.length; i++) {
			list.findViewById(images[i]).performClick();
			Intent intent = shadowOf(list).getNextStartedActivity();
			assertEquals(AmozeshContentActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(i + 1, intent.getIntExtra("nom", 0));
		}
		// textView5 opens a dialog instead of a lesson; the image in that dialog closes it.
		list.findViewById(R.id.textView5).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(list.getString(R.string.amouzesh_continue_msg), ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		dialog.findViewById(R.id.imageView1).performClick();
		assertFalse(dialog.isShowing());
		shadowOf(list).clickMenuItem(R.id.action_about);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void lessonShowsItsContentAndPlaysPausesSeeksAndTicks() {
		AmozeshContentActivity lesson = openLesson(2);
		assertLesson(lesson, 2, R.string.amouzesh_btn2_label, R.drawable.amouzesh_btn2_back);
		assertEquals("10:00", lesson.totalTimeText.getText().toString());

		ImageView play = (ImageView) lesson.findViewById(R.id.play_pause_btn);
		play.performClick();
		assertTrue(AmozeshContentActivity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.pause_btn, image(play));
		// Elapsed time starts at zero and then advances with looper time. Two seconds may show 1
		// or 2 because of when the first tick is scheduled.
		assertEquals("00:00", lesson.elapsedTimeText.getText().toString());
		idleFor(2000);
		String elapsed = lesson.elapsedTimeText.getText().toString();
		assertTrue(elapsed, elapsed.matches("00:0[12]"));
		idleFor(1000);
		assertNotEquals(elapsed, lesson.elapsedTimeText.getText().toString());
		play.performClick();
		assertFalse(AmozeshContentActivity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.play_btn, image(play));

		SeekBar seekBar = (SeekBar) lesson.findViewById(R.id.seekBar1);
		// Calls the listener directly with fromUser true, as a user drag would, then idles so any
		// posted seek runs.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 300000, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(300000, AmozeshContentActivity.mediaPlayer.getCurrentPosition());

		// Playing to the end resets the button.
		play.performClick();
		// Resuming from 300000 ms, idling the full duration runs past the end, so the completion
		// handler resets the flag and icon.
		idleFor(DURATION);
		assertFalse(AmozeshContentActivity.isPlaying);
		assertEquals(R.drawable.play_btn, image(play));

		// Back while playing stops the player.
		play.performClick();
		// Kept before back so the same player instance is checked afterwards; END is the state
		// after release.
		MediaPlayer player = AmozeshContentActivity.mediaPlayer;
		lesson.onBackPressed();
		assertFalse(AmozeshContentActivity.isPlaying);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void textSizeChangesAndIsKeptForTheNextLesson() {
		AmozeshContentActivity lesson = openLesson(1);
		assertLesson(lesson, 1, R.string.amouzesh_btn1_label, R.drawable.amouzesh_btn1_back);
		float size = lesson.contentText.getTextSize();
		shadowOf(lesson).clickMenuItem(R.id.action_text_up);
		shadowOf(lesson).clickMenuItem(R.id.action_text_up);
		shadowOf(lesson).clickMenuItem(R.id.action_text_down);
		// Two steps up and one down leave a net change of one, and each step is 1 in getTextSize
		// units. The same value is saved under text_size.
		assertEquals(size + 1, lesson.contentText.getTextSize(), 0.01);
		assertEquals(size + 1, PreferenceManager.getDefaultSharedPreferences(lesson).getFloat("text_size", 0), 0.01);
		// Leaving a lesson that never played releases its player too.
		MediaPlayer player = AmozeshContentActivity.mediaPlayer;
		lesson.onBackPressed();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// A fresh lesson reads text_size from the default preferences, so the changed size carries
		// over.
		assertEquals(size + 1, openLesson(3).contentText.getTextSize(), 0.01);
	}

	@Test
	public void registrationSendsTheSmsAndRefusesAWrongCode() {
		Context app = RuntimeEnvironment.getApplication();
		// The SMS body asserted below is derived from this SIM serial, so changing one means
		// changing the other.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("8998000000000000052");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertTrue(RegisterActivity.isActive());
		register.findViewById(R.id.buttonOK).performClick();
		Intent sms = shadowOf(register).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("sms:30005240005000", sms.getDataString());
		assertEquals("2465805", sms.getStringExtra("sms_body"));

		EditText code = (EditText) register.findViewById(R.id.editOKCode);
		// A wrong code shows verify_error, leaves isRegistred false and keeps the screen open.
		code.setText("0000");
		register.findViewById(R.id.buttonVerifyCode).performClick();
		assertEquals(register.getString(R.string.verify_error), ShadowToast.getTextOfLatestToast());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isRegistred", false));
		assertFalse(register.isFinishing());

		long now = SystemClock.uptimeMillis();
		// A touch on the code field goes through RegisterTouchListener, which must make the soft
		// keyboard visible.
		code.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		shadowOf(register).clickMenuItem(R.id.action_about);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aboutShowsItsTextAndEachScreenGoesUpToItsParent() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView text = (TextView) about.findViewById(R.id.textView1);
		assertEquals(about.getString(R.string.about_text), text.getText().toString());
		assertNotNull(text.getTypeface());
		// Each pair is an activity and its Up parent as declared in the manifest.
		Class<?>[][] parents = {
				{AboutActivity.class, MainActivity.class}, {AmouzeshListActivity.class, MainActivity.class},
				{PayamhaActivity.class, MainActivity.class}, {RegisterActivity.class, MainActivity.class},
				{AmozeshContentActivity.class, AmouzeshListActivity.class},
				{DescriptionViewActivity.class, PayamhaActivity.class}};
		for (Class<?>[] pair : parents) {
			// Only constructed, not created, because getParentActivityIntent reads the manifest
			// metadata and needs no views.
			Activity activity = Robolectric.buildActivity((Class<? extends Activity>) pair[0]).get();
			assertEquals(pair[1].getName(), NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
		}
	}
}
