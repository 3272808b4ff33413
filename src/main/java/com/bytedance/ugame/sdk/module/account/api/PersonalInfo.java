package com.bytedance.ugame.sdk.module.account.api;

import java.io.Serializable;

/**
 * The user's personal information as the account service last fetched it.
 */
public class PersonalInfo implements Serializable {
}
