/*
 * Robolectric tests drive VideoPlayerActivity the way the app reaches it: play builds a
 * three-video list, lets VideoAdapter.playVideo start the player from a VideoActivity host, then
 * builds the player from the intent that host started. prepared acts as the device finishing
 * opening the file. click, swipe and tap send input and then advance the main looper, so that
 * posted and delayed work runs before the checks. Each test covers one behaviour through the views
 * and system services: play and pause, wrap-around paging, shuffle, control visibility and lock,
 * mute and brightness, volume swipes, and back.
 */
package com.cytetra.instagetloanwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.cytetra.instagetloanwin.Activity.VideoActivity;
import com.cytetra.instagetloanwin.Activity.VideoPlayerActivity;
import com.cytetra.instagetloanwin.Adapter.Model.VideoModel;
import com.cytetra.instagetloanwin.Adapter.VideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Set by play, and read by every helper, so each test must call play first.
     */
    private VideoPlayerActivity player;

    /** Starts the player as VideoAdapter.playVideo does, on the video at the given index of three. */
    private void play(int index) {
        ArrayList<VideoModel> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Video i gets path /sdcard/Movies/vi.mp4, name vi.mp4 and date "Jan i, 2026", and
            // every video gets "01:02:05"; the assertions compare against these exact strings.
            list.add(new VideoModel("/sdcard/Movies/v" + i + ".mp4", "v" + i + ".mp4", "Jan " + i + ", 2026", i + " MB", "01:02:05"));
        }
        VideoActivity host = Robolectric.buildActivity(VideoActivity.class).setup().get();
        new VideoAdapter(host, list).playVideo(list.get(index));
        // getNextStartedActivity returns the intent the adapter fired, so the player receives the
        // same extras as in the real flow.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Lets work posted during startup run.
        idle(100);
    }

    private void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every message due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the device does once the video file is opened. */
    private void prepared() {
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        // 3_725_000 ms is 3,600,000 + 120,000 + 5,000, that is 1 h 2 min 5 s, which matches the
        // model's "01:02:05".
        video.setDuration(3_725_000);
        // Calls the listener the activity registered on the VideoView, as the platform would once
        // the file opened.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        idle(1500);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        idle(1500);
    }

    private int visibility(int id) {
        return player.findViewById(id).getVisibility();
    }

    private void swipe(int x, int fromY, int toY) {
        View rlMain = player.findViewById(R.id.rlMain);
        long now = SystemClock.uptimeMillis();
        // Down, move and up at one x, 0, 50 and 100 ms apart, form a single vertical drag on
        // rlMain.
        rlMain.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        rlMain.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        rlMain.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, toY, 0));
        idle(1500);
    }

    private void tap() {
        // From-y and to-y are equal, so the gesture has no vertical travel.
        swipe(100, 300, 300);
    }

    @Test
    public void playsThePreparedVideoAndPausesIt() {
        play(0);
        prepared();

        assertEquals("v0.mp4", text(R.id.tvTitle));
        assertEquals("01:02:05", text(R.id.tvTotalDuration));
        VideoView videoView = player.findViewById(R.id.videoView);
        assertEquals("/sdcard/Movies/v0.mp4", shadowOf(videoView).getVideoPath());
        // Playback starts only after the prepared callback.
        assertTrue(videoView.isPlaying());

        click(R.id.imgPlayPause);
        assertFalse(videoView.isPlaying());
    }

    @Test
    public void nextAndPreviousWrapAround() {
        // Starting at index 2, next goes past the end to v0, and previous goes from v0 back to v2.
        play(2);
        click(R.id.imgNext);
        assertEquals("v0.mp4", text(R.id.tvTitle));
        click(R.id.imgPrevious);
        assertEquals("v2.mp4", text(R.id.tvTitle));
    }

    /**
     * Opens the information dialog, checks the file name it shows, then closes it with tvClose and
     * checks it is gone.
     */
    private void assertInformationShows(String name) {
        click(R.id.imgInformation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) dialog.findViewById(R.id.tvFile)).getText().toString());
        dialog.findViewById(R.id.tvClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shuffleKeepsTheCurrentVideo() {
        play(1);
        prepared();
        assertInformationShows("v1.mp4");
        // After each shuffle click, the dialog must still name the video that was playing.
        click(R.id.imgShuffle);
        assertInformationShows("v1.mp4");
        click(R.id.imgShuffle);
        assertInformationShows("v1.mp4");
        // The date comes from the model at index 1.
        assertEquals("Jan 1, 2026", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDate)).getText().toString());
    }

    @Test
    public void tapTogglesTheControlsUnlessLocked() {
        play(0);
        prepared();
        assertEquals(View.VISIBLE, visibility(R.id.llControls));
        tap();
        assertEquals(View.GONE, visibility(R.id.llControls));
        tap();
        assertEquals(View.VISIBLE, visibility(R.id.llControls));

        // While locked, only imgUnlock shows, and a tap must not bring the controls back.
        click(R.id.imgLock);
        assertEquals(View.GONE, visibility(R.id.llControls));
        assertEquals(View.VISIBLE, visibility(R.id.imgUnlock));
        tap();
        assertEquals(View.GONE, visibility(R.id.llControls));

        click(R.id.imgUnlock);
        assertEquals(View.VISIBLE, visibility(R.id.llControls));
        assertEquals(View.GONE, visibility(R.id.imgUnlock));
    }

    @Test
    public void unmuteAndTheNextVideoRestoreTheVolumeAndBrightness() {
        play(0);
        prepared();
        AudioManager audio = player.getSystemService(AudioManager.class);
        // A nonzero level lets the test tell a restored volume apart from the muted 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        click(R.id.imgMute);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(R.id.imgMute);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Leaves the player muted with night mode's brightness of 0, so the next video has both to
        // restore.
        click(R.id.imgMute);
        click(R.id.imgNightMode);
        assertEquals(0f, player.getWindow().getAttributes().screenBrightness, 0f);
        click(R.id.imgNext);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNotEquals(0f, player.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void swipeOnTheRightHalfSetsTheVolumeUnlessLocked() throws InterruptedException {
        play(0);
        AudioManager audio = player.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        prepared();
        // The gestures wait one second of wall-clock time after the player opens.
        Thread.sleep(1000);
        // x = 240 is taken to be on the right half; the upward drag from 350 to 100 must raise the
        // volume to the stream's maximum.
        swipe(240, 350, 100);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(R.id.imgLock);
        // A downward drag while locked must leave the volume at the maximum.
        swipe(240, 100, 350);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backFinishes() {
        play(0);
        click(R.id.imgBack);
        assertTrue(player.isFinishing());
    }
}
