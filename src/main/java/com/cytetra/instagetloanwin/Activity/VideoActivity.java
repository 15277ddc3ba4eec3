/*
 * Shows one folder's videos as a vertical list with an ad slot after each fourth video, titled
 * with the "name" extra. The videos come from the static VideoFolderAdapter.listTemp, so that list
 * must be filled before this activity starts, as a tap in the folder grid does.
 */
package com.cytetra.instagetloanwin.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetra.instagetloanwin.Adapter.VideoAdapter;
import com.cytetra.instagetloanwin.Adapter.VideoFolderAdapter;
import com.cytetra.instagetloanwin.MainCommon.AdManager;
import com.cytetra.instagetloanwin.MainCommon.Methods;
import com.cytetra.instagetloanwin.R;

/**
 * Lists the videos of the folder that VideoFolderAdapter handed over in its static listTemp.
 */
public class VideoActivity extends AppCompatActivity {

    private Activity activity;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        activity = VideoActivity.this;

        // The title comes from the intent's "name" extra, and Methods.toolbar needs a Toolbar with
        // id toolbar in activity_video.
        Methods.toolbar(activity, getIntent().getStringExtra("name"));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // withAdSlots builds a new list, so the shared listTemp never receives the null ad
        // entries.
        recyclerView.setAdapter(new VideoAdapter(activity, MainActivity.withAdSlots(VideoFolderAdapter.listTemp)));

        AdManager.bannerAd(activity);
    }
}
