/*
 * On the dialog's button, empties the messages database, shows a confirmation toast and starts a
 * new PayamhaLoadTask so the list is rebuilt from the now empty table.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Listens for deleting all messages from the database.
 */
class DeleteAllDialogListener implements DialogInterface.OnClickListener {

    final PayamhaActivity activity;

    DeleteAllDialogListener(PayamhaActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The database is opened just for this call and closed before the reload task opens it
        // again.
        activity.database.open();
        activity.database.clearAll();
        activity.database.close();
        Toast.makeText(activity, R.string.payamha_dellall_ok, Toast.LENGTH_LONG).show();
        new PayamhaLoadTask(activity).execute();
    }

}
