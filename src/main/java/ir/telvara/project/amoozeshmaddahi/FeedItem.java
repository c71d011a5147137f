/*
 * Plain holder for one feed entry, filled by RssHandler or FavesDatabase.
 */
package ir.telvara.project.amoozeshmaddahi;

public class FeedItem {
	public String title;
	public String link;
	public String pubDate;
	public String description;
	public String sawStatus;
}
