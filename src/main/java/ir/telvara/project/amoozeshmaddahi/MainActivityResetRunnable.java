/*
 * Sets MainActivity's pending flag to false when run, so the reset can be posted or delayed as a
 * Runnable.
 */
package ir.telvara.project.amoozeshmaddahi;

/**
 * Clears the main activity's pending flag.
 */
class MainActivityResetRunnable implements Runnable {

	final MainActivity activity;
	
	MainActivityResetRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void run() {
		
		activity.pending = false;
	}
	
}
