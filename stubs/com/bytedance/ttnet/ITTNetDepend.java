// Stand-in for the maker's TTNet library: what the app hands TTNet about itself.
package com.bytedance.ttnet;

import android.content.Context;

public interface ITTNetDepend {
    Context getContext();
}
