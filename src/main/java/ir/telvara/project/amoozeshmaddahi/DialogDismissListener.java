/*
 * Closes one given dialog when a view is clicked, such as the close image inside a custom popup.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for dismissing a dialog when clicked.
 */
class DialogDismissListener implements View.OnClickListener {

    /**
     * Each listener is tied to a single dialog, fixed at construction.
     */
    private final Dialog dialog;

    /**
     * Constructs a dismiss listener for the given dialog.
     *
     * @param dialog the dialog
     */
    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }

}
