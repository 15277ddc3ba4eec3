/*
 * Lists the device's videos grouped by the MediaStore bucket (folder) each one sits in, and shows
 * the folders as tiles in a three-column grid with an ad row after each fourth folder. onCreate
 * checks the read permission and either loads at once or asks for it, and
 * onRequestPermissionsResult loads once the grant arrives. setData queries the video table newest
 * first and builds one VideoModel per row and one VideoFolderModel per bucket. It then hands the
 * padded list to VideoFolderAdapter. withAdSlots is static so that VideoActivity can pad its video
 * list the same way.
 */
package com.cytetra.instagetloanwin.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetra.instagetloanwin.Adapter.Model.VideoFolderModel;
import com.cytetra.instagetloanwin.Adapter.Model.VideoModel;
import com.cytetra.instagetloanwin.Adapter.VideoFolderAdapter;
import com.cytetra.instagetloanwin.MainCommon.AdManager;
import com.cytetra.instagetloanwin.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The launcher: the device's videos grouped by folder in a 3-column grid.
 */
public class MainActivity extends AppCompatActivity {

    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * From Android 13 (TIRAMISU) media reads need a per-type permission, so videos need
     * READ_MEDIA_VIDEO there, while older releases use READ_EXTERNAL_STORAGE.
     */
    private String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        activity = MainActivity.this;

        recyclerView = findViewById(R.id.recyclerView);

        AdManager.bannerAd(activity);

        // When the permission is already held the grid fills right away; otherwise the screen
        // stays empty until the user answers the request below.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            setData();
        } else {
            // Request code 1 is not checked in onRequestPermissionsResult, which looks only at the
            // first result.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request (empty grantResults) or a denial leaves the RecyclerView with no
        // adapter, which MainActivityTest checks.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setData();
        }
    }

    public void setData() {
        // The cursor reads below use indexes 0 to 6 in this array's order, so adding or reordering
        // a column shifts every getString and getLong index.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

        // Insertion order is kept, and rows arrive newest first, so the folder holding the newest
        // video comes first: in MainActivityTest clip.mp4 (taken at 3000) puts Camera before
        // Movies (2000 and 1000).
        LinkedHashMap<String, VideoFolderModel> folders = new LinkedHashMap<>();

        // The try-with-resources closes the cursor. A null cursor is skipped on close and stops
        // the loop at once, which gives an empty grid.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                long duration = cursor.getLong(4);

                // Duration is split into hours and the remainders of minutes and seconds:
                // 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, so "01:02:05". The
                // date and size strings follow the device locale.
                VideoModel videoModel = new VideoModel(path, cursor.getString(1),
                        DateFormat.getDateInstance().format(new Date(cursor.getLong(2))),
                        Formatter.formatFileSize(activity, cursor.getLong(3)),
                        String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration), TimeUnit.MILLISECONDS.toMinutes(duration) % 60, TimeUnit.MILLISECONDS.toSeconds(duration) % 60));

                String bucketId = cursor.getString(5);
                // Only the first row of a bucket creates the folder, so its path comes from the
                // parent directory of that bucket's newest video.
                if (!folders.containsKey(bucketId)) {
                    folders.put(bucketId, new VideoFolderModel(bucketId, cursor.getString(6), new File(path).getParent(), new ArrayList<>()));
                }
                // Every video, the first one included, is added here, so each folder's list keeps
                // the newest-first order of the query.
                folders.get(bucketId).getListVideo().add(videoModel);
            }
        }

        ArrayList<VideoFolderModel> list = withAdSlots(new ArrayList<>(folders.values()));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        // An ad slot takes a whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Null entries are ad slots and take all 3 spans. With 5 folders the list is
                // [f0,f1,f2,f3,null,f4], so f3 sits alone in row 2, the ad fills row 3 and f4
                // starts row 4.
                return list.get(position) == null ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter gets the same list the span lookup reads, so both agree on which positions
        // are ad slots.
        recyclerView.setAdapter(new VideoFolderAdapter(activity, list));
    }

    /**
     * Puts a null, which the adapters show as a small native ad, after every 4 entries.
     */
    public static <T> ArrayList<T> withAdSlots(ArrayList<T> items) {
        // The method builds a new list and leaves the input unchanged. For 8 items a null follows
        // index 3 and index 7, giving 10 entries with a trailing slot; fewer than 4 items get no
        // slot.
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            list.add(items.get(i));
            if (i % 4 == 3) {
                list.add(null);
            }
        }
        return list;
    }
}
