/*
 * SAX callbacks that turn each item element of an RSS document into a FeedItem appended to the
 * list given to the constructor. startElement picks which of four fields is being read, characters
 * gathers its text, and endElement copies that text into the current item. Elements outside an
 * item, such as the channel title, are ignored.
 */
package ir.telvara.project.amoozeshmaddahi;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssHandler extends DefaultHandler {
	
	private FeedItem currentItem = null;
	private boolean inItem = false;
	private StringBuilder text = new StringBuilder();
	/**
	 * Index into tagNames, or -1 while no tracked field is open.
	 */
	private int currentTag = -1;
	private ArrayList items = null;
	
	public RssHandler(ArrayList array) { items = array;	}
	
	private static final String[] tagNames = {"title","link","pubDate","description"};
	
	private int tagIndex(String tagName) {
		int index = -1;
		for (int i = 0; i < tagNames.length; i++)
			if (tagName.equalsIgnoreCase(tagNames[i])) {index = i; break;}
		return index;
	}	
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (inItem && -1 != currentTag && null != text) text.append(ch,start,length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("item")) inItem = false;
		else if (-1 != currentTag && inItem)
			switch (currentTag) {
				case 0: currentItem.title = text.toString(); break;
				case 1: currentItem.link = text.toString(); break;
				case 2: currentItem.pubDate = text.toString(); break;
				case 3: currentItem.description = text.toString(); break;
				default: break; }
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("item")) { 
			currentItem = new FeedItem(); 
			currentTag = -1; 
			inItem = true;
			// The item is added at once, so the list holds it before its fields are filled.
			items.add(currentItem);
		} else {
			currentTag = tagIndex(localName);
			// Untracked elements leave text null, so characters skips their content.
			text = null;
			if (-1 != currentTag) text = new StringBuilder();
		}
	}	
}
