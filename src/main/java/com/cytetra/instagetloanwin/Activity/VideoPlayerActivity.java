/*
 * Plays a list of videos one at a time, with a fading overlay of controls and touch gestures on
 * top. onCreate binds the views and, after a short delay, setData loads the entry at position from
 * the shared list. Once the player is prepared, the seek bar, gesture handling and playback start,
 * and completion moves on through the same click path as the next button. Clicks, taps and swipes
 * all read and change shared fields such as position, list, isLock, isMute and the per-gesture
 * volume and brightness baselines. Two handlers run the repeating progress updater and the delayed
 * auto-hide of the controls; the updater is stopped on pause, on loading a new entry and in
 * onDestroy, and the auto-hide is cancelled each time setControlVisibility runs and in onDestroy.
 */
package com.cytetra.instagetloanwin.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cytetra.instagetloanwin.Adapter.Model.VideoModel;
import com.cytetra.instagetloanwin.Adapter.VideoAdapter;
import com.cytetra.instagetloanwin.MainCommon.AdManager;
import com.cytetra.instagetloanwin.MainCommon.Methods;
import com.cytetra.instagetloanwin.MainCommon.PreferenceManager;
import com.cytetra.instagetloanwin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Every button in the layout shares the single onClick dispatcher below, which switches on the
 * view id.
 */
public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llControls, llMenu;
    private RelativeLayout rlMain;
    private ImageView imgBack, imgRotation, imgMenu, imgPictureInPicture, imgVideoSpeed, imgPrevious, imgNext, imgPlayPause, imgResize, imgMute, imgNightMode, imgShuffle, imgInformation, imgLock, imgUnlock, imgCenter;
    private TextView tvTitle, tvCurrentDuration, tvTotalDuration, tvCenter;
    private SeekBar seekBar, sbVolume, sbBrightness;
    private VideoView videoView;
    private ProgressBar progressBar;
    private Activity activity;
    private MediaPlayer mediaPlayer;
    /**
     * The playlist being walked. After onCreate it is the same list object as
     * VideoAdapter.listTemp, and only shuffle replaces it with a reordered copy.
     */
    private ArrayList<VideoModel> list = new ArrayList<>();

    /**
     * Path of the entry now loaded; shuffle uses it to find where that video sits in the reordered
     * or restored list.
     */
    private String currentPath;
    /**
     * position indexes list and wraps at both ends in next and previous; maxVolume is refreshed
     * from the stream's maximum on each unlocked scroll and is read by setVolumeBar.
     */
    private int position, maxVolume;
    /**
     * While true, single taps do not toggle the controls and scrolls are ignored; only the
     * imgUnlock click clears it.
     */
    private boolean isLock = false;

    /**
     * runnable is the latest progress-updater step posted on handler, and runnableControl the
     * pending auto-hide on handlerControl; removeCallbacks cancels only the instance currently
     * stored in each field.
     */
    private Runnable runnable, runnableControl;
    private Handler handler = new Handler(), handlerControl = new Handler();

    /**
     * Step in the three-state resize cycle (0, 1, 2) run by resizeVideo; setData resets it to 0
     * for each new video.
     */
    private int sizeCounter = 0;
    /**
     * Speed picked in the speed dialog. The dialog pre-checks the radio button whose value equals
     * it exactly, which works because only 0.5, 1, 2, 3 and 4 are ever stored here.
     */
    private float videoSpeed = 1f;
    private AudioManager audioManager;
    /**
     * -1 means no gesture baseline yet: setVolumeBar and setBrightnessBar read the live value on
     * the first scroll of a gesture and keep it until ACTION_UP writes -1 back. Unmute also writes
     * the restored level into currentVolume, so it serves as the baseline for the next volume
     * swipe.
     */
    private int currentVolume = -1;
    private float currentBrightness = -1f;
    /**
     * Stream volume taken just before muting, put back on unmute.
     */
    private int volumeBeforeMute = 0;
    /**
     * Toggle flags for the mute button, night mode and shuffle; setData clears mute and night mode
     * for each new video but leaves shuffle as it is.
     */
    private boolean isMute = false, isNightMode = false, isShuffle = false;

    /**
     * Time of the last vertical change (volume or brightness) and of the last horizontal seek;
     * onScroll blocks each kind of swipe for 1000 ms after the other kind.
     */
    private Long lastVolumeUpdateTime = System.currentTimeMillis();
    private Long lastSeekUpdateTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        activity = this;

        // The adapter's static list is shared rather than copied, so the intent's position,
        // defaulting to 0, indexes that list directly.
        list = VideoAdapter.listTemp;
        position = getIntent().getIntExtra("position", 0);

        videoView = findViewById(R.id.videoView);
        sbBrightness = findViewById(R.id.sbBrightness);
        sbVolume = findViewById(R.id.sbVolume);
        imgCenter = findViewById(R.id.imgCenter);
        tvCenter = findViewById(R.id.tvCenter);
        progressBar = findViewById(R.id.progressBar);
        llControls = findViewById(R.id.llControls);
        tvTitle = findViewById(R.id.tvTitle);
        imgBack = findViewById(R.id.imgBack);
        imgRotation = findViewById(R.id.imgRotation);
        imgMenu = findViewById(R.id.imgMenu);
        llMenu = findViewById(R.id.llMenu);
        imgPictureInPicture = findViewById(R.id.imgPictureInPicture);
        imgVideoSpeed = findViewById(R.id.imgVideoSpeed);
        imgMute = findViewById(R.id.imgMute);
        imgNightMode = findViewById(R.id.imgNightMode);
        imgShuffle = findViewById(R.id.imgShuffle);
        imgInformation = findViewById(R.id.imgInformation);
        rlMain = findViewById(R.id.rlMain);
        seekBar = findViewById(R.id.seekBar);
        tvCurrentDuration = findViewById(R.id.tvCurrentDuration);
        tvTotalDuration = findViewById(R.id.tvTotalDuration);
        imgLock = findViewById(R.id.imgLock);
        imgPrevious = findViewById(R.id.imgPrevious);
        imgPlayPause = findViewById(R.id.imgPlayPause);
        imgNext = findViewById(R.id.imgNext);
        imgResize = findViewById(R.id.imgResize);
        imgUnlock = findViewById(R.id.imgUnlock);

        // The controls, the menu and every gesture overlay start hidden; onPrepared later fades
        // the controls in.
        llControls.setVisibility(View.GONE);
        llMenu.setVisibility(View.GONE);

        sbBrightness.setVisibility(View.GONE);
        imgCenter.setVisibility(View.GONE);
        sbVolume.setVisibility(View.GONE);
        tvCenter.setVisibility(View.GONE);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        imgBack.setOnClickListener(this);
        imgRotation.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        imgPictureInPicture.setOnClickListener(this);
        imgVideoSpeed.setOnClickListener(this);
        imgMute.setOnClickListener(this);
        imgNightMode.setOnClickListener(this);
        imgShuffle.setOnClickListener(this);
        imgInformation.setOnClickListener(this);
        imgLock.setOnClickListener(this);
        imgPrevious.setOnClickListener(this);
        imgPlayPause.setOnClickListener(this);
        imgNext.setOnClickListener(this);
        imgResize.setOnClickListener(this);
        imgUnlock.setOnClickListener(this);

        // setData runs 100 ms later through a Handler on the main thread, after onCreate has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        }, 100);
    }

    /**
     * Loads list[position] into the VideoView and wires the prepared and completion callbacks.
     * onCreate, next, previous and completion (through next) all load videos through here.
     */
    public void setData() {
        // The spinner shows and the controls hide until onPrepared reverses both.
        progressBar.setVisibility(View.VISIBLE);
        llControls.setVisibility(View.GONE);

        // Per-video state is reset: the layout cycle, speed, mute and night mode start over for each
        // new video, with the muted volume and the window brightness put back.
        sizeCounter = 0;
        videoSpeed = 1f;
        if (isMute) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeMute, 0);
        }
        isMute = false;
        // The icon goes back to the unmuted black tint to match isMute being false.
        imgMute.setColorFilter(ContextCompat.getColor(activity, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
        // nightMode() is a toggle, so calling it only when the flag is set turns night mode off
        // and gives brightness back to the system.
        if (isNightMode) {
            nightMode();
        }

        VideoModel videoModel = list.get(position);
        tvTitle.setText(videoModel.getName());

        // Stops the previous video's progress updater before the new path is set, so no step keeps
        // polling while the next file prepares.
        handler.removeCallbacks(runnable);
        currentPath = videoModel.getPath();
        videoView.setVideoPath(videoModel.getPath());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept for the speed dialog, which needs MediaPlayer.setPlaybackParams; this field
                // is null until the first onPrepared.
                mediaPlayer = mp;
                progressBar.setVisibility(View.GONE);
                setControlVisibility(true);

                tvCurrentDuration.setText("00:00:00");
                // The duration is split into h:m:s by subtracting the whole units already counted.
                // For 3,725,000 ms that is 1 h, 62-60=2 min and 3725-3720=5 s, shown as 01:02:05.
                tvTotalDuration.setText(String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(videoView.getDuration()),
                        TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(videoView.getDuration())),
                        TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()))));

                // The seek bar works directly in milliseconds, so its max is the duration and its
                // progress is the current position.
                seekBar.setProgress(videoView.getCurrentPosition());
                seekBar.setMax(videoView.getDuration());
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only drags by the user seek. The updater's own setProgress calls arrive
                        // with fromUser false, so they cannot loop back into seekTo.
                        if (videoView != null && fromUser) {
                            videoView.seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                // Gesture setup is repeated for each prepared video, which also re-reads the
                // stream volume into sbVolume.
                gestureDetection();
                // Playback starts through the play/pause click path, so the icon and the progress
                // updater are set the same way as for a user tap. A freshly prepared video is not
                // yet playing, so the start branch runs.
                imgPlayPause.performClick();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion reuses the next-button logic, so the last entry wraps to the first
                // and playback loops over the whole list.
                imgNext.performClick();
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; each case either flips a flag and its icon or hands off
     * to a helper below.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgInformation:
                // Shows the current entry's details in a dialog built by Methods.alertDialog. The
                // values come from the VideoModel getters and are read when the dialog is created.
                Methods.alertDialog(activity, R.layout.dialog_video_information, new Methods.DialogListener() {
                    @Override
                    public void onCreated(AlertDialog dialog) {
                        dialog.setCancelable(true);

                        TextView tvFile = dialog.findViewById(R.id.tvFile);
                        TextView tvLocation = dialog.findViewById(R.id.tvLocation);
                        TextView tvSize = dialog.findViewById(R.id.tvSize);
                        TextView tvDuration = dialog.findViewById(R.id.tvDuration);
                        TextView tvDate = dialog.findViewById(R.id.tvDate);
                        TextView tvClose = dialog.findViewById(R.id.tvClose);

                        VideoModel videoModel = list.get(position);
                        tvFile.setText(videoModel.getName());
                        tvLocation.setText(videoModel.getPath());
                        tvSize.setText(videoModel.getSize());
                        tvDuration.setText(videoModel.getDuration());
                        tvDate.setText(videoModel.getDateTaken());

                        tvClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            // Locking hides the controls and leaves only imgUnlock visible; isLock then makes the
            // gesture listener ignore taps and scrolls.
            case R.id.imgLock:
                isLock = true;
                setControlVisibility(false);
                imgUnlock.setVisibility(View.VISIBLE);
                break;
            case R.id.imgMenu:
                setMenuVisibility();
                break;
            case R.id.imgMute:
                if (isMute) {
                    isMute = false;
                    // Writing the saved level into currentVolume makes it the baseline for the
                    // next volume swipe instead of a fresh read, until an ACTION_UP on rlMain sets
                    // it back to -1.
                    currentVolume = volumeBeforeMute;
                    // When the stream was already at zero before muting, a fixed level is applied
                    // instead of restoring zero.
                    if (currentVolume == 0) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
                    } else {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                    }
                    imgMute.setColorFilter(ContextCompat.getColor(activity, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                } else {
                    isMute = true;
                    // The level is captured before zeroing so that unmute can put it back; setData
                    // also restores it if a new video loads while muted.
                    volumeBeforeMute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    // Here, as in night mode and shuffle, the colorPrimary tint marks the active
                    // state and black the inactive one.
                    imgMute.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                break;
            case R.id.imgNext:
                // Next wraps from the last index to 0. With a single entry, both next and previous
                // reload the same video.
                if (position != list.size() - 1) {
                    position++;
                } else {
                    position = 0;
                }
                setData();
                break;
            case R.id.imgNightMode:
                nightMode();
                break;
            case R.id.imgPictureInPicture:
                pictureInPicture();
                break;
            case R.id.imgPlayPause:
                // The toggle follows the player's own state rather than a flag. Starting also
                // restarts the progress updater; pausing removes its pending step.
                if (!videoView.isPlaying()) {
                    videoView.start();
                    imgPlayPause.setImageResource(R.drawable.ic_pause_svg);
                    seekBarProgressUpdater();
                } else {
                    videoView.pause();
                    imgPlayPause.setImageResource(R.drawable.ic_play_svg);
                    handler.removeCallbacks(runnable);
                }
                break;
            case R.id.imgPrevious:
                // Previous wraps from index 0 to the last index.
                if (position != 0) {
                    position--;
                } else {
                    position = list.size() - 1;
                }
                setData();
                break;
            case R.id.imgResize:
                resizeVideo();
                break;
            case R.id.imgRotation:
                screenRotation();
                break;
            case R.id.imgShuffle:
                shuffle();
                break;
            case R.id.imgUnlock:
                isLock = false;
                setControlVisibility(true);
                imgUnlock.setVisibility(View.GONE);
                break;
            case R.id.imgVideoSpeed:
                videoSpeed();
                break;
        }
    }


    /**
     * Fades llControls in or out over 1000 ms, and a fade-in schedules an auto-hide 5000 ms after
     * its animation ends. Each call first cancels the pending auto-hide, so every tap or menu
     * action restarts the five-second countdown.
     */
    public void setControlVisibility(boolean visibility) {
        handlerControl.removeCallbacks(runnableControl);
        if (visibility) {
            llControls.setVisibility(View.VISIBLE);
            // VISIBLE is set before the fade so the view is drawn while alpha rises; the hide path
            // sets GONE only after its fade has ended.
            llControls.animate().alpha(1f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // A new Runnable is stored each time, so removeCallbacks at the top of this
                    // method targets the latest scheduled hide.
                    runnableControl = new Runnable() {
                        public void run() {
                            setControlVisibility(false);
                        }
                    };
                    handlerControl.postDelayed(runnableControl, 5000);
                }
            });
        } else {
            llControls.animate().alpha(0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    llControls.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Copies the playback position into the seek bar and the elapsed-time label, then reposts
     * itself on handler every 10 ms while the video plays. Once playback stops, the next step
     * finds isPlaying false and the chain ends without posting again.
     */
    public void seekBarProgressUpdater() {
        seekBar.setProgress(videoView.getCurrentPosition());
        tvCurrentDuration.setText(String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(videoView.getCurrentPosition()),
                TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(videoView.getCurrentPosition())),
                TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()))));
        if (videoView.isPlaying()) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    seekBarProgressUpdater();
                }
            };
            // Each step stores its runnable in the shared field, so pause, setData and onDestroy
            // can remove the one pending step.
            handler.postDelayed(runnable, 10);
        }
    }

    /**
     * Flips between locked portrait and locked landscape based on the current configuration. Any
     * orientation other than portrait is treated as landscape and switches to portrait.
     */
    public void screenRotation() {
        int currentOrientation = this.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Steps the VideoView's layout through three fixed presets in the order 0 → 1 → 2 → 0,
     * announcing each with a toast. Widths given in dp are scaled by display density, while the
     * 150 margins are raw pixels; at a density of 2.0 the first preset is 2000 px wide and the
     * third is 800 × 600 px.
     */
    public void resizeVideo() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (sizeCounter == 0) {
            sizeCounter = 1;
            // The first preset sets only the width and margins, so the height stays at whatever
            // the previous preset or the layout gave it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.width = (int) (1000 * displayMetrics.density);
            layoutParams.leftMargin = 150;
            layoutParams.rightMargin = 150;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            videoView.setLayoutParams(layoutParams);
            Toast.makeText(activity, "100%", Toast.LENGTH_SHORT).show();
        } else if (sizeCounter == 1) {
            sizeCounter = 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            // Fit to Screen uses the display's pixel size at the moment of the click, so it
            // follows the current rotation.
            layoutParams.width = displayMetrics.widthPixels;
            layoutParams.height = displayMetrics.heightPixels;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            videoView.setLayoutParams(layoutParams);
            Toast.makeText(activity, "Fit to Screen", Toast.LENGTH_SHORT).show();
        } else if (sizeCounter == 2) {
            sizeCounter = 0;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.width = (int) (400 * displayMetrics.density);
            layoutParams.height = (int) (300 * displayMetrics.density);
            layoutParams.leftMargin = 150;
            layoutParams.rightMargin = 150;
            layoutParams.topMargin = 150;
            layoutParams.bottomMargin = 150;
            videoView.setLayoutParams(layoutParams);
            Toast.makeText(activity, "Crop", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the side menu with a slide animation and turns the menu icon 180° while the menu is
     * open. It also calls setControlVisibility(true), so the controls stay shown and their
     * auto-hide timer restarts.
     */
    public void setMenuVisibility() {
        setControlVisibility(true);
        // On hide, the slide starts before the menu is set to GONE; on show, VISIBLE is set first
        // so the animation has a visible view to move.
        if (llMenu.getVisibility() == View.VISIBLE) {
            imgMenu.animate().rotation(0).start();
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);
            llMenu.startAnimation(animation);
            llMenu.setVisibility(View.GONE);
        } else {
            imgMenu.animate().rotation(180).start();
            llMenu.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
            llMenu.startAnimation(animation);
        }
    }

    /**
     * Picture-in-picture needs API 26 (O); older devices only get a toast. The controls are hidden
     * at once, without the fade, before the window shrinks.
     */
    public void pictureInPicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            llControls.setVisibility(View.GONE);
            PictureInPictureParams params = new PictureInPictureParams.Builder().build();
            enterPictureInPictureMode(params);
        } else {
            Toast.makeText(activity, "Your device does not support this feature", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers five fixed speeds in a dialog and applies the choice through
     * MediaPlayer.setPlaybackParams, which needs API 23 (M); older devices get a toast instead.
     */
    public void videoSpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Methods.alertDialog(activity, R.layout.dialog_video_speed, new Methods.DialogListener() {
                @Override
                public void onCreated(AlertDialog dialog) {
                    dialog.setCancelable(true);

                    RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
                    RadioButton rdo0_5 = dialog.findViewById(R.id.rdo0_5);
                    RadioButton rdo1_0 = dialog.findViewById(R.id.rdo1_0);
                    RadioButton rdo2_0 = dialog.findViewById(R.id.rdo2_0);
                    RadioButton rdo3_0 = dialog.findViewById(R.id.rdo3_0);
                    RadioButton rdo4_0 = dialog.findViewById(R.id.rdo4_0);
                    ImageView imgClose = dialog.findViewById(R.id.imgClose);

                    // The matching radio button is checked before the change listener is attached,
                    // so this pre-selection neither changes the speed nor dismisses the dialog.
                    if (videoSpeed == 0.5f) {
                        rdo0_5.setChecked(true);
                    } else if (videoSpeed == 1f) {
                        rdo1_0.setChecked(true);
                    } else if (videoSpeed == 2f) {
                        rdo2_0.setChecked(true);
                    } else if (videoSpeed == 3f) {
                        rdo3_0.setChecked(true);
                    } else if (videoSpeed == 4f) {
                        rdo4_0.setChecked(true);
                    }

                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                            if (checkedId == R.id.rdo0_5) {
                                videoSpeed = 0.5f;
                            } else if (checkedId == R.id.rdo1_0) {
                                videoSpeed = 1f;
                            } else if (checkedId == R.id.rdo2_0) {
                                videoSpeed = 2f;
                            } else if (checkedId == R.id.rdo3_0) {
                                videoSpeed = 3f;
                            } else if (checkedId == R.id.rdo4_0) {
                                videoSpeed = 4f;
                            }

                            // The speed is applied to the MediaPlayer saved in onPrepared, keeping
                            // its other playback parameters, and the dialog closes right away.
                            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(videoSpeed));
                            dialog.dismiss();
                        }
                    });

                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            Toast.makeText(activity, "Your device does not support this feature", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles a brightness override on this activity's window only. 0f dims the window to its
     * minimum, and BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting.
     */
    public void nightMode() {
        if (isNightMode) {
            isNightMode = false;
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(layoutParams);
            imgNightMode.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);
        } else {
            isNightMode = true;
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = 0f;
            getWindow().setAttributes(layoutParams);
            imgNightMode.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Switches between the adapter's order and a shuffled copy, then finds the current video's
     * path in the new list. Next and previous then continue from that video without reloading it.
     */
    public void shuffle() {
        if (isShuffle) {
            isShuffle = false;

            list = VideoAdapter.listTemp;

            // The loop does not break, so with duplicate paths the last match wins; if no entry
            // matches, position keeps its old value.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPath().equals(currentPath)) {
                    position = i;
                }
            }
            imgShuffle.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_IN);
        } else {
            isShuffle = true;

            // Shuffle a copy so the original order can be restored
            list = new ArrayList<>(list);
            Collections.shuffle(list);

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPath().equals(currentPath)) {
                    position = i;
                }
            }
            imgShuffle.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Sets up the overlay seek bars and the touch handling on rlMain. Single taps toggle the
     * controls, horizontal swipes seek, and vertical swipes change brightness on the left half and
     * volume on the right. It runs from each onPrepared, so the listeners are replaced for every
     * video.
     */
    public void gestureDetection() {
        //Volume
        sbVolume.setKeyProgressIncrement(1);
        // The volume bar uses the stream's own scale, so each unit of progress is one stream
        // volume step.
        sbVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, including setProgress from setVolumeBar, is written to
                // the music stream; this listener is what actually changes the volume.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //Brightness
        sbBrightness.setMax(100);
        // The brightness bar runs 0-100 and mirrors screenBrightness × 100. It has no listener, so
        // it only shows the value set by setBrightnessBar.
        sbBrightness.setKeyProgressIncrement(1);

        //Gesture Detector
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

            // Returning true claims the down event, so the touch listener returns true and rlMain
            // keeps receiving the move and up events the detector needs.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // A single tap is confirmed only after the double-tap window has passed, so a
                // double tap, which is consumed without action below, never toggles the controls.
                if (!isLock) {
                    if (llControls.getVisibility() == View.VISIBLE) {
                        setControlVisibility(false);
                    } else {
                        setControlVisibility(true);
                    }
                }

                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                boolean result = false;
                // While locked, swipes neither seek nor change brightness or volume.
                if (isLock) {
                    return false;
                }
                try {
                    // Both differences run from the gesture's first down event to the current one:
                    // diffY is positive when the finger moves up, and diffX is negative when it
                    // moves right.
                    float diffY = e1.getRawY() - e2.getRawY();
                    float diffX = e1.getRawX() - e2.getRawX();

                    Long currentTime = System.currentTimeMillis();
                    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                    // The dominant axis picks the action: horizontal needs more than 20 px of
                    // travel and vertical more than 60 px.
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        // Horizontal Swipe
                        if (Math.abs(diffX) > 20 && currentTime >= lastVolumeUpdateTime + 1000) {
                            // A horizontal seek waits until 1000 ms after the last volume or
                            // brightness change, and it records its own time so that vertical
                            // swipes are held back in turn.
                            lastSeekUpdateTime = currentTime;
                            boolean isSwipeRight = diffX < 0.0;

                            onHorizontalScroll(isSwipeRight);
                        }
                    } else {
                        // Vertical
                        // Left Brightness
                        if (Math.abs(diffY) > 60 && currentTime >= lastSeekUpdateTime + 1000) {
                            // The side is chosen by where the gesture began; an x exactly at half
                            // the width matches neither branch and changes nothing.
                            if (e1.getX() < getDeviceWidth(activity) * 0.5) {
                                lastVolumeUpdateTime = currentTime;
                                // Percent is the vertical travel as a fraction of the screen
                                // height. onVerticalScroll doubles it, so a swipe up a quarter of
                                // the screen becomes +0.5.
                                onVerticalScroll(diffY / getDeviceHeight(activity), 1);
                            } else if (e1.getX() > getDeviceWidth(activity) * 0.5) {
                                // Right Volume
                                lastVolumeUpdateTime = currentTime;
                                onVerticalScroll(diffY / getDeviceHeight(activity), 2);
                            }
                        }
                    }

                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        });

        gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events the detector consumes end here; only unconsumed events reach the
                // ACTION_UP cleanup.
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                // On lift, the baselines go back to -1 so the next swipe reads fresh volume and
                // brightness. e1 in onScroll is the down event, so each scroll measures total
                // travel from the gesture's start and needs a fixed starting level.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Reset the currentVolume and currentBrightness
                    currentVolume = -1;
                    currentBrightness = -1;

                    // The overlays stay up only while a finger is down; all of them hide when it
                    // lifts.
                    sbBrightness.setVisibility(View.GONE);
                    imgCenter.setVisibility(View.GONE);
                    sbVolume.setVisibility(View.GONE);
                    tvCenter.setVisibility(View.GONE);
                }
                return false;
            }
        };
        rlMain.setOnTouchListener(gestureListener);
    }

    /**
     * Reads the current display metrics on each call, so width and height swap after a rotation.
     */
    public int getDeviceWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int getDeviceHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Jumps 700 ms forward or back, but only when the player allows seeking in that direction. It
     * then shows the new position in tvCenter and hides the brightness and volume overlays.
     */
    public void onHorizontalScroll(boolean isSwipeRight) {
        if ((isSwipeRight && videoView.canSeekForward()) || (!isSwipeRight && videoView.canSeekBackward())) {
            if (isSwipeRight) {
                // The target goes into the currentPosition field, which is written only here.
                currentPosition = videoView.getCurrentPosition() + 700 /* milliseconds */;
                videoView.seekTo(currentPosition);
            } else {
                currentPosition = videoView.getCurrentPosition() - 700 /* milliseconds */;
                videoView.seekTo(currentPosition);
            }

            sbBrightness.setVisibility(View.GONE);
            imgCenter.setVisibility(View.GONE);
            sbVolume.setVisibility(View.GONE);

            // The label uses the same h:m:s split as the total duration and reads the position
            // after seekTo.
            tvCenter.setText(String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(videoView.getCurrentPosition()),
                    TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(videoView.getCurrentPosition())),
                    TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()))));
            tvCenter.setVisibility(View.VISIBLE);

        }
    }

    /**
     * type 1 is brightness (left half) and any other value is volume (right half). Each shows its
     * own bar with the centre icon, hides the rest, and passes on twice the screen-height
     * fraction, so a full-height swipe moves the value by 2.0.
     */
    public void onVerticalScroll(float percent, int type) {
        if (type == 1) {
            sbBrightness.setVisibility(View.VISIBLE);
            imgCenter.setImageResource(R.drawable.ic_brightness_svg);
            imgCenter.setVisibility(View.VISIBLE);
            sbVolume.setVisibility(View.GONE);
            tvCenter.setVisibility(View.GONE);

            setBrightnessBar(percent * 2);
        } else {
            sbBrightness.setVisibility(View.GONE);
            imgCenter.setImageResource(R.drawable.ic_volume_svg);
            imgCenter.setVisibility(View.VISIBLE);
            sbVolume.setVisibility(View.VISIBLE);
            tvCenter.setVisibility(View.GONE);

            // A volume swipe counts as unmuting: the flag and the icon are cleared, but
            // volumeBeforeMute is left unchanged.
            if (isMute) {
                isMute = false;
                imgMute.setColorFilter(ContextCompat.getColor(activity, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            }

            setVolumeBar(percent * 2);
        }
    }

    /**
     * Sets the window brightness to the gesture's starting brightness plus percent, clamped to
     * 0.01–1.0, and mirrors the result on the bar. Example: starting at 0.4, a swipe up a quarter
     * of the screen gives percent 0.5 and a brightness of 0.9; swiping back down past the start
     * stops at 0.01.
     */
    public void setBrightnessBar(float percent) {
        if (currentBrightness == -1) {
            // With no override set, the window reports BRIGHTNESS_OVERRIDE_NONE (-1), and night
            // mode stores 0, so both cases start the gesture from 0.01.
            currentBrightness = getWindow().getAttributes().screenBrightness;
            if (currentBrightness <= 0.01f) { // Use the minimum brightness before dimming the screen
                currentBrightness = 0.01f;
            }
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Update brightness based on the percentage
        layoutParams.screenBrightness = currentBrightness + percent;
        // Clamp the value between 0.01 (minimum brightness) and 1.0 (maximum brightness)
        if (layoutParams.screenBrightness >= 1.0f) {
            layoutParams.screenBrightness = 1.0f;
        } else if (layoutParams.screenBrightness <= 0.01f) { // Set a limit for dimmest setting
            layoutParams.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(layoutParams);
        // Update the SeekBar progress with the new brightness value (0 to 100 scale)
        float brightnessPercentage = layoutParams.screenBrightness * 100;
        sbBrightness.setProgress((int) brightnessPercentage);
    }


    /**
     * Adds percent of the stream's maximum to the gesture's starting volume, caps the sum at
     * maxVolume and floors negatives at 0, then hands it to sbVolume.
     */
    public void setVolumeBar(float percent) {
        if (currentVolume == -1) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (currentVolume < 0.01f) {
                currentVolume = 0;
            }
        }
        // Example: with max 15 and start 5, percent 0.5 gives (int)7.5 = 7, so 12; percent -1.0
        // gives -15+5 = -10, which is shown and applied as 0.
        int finalVolume = (int) (percent * maxVolume) + currentVolume;
        if (finalVolume > maxVolume) {
            finalVolume = maxVolume;
        }

        // The volume itself is applied by the seek bar listener
        sbVolume.setProgress(finalVolume < 0.01f ? 0 : finalVolume);
    }

    /**
     * Created in gestureDetection and attached to rlMain; as fields, they let the touch listener
     * reach the detector.
     */
    private View.OnTouchListener gestureListener;
    private GestureDetector gestureDetector;
    /**
     * Last seek target computed by onHorizontalScroll.
     */
    private int currentPosition = 0;

    /**
     * The view is paused and dropped only if it is still playing. Both handlers' pending steps are
     * removed either way, so no updater or auto-hide runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            videoView = null;
        }

        handler.removeCallbacks(runnable);
        handlerControl.removeCallbacks(runnableControl);
    }

    /**
     * Back, from the key or from imgBack, finishes the activity. When
     * PreferenceManager.getOnBack() returns "1", it first goes through AdManager and finishes only
     * from the onAdDismissed callback.
     */
    @Override
    public void onBackPressed() {
        if (PreferenceManager.getOnBack().equals("1")) {
            AdManager.interstitialAd_Show_Count_Intent(activity, new AdManager.AdListener() {
                @Override
                public void onAdDismissed() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

}
