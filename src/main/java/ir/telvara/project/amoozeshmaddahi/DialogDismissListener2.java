package ir.telvara.project.amoozeshmaddahi;

import android.view.View;

/**
 * Closes the wrapped PayamhaDialog when the clicked view is tapped.
 */
class DialogDismissListener2 implements View.OnClickListener {
	final PayamhaDialog dialog;
	DialogDismissListener2(PayamhaDialog dialog) {this.dialog=dialog;}
	@Override
	public void onClick(View view) {
		dialog.dialog.dismiss();
	}
}
