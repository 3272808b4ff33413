/*
 * Shows a full-screen, swipeable gallery of image URIs passed in the launch intent, with an
 * "n/total" page title, a save button and pull-down dismissal. The activity sets up a pager whose
 * adapter creates one GalleryItemFragment per URI. Each fragment loads its image with Glide, hands
 * it to a TouchTileImageView, and reports drag progress back so the activity can fade its
 * backgrounds. Back presses go from the activity to the current fragment, which ends by calling
 * the activity's default back behaviour. Saving, from the button or from the fragment's dialog,
 * always goes through saveCurrentImage, which requests storage permissions before writing the
 * current page's image.
 */
package com.bytedance.ugame.module.gallery.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.framework.module.util.PermissionMediator;
import com.ixigua.touchtileimageview.FixScrollJumpViewPager;
import com.ixigua.touchtileimageview.TouchTileImageView;
import com.ralrino.BaseActivity;
import com.ralrino.ImageHelper;
import com.ralrino.ImageLongPressDialog;
import com.ralrino.BaseFragmentPagerAdapter;
import com.ralrino.ClickListener;
import com.ralrino.GalleryCallback;
import com.ralrino.DismissStyle;

import java.util.ArrayList;

import timber.log.Timber;

public class GalleryViewPagerActivity extends BaseActivity {
    /**
     * URIs read from the "data" extra; this is null when the extra is absent, and every use checks
     * for that.
     */
    private ArrayList<Uri> urlList;
    /**
     * Updated by the adapter's setPrimaryItem; while it is still null, back presses fall through
     * to the default activity behaviour.
     */
    private GalleryItemFragment currentFragment;
    private FixScrollJumpViewPager viewPager;
    private TextView saveButton;
    private TextView pageTitle;
    private View rootView;
    /**
     * Starting page from the "index" extra (default 0); it also decides which page receives the
     * animate-open flag.
     */
    private int mIndex;
    /**
     * Stays true only until the adapter first creates the fragment at mIndex, so only that one
     * creation gets the flag.
     */
    private boolean mAnimateOpen = true;
    /**
     * Static reference, cleared in onDestroy so it does not keep a callback after the activity is
     * gone.
     */
    public static GalleryCallback sCallback;

    /**
     * One gallery page; its URI and flag travel in the arguments Bundle, which the framework keeps
     * when it recreates the fragment.
     */
    public static class GalleryItemFragment extends Fragment {
        private Uri mUrl;

        private TouchTileImageView mPhotoView;
        private CircularProgressBar progressRing;
        private ProgressBar progressbar;

        /**
         * The keys "url" and "mAnimateOpen" must match the ones onActivityCreated reads back.
         */
        private static GalleryItemFragment createInstance(Uri url, boolean animageOpen) {
            GalleryItemFragment fragment = new GalleryItemFragment();
            Bundle args = new Bundle();
            args.putParcelable("url", url);
            args.putBoolean("mAnimateOpen", animageOpen);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The layout id is looked up by name at runtime; attachToRoot is false because the
            // pager attaches the page itself.
            return inflater.inflate(DynamicR.getResId("viewpager_item", "layout"), container, false);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Without a view there is nothing to wire, so no image is loaded.
            if (getView() == null) {
                return;
            }
            mPhotoView = getView().findViewById(DynamicR.getResId("image_view", "id"));
            progressRing = getView().findViewById(DynamicR.getResId("loading_progress", "id"));
            progressbar = getView().findViewById(DynamicR.getResId("progress_bar", "id"));

            // Can be null once the fragment is detached, which is why onProgress checks it.
            final GalleryViewPagerActivity activity = ((GalleryViewPagerActivity) getActivity());
            mPhotoView.setMultiThreadDecodeEnabled(true);
            mPhotoView.setBounceEdgeEffect(true);
            mPhotoView.setBounceScaleEffect(true);
            mPhotoView.setBounceFlingEffect(true);
            mPhotoView.setCallback(new ClickListener() {
                @Override
                public void onProgress(float percent) {
                    // Maps drag progress to background alpha: 1.0 gives 255 (opaque), and 0.5
                    // gives 127 because the cast truncates 127.5.
                    int alpha = (int) (percent * 255);
                    if (activity != null) {
                        activity.setChromeAlpha(alpha);
                    }
                }

                @Override
                public void onClick() {
                    // A click and a back press both take the same exit path.
                    GalleryItemFragment.this.onBackPressed();
                }

                @Override
                public void onCancel() {
                    // The cancel callback opens the save dialog through downloadImage.
                    downloadImage();
                }

                @Override
                public boolean onBackPressed() {
                    GalleryItemFragment.this.onBackPressed();
                    return true;
                }
            });

            Bundle bundle = getArguments();
            // With no arguments, mUrl stays null and nothing loads; downloadImage then returns
            // early.
            if (bundle == null) {
                return;
            }
            mUrl = bundle.getParcelable("url");
            bundle.putBoolean("mAnimateOpen", bundle.getBoolean("mAnimateOpen", false));

            // Glide decodes at 300x300 to give a quick image; showImage then passes the same URI
            // to ImageHelper.loadTileImage for the view.
            Glide.with(this)
                    .load(mUrl)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return handleReady((Drawable)resource, model, target, dataSource, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            if (null != progressbar) {
                                progressbar.setVisibility(View.GONE);
                            }
                            // Returning false lets Glide continue its normal handling and deliver
                            // the result to the target below.
                            return false;
                        }

                        // Typed helper for the raw listener; on success it only hides the spinner.
                        public boolean handleReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (null != progressbar) {
                                progressbar.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    })
                    .apply(RequestOptions.overrideOf(300, 300))
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            showImage((Drawable) resource, transition);
                        }

                        public void showImage(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (null == mPhotoView) {
                                return;
                            }
                            Drawable drawable = resource;
                            // The cast happens before the division so the result stays fractional:
                            // 800x600 gives 1.333, whereas integer division would give 1.
                            float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                            mPhotoView.setImageAspectRatio(ratio);
                            mPhotoView.b(drawable);
                            // A custom target does not start animated drawables, so a GIF is
                            // started here or it would stay on its first frame.
                            if (drawable instanceof GifDrawable) {
                                ((GifDrawable) drawable).start();
                            }
                                mPhotoView.setPullDownToDismissStyle(DismissStyle.TransitionAndScale);
                            ImageHelper.loadTileImage(getActivity(), mUrl, mPhotoView);
                        }
                    });
        }

        /**
         * The dialog's save choice calls the activity's saveCurrentImage, which saves the pager's
         * current item rather than mUrl. Any exception from showing the dialog is printed and not
         * rethrown.
         */
        private void downloadImage() {
            if (mUrl == null) {
                return;
            }

            try {
                ImageLongPressDialog.show(getActivity(), mUrl.toString(), new ImageLongPressDialog.Callback2() {
                    @Override
                    public void onSaveClicked(String url) {
                        GalleryViewPagerActivity activity = (GalleryViewPagerActivity) getActivity();
                        if (activity != null) {
                            activity.saveCurrentImage();
                        }
                    }

                    @Override
                    public void onCancelClicked(String url) {
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * endDragRun is handed to the image view. When it runs, it calls defaultBackPress instead
         * of onBackPressed, because the activity's override would send the call straight back
         * here. It also passes 0,0 so no window animation plays.
         */
        public void onBackPressed() {
            TouchTileImageView view = mPhotoView;
            if (view == null) {
                // With no image view the runnable is never handed over, so a routed back press
                // does nothing.
                return;
            }
            final Runnable endDragRun = new Runnable() {
                @Override
                public void run() {
                    // The instanceof check also covers a null activity after the fragment is
                    // detached.
                    if (getActivity() instanceof GalleryViewPagerActivity) {
                        ((GalleryViewPagerActivity) getActivity()).defaultBackPress();
                        getActivity().overridePendingTransition(0, 0);
                    }
                }
            };
            view.a(null, endDragRun);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DynamicR.getResId("activity_gallery", "layout"));

        rootView = findViewById(DynamicR.getResId("root", "id"));
        viewPager = findViewById(DynamicR.getResId("view_pager", "id"));
        pageTitle = findViewById(DynamicR.getResId("page_title", "id"));

        saveButton = findViewById(DynamicR.getResId("save_image", "id"));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentImage();
            }
        });

        // LIGHT_STATUS_BAR needs API 23. The flags are ORed onto the existing ones so they are
        // kept, and LAYOUT_FULLSCREEN lets content draw under the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏中字体为暗色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        Intent intent = getIntent();
        urlList = intent.getParcelableArrayListExtra("data");
        mIndex = intent.getIntExtra("index", 0);
        // Backgrounds start fully opaque until a drag reports progress.
        setChromeAlpha(255);

        // The title is hidden for a null or single-image list; otherwise it is 1-based, e.g.
        // mIndex 2 of 5 shows "3/5".
        if (urlList == null || urlList.size() < 2) {
            pageTitle.setVisibility(View.GONE);
        } else {
            pageTitle.setText(String.format("%d/%d", mIndex+1, urlList.size()));
        }

        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // With mIndex 2, the first creation of page 2 gets true and clears the flag; a
                // later recreation of page 2, and every other page, gets false.
                boolean shouldAnimate = mAnimateOpen && mIndex == position;
                GalleryItemFragment fragment = GalleryItemFragment.createInstance(urlList.get(position), shouldAnimate);
                if (shouldAnimate) {
                    mAnimateOpen = false;
                }
                return fragment;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // Keeps the page currently shown so back presses reach that page's fragment.
                currentFragment = (GalleryItemFragment)object;
            }

            @Override
            public int getCount() {
                // Reporting 0 for a null list means getItem never indexes into it.
                return urlList == null ? 0 : urlList.size();
            }
        });

        viewPager.a(new FixScrollJumpViewPager.ag() {

            @Override
            public void onPageSelected(int position) {

                // Keeps the title in step with swipes, using the same 1-based format as onCreate.
                if (urlList != null)
                    pageTitle.setText(String.format("%d/%d", position+1, urlList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        viewPager.setCurrentItem(mIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sCallback = null;
    }

    /**
     * Gives the fragment's exit runnable access to the default back behaviour, since this class's
     * onBackPressed delegates to the fragment.
     */
    private void defaultBackPress() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            currentFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The root background is changed first; if the root view or its background is missing, the
     * method returns before touching the button or title. Alpha runs from 0 to 255.
     */
    private void setChromeAlpha(int alpha) {
        if (null == rootView) {
            return;
        }

        Drawable drawable = rootView.getBackground();
        if (null == drawable) {
            return;
        }
        drawable.setAlpha(alpha);

        if (saveButton != null && saveButton.getBackground() != null) {
            saveButton.getBackground().setAlpha(alpha);
        }

        if (pageTitle != null && pageTitle.getBackground() != null) {
            pageTitle.getBackground().setAlpha(alpha);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results on to PermissionMediator so the callback registered in saveCurrentImage
        // receives them.
        PermissionMediator.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }

    private void saveCurrentImage() {
        try {
            // Bounds check: with 3 URIs, current item 2 passes. The index is read again in the
            // callback, so the page saved is the one shown when the permission result arrives.
            if (null != urlList && viewPager != null && urlList.size() > viewPager.getCurrentItem()) {
                Timber.tag("gsdk_gallery").d("urllist size " + urlList.size() + "current item is" + viewPager.getCurrentItem());
                PermissionMediator.checkPermission(GalleryViewPagerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionMediator.PermissionCallback() {
                    @Override
                    public void onPermissionRequest(boolean isAllGranted, String permission) {
                        super.onPermissionRequest(isAllGranted, permission);
                        if (isAllGranted && null != urlList) {
                            ImageHelper.saveImage(GalleryViewPagerActivity.this, urlList.get(viewPager.getCurrentItem()).toString(), true, null);
                        } else {
                            Toast.makeText(GalleryViewPagerActivity.this, GalleryViewPagerActivity.this.getString(DynamicR.getResId("gsdk_webview_upload_permission_file", "string")), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRequest(boolean isAllGranted, @NonNull String[] unGrantedPermissions, int[] grantedPermissions) {
                        super.onPermissionRequest(isAllGranted, unGrantedPermissions, grantedPermissions);
                        if (isAllGranted && null != urlList) {
                            ImageHelper.saveImage(GalleryViewPagerActivity.this, urlList.get(viewPager.getCurrentItem()).toString(), true, null);
                        } else {
                            Toast.makeText(GalleryViewPagerActivity.this, GalleryViewPagerActivity.this.getString(DynamicR.getResId("gsdk_webview_upload_permission_file", "string")), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures are printed and the user gets no message.
            e.printStackTrace();
        }
    }
}
