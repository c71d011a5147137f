/*
 * Touch listener for RegisterActivity's code field. On every touch it asks the input method
 * service to show the soft keyboard for that field. The touch still reaches the field.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the touched code field, which the window keeps hidden.
 */
class RegisterTouchListener implements View.OnTouchListener {

	final RegisterActivity activity;

	RegisterTouchListener(RegisterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on any touch action, not only ACTION_DOWN. Flag 0 shows the keyboard without forcing
	 * it.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(view, 0);
		// The field still handles the touch as usual.
		return false;
	}

}
