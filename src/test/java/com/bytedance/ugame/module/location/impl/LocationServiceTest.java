/*
 * Robolectric tests of where a location lookup ends up. setUp runs the SDK's prepare step, wires
 * the AppLog agent, grants fine location and initialises the location service. Each test then
 * calls reportCountry. With a simulated GPS fix and a shadowed geocoder address, the place must
 * show up in four spots: shared preferences, the AppLog event header, the intl_info JSON that
 * TTNetUtil adds to requests, and one upload to StubServer after an activity starts. Without a fix
 * nothing is stored and gps_city is empty. stopRetries shuts the service's executors after each
 * test.
 */
package com.bytedance.ugame.module.location.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.framework.module.applog.ITeaAgent;
import com.bytedance.ugame.framework.module.applog.InternalServiceManager;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.framework.module.util.SpUtil;
import com.bytedance.ugame.module.location.api.ILocationService;
import com.bytedance.ugame.rocketapi.IRocketCnApi;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.sdk.module.core.internal.applog.ApplogHelper;
import com.bytedance.ugame.sdk.module.core.internal.network.ttnet.TTNetUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private Application app;
    private ILocationService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs the SDK's prepare step on the Robolectric application before SdkCoreData's config
        // is read for appId and channel below.
        ServiceManager.get().getService(IRocketCnApi.class).prepare(app);
        // The AppLog agent and ids that SdkCoreData.init sets up.
        SdkConfig config = SdkCoreData.getInstance().getConfig();
        // ApplogHelper is registered under ITeaAgent and AppLog is started, so
        // AppLog.getEventRecord has records for the first test to read.
        InternalServiceManager.getInstance().setApiService(ITeaAgent.class, new ApplogHelper());
        AppLog.init(app, new InitConfig(config.appId, config.channel));
        // Granted in both tests, so in the second one only the missing fix keeps the lookup empty.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // stopRetries casts this to LocationService, so it must be that implementation.
        service = ServiceManager.get().getService(ILocationService.class);
        service.initLocationSDK(app);
    }

    @After
    public void stopRetries() {
        // A lookup without a fix schedules retries 10 s apart; they must not run into the next test.
        ((LocationService) service).executors.shutdownNow();
    }

    /**
     * Builds a URL carrying TTNet's common parameters, parses its intl_info query value as JSON
     * and returns one key. getString throws when the key is absent, so an empty result means the
     * key is present but blank.
     */
    private String intlInfo(String key) throws Exception {
        // This host and path are never contacted; only the added query string is read.
        String url = TTNetUtil.addCommonParams("https://gsdk.example/sdk/init?", true, null);
        return new JSONObject(Uri.parse(url).getQueryParameter("intl_info")).getString(key);
    }

    @Test
    public void aLookupLandsInPrefsAppLogHeadersAndRequestParams() throws Exception {
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        // Stamped with the current time, so the fix is fresh when reportCountry runs.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setCountryName("中国");
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setCountryCode("CN");
        // The shadowed geocoder answers any reverse lookup with this one address, which supplies
        // the four values asserted below.
        shadowOf(LocationUtil.geocoder()).setFromLocation(Collections.singletonList(address));

        // The assertions follow with no waiting, so under Robolectric the storing finishes within
        // this call.
        service.reportCountry(app);

        assertEquals("中国", SpUtil.getSharedPreferences("location_country", app));
        assertEquals("浙江省", SpUtil.getSharedPreferences("location_province", app));
        assertEquals("杭州市", SpUtil.getSharedPreferences("location_city", app));
        assertEquals("CN", SpUtil.getSharedPreferences("location_country_code", app));
        // An event is logged only to get a fresh record; its header must carry the city.
        AppLog.onEventV3("location_checked", new JSONObject());
        List<JSONObject> events = AppLog.getEventRecord();
        assertEquals("杭州市", events.get(events.size() - 1).getJSONObject("header").getString("city"));
        assertEquals("中国", intlInfo("gps_country"));
        assertEquals("杭州市", intlInfo("gps_city"));

        // the app coming to the foreground starts the library's uploader, which posts the fix with its address
        StubServer server = StubServer.start();
        // Drops requests from earlier work, so only uploads caused by the activity below are
        // counted.
        server.clearReceived();
        // Setting up an activity brings the app to the foreground.
        Robolectric.buildActivity(Activity.class).setup();
        List<StubServer.Request> uploads = Collections.emptyList();
        // Polls up to 100 times at 50 ms, about 5 s, and stops at the first upload to
        // /location/upload/.
        for (int i = 0; i < 100 && uploads.isEmpty(); i++) {
            Thread.sleep(50);
            uploads = server.received().stream().filter(r -> r.path.equals("/location/upload/")).collect(Collectors.toList());
        }
        // Exactly one upload is expected, not one per retry.
        assertEquals(1, uploads.size());
        assertEquals("杭州市", new JSONObject(uploads.get(0).bodyText()).getJSONObject("location").getString("city"));
    }

    @Test
    public void withoutAFixNothingIsStoredAndRequestsCarryAnEmptyPlace() throws Exception {
        // No location was simulated, so there is no fix; stopRetries ends any retries this
        // schedules.
        service.reportCountry(app);

        assertNull(SpUtil.getSharedPreferences("location_country", app));
        assertNull(service.getLocationInfo(app));
        assertEquals("", intlInfo("gps_city"));
    }
}
