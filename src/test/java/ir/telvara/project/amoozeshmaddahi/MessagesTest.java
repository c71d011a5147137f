/*
 * Robolectric tests for messages. They sync an RSS feed from a local HTTP server into
 * FavesDatabase, show the unseen badge, list messages with seen shading and Persian dates, share,
 * open, refresh and delete them, and check the registration reminder. setUp makes AsyncTask work
 * run on the calling thread, so idling the main looper finishes each background step. Every
 * database access opens and closes it around the call, as the helpers do.
 */
package ir.telvara.project.amoozeshmaddahi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Message sync and badge, the registration reminder, the messages, the message view. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	/**
	 * An RFC 822 date with a +0330 offset; the list shows it as 1392/9/25.
	 */
	static final String DATE = "Mon, 16 Dec 2013 10:00:00 +0330";
	NovinApplication app;

	@Before
	public void setUp() {
		app = (NovinApplication) RuntimeEnvironment.getApplication();
		// The background tasks run where they are started, so that each step is whole when the looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		RegisterActivity.active = false;
		AmozeshContentActivity.isPlaying = false;
	}

	/**
	 * Advances the clock by whole seconds, then runs whatever those tasks posted for now.
	 */
	static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void store(String link, String title, boolean seen) {
		app.database.open();
		app.database.addFavorite(link, title, "<p>" + title + "</p>", DATE);
		// Items are stored unseen; markAsSaw flips one to seen.
		if (seen) app.database.markAsSaw(link);
		app.database.close();
	}

	int unseen() {
		app.database.open();
		int count = app.database.countUnseen();
		app.database.close();
		return count;
	}

	@Test
	public void syncStoresNewItemsUnseenAndShowsTheBadge() throws Exception {
		String rss = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>News</title>"
				+ "<item><title>One</title><link>http://news/1</link><pubDate>" + DATE + "</pubDate><description>First</description></item>"
				+ "<item><title>Two</title><link>http://news/2</link><pubDate>" + DATE + "</pubDate><description>Second</description></item>"
				+ "</channel></rss>";
		// Port 0 lets the OS pick a free loopback port, which is read back when building newsUrl.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = rss.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// Set before the main screen starts, so the sync that follows reads this feed and not
			// the real one.
			app.newsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/news.rss";
			Robolectric.buildActivity(MainActivity.class).setup();
			idleFor(10);
			assertEquals(2, unseen());
			assertEquals("2", MainActivity.payamNum.getText().toString());
			assertEquals(View.VISIBLE, MainActivity.payamNum.getVisibility());
			// A second sync period must not duplicate items, so the database still holds two.
			idleFor(10);
			app.database.open();
			assertEquals(2, app.database.getAllItems().size());
			app.database.close();
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void reminderPausesTheLessonAndOpensRegistrationButNotTwice() {
		// The application's own start made the first check, which opened nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		AmozeshContentActivity lesson = LessonsTest.openLesson(1);
		lesson.findViewById(R.id.play_pause_btn).performClick();
		// After 120 seconds the reminder stops the playing lesson and starts RegisterActivity.
		idleFor(120);
		assertFalse(AmozeshContentActivity.isPlaying);
		assertFalse(AmozeshContentActivity.mediaPlayer.isPlaying());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(RegisterActivity.class).setup();
		// With RegisterActivity now active, another period must start nothing new.
		idleFor(120);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	PayamhaActivity openMessages() {
		PayamhaActivity activity = Robolectric.buildActivity(PayamhaActivity.class).setup().get();
		// Idles so the list load posted by onCreate fills the adapter before asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void messagesShowShadedWithPersianDatesShareAndOpen() {
		store("http://news/1", "One", false);
		store("http://news/2", "Two", true);
		app.database.open();
		// A one-digit day without a weekday, and a month name that is none.
		app.database.addFavorite("http://news/3", "Three", "", "2 Dec 2013 10:00:00 GMT");
		app.database.addFavorite("http://news/4", "Four", "", "Mon, 16 Foo 2013 10:00:00 GMT");
		app.database.close();
		PayamhaActivity activity = openMessages();
		assertTrue(activity.hintDialog.isShowing());
		ListView list = activity.messageList;
		assertEquals(4, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		// Unseen rows are shaded 0x40000000, seen rows are plain white.
		assertEquals(0x40000000, ((ColorDrawable) first.findViewById(R.id.rl2).getBackground()).getColor());
		assertEquals(0xffffffff, ((ColorDrawable) second.findViewById(R.id.rl2).getBackground()).getColor());
		assertEquals("1392/9/25", ((TextView) first.findViewById(R.id.textView1)).getText().toString());
		assertEquals("1392/9/11", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.textView1)).getText().toString());
		// A month name that cannot be parsed leaves the date empty instead of failing the row.
		assertEquals("", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.textView1)).getText().toString());

		first.findViewById(R.id.button1).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the title, a newline, then the link.
		assertEquals("One\nhttp://news/1", share.getStringExtra(Intent.EXTRA_TEXT));

		list.performItemClick(first, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(DescriptionViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("<p>One</p>", open.getStringExtra("html_text"));
		// Opening One marks it seen, so unseen drops from 3 (One, Three, Four) to 2.
		assertEquals(2, unseen());

		// The hint's image closes it.
		activity.hintDialog.dialog.findViewById(R.id.imageView1).performClick();
		assertFalse(activity.hintDialog.isShowing());
	}

	@Test
	public void refreshDeleteAllAndTheEmptyAlertClosingTheScreen() {
		store("http://news/1", "One", false);
		PayamhaActivity activity = openMessages();
		// Stored after the screen loaded, so only the refresh menu item can bring the count to 2.
		store("http://news/2", "Two", false);
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, activity.messageList.getAdapter().getCount());

		shadowOf(activity).clickMenuItem(R.id.action_about);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		shadowOf(activity).clickMenuItem(R.id.action_dellall);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.payamha_dellall_warning), shadowOf(confirm).getMessage().toString());
		// Confirming deletes every item and toasts payamha_dellall_ok; the emptied list then shows
		// the no_news alert.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.payamha_dellall_ok), ShadowToast.getTextOfLatestToast());
		app.database.open();
		assertEquals(0, app.database.getAllItems().size());
		app.database.close();

		AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.no_news), shadowOf(empty).getMessage().toString());
		// The empty alert's positive button finishes the messages screen.
		empty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutNetworkTheEmptyListSaysNoInternet() {
		// With no active network, an empty list reports no_internet instead of no_news.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		openMessages();
		assertEquals(app.getString(R.string.no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void messageViewShowsTheHtmlWithTheFont() {
		Intent intent = new Intent(app, DescriptionViewActivity.class).putExtra("html_text", "<b>Hello</b>");
		DescriptionViewActivity activity = Robolectric.buildActivity(DescriptionViewActivity.class, intent).setup().get();
		// The HTML is wrapped in a page body that loads the BMitra font from the app's assets.
		String page = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("<body><b>Hello</b></body>"));
		assertTrue(page.contains("file:///android_asset/font/BMitra.ttf"));
		shadowOf(activity).clickMenuItem(R.id.action_about);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
