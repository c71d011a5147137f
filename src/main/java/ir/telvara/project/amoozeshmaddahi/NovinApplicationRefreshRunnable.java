/*
 * Calls NovinApplication.syncMessages on each run, so the sync can be posted to a handler or
 * scheduled.
 */
package ir.telvara.project.amoozeshmaddahi;

/**
 * Runs the application's message sync.
 */
class NovinApplicationRefreshRunnable implements Runnable {
	
	final NovinApplication application;
	
	NovinApplicationRefreshRunnable(NovinApplication novinApplication) {
		application = novinApplication;
	}

	public void run() {
		application.syncMessages();
	}
	
}
