/*
 * Checks runtime permission requests made through RocketCn. requestPermission asks the activity
 * only for permissions not yet granted; if all are granted, the listener is answered at once.
 * dispatchPermissionResult answers the listener once per request, with allGranted, the permissions
 * and the results. The answers list records each call so tests can count and inspect them.
 */
package com.ralrino;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.privacy.IPermissionReqListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions as a game asks for them: RocketCn.requestPermission / dispatchPermissionResult -> BaseChannel ->
 * PermissionHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    /** Every answer the listener hears: allGranted, permissions, results. */
    private final List<Object[]> answers = new ArrayList<>();
    /**
     * Each call appends one entry, so the list size counts how many times a request was answered.
     */
    private final IPermissionReqListener listener = new IPermissionReqListener() {
        @Override
        public void onPermissionRequest(boolean isAllGranted, String[] permissions, int[] grantResults) {
            answers.add(new Object[]{isAllGranted, permissions, grantResults});
        }
    };

    /**
     * A new activity and an empty answers list are made for each test, since JUnit creates a new
     * instance of the class per test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        DynamicR.init(RuntimeEnvironment.getApplication()); // as the SDK's prepare does
    }

    /** Asks for what the channel adapter asks for at init; returns the request the system got. */
    private ShadowActivity.PermissionsRequest request() {
        // Storage then phone, in that order; the expected arrays below rely on it.
        RocketCn.getInstance().requestPermission(activity, new String[]{STORAGE, PHONE}, listener);
        return shadowOf(activity).getLastRequestedPermission();
    }

    @Test
    public void grantedResultsReachTheListener() {
        ShadowActivity.PermissionsRequest request = request();
        assertArrayEquals(new String[]{STORAGE, PHONE}, request.requestedPermissions);
        // Nothing is answered until the results are dispatched.
        assertTrue(answers.isEmpty());

        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // The results are sent back with the request's own code and permissions, as the system
        // would return them.
        RocketCn.getInstance().dispatchPermissionResult(activity, request.requestCode, request.requestedPermissions, results);

        assertEquals(1, answers.size());
        assertEquals(true, answers.get(0)[0]);
        assertArrayEquals(request.requestedPermissions, (String[]) answers.get(0)[1]);
        assertArrayEquals(results, (int[]) answers.get(0)[2]);
    }

    @Test
    public void oneDeniedReportsNotAllGrantedOnceWithTheStorageToast() {
        ShadowActivity.PermissionsRequest request = request();
        // Storage is denied and phone granted.
        int[] results = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        RocketCn.getInstance().dispatchPermissionResult(activity, request.requestCode, request.requestedPermissions, results);
        // the listener is answered once: a repeated result for the same request finds nobody
        RocketCn.getInstance().dispatchPermissionResult(activity, request.requestCode, request.requestedPermissions, results);

        assertEquals(1, answers.size());
        // One denial makes allGranted false, while the results array still carries each
        // permission's own outcome.
        assertFalse((Boolean) answers.get(0)[0]);
        assertArrayEquals(results, (int[]) answers.get(0)[2]);
        // The toast shown is the storage-file permission string.
        assertEquals(activity.getString(com.bytedance.ugame.R.string.gsdk_webview_upload_permission_file),
                ShadowToast.getTextOfLatestToast());

        // an interrupted request comes back with empty arrays and is answered as not granted
        answers.clear();
        request = request();
        // Empty permission and result arrays still answer the pending request once, as not
        // granted.
        RocketCn.getInstance().dispatchPermissionResult(activity, request.requestCode, new String[0], new int[0]);
        assertEquals(1, answers.size());
        assertFalse((Boolean) answers.get(0)[0]);
    }

    @Test
    public void onlyWhatIsNotGrantedIsAskedAndAllGrantedAnswersAtOnce() {
        // With phone already granted, only storage is passed to the system.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        assertArrayEquals(new String[]{STORAGE}, request().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        answers.clear();
        // Everything is granted now, so no system request is made and the listener is answered
        // within this call, with a granted result for each permission.
        RocketCn.getInstance().requestPermission(activity, new String[]{STORAGE, PHONE}, listener);
        assertEquals(1, answers.size());
        assertEquals(true, answers.get(0)[0]);
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED},
                (int[]) answers.get(0)[2]);
    }
}
