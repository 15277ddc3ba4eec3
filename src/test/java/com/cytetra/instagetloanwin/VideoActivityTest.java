/*
 * Fills the static listTemp with five videos and starts VideoActivity with a "name" extra. It then
 * checks the toolbar title and the list with its ad slot. It also checks that a row tap opens the
 * player, and that the row's popup menu can share the file or show its details. Everything the
 * screen shows must come from these models as stored, with no further formatting.
 */
package com.cytetra.instagetloanwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetra.instagetloanwin.Activity.VideoActivity;
import com.cytetra.instagetloanwin.Activity.VideoPlayerActivity;
import com.cytetra.instagetloanwin.Adapter.Model.VideoModel;
import com.cytetra.instagetloanwin.Adapter.VideoAdapter;
import com.cytetra.instagetloanwin.Adapter.VideoFolderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFolderAndPlaysOrDescribesAVideo() {
        // listTemp is static and may still hold videos from another test, so it is cleared first.
        VideoFolderAdapter.listTemp.clear();
        for (int i = 0; i < 5; i++) {
            // Each video i has size "i MB" and duration "00:00:0i".
            VideoFolderAdapter.listTemp.add(new VideoModel("/sdcard/Movies/v" + i + ".mp4", "v" + i + ".mp4", "Jan 1, 2026", i + " MB", "00:00:0" + i));
        }
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("name", "Movies")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Movies", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Five videos plus one ad slot after the fourth make six rows.
        assertEquals(6, recyclerView.getChildCount());
        assertEquals("v0.mp4", text(recyclerView.getChildAt(0), R.id.tvName));
        assertEquals("Size : 0 MB", text(recyclerView.getChildAt(0), R.id.tvSize));
        // Row 4 is the ad slot, recognised by its templateView.
        assertNotNull(recyclerView.getChildAt(4).findViewById(R.id.templateView));
        // The ad slot pushes v4 down to row 5.
        assertEquals("v4.mp4", text(recyclerView.getChildAt(5), R.id.tvName));

        View second = recyclerView.getChildAt(1);
        second.findViewById(R.id.llMain).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        // The player is expected to read the videos from VideoAdapter's static list, which must
        // match the folder's list.
        assertEquals(VideoFolderAdapter.listTemp, VideoAdapter.listTemp);

        second.findViewById(R.id.imgMore).performClick();
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().findItem(R.id.menuShare));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared URI must be built under the app's provider authority with the full file path
        // after "root".
        assertEquals(Uri.parse("content://com.cytetra.instagetloanwin.provider/root/sdcard/Movies/v1.mp4"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share intent must carry the read grant so the receiving app can open the content
        // URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().findItem(R.id.menuDetails));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The details dialog must show the model's name, full path, size string and duration
        // string as stored.
        assertEquals("v1.mp4", text(dialog.getWindow().getDecorView(), R.id.tvFile));
        assertEquals("/sdcard/Movies/v1.mp4", text(dialog.getWindow().getDecorView(), R.id.tvLocation));
        assertEquals("1 MB", text(dialog.getWindow().getDecorView(), R.id.tvSize));
        assertEquals("00:00:01", text(dialog.getWindow().getDecorView(), R.id.tvDuration));
    }
}
