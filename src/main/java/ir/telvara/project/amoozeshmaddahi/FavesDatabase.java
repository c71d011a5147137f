/*
 * Stores saved feed entries in a SQLite table created by FavesDbHelper. Each row holds a URL,
 * title, content, date and a saw flag, kept as the text "0" or "1". open() must run before any
 * other method, since it is what assigns db, and close() then releases the helper. Entries go in
 * unseen, markAsSaw flips them by URL, and getAllItems rebuilds them as FeedItem objects.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class FavesDatabase {
	private Context context;
	private FavesDbHelper fdb;
	public static String idColumn		= "_id";
	public static String urlColumn		= "url";
	public static String titleColumn	= "title";
	public static String contentColumn	= "cont";
	public static String dateColumn		= "date";
	public static String isSawColumn	= "is_saw";
	
	/**
	 * Name, table and version are read by FavesDbHelper; raising dbVersion makes its upgrade drop
	 * and recreate the table.
	 */
	static String dbName				= "amn_faves";						// Database name
	static String tableName				= "omidomidifav";					// Table name
	static int dbVersion				= 1;								// Database version
	
	private SQLiteDatabase db;
	
	public FavesDatabase(Context context) { this.context = context; }				// Constructor
	
	public long addFavorite(String url,String title,String content,String date) {
		ContentValues args = new ContentValues();
		args.put(urlColumn, url);
		args.put(titleColumn, title);
		args.put(contentColumn, content);
		args.put(dateColumn, date);
		// New rows always start unseen, and countUnseen counts exactly the rows still holding "0".
		args.put(isSawColumn, "0");
		// Returns the new row id, or -1 if the insert fails; the same URL may be added more than
		// once.
		return db.insert(tableName, null, args);
	}	
	
	public FavesDatabase open() {
		fdb = new FavesDbHelper(context);
		db = fdb.getWritableDatabase();		
		return this;
	}
	
	public String getSawStatus(String url) {
		String[] cols = new String[] {idColumn,urlColumn,titleColumn,contentColumn,dateColumn,isSawColumn};
		Cursor c = db.query(tableName, cols, urlColumn+"=?", new String[] {String.valueOf(url)}, null, null, null, null);
		int iIsSaw				= c.getColumnIndex(isSawColumn);
		// This value is returned when no row matches; when one URL has several rows, the loop
		// keeps the last row's flag.
		String sawStatus  		=  "NotInList";
		if (c.getCount()!=0) {
			for (c.moveToFirst(); !c.isAfterLast();c.moveToNext())
				sawStatus  = c.getString(iIsSaw); }
		c.close();
		return sawStatus;
	}
	
	public void close() { fdb.close(); }
	
	public boolean markAsSaw(String url) {
		boolean flag = false;
		try{
			ContentValues args = new ContentValues();
			args.put(isSawColumn, "1");
			// Reports true whenever update throws no SQLException, even when no row had this URL.
			db.update(tableName, args, urlColumn+"=?", new String[] {String.valueOf(url)});	
			flag = true;
		} catch(SQLException e) {}		
		return flag;
	}
	
	public ArrayList getAllItems() {
		ArrayList list = new ArrayList();
		String[] cols = new String[] {idColumn,urlColumn,titleColumn,
				contentColumn,dateColumn,isSawColumn};
		// Rows come back in SQLite's default order, since no ordering is given.
		Cursor c = db.query(tableName, cols, null, null, null, null, null);
		int iUrl			= c.getColumnIndex(urlColumn);
		int iTitle			= c.getColumnIndex(titleColumn);
		int iContent		= c.getColumnIndex(contentColumn);
		int iDate			= c.getColumnIndex(dateColumn);
		int iIsSaw			= c.getColumnIndex(isSawColumn);
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			FeedItem item = new FeedItem();
			item.title 			= c.getString(iTitle);
			item.description 	= c.getString(iContent);
			item.pubDate 		= c.getString(iDate);
			item.link 			= c.getString(iUrl);
			item.sawStatus		= c.getString(iIsSaw);
			list.add(item);
		}
		c.close();
		return list;
	}
	
	public int countUnseen() {
		int result = 0;
		String[] cols = new String[] {idColumn,urlColumn,titleColumn,contentColumn,dateColumn,isSawColumn};
		Cursor c = db.query(tableName, cols, null, null, null, null, null);
		int iIsSaw			= c.getColumnIndex(isSawColumn);
		for (c.moveToFirst(); !c.isAfterLast();c.moveToNext()) 
			if (c.getString(iIsSaw).equals("0")) result++;
		c.close();
		return result;
	}
	
	public void clearAll() { db.execSQL("delete from " + tableName); }
}
