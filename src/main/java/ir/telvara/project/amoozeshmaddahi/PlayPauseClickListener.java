/*
 * Toggles AmozeshContentActivity's static media player between playing and paused, keeping the
 * static isPlaying flag and the button icon in step.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    final AmozeshContentActivity activity;

    PlayPauseClickListener(AmozeshContentActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        // The isPlaying flag, not the player's own state, decides the branch.
        // PlaybackCompletionListener must therefore clear it when a track ends, so the next tap
        // restarts playback.
        if (!AmozeshContentActivity.isPlaying) {
            AmozeshContentActivity.mediaPlayer.start();
            AmozeshContentActivity.isPlaying = true;
            AmozeshContentActivity.playPauseButton.setImageResource(R.drawable.pause_btn);
        } else {
            AmozeshContentActivity.mediaPlayer.pause();
            AmozeshContentActivity.isPlaying = false;
            AmozeshContentActivity.playPauseButton.setImageResource(R.drawable.play_btn);
        }
    }

}
