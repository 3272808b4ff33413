/*
 * Looks up the device's country, province, city and country code through BDLocationClient, stores
 * them in shared preferences and passes the first three to AppLogHelper. initLocationSDK
 * configures the location SDK and creates the scheduler that reportCountry uses for retries, so it
 * has to run before reportCountry. reportCountry tries one lookup at once and, while nothing
 * usable comes back, schedules more tries ten seconds apart. Each successful try goes through
 * updateLocationStatus. reportCountryCache and getLocationInfo only read back the preference keys
 * that updateLocationStatus writes; they start no new lookup.
 */
package com.bytedance.ugame.module.location.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.ugame.framework.module.util.SpUtil;
import com.bytedance.ugame.module.location.api.ILocationService;
import com.bytedance.ugame.module.location.api.model.Location;
import com.ralrino.BdLbsResult;
import com.ralrino.StringUtils;
import com.ralrino.LocationBridge;
import com.ralrino.AppLogHelper;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LocationService implements ILocationService {
    /**
     * Created in initLocationSDK and null until then; it holds one thread, so scheduled retries
     * run one after another.
     */
    ScheduledExecutorService executors;

    @Override
    public void initLocationSDK(Application context) {
        BDLocationConfig.init(context);
        BDLocationConfig.setDebug(false);
        BDLocationConfig.setChineseChannel(true);
        BDLocationConfig.setUpload(true);
        BDLocationConfig.setIsUploadGPS(true);
        BDLocationConfig.setUploadWIFI(true);
        BDLocationConfig.setWifiNum(10);
        BDLocationConfig.setUploadPoi(true);
        BDLocationConfig.setPoiNum(10);
        BDLocationConfig.setUploadBaseSite(true);
        BDLocationConfig.setLocale(Locale.CHINA);
        BDLocationConfig.setIsUploadGPS(true);
        // Created after the config setters and before LocationBridge receives this service.
        executors = Executors.newScheduledThreadPool(1);
        LocationBridge.initLocationContext(context, this);
    }


    @Override
    public void reportCountry(Context context) {
        // The public entry starts at attempt 0; the private overload handles the retry schedule.
        reportCountry(context, 0);
    }

    /**
     * Trace: attempt 0 runs at once; on failure attempt 1 runs 10 s later, then attempt 2 another
     * 10 s later; if attempt 2 also fails, one last lookup is scheduled 10 s after that, which can
     * store a result but schedules nothing more, so there are at most four lookups over about 30
     * seconds.
     */
    private void reportCountry(final Context context, final int attempt) {
        try {
            String[] countries = getLocationByLbs();
            // Null means the lookup failed; the length check guards the fixed index layout read
            // below.
            if (countries != null && countries.length == 4) {
                String country = countries[0];
                String province = countries[1];
                String city = countries[2];
                String countryCode = countries[3];
                // One non-empty field is enough, e.g. a country with empty province, city and code
                // still passes all four, empty ones included, to updateLocationStatus.
                if (!StringUtils.isEmpty(country) || !StringUtils.isEmpty(province) || !StringUtils.isEmpty(city) || !StringUtils.isEmpty(countryCode)) {
                    updateLocationStatus(context, country, province, city, countryCode);
                    // Returning here ends the chain, so no retry is scheduled after a success.
                    return;
                }
            }
            // Attempts 0 and 1 reschedule this same method with the next attempt number.
            if (attempt < 2) {
                executors.schedule(new Runnable() {
                    @Override
                    public void run() {
                        reportCountry(context, attempt + 1);
                    }
                }, 10 * 1000, TimeUnit.MILLISECONDS);
            } else if (attempt == 2) {
                // The final try repeats the lookup inline instead of recursing, so the chain stops
                // here whatever it returns.
                executors.schedule(new Runnable() {
                    @Override
                    public void run() {
                        String[] countries = getLocationByLbs();
                        if (countries != null && countries.length == 4) {
                            String country = countries[0];
                            String province = countries[1];
                            String city = countries[2];
                            String countryCode = countries[3];
                            // As above, one non-empty field is enough to store all four values.
                            if (!StringUtils.isEmpty(country) || !StringUtils.isEmpty(province) || !StringUtils.isEmpty(city) || !StringUtils.isEmpty(countryCode)) {
                                updateLocationStatus(context, country, province, city, countryCode);
                            }
                        }
                    }
                }, 10 * 1000, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            // An exception in this attempt stops the chain for this call; exceptions inside a
            // scheduled runnable are thrown later on the executor thread and are not caught here.
            e.printStackTrace();
        }
    }

    @Override
    public void reportCountryCache(Context context) {
        // Re-sends the last stored country, province and city without the country code and without
        // a new lookup.
        AppLogHelper.setUserLocation(SpUtil.getSharedPreferences("location_country", context), SpUtil.getSharedPreferences("location_province", context), SpUtil.getSharedPreferences("location_city", context));
    }

    @Override
    public Location getLocationInfo(Context context) {
        String country = SpUtil.getSharedPreferences("location_country", context);
        String province = SpUtil.getSharedPreferences("location_province", context);
        String city = SpUtil.getSharedPreferences("location_city", context);
        String countryCode = SpUtil.getSharedPreferences("location_country_code", context);
        // A stored country code alone does not count; at least one of the three place names must
        // be non-empty.
        if (!TextUtils.isEmpty(country) || !TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
            return new Location(country, province, city, countryCode);
        }
        return null;
    }

    private String[] getLocationByLbs() {
        // Result is either null or exactly four entries: country, administrative area, city, then
        // country code.
        String[] countryCode = null;
        // Declared outside the try so the finally block can stop the client.
        BDLocationClient client = null;
        try {
            client = new BDLocationClient("projectG");
            BdLbsResult result = client.getBdLBSResult(false);
            // A null result, a null locationResult or a null BDLocation all lead to a null return.
            if(result == null) {
                return null;
            }
            if (result.locationResult != null) {
                BDLocation bdLocation = LocationUtil.locationResultToBDLocation(result.locationResult);
                if (bdLocation != null) {
                    if (result.locationResult.countryInfo != null) {
                        countryCode = new String[4];
                        countryCode[0] = bdLocation.getCountry();
                        countryCode[1] = bdLocation.getAdministrativeArea();
                        countryCode[2] = bdLocation.getCity();
                        // Slot 3 holds the country code; it stays null when countryInfo is absent.
                        countryCode[3] = result.locationResult.countryInfo.countryCode;
                    } else {
                        countryCode = new String[4];
                        countryCode[0] = bdLocation.getCountry();
                        countryCode[1] = bdLocation.getAdministrativeArea();
                        countryCode[2] = bdLocation.getCity();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, even if the array was already partly filled.
            countryCode = null;
        } finally {
            if (client != null) {
                // Runs on every path once the client exists, including the early return for a null
                // result.
                client.stopLocation();
            }
        }
        return countryCode;
    }

    private void updateLocationStatus(Context context, String country, String province, String city, String countryCode) {
        // AppLogHelper receives only the three place names; the country code is only stored.
        AppLogHelper.setUserLocation(country, province, city);
        // These keys must match the ones read in getLocationInfo and reportCountryCache.
        SpUtil.setSharedPreferences("location_country", country, context);
        SpUtil.setSharedPreferences("location_province", province, context);
        SpUtil.setSharedPreferences("location_city", city, context);
        SpUtil.setSharedPreferences("location_country_code", countryCode, context);
    }

}
