/*
 * Shows a title-less popup with a fixed continue message whenever the clicked view is tapped,
 * using the list activity's fontBMitra typeface. Tapping the popup's image closes it.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

class AmouzeshListContinueListener implements View.OnClickListener {

    final AmouzeshListActivity activity;

    AmouzeshListContinueListener(AmouzeshListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Dialog d = new Dialog(activity);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_payamha);
        TextView tv = (TextView) d.findViewById(R.id.textView1);
        tv.setTypeface(activity.fontBMitra);
        tv.setText(R.string.amouzesh_continue_msg);

        ImageView iv = (ImageView) d.findViewById(R.id.imageView1);
        // A new Dialog is built on every click, so each popup gets its own dismiss listener bound
        // to that instance.
        iv.setOnClickListener(new DialogDismissListener(d));
        d.show();
    }
}
