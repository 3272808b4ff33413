package com.bytedance.ugame.rocketapi.account;

/**
 * 实名认证结果, parsed from the channel's answer.
 */
public class RealVerifyInfo {
}
