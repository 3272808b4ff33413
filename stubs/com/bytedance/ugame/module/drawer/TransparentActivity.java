// Stand-in for the drawer pages of the sign-in and billing services (gifts, coupons, orders, wallet), which are not
// rebuilt. PageRouter opens it for the //main/* links; it shows the link's path and query on a plain panel and
// closes on a tap or Back.
package com.bytedance.ugame.module.drawer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class TransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText(getIntent().getData() == null ? "" : getIntent().getData().getSchemeSpecificPart());
        page.setTextColor(Color.WHITE);
        page.setBackgroundColor(0xCC000000);
        page.setGravity(Gravity.CENTER);
        page.setOnClickListener(v -> finish());
        setContentView(page);
    }
}
