/*
 * Starts the gallery activity with the images copied into an ArrayList extra under "data" and the
 * start position under "index".
 */
package com.ralrino;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ugame.module.gallery.widget.GalleryViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen gallery on the given images, starting at index.
 */
public class ImageGallery {
    public void show(Context context, List<Uri> images, int index) {
        Intent intent = new Intent(context, GalleryViewPagerActivity.class);
        intent.putParcelableArrayListExtra("data", new ArrayList<>(images));
        intent.putExtra("index", index);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
