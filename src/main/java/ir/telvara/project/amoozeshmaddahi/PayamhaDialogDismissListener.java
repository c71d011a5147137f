/*
 * Click listener that closes a PayamhaDialog; MessagesTest shows the hint dialog's image closing
 * it.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.view.View;

/**
 * Closes the wrapped PayamhaDialog when the clicked view is tapped.
 */
class PayamhaDialogDismissListener implements View.OnClickListener {
	final PayamhaDialog dialog;
	PayamhaDialogDismissListener(PayamhaDialog dialog) {this.dialog=dialog;}
	@Override
	public void onClick(View view) {
		// Dismisses the Dialog held in the wrapper's dialog field, not the wrapper itself.
		dialog.dialog.dismiss();
	}
}
