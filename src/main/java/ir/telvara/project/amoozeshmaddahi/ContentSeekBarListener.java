/*
 * Moves the content activity's shared static media player to the position the user drags the seek
 * bar to.
 */
package ir.telvara.project.amoozeshmaddahi;

import android.widget.SeekBar;

/**
 * Listener for the seek bar change.
 */
class ContentSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final AmozeshContentActivity activity;

    ContentSeekBarListener(AmozeshContentActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {
        // Only user drags seek, so programmatic progress updates never loop back into seekTo. A
        // progress equal to the max is ignored, so reaching the very end never seeks.
        if (progress < seekBar.getMax() && byUser) {
            AmozeshContentActivity.mediaPlayer.seekTo(progress);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {}
    public void onStopTrackingTouch(SeekBar seekBar) {}

}
