/*
 * Robolectric tests of GalleryActivity. Picking a gallery item shows its drawable in the large
 * switcher view, stores its position under "background" in the "countdown" preferences, and gives
 * only that item an AliceBlue background. The button writes the picked image as appbg.jpg in the
 * app folder and finishes the activity, even when the write fails. Every test builds a fresh
 * activity through open(), and the two save tests set up the file on disk before opening it.
 */
package com.calvilin.christmascoundownlwp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calvilin.christmascoundownlwp.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private static GalleryActivity open() {
        return Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    /**
     * Reads the colour set behind an item's image. The cast expects a plain ColorDrawable, so an
     * item with any other background fails with ClassCastException instead of an assertion
     * message.
     */
    private static int highlight(View item) {
        return ((ColorDrawable) item.findViewById(R.id.imgGalleryItem).getBackground()).getColor();
    }

    @Test
    public void pickedBackgroundIsShownHighlightedAndStored() {
        GalleryActivity activity = open();
        Gallery gallery = activity.findViewById(R.id.gallery);
        assertEquals(5, gallery.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.switcher).getHeight() > 0);

        gallery.setSelection(2);
        // The selection callback runs through the main looper, so it is drained before the view
        // and the preferences are checked.
        shadowOf(Looper.getMainLooper()).idle();

        ImageView large = activity.findViewById(R.id.switcher);
        // Position 2 is the third of the five items, and the switcher must show the drawable built
        // from R.drawable.lwp3.
        assertEquals(R.drawable.lwp3, shadowOf(large.getDrawable()).getCreatedFromResId());
        assertEquals(2, new EPreferences(activity, "countdown", Context.MODE_PRIVATE)
                .getPreferencesInt("background", -1));
        int aliceBlue = activity.getResources().getColor(R.color.AliceBlue);
        assertTrue(gallery.getChildCount() > 1);
        for (int i = 0; i < gallery.getChildCount(); i++) {
            // Gallery only holds views for visible items, so child i stands for adapter position
            // firstVisible + i.
            int position = gallery.getFirstVisiblePosition() + i;
            assertEquals(position == 2 ? aliceBlue : Color.TRANSPARENT, highlight(gallery.getChildAt(i)));
        }
    }

    @Test
    public void buttonSavesThePickScreenSizedOverTheOldOneAndCloses() throws Exception {
        File saved = new File(Utility.getAppFile(), "appbg.jpg");
        // The old file holds text, not an image. If the save did not overwrite it, decodeFile
        // would give null and the width check would throw.
        try (FileOutputStream old = new FileOutputStream(saved)) {
            old.write("old".getBytes());
        }
        GalleryActivity activity = open();
        ((Gallery) activity.findViewById(R.id.gallery)).setSelection(4);

        activity.findViewById(R.id.btnBackground).performClick();

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(size.x, bitmap.getWidth());
        assertEquals(size.y, bitmap.getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSaveShowsItsMessageAndStillCloses() {
        // A directory at the file's path makes the write fail, which drives the error path. mkdirs
        // returning true also proves nothing was at that path beforehand.
        assertTrue(new File(Utility.getAppFile(), "appbg.jpg").mkdirs());
        GalleryActivity activity = open();

        activity.findViewById(R.id.btnBackground).performClick();

        assertEquals("Background Not Set Successfully !", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
