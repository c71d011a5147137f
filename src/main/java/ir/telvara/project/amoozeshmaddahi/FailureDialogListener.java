/*
 * Handles OK on PayamhaLoadTask's empty-list alert: it dismisses the task's progress dialog, hides
 * the title spinner and finishes the activity.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.content.DialogInterface;

/**
 * Listens for interaction with the failure dialog.
 */
class FailureDialogListener implements DialogInterface.OnClickListener {

	final PayamhaLoadTask task;

	FailureDialogListener(PayamhaLoadTask payamhaLoadTask) {
		task = payamhaLoadTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		// progressDialog is set in the task's onPreExecute, so the task must have started before
		// this runs.
		task.progressDialog.dismiss();
		task.activity.setProgressBarIndeterminateVisibility(false);
		task.activity.finish();
	}

}
