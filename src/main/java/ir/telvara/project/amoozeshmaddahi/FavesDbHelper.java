/*
 * Creates the favorites table the first time the database is opened for writing, using the names
 * held in FavesDatabase.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FavesDbHelper extends SQLiteOpenHelper {
		
	public FavesDbHelper(Context context) {
		super(context, FavesDatabase.dbName, null, FavesDatabase.dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except the auto-numbered id is NOT NULL text, so addFavorite must pass a
		// non-null string for each field.
		String sql = "CREATE TABLE " + FavesDatabase.tableName + " (" +					// SQL to create the favorites table
						FavesDatabase.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, " +	// Column ID
						FavesDatabase.urlColumn + " TEXT NOT NULL, " +						// Column URL
						FavesDatabase.titleColumn + " TEXT NOT NULL, " +					// Column Title
						FavesDatabase.contentColumn + " TEXT NOT NULL, " +					// Column Content
						FavesDatabase.dateColumn + " TEXT NOT NULL, " +						// Column Date
						FavesDatabase.isSawColumn + " TEXT NOT NULL);";						// Column Saw Status
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version increase drops the table, and every saved entry with it, before recreating it
		// empty.
		db.execSQL("DROP TABLE IF EXISTS " + FavesDatabase.tableName);
		onCreate(db);
	}

}
