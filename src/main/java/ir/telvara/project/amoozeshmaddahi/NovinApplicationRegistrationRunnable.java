/*
 * Wraps NovinApplication.checkRegistration so the registration check can be handed to anything
 * that takes a Runnable.
 */
package ir.telvara.project.amoozeshmaddahi;

/**
 * Runs the application's registration check.
 */
class NovinApplicationRegistrationRunnable implements Runnable {
	
	final NovinApplication application;
	
	NovinApplicationRegistrationRunnable(NovinApplication novinApplication) {
		application = novinApplication;
	}

	public void run() {
		application.checkRegistration();
	}
	
}
