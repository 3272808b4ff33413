/*
 * Shows the privacy agreement screen and records the user's answer. onCreateView picks a portrait
 * or landscape layout from the SDK config, and onViewCreated wires both buttons to this fragment.
 * onClick stores the choice under is_agree_privacy_protection in shared preferences, closes the
 * host activity, and posts a PrivacyAgreeEvent carrying the choice on the default event bus.
 * Layout and view ids are looked up by name at run time through DynamicR.
 */
package com.ralrino;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.framework.module.util.SpUtil;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PrivacyProtectionFragment extends Fragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrivacyProtectionFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7010).isSupported) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7011);
        if (proxy.isSupported) {
            return (View) proxy.result;
        } else {
            View appView = null;
            // Only an explicit sensorPortrait orientation gets the portrait layout. A null config
            // or any other orientation falls back to the landscape layout.
            if (SdkCoreData.getInstance().getConfig() != null && "sensorPortrait".equals(SdkCoreData.getInstance().getConfig().screenOrientation)) {
                appView = inflater.inflate(DynamicR.getResId("fragment_privacy_protection", "layout"), container, false);
            } else {
                appView = inflater.inflate(DynamicR.getResId("fragment_privacy_protection_land", "layout"), container, false);
            }

            return appView;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 7012).isSupported) {
            super.onViewCreated(view, savedInstanceState);
            // Both layouts need views with the ids btn_disagree and btn_agree. If one is missing,
            // findViewById returns null and the next call throws.
            Button disagree = view.findViewById(DynamicR.getResId("btn_disagree", "id"));
            disagree.setOnClickListener(this);
            Button agree = view.findViewById(DynamicR.getResId("btn_agree", "id"));
            agree.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7013).isSupported) {
            int viewId = v.getId();
            // Ids are resolved by name again on each click, and a view that matches neither id
            // does nothing.
            if (viewId == DynamicR.getResId("btn_agree", "id")) {
                SpUtil.setSharedPreferences("is_agree_privacy_protection", true, this.getActivity());
                // Finishing is skipped when there is no host or it is already finishing, but the
                // event below is posted either way.
                if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                    this.getActivity().finish();

                    try {
                        // Passing 0 and 0 turns off the exit animation. A failure here is logged
                        // under the gsdk tag and does not stop the event from being posted.
                        this.getActivity().overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        Timber.tag("gsdk").e(e);
                    }
                }

                EventBus.getDefault().post(new PrivacyAgreeEvent(true));
            } else if (viewId == DynamicR.getResId("btn_disagree", "id")) {
                // Disagreeing stores false and closes the activity with its default transition,
                // then posts false.
                SpUtil.setSharedPreferences("is_agree_privacy_protection", false, this.getActivity());
                if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                    this.getActivity().finish();
                }

                EventBus.getDefault().post(new PrivacyAgreeEvent(false));
            }
        }

    }
}
