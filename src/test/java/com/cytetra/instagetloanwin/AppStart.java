/*
 * Launches the app in Robolectric against a MediaStore filled from the real files under a folder
 * and prints what the folder grid shows; JUnit runs it, but it asserts nothing. The launcher
 * activity is resolved from the manifest's launch intent rather than named in code. The read
 * permission is granted first, then one line is printed per visible tile, giving either a folder
 * name or an ad marker.
 */
package com.cytetra.instagetloanwin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start (see README): the manifest's application, then its launcher activity, with the videos
 * under -Dfolder=… in the MediaStore; prints what the folder screen shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers MediaStoreProvider under the MediaStore authority, so MainActivity's query
        // reads this SQLite table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Without -Dfolder the current directory is scanned.
        scan(app, new File(System.getProperty("folder", ".")).getAbsoluteFile());
        // Only READ_MEDIA_VIDEO is granted, the permission MainActivity asks for when the emulated
        // SDK is 33 or later.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent is passed along so the activity sees it as it would on a real launch.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();

        // Idling lets the RecyclerView lay out its children before they are read.
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // getItemCount includes ad slots, while the loop below sees only the children laid out on
        // screen.
        System.out.println(app.getClass().getSimpleName() + " started " + activity.getLocalClassName() + ": " + recyclerView.getAdapter().getItemCount() + " tiles");
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TextView tvName = recyclerView.getChildAt(i).findViewById(R.id.tvName);
            // Ad slot views have no tvName, which is how the two kinds of tile are told apart.
            System.out.println(tvName == null ? "  [small native ad]" : "  folder: " + tvName.getText());
        }
    }

    private static void scan(Application app, File folder) {
        // listFiles returns null for a path that is not a readable directory, which is treated as
        // empty.
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                scan(app, file);
            } else if (file.getName().matches("(?i).*\\.(mp4|m4v|mkv|webm|3gp|avi|mov)")) {
                MediaStoreProvider.add(app.getContentResolver(), file, file.length(), 0, file.lastModified());
            }
        }
    }
}
