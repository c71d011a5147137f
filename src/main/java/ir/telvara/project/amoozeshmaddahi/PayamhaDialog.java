/*
 * Wraps a title-less dialog built from R.layout.dialog_payamha, whose text uses the activity's
 * fontBMitra typeface; complete() is the point where the dialog gets shown.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

class PayamhaDialog {
	final PayamhaActivity act;
	Context context = null;
	Dialog dialog;
	public PayamhaDialog(PayamhaActivity act,Context con) {
		this.act = act;
		context = con;
		dialog = new Dialog(context);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Window features must be requested before setContentView adds content, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_payamha);
		((TextView) dialog.findViewById(R.id.textView1)).setTypeface(act.fontBMitra);
		// A click on the image is handed to PayamhaDialogDismissListener along with this wrapper.
		dialog.findViewById(R.id.imageView1).setOnClickListener(new PayamhaDialogDismissListener(this));
	}
	public boolean isShowing() {
		return dialog.isShowing();
	}
	public void show() {
		dialog.show();
	}
	public void dismiss() {
		dialog.dismiss();
	}
	/** Called when the messages have loaded: shows the hint. */
	public void complete() {
		show();
	}
}
