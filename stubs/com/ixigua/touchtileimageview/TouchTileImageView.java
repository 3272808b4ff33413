// Stand-in for the tile image view library: an ImageView that shows a preview drawable, then the full image
// decoded from a stream, and reports taps and dismissals to its callback.
package com.ixigua.touchtileimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralrino.ClickListener;
import com.ralrino.DismissStyle;
import com.ralrino.ImageStreamSource;

import java.io.InputStream;

public class TouchTileImageView extends ImageView {
    private ClickListener callback;
    private float aspectRatio;
    private DismissStyle dismissStyle = DismissStyle.None;

    public TouchTileImageView(Context context) {
        this(context, null);
    }

    public TouchTileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
                return callback != null;
            }
        });
    }

    public void setCallback(ClickListener callback) {
        this.callback = callback;
    }

    public void setMultiThreadDecodeEnabled(boolean enabled) {
    }

    public void setBounceEdgeEffect(boolean enabled) {
    }

    public void setBounceScaleEffect(boolean enabled) {
    }

    public void setBounceFlingEffect(boolean enabled) {
    }

    public void setImageAspectRatio(float ratio) {
        this.aspectRatio = ratio;
    }

    public float getImageAspectRatio() {
        return aspectRatio;
    }

    public void setPullDownToDismissStyle(DismissStyle style) {
        this.dismissStyle = style;
    }

    public DismissStyle getPullDownToDismissStyle() {
        return dismissStyle;
    }

    /** Shows the preview drawable. */
    public void b(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /** Shows the full image read from the source. */
    public void setImageFile(ImageStreamSource source) {
        InputStream in = source.getInputStream();
        if (in == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        source.release();
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** Animates the image out towards the target rect (or in place) and then runs the end action. */
    public void a(Rect target, Runnable endAction) {
        animate().alpha(0f).setDuration(0).withEndAction(endAction).start();
    }
}
