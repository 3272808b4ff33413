/*
 * Callback interface for a video ad's lifecycle: show, bar click, close, playback completion,
 * playback error, reward verification and skip. Stub supplies empty bodies for all seven methods,
 * so a subclass overrides only the events it cares about.
 */
package com.bytedance.ugame.rocketapi.ad.listener;

import com.meituan.robust.ChangeQuickRedirect;

public interface VideoInteractionListener {
    /**
     * 广告展示回调
     */
    void onAdShow();

    /**
     * 广告点击回调
     */
    void onAdVideoBarClick();

    /**
     * 广告关闭回调
     */
    void onAdClose();

    /**
     * 广告播放完成回调
     */
    void onVideoComplete();

    /**
     * 广告播放错误回调
     */
    void onVideoError();

    /**
     * 用户完成视频观看事件后返回
     *
     * @param rewardVerify 是否有效
     * @param rewardAmount 奖励数量
     * @param rewardName   奖励单位
     */
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    /**
     * 用户观看视频过程中跳过视频
     */
    void onSkippedVideo();

    /**
     * Any event a subclass of Stub does not override is silently ignored, including playback
     * errors and reward verification.
     */
    abstract class Stub implements VideoInteractionListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}
