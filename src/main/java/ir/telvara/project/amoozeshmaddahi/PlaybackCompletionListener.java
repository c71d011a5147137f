/*
 * When playback ends, resets the play/pause button to its play icon and clears the shared
 * isPlaying flag so the next tap starts playback again.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final AmozeshContentActivity activity;

    PlaybackCompletionListener(AmozeshContentActivity activity) {
        this.activity = activity;
    }
    public void onCompletion(MediaPlayer mediaPlayer) {
        AmozeshContentActivity.playPauseButton.setImageResource(R.drawable.play_btn);
        AmozeshContentActivity.isPlaying = false;
    }

}
