package ir.telvara.project.amoozeshmaddahi;

/**
 * Runs the application's registration check.
 */
class NovinApplicationInitRunnable implements Runnable {
	
	final NovinApplication application;
	
	NovinApplicationInitRunnable(NovinApplication novinApplication) {
		application = novinApplication;
	}

	public void run() {
		application.checkRegistration();
	}
	
}
