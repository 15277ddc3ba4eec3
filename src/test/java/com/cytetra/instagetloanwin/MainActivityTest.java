/*
 * Fills a fresh MediaStore with three videos in two folders. It then checks MainActivity's folder
 * grid, the hand-off of a folder's videos to VideoActivity on a tap, and an empty screen when
 * reading videos is refused.
 */
package com.cytetra.instagetloanwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetra.instagetloanwin.Activity.MainActivity;
import com.cytetra.instagetloanwin.Activity.VideoActivity;
import com.cytetra.instagetloanwin.Adapter.Model.VideoModel;
import com.cytetra.instagetloanwin.Adapter.VideoFolderAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void scanVideos() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The arguments are size, duration and date taken: trip.mp4 is 2,500,000 bytes and
        // 3,725,000 ms long, and is the oldest of the three.
        MediaStoreProvider.add(app.getContentResolver(), new File("/sdcard/Movies/trip.mp4"), 2_500_000, 3_725_000, 1_000);
        // clip.mp4 is the newest, so its Camera folder must come first.
        MediaStoreProvider.add(app.getContentResolver(), new File("/sdcard/DCIM/Camera/clip.mp4"), 1_000, 5_000, 3_000);
        MediaStoreProvider.add(app.getContentResolver(), new File("/sdcard/Movies/party.mp4"), 1_000, 5_000, 2_000);
    }

    @Test
    public void showsTheFoldersAndOpensTheTappedOne() {
        // The grant is made before the activity is built, so onCreate loads at once instead of
        // requesting.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Two folders, fewer than four, so the grid has no ad slot.
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("Camera", ((TextView) recyclerView.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Movies", ((TextView) recyclerView.getChildAt(1).findViewById(R.id.tvName)).getText().toString());

        // The tap is expected to copy the folder's videos into the static listTemp and start
        // VideoActivity with the folder name.
        recyclerView.getChildAt(1).findViewById(R.id.linearLayout).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Movies", intent.getStringExtra("name"));
        assertEquals(2, VideoFolderAdapter.listTemp.size());
        // Newest first puts party.mp4 (taken at 2000) at index 0 and trip.mp4 (taken at 1000) at
        // index 1.
        VideoModel video = VideoFolderAdapter.listTemp.get(1);
        assertEquals("/sdcard/Movies/trip.mp4", video.getPath());
        assertEquals("trip.mp4", video.getName());
        assertEquals("2.50 MB", video.getSize());
        // 3,725,000 ms is 1 h 2 min 5 s.
        assertEquals("01:02:05", video.getDuration());
    }

    @Test
    public void showsNoFoldersWhenReadingVideosIsRefused() {
        // No grant, so onCreate must request one; the assertion below holds when the emulated SDK
        // is 33 or later.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, request.requestedPermissions[0]);
        // The denial is delivered by calling the callback directly with PERMISSION_DENIED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        // A denial must leave the grid with no adapter at all.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }
}
