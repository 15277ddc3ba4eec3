/*
 * Shows video folders as square tiles in a three-column grid, with null entries in the list
 * standing for small native ad slots. Tapping a folder waits for AdManager's dismissal callback.
 * It then replaces the static listTemp with that folder's videos and starts VideoActivity with
 * only the folder's name in the intent. The folder's video list itself is passed through listTemp,
 * not through the intent.
 */
package com.cytetra.instagetloanwin.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetra.instagetloanwin.Activity.VideoActivity;
import com.cytetra.instagetloanwin.Adapter.Model.VideoFolderModel;
import com.cytetra.instagetloanwin.Adapter.Model.VideoModel;
import com.cytetra.instagetloanwin.MainCommon.AdManager;
import com.cytetra.instagetloanwin.MainCommon.Methods;
import com.cytetra.instagetloanwin.R;

import java.util.ArrayList;

public class VideoFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<VideoFolderModel> list;

    /**
     * A separate field from VideoAdapter.listTemp; each folder tap overwrites its contents.
     */
    public static ArrayList<VideoModel> listTemp = new ArrayList<>();

    private int ITEM_DATA = 0, ITEM_AD = 1;

    /**
     * Five icons are cycled by adapter position.
     */
    private int[] listFolderIcons = {R.drawable.ic_folder_1, R.drawable.ic_folder_2, R.drawable.ic_folder_3,
            R.drawable.ic_folder_4, R.drawable.ic_folder_5};

    public VideoFolderAdapter(Activity activity, ArrayList<VideoFolderModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;

        if (viewType == ITEM_DATA) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_folder, parent, false);
            return new ItemHolder(itemView);
        } else if (viewType == ITEM_AD) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advertisement_small, parent, false);
            return new AdHolder(itemView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final int type = getItemViewType(position);
        final VideoFolderModel data = list.get(position);

        if (type == ITEM_DATA) {

            final ItemHolder itemHolder = (ItemHolder) holder;

            // Position 7 gives 7 % 5 = 2, so ic_folder_3. Ad slots count as positions too, so the
            // icon sequence skips over them.
            itemHolder.imgFolder.setImageResource(listFolderIcons[position % listFolderIcons.length]);

            itemHolder.tvName.setText(data.getName());

            // The click target is the inner linearLayout, not the sized llMain.
            itemHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AdManager.interstitialAd_Show_Count_Intent(activity, new AdManager.AdListener() {
                        @Override
                        public void onAdDismissed() {

                            try {
                                // Clearing first stops videos from an earlier folder carrying
                                // over. A null video list makes addAll throw; the exception is
                                // caught and VideoActivity is not started.
                                listTemp.clear();
                                listTemp.addAll(data.getListVideo());

                                Intent intent = new Intent(activity, VideoActivity.class);
                                // Only the name travels in the intent; the videos are in listTemp.
                                intent.putExtra("name", data.getName());
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });

        } else if (type == ITEM_AD) {

            final AdHolder adHolder = (AdHolder) holder;

            AdManager.smallNativeAd(activity, adHolder.rlAdvertisement);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        VideoFolderModel data = list.get(position);

        if (data == null) {
            return ITEM_AD;
        } else {
            return ITEM_DATA;
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout llMain;
        private LinearLayout linearLayout;
        private ImageView imgFolder;
        private TextView tvName;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            llMain = itemView.findViewById(R.id.llMain);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            imgFolder = itemView.findViewById(R.id.imgFolder);
            tvName = itemView.findViewById(R.id.tvName);

            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;

            // Screen width minus 10dp, split into three equal columns. On a 1080px screen where
            // dpToPx(10) returns 30, each tile is (1080 - 30) / 3 = 350px.
            int size = (screenWidth - Methods.dpToPx(10)) / 3;

            // Sized once per holder in the constructor, before the view is first laid out; binding
            // never changes the size.
            llMain.getLayoutParams().width = size;
            llMain.getLayoutParams().height = size;
        }

    }

    public class AdHolder extends RecyclerView.ViewHolder {

        /**
         * The container that AdManager fills with a small native ad.
         */
        private RelativeLayout rlAdvertisement;

        public AdHolder(@NonNull View itemView) {
            super(itemView);

            rlAdvertisement = itemView.findViewById(R.id.rlAdvertisement);

        }
    }

}
