/*
 * Wraps AmozeshContentActivity.updateProgress in a Runnable so it can be posted; each run makes
 * exactly one call.
 */
package ir.telvara.project.amoozeshmaddahi;

/**
 * Runs the content activity's progress update.
 */
class AmozeshContentRefreshRunnable implements Runnable {

    final AmozeshContentActivity activity;

    AmozeshContentRefreshRunnable(AmozeshContentActivity amozeshContentActivity) {
        activity = amozeshContentActivity;
    }

    public void run() {
        activity.updateProgress();
    }

}
