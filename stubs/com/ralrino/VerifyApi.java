// Stand-in for the maker's verification library (BdTuring): the check-code dialog. It asks for the code sent to the
// mobile number; a code entered and confirmed passes (result 0, with a ticket), an empty one fails (result 1), and
// cancelling answers onFail(CANCELLED).
package com.ralrino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.UUID;

public final class VerifyApi {
    public static final int CANCELLED = 2;
    private static final VerifyApi INSTANCE = new VerifyApi();
    private VerifyConfig config = new VerifyConfig();
    private AlertDialog dialog;

    public static VerifyApi getInstance() {
        return INSTANCE;
    }

    public VerifyApi init(VerifyConfig config) {
        this.config = config;
        return this;
    }

    public VerifyConfig getVerifyParams() {
        return config;
    }

    /** Shows the dialog on the activity's thread; {@code style} is the dialog style the caller asks for. */
    public void showVerifyDialog(final Activity activity, final int style, final VerifyCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText input = new EditText(activity);
                input.setId(android.R.id.input);
                input.setHint("code");
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(config.appName)
                        .setMessage(config.mobile == null ? "" : config.mobile)
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                String code = input.getText().toString().trim();
                                callback.onResult(code.isEmpty() ? 1 : 0, UUID.randomUUID().toString(), code);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                callback.onFail(CANCELLED);
                            }
                        })
                        .setCancelable(false)
                        .create();
                dialog.show();
            }
        });
    }

    public void dismissVerifyDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
