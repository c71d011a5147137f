/*
 * Robolectric tests for code beneath the screens. They feed SAX events to RssHandler by hand,
 * check PersianDateFormatter on dates around Persian new year and a Gregorian leap day, and walk
 * FavesDatabase's saw-status strings and unseen count.
 */
package ir.telvara.project.amoozeshmaddahi;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules beneath the screens: the RSS handler, the Persian calendar, the messages' saw status. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	static void text(RssHandler handler, String s) throws Exception {
		// Sends a text run as one characters call; several calls may make up one element's text.
		handler.characters(s.toCharArray(), 0, s.length());
	}

	@Test
	public void rssHandlerJoinsSplitTextAndSkipsUnknownTags() throws Exception {
		ArrayList<FeedItem> items = new ArrayList<FeedItem>();
		RssHandler handler = new RssHandler(items);
		// A title outside any item, such as the channel's, must not create an item.
		handler.startElement("", "title", "title", null);
		text(handler, "Channel");
		handler.endElement("", "title", "title");
		handler.startElement("", "item", "item", null);
		handler.startElement("", "title", "title", null);
		// SAX may split text across calls, so the handler must join "Hel" and "lo".
		text(handler, "Hel");
		text(handler, "lo");
		handler.endElement("", "title", "title");
		// Unknown tags like guid are skipped, so their text does not leak into the next field.
		handler.startElement("", "guid", "guid", null);
		text(handler, "ignored");
		handler.endElement("", "guid", "guid");
		handler.startElement("", "link", "link", null);
		text(handler, "http://news/1");
		handler.endElement("", "link", "link");
		handler.endElement("", "item", "item");
		assertEquals(1, items.size());
		assertEquals("Hello", items.get(0).title);
		assertEquals("http://news/1", items.get(0).link);
	}

	static String persian(int year, int month, int day) {
		PersianDateFormatter formatter = new PersianDateFormatter();
		formatter.setDate(year, month, day);
		return formatter.format();
	}

	@Test
	public void persianDatesAcrossYearsAndLeapYears() {
		assertEquals("1392/9/25", persian(2013, 12, 16));
		assertEquals("1392/10/11", persian(2014, 1, 1));
		// The last Persian month has 29 days in a common year, and 30 in a leap year such as 1395.
		assertEquals("1392/12/29", persian(2014, 3, 20));
		assertEquals("1393/1/1", persian(2014, 3, 21));
		assertEquals("1394/12/10", persian(2016, 2, 29));
		assertEquals("1395/12/30", persian(2017, 3, 20));
		assertEquals("1396/1/1", persian(2017, 3, 21));
	}

	@Test
	public void sawStatusAndUnseenCount() {
		// open returns the database itself, so it can be chained on construction.
		FavesDatabase database = new FavesDatabase(RuntimeEnvironment.getApplication()).open();
		// Saw status is a string: "NotInList" for an unknown link, "0" for unseen and "1" for
		// seen.
		assertEquals("NotInList", database.getSawStatus("http://news/1"));
		database.addFavorite("http://news/1", "One", "<p>1</p>", "d");
		database.addFavorite("http://news/2", "Two", "<p>2</p>", "d");
		assertEquals("0", database.getSawStatus("http://news/1"));
		assertEquals(2, database.countUnseen());
		database.markAsSaw("http://news/1");
		assertEquals("1", database.getSawStatus("http://news/1"));
		assertEquals(1, database.countUnseen());
		// clearAll removes the rows, so the unseen count returns to 0.
		database.clearAll();
		assertEquals(0, database.countUnseen());
		database.close();
	}
}
