/*
 * Builds its whole layout in code as one vertical column of title, message, commit and cancel.
 * Callers set the texts through replaceResource, fill or style the message through
 * getMessageTextView, and may hide the cancel button.
 */
package com.prilelor.gameQM.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ugame.framework.module.r.DynamicR;

/**
 * A dialog with a title, a message and a commit and a cancel button; each button closes it and tells the listener.
 */
public class GameDailog extends Dialog {

	public interface GameDialogListener {
		void onclick();

		void onCancelclick();
	}

	private final TextView mTitle;
	private final TextView mMessage;
	private final Button mCommit;
	private final Button mCancel;
	private GameDialogListener mListener;

	public GameDailog(Activity activity) {
		super(activity);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		// Converts 16 dp to pixels by the screen density; for example, density 2.0 gives 32 px of
		// padding on each side.
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		mTitle = new TextView(activity);
		mMessage = new TextView(activity);
		mCommit = new Button(activity);
		mCancel = new Button(activity);
		root.addView(mTitle);
		root.addView(mMessage);
		root.addView(mCommit);
		root.addView(mCancel);
		setContentView(root);
		mCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing comes first, so the dialog closes even when no listener is set.
				dismiss();
				if (mListener != null) {
					mListener.onclick();
				}
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mListener != null) {
					mListener.onCancelclick();
				}
			}
		});
	}

	/** Colours the commit button's text with the colour resource of that name. */
	public void setCommitButtonMsgColor(String colorName) {
		// getColor(int) is the older Resources call that ignores the theme.
		mCommit.setTextColor(getContext().getResources().getColor(DynamicR.getResId(colorName, "color")));
	}

	public void replaceResource(String title, String commit, String cancel) {
		mTitle.setText(title);
		mCommit.setText(commit);
		mCancel.setText(cancel);
	}

	public TextView getMessageTextView() {
		return mMessage;
	}

	public void setDialogListener(GameDialogListener listener) {
		// The listener may be set or replaced at any time, because the click handlers read it at
		// click time; null leaves the buttons only closing the dialog.
		mListener = listener;
	}

	public void setCancelButtonShow(boolean show) {
		// GONE rather than INVISIBLE, so a hidden cancel button takes no space in the column.
		mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
