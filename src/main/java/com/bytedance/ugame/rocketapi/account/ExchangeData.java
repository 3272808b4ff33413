package com.bytedance.ugame.rocketapi.account;

/**
 * The data of an ExchangeTokenResponse.
 */
public class ExchangeData {
}
