/*
 * Shares a row's title and link, one per line, through a system chooser started from the adapter's
 * activity. Each listener carries the single item it was created with.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

    private final FeedItem item;
    final PayamhaAdapter adapter;

    ShareClickListener(PayamhaAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, item.title + "\n" + item.link);
        share.setType("text/plain");
        adapter.activity.startActivity(Intent.createChooser(share, adapter.activity.getString(R.string.share_title)));
    }

}
