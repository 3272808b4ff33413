/*
 * Exercises ImageBridge's gallery and saveImage calls against a Robolectric WebView wrapped in a
 * WebViewHolder. For gallery, the intent the bridge starts from the page activity is rebuilt into
 * a GalleryViewPagerActivity, whose pager, title and images are inspected after polling the main
 * looper for the image to load. For saveImage, the permission request the bridge raises is
 * answered through PermissionMediator. The JavaScript the bridge then evaluates on the WebView is
 * parsed by answer(). The png helper supplies small real PNG files in the cache directory as image
 * sources.
 */
package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.framework.module.util.PermissionMediator;
import com.bytedance.ugame.module.gallery.widget.GalleryViewPagerActivity;
import com.ixigua.touchtileimageview.FixScrollJumpViewPager;
import com.ixigua.touchtileimageview.TouchTileImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The page's gallery and saveImage bridge calls.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Writes an 8×8 ARGB bitmap as a PNG at full quality into the app's cache directory under the
     * given name. The real file gives the gallery and the copy a decodable image with a known
     * length.
     */
    private static File png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The params of the bridge's answer in the page's last evaluated JavaScript. */
    private static JSONObject answer(String js) throws Exception {
        // Takes everything between the first '(' and the last ')' of the evaluated script as JSON;
        // for a script like cb({"__params":{...}}) this yields the inner __params object, whatever
        // nesting the payload has.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getJSONObject("__params");
    }

    @Test
    public void galleryShowsTheGivenImagesFromTheChosenIndex() throws Exception {
        // DynamicR must be initialised before getResId can resolve the view ids looked up below.
        DynamicR.init(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        android.webkit.WebView webView = new android.webkit.WebView(page);
        webView.loadUrl("https://games.example/p");
        JSONArray images = new JSONArray().put(Uri.fromFile(png("a.png")).toString()).put(Uri.fromFile(png("b.png")).toString());
        // Two file URIs are passed with index 1, so the second image should open first.
        BridgeResult result = new ImageBridge().gallery(new WebViewHolder(webView, "c"), new JSONObject().put("images", images).put("index", 1));
        // A code of 1 in the returned data is the synchronous acceptance; the gallery itself is
        // opened via the started activity below.
        assertEquals(1, result.getData().getInt("code"));

        // The bridge launches the gallery from the page activity; its intent is replayed into a
        // real GalleryViewPagerActivity so the extras it carries are what the pager shows.
        Intent started = shadowOf(page).getNextStartedActivity();
        GalleryViewPagerActivity gallery = Robolectric.buildActivity(GalleryViewPagerActivity.class, started).setup().get();
        FixScrollJumpViewPager pager = gallery.findViewById(DynamicR.getResId("view_pager", "id"));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The title is index plus one over the image count: index 1 of 2 reads "2/2".
        assertEquals("2/2", ((TextView) gallery.findViewById(DynamicR.getResId("page_title", "id"))).getText().toString());
        TouchTileImageView shown = null;
        // Image decoding completes asynchronously, so this polls up to 100 times at 50 ms (about 5
        // s), idling the main looper each time until any page in the pager has a drawable.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                TouchTileImageView image = pager.getChildAt(c).findViewById(DynamicR.getResId("image_view", "id"));
                if (image.getDrawable() != null) {
                    shown = image;
                }
            }
        }
        assertNotNull(shown);
    }

    @Test
    public void saveImageAnswersADenialAndWritesTheFileUnderPicturesOnceGranted() throws Exception {
        DynamicR.init(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        android.webkit.WebView webView = new android.webkit.WebView(page);
        File source = png("c.png");
        // a denied storage permission is answered as a failed save
        new ImageBridge().saveImage(new WebViewHolder(webView, "c"), new JSONObject().put("url", Uri.fromFile(source).toString()));
        // The bridge asks the page activity for permissions; its request code and permission list
        // are fed back so the result reaches the same pending request.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Both requested permissions are answered as denied, one entry per requested permission.
        PermissionMediator.dispatchPermissionResult(page, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The answer is posted to the main thread, so the looper must run before the WebView has
        // evaluated it.
        shadowOf(Looper.getMainLooper()).idle();
        String denied = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(denied);
        // Code 0 in the answer's data marks the failed save.
        assertEquals(0, answer(denied).getJSONObject("data").getInt("code"));

        // With both storage permissions granted on the application, the second call goes ahead
        // with the save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        new ImageBridge().saveImage(new WebViewHolder(webView, "c"), new JSONObject().put("url", Uri.fromFile(source).toString()));
        // The save writes the file asynchronously; this waits up to about 5 s until the last
        // evaluated script differs from the denial answer.
        for (int i = 0; i < 100 && denied.equals(shadowOf(webView).getLastEvaluatedJavascript()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        File saved = new File(answer(js).getJSONObject("data").getString("path"));
        // The returned path must lie under the public Pictures directory, and equal lengths show
        // the whole source file was copied.
        assertTrue(saved.getPath().startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        assertEquals(source.length(), saved.length());
    }
}
