/*
 * Downloads an RSS feed off the UI thread and parses it into the application's shared newsItems
 * list. Back on the UI thread, it stores items not yet in the database and refreshes the unread
 * badge in MainActivity. doInBackground fills the list and onPostExecute reads it, so the list
 * only matches the feed after the background step returns. onPreExecute and onPostExecute turn the
 * title-bar spinner on and off for whichever activity owns MainActivity.payamNum, logging any
 * failure instead of crashing.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.InputStream;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

class FeedLoadTask extends AsyncTask<Void, Void, Void> {

    final NovinApplication application;

    FeedLoadTask(NovinApplication novinApplication) {
        application = novinApplication;
    }

    //Read feed items from the RSS URL.
    private void loadFeed() {
        try {
            // Cleared first, so a failed download leaves the list empty rather than holding old
            // items; RssHandler is given this same list to fill.
            application.newsItems.clear();
            URL url = new URL(application.newsUrl);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();

            XMLReader xr = sp.getXMLReader();

            /* Do not resolve external entities. */
            xr.setEntityResolver(new EntityResolver() {
                // Every external entity resolves to empty input, so the parser never fetches DTDs
                // or other referenced resources.
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });

            /* Create a new ContentHandler and apply it to the XML-Reader*/
            RssHandler handler = new RssHandler(application.newsItems);

            xr.setContentHandler(handler);

            /* Parse the xml-data from our URL. */
            InputStream stream = url.openStream();
            try {
                // The finally block closes the stream even when parsing throws; the exception
                // still reaches the catches below.
                xr.parse(new InputSource(stream));
            } finally {
                stream.close();
            }
            /* Parsing has finished.*/


        } catch (ConnectException e) {
            // Errors are only logged. onPostExecute still runs with whatever items were parsed
            // before the failure.
            Log.i("asdasds","Payaming ConnectException error!");
            e.printStackTrace();
        } catch (Exception e) {
            Log.i("asdasds","Payaming Exception error!");
            e.printStackTrace();
        }
    }


    @Override
    protected Void doInBackground(Void... params) {
        loadFeed();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // For each parsed item, its link is looked up and the item is inserted only when
        // getSawStatus returns NotInList, so repeated syncs never add duplicates.
        for (int i=0; i<application.newsItems.size(); i++) {
            try {

                application.database.open();
                String ispayamsaw = application.database.getSawStatus(application.newsItems.get(i).link);
                application.database.close();
                if (ispayamsaw.equals("NotInList")) {
                    application.database.open();
                    application.database.addFavorite(application.newsItems.get(i).link, application.newsItems.get(i).title, application.newsItems.get(i).description, application.newsItems.get(i).pubDate);
                    application.database.close();
                }

            } catch (Exception e) {
                Log.i("asdasds","Payam Create Database error!" );
            }
            // The unread count is requeried and the badge refreshed inside the loop, once per
            // item. With zero items neither step runs, so the badge keeps its old value.
            try {
                application.database.open();
                int countnotseen = application.database.countUnseen();
                application.database.close();

                MainActivity.payamNum.setText(countnotseen+"");
                // A count of 0 hides the badge entirely rather than showing 0.
                if (countnotseen == 0) {
                    MainActivity.payamNum.setVisibility(View.GONE);
                } else {
                    MainActivity.payamNum.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.i("asdasds","MainActivity VISIBLE payamNum error!");
            }
        }
        // The spinner is switched off after the loop whatever the item count.
        try {
            ((Activity)MainActivity.payamNum.getContext()).setProgressBarIndeterminateVisibility(false);
        } catch (Exception e) {
            Log.i("asdasds","MainActivity false progress error!");
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // MainActivity.payamNum is static; its context is cast to Activity to reach that window's
        // indeterminate progress spinner.
        try {
            ((Activity)MainActivity.payamNum.getContext()).setProgressBarIndeterminateVisibility(true);
        } catch (Exception e) {
            Log.i("asdasds","MainActivity true progress error!");
        }
    }

}
