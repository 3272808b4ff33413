/*
 * Shows a full-width bottom dialog with save and cancel buttons for one image url. It reports
 * clicks and dismissal through a Callback2. The static showDialog keeps one dialog in
 * currentDialog: it dismisses a visible one before creating and showing the new one. Both buttons
 * report the url and then call dismiss. dismiss notifies onDismiss and clears the shared static
 * state.
 */
package com.ralrino;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ugame.framework.module.r.DynamicR;

import timber.log.Timber;

/**
 * 长按图片时的弹框：保存图片
 *
 */
public class ImageLongPressDialog extends Dialog {

    private static final String TAG = "ImageLongPressDialog";

    /**
     * Holds the most recently shown dialog. Every instance's dismiss sets it to null, even when
     * another dialog has since become current.
     */
    private static volatile ImageLongPressDialog currentDialog;
    /**
     * Cleared by every dismiss. show passes its current value on to showDialog.
     */
    private static volatile boolean forceShow = false;

    private Callback2 listener;
    private View contentView;
    private String mUrl;

    /**
     * The window and the buttons are set up at construction. The inflated layout must therefore
     * contain the tv_save_image and tv_cancel ids, or findViewById returns null and the click
     * binding fails.
     */
    public ImageLongPressDialog(Context context, String url) {
        super(context);
        mUrl = url;
        setupWindow();
        bindButtons();
    }

    public void setListener(Callback2 l) {
        listener = l;
    }

    private void setupWindow() {
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(getContext()).inflate(DynamicR.getResId("qr_remind_dialog", "layout"), null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        View decor = window.getDecorView();
        // Zero decor padding, MATCH_PARENT width and a minimum width equal to the screen width
        // together make the dialog span the screen edge to edge.
        decor.setPadding(0, 0, 0, 0);
        window.setWindowAnimations(DynamicR.getResId("bottom_dialog_animation", "style"));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.horizontalMargin = 0;
        window.setAttributes(attributes);
        decor.setMinimumWidth(getContext().getResources().getDisplayMetrics().widthPixels);
        // A transparent decor lets the inflated layout supply its own background.
        decor.setBackgroundColor(Color.TRANSPARENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void bindButtons() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share this listener. Each reports the url first, and every click
                // ends by dismissing.
                if (v.getId() == DynamicR.getResId("tv_save_image", "id")) {
                    if (listener != null) {
                        listener.onSaveClicked(mUrl);
                    }
                } else if (v.getId() == DynamicR.getResId("tv_cancel", "id")) {
                    if (listener != null) {
                        listener.onCancelClicked(mUrl);
                    }
                }
                // onDismiss therefore always follows onSaveClicked or onCancelClicked.
                dismiss();
            }
        };
        contentView.findViewById(DynamicR.getResId("tv_cancel", "id")).setOnClickListener(clickListener);
        contentView.findViewById(DynamicR.getResId("tv_save_image", "id")).setOnClickListener(clickListener);
    }

    /////// static method /////////////////////////////////////////////////////////////////////////

    public static void show(Context context, String imageUrl, Callback2 listener) {
        showDialog(context, imageUrl, forceShow, listener);
    }

    /**
     * Synchronized on the class, so concurrent callers replace currentDialog one at a time.
     */
    public static synchronized void showDialog(Context context, String imageUrl, boolean forceShow, Callback2 listener) {
        if (context == null) {
            Timber.tag("gsdk_showdialog").e("%s [showDialog] context is null", TAG);
            return;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            Timber.tag("gsdk_showdialog").w("%s [showDialog] dialog is showing", TAG);
            // Dismissing the old dialog runs its listener's onDismiss and nulls currentDialog
            // before the new dialog is assigned.
            currentDialog.dismiss();
        }
        currentDialog = new ImageLongPressDialog(context, imageUrl);
        currentDialog.setListener(listener);
        currentDialog.show();
    }

    @Override
    public void dismiss() {
        // onDismiss runs only if super.dismiss succeeds. An exception is logged, and the static
        // state is still reset in finally.
        try {
            super.dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        } catch (Exception e) {
            Timber.tag("gsdk_showdialog").w("%s [dismiss] %s", TAG, e.toString());
        } finally {
            forceShow = false;
            currentDialog = null;
        }
    }

    /**
     * Save and cancel must be handled, while onDismiss does nothing unless overridden.
     */
    public static abstract class Callback2 {

        public abstract void onSaveClicked(String url);

        public abstract void onCancelClicked(String url);

        public void onDismiss() {}
    }
}
