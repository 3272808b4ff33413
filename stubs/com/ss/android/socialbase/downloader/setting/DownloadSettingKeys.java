// Stand-in for the downloader library's settings keys; the ad-download keys extend it and read none of its own.
package com.ss.android.socialbase.downloader.setting;

public interface DownloadSettingKeys {
}
