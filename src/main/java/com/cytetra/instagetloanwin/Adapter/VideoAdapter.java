/*
 * Lists video files in a RecyclerView, where each null entry in the list marks a slot for a small
 * native ad and each non-null VideoModel becomes a thumbnail row. A row starts playback when
 * tapped, or offers a popup menu with play, share through a content uri, and a properties dialog.
 * Playback goes through playVideo. It waits for AdManager's dismissal callback, then copies the
 * non-null entries that have a path into the static listTemp and starts VideoPlayerActivity. The
 * intent carries only the chosen video's index within listTemp, so the list that index refers to
 * lives in that public static field.
 */
package com.cytetra.instagetloanwin.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cytetra.instagetloanwin.Activity.VideoPlayerActivity;
import com.cytetra.instagetloanwin.Adapter.Model.VideoModel;
import com.cytetra.instagetloanwin.MainCommon.AdManager;
import com.cytetra.instagetloanwin.R;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<VideoModel> list;

    /**
     * Shared by all instances and rebuilt on each playVideo call; the "position" extra indexes
     * this list, not the adapter's list.
     */
    public static ArrayList<VideoModel> listTemp = new ArrayList<>();

    /**
     * View type ids: getItemViewType returns ITEM_AD for null entries and ITEM_DATA otherwise, and
     * onCreateViewHolder inflates a layout by the same values.
     */
    private int ITEM_DATA = 0, ITEM_AD = 1;

    /**
     * The list is kept by reference and may contain nulls as ad slots; getItemCount and binding
     * read whatever it holds at that moment.
     */
    public VideoAdapter(Activity activity, ArrayList<VideoModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;

        if (viewType == ITEM_DATA) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            return new ItemHolder(itemView);
        } else if (viewType == ITEM_AD) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advertisement_small, parent, false);
            return new AdHolder(itemView);
        }

        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final int type = getItemViewType(position);
        // For an ad slot data is null here; it is used only in the ITEM_DATA branch.
        final VideoModel data = list.get(position);

        if (type == ITEM_DATA) {

            final ItemHolder itemHolder = (ItemHolder) holder;

            // The thumbnail is loaded from the file path itself; if the load fails, the primary
            // colour fills the view.
            Glide.with(activity)
                    .load(data.getPath())
                    .apply(new RequestOptions().centerCrop().error(R.color.colorPrimary))
                    .into(itemHolder.imgThumbnail);

            itemHolder.tvName.setText(data.getName());
            itemHolder.tvSize.setText("Size : " + data.getSize());

            // The listener is attached on every bind so that it captures this position's data; a
            // recycled holder gets a listener for its new item.
            itemHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PopupMenu popupMenu = new PopupMenu(activity, itemHolder.imgMore);
                    popupMenu.inflate(R.menu.menu_option);

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {

                            // Returning true marks the click as handled; any other item id falls
                            // through to false.
                            switch (menuItem.getItemId()) {

                                case R.id.menuPlay:

                                    playVideo(data);

                                    return true;

                                case R.id.menuShare:

                                    try {
                                        // A file:// uri may not leave the app from API 24 on, so
                                        // the manifest's FileProvider hands out a content uri.
                                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(data.getPath()));

                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("video/*");
                                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, data.getName());
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                        // The read grant lets whichever app the user picks open
                                        // the content uri without its own storage access.
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        // If getUriForFile rejects the path, for example a file
                                        // outside the provider's configured roots, the exception
                                        // is caught and the menu simply closes.
                                        activity.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    return true;

                                case R.id.menuDetails:

                                    try {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        // Inflated with no parent because the dialog supplies the
                                        // container through setView.
                                        View itemView = activity.getLayoutInflater().inflate(R.layout.dialog_video_property, null);
                                        builder.setView(itemView);
                                        builder.setTitle("Properties");
                                        // The listener is empty because the dialog closes by
                                        // itself when a button is clicked.
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        });

                                        TextView tvFile = itemView.findViewById(R.id.tvFile);
                                        TextView tvLocation = itemView.findViewById(R.id.tvLocation);
                                        TextView tvSize = itemView.findViewById(R.id.tvSize);
                                        TextView tvDuration = itemView.findViewById(R.id.tvDuration);

                                        tvFile.setText(data.getName());
                                        tvLocation.setText(data.getPath());
                                        // Size and duration are shown exactly as the model stores
                                        // them, with no formatting here.
                                        tvSize.setText(data.getSize());
                                        tvDuration.setText(data.getDuration());

                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    return true;

                            }

                            return false;
                        }
                    });

                    popupMenu.show();
                }
            });

            // Tapping the row has the same effect as the menu's Play item.
            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playVideo(data);
                }
            });

        } else if (type == ITEM_AD) {

            final AdHolder adHolder = (AdHolder) holder;

            // The native ad call runs on every bind of an ad slot, so scrolling an ad back into
            // view issues it again.
            AdManager.smallNativeAd(activity, adHolder.rlAdvertisement);

        }
    }

    /**
     * Starts the player for one video once AdManager reports the interstitial dismissed.
     */
    public void playVideo(final VideoModel data) {

        try {
            AdManager.interstitialAd_Show_Count_Intent(activity, new AdManager.AdListener() {
                @Override
                public void onAdDismissed() {

                    // listTemp is cleared first so that indices refer only to this list; ad slots
                    // (nulls) and pathless videos are dropped, which shifts indices. For example,
                    // the list [v0, null, v1, v2] becomes [v0, v1, v2], and v1 moves from adapter
                    // position 2 to index 1.
                    listTemp.clear();

                    int index = 0;

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            if (list.get(i).getPath() != null) {
                                listTemp.add(list.get(i));
                            }
                        }
                    }

                    // Videos are matched by path, not by object. The loop does not stop at a
                    // match, so with duplicate paths the last one wins; with no match index stays
                    // 0.
                    for (int j = 0; j < listTemp.size(); j++) {
                        if (listTemp.get(j).getPath().equals(data.getPath())) {
                            index = j;
                        }
                    }

                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("position", index);
                    activity.startActivity(intent);
                }
            });

        } catch (Exception e) {
            // An exception from the AdManager call is printed and ignored, so the tap then does
            // nothing.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry marks an ad slot rather than a video.
        VideoModel data = list.get(position);

        if (data == null) {
            return ITEM_AD;
        } else {
            return ITEM_DATA;
        }
    }

    /**
     * Caches the row views of one video item; ItemHolder fields are read directly by
     * onBindViewHolder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout llMain;
        private ImageView imgThumbnail;
        private TextView tvName;
        private TextView tvSize;
        private ImageView imgMore;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            llMain = itemView.findViewById(R.id.llMain);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            tvName = itemView.findViewById(R.id.tvName);
            tvSize = itemView.findViewById(R.id.tvSize);
            imgMore = itemView.findViewById(R.id.imgMore);
        }
    }

    /**
     * Holds the container that AdManager fills with a small native ad.
     */
    public class AdHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlAdvertisement;

        public AdHolder(@NonNull View itemView) {
            super(itemView);

            rlAdvertisement = itemView.findViewById(R.id.rlAdvertisement);
        }
    }
}
