package com.bytedance.ugame.rocketapi.ad.listener;

import android.support.annotation.Nullable;
import android.view.View;

import com.bytedance.ugame.rocketapi.ad.ShowableAd;
import com.meituan.robust.ChangeQuickRedirect;

public interface ExpressInteractionListener {
    /**
     * 广告展示回调
     *
     * @param view 广告view
     * @param type 广告类型
     */
    void onAdShow(View view, int type);

    /**
     * 广告点击回调
     *
     * @param view 广告view
     * @param type 广告类型
     */
    void onAdClicked(View view, int type);

    /**
     * 广告消失回调
     */
    void onAdDismiss();

    /**
     * 广告渲染成功
     *
     * @param view
     * @param width  剩余可用宽度；自渲染无数据
     * @param height 剩余可用高度；自渲染无数据
     */
    void onRenderSuccess(View view, float width, float height, @Nullable ShowableAd ad);

    /**
     * 广告渲染失败
     *
     * @param view
     * @param msg
     * @param code 错误码
     */
    void onRenderFail(View view, String msg, int code);

    /**
     * This no-op base lets a listener override only the callbacks it needs. Any method added to
     * the interface also needs an empty body here.
     */
    abstract class Stub implements ExpressInteractionListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAdShow(View view, int type) {
        }

        @Override
        public void onAdClicked(View view, int type) {
        }

        @Override
        public void onAdDismiss() {
        }

        @Override
        public void onRenderSuccess(View view, float width, float height, @Nullable ShowableAd ad) {
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
        }
    }
}
