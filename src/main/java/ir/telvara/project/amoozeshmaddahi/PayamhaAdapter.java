/*
 * Binds the message list rows. Each row shows an item's title, a dark shade if the item is unseen,
 * a share button, and the RSS publish date converted by PersianDateFormatter. Count and item
 * lookups come from the adapter's own reference to the list it was built on, not from
 * ArrayAdapter's storage. Each row binding opens and closes the activity's database once to read
 * that item's seen status.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

class PayamhaAdapter extends ArrayAdapter<FeedItem> {

    final PayamhaActivity activity;
    /**
     * This is the same list passed to super, and getCount and getItem read it directly; null means
     * zero rows.
     */
    private List<FeedItem> items = null;

    public PayamhaAdapter(PayamhaActivity activity, Context context, int textViewResourceId, List<FeedItem> newsItems) {
        super(context, textViewResourceId, newsItems);
        this.activity = activity;
        this.items = newsItems;
    }

    /**
     * Returns null when no list was given; an out-of-range position still throws from List.get.
     */
    public FeedItem getItemAt(int position) {
        if (items != null) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    public FeedItem getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row position, not the item.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled and only a null convertView inflates a new layout. Every view touched
        // below must therefore be set on both sides of each condition, or a row keeps the previous
        // item's state.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.listitem_rssitemview, null);
        }

        final FeedItem item = items.get(position);
        if (item != null) {
            RelativeLayout rl2 = (RelativeLayout) convertView.findViewById(R.id.rl2);
            activity.database.open();
            // A status of "0" marks an unseen message and gets a translucent dark background. Any
            // other status, including NotInList, gets white.
            if (activity.database.getSawStatus(item.link).equals("0")) {
                rl2.setBackgroundColor(Color.parseColor("#40000000"));
            } else {
                rl2.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            activity.database.close();


            TextView tv = (TextView) convertView.findViewById(R.id.txtTitle);
            tv.setTypeface(activity.fontBMitra);
            TextView payamDate = (TextView) convertView.findViewById(R.id.textView1);

            tv.setText(item.title);

            // A new listener per binding ties the share button to this row's current item, even
            // when the view is recycled.
            convertView.findViewById(R.id.button1).setOnClickListener(new ShareClickListener(this, item));


            if (item.pubDate != null) {
                //convert the RSS date for display: [weekday,] day month year
                String[] fields = item.pubDate.substring(item.pubDate.indexOf(',') + 1).trim().split("\\s+");
                String day = fields[0];
                // Month and year need at least three fields. With fewer, both stay empty, parseInt
                // fails below and the date is left blank.
                String month = (fields.length > 2) ? fields[1] : "";
                // Three-letter English month names map to 1 through 12. Any other text is left as
                // is and normally fails to parse below.
                if (month.equals("Jan")) {
                    month = "1";
                } else if (month.equals("Feb")) {
                    month = "2";
                } else if (month.equals("Mar")) {
                    month = "3";
                } else if (month.equals("Apr")) {
                    month = "4";
                } else if (month.equals("May")) {
                    month = "5";
                } else if (month.equals("Jun")) {
                    month = "6";
                } else if (month.equals("Jul")) {
                    month = "7";
                } else if (month.equals("Aug")) {
                    month = "8";
                } else if (month.equals("Sep")) {
                    month = "9";
                } else if (month.equals("Oct")) {
                    month = "10";
                } else if (month.equals("Nov")) {
                    month = "11";
                } else if (month.equals("Dec")) {

                    month = "12";
                }

                String year = (fields.length > 2) ? fields[2] : "";
                PersianDateFormatter pd = new PersianDateFormatter();
                try {
                    // Arguments go in year, month, day order; the example above gives 2012, 3, 5,
                    // since parseInt accepts the leading zero in "05".
                    pd.setDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                    payamDate.setText(pd.format());
                } catch (NumberFormatException e) {
                    // Not a date of that form: none is shown.
                    payamDate.setText("");
                }
                payamDate.setTypeface(activity.fontBRoya);
            } else {
                // Cleared so a recycled row doesn't keep the previous item's date.
                payamDate.setText("");
            }
        }
        return convertView;
    }

}
