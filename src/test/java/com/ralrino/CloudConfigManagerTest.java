package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.framework.module.applog.ITeaAgent;
import com.bytedance.ugame.framework.module.applog.InternalServiceManager;
import com.bytedance.ugame.framework.module.network.Resource;
import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.sdk.module.account.pojo.RequestCloudData;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.sdk.module.core.internal.applog.ApplogHelper;
import com.bytedance.ugame.sdk.module.core.internal.network.TTService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;

import stubserver.CloudRoutes;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigManagerTest {
    private Application app;
    private SdkConfig config;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // what BaseChannel.prepare sets up before init
        SdkCoreData.appContext = app;
        DynamicR.init(app);
        SdkDatabaseProvider.init(app);
        config = new ConfigParser().parseConfig(app).sdkConfig;
        SdkCoreData.getInstance().setSdkConfig(config);
        // a new process: no manager, no open database yet
        setStatic(CloudConfigManager.class, "instance", null);
        setStatic(SdkDatabaseProvider.class, "instance", null);
    }

    @After
    public void tearDown() throws Exception {
        StubServer.start().clearReceived();
    }

    @Test
    public void fetchesTheLoginConfigAndReadsItBackFromUnionSdkDbWithTheNetworkGone() throws Exception {
        CloudRoutes.setStandAlone(config.appId, true);
        initSdk();
        Resource<RequestCloudData> fetched = await(Resource.Status.SUCCESS);

        CloudConfigManager manager = CloudConfigManager.getInstance();
        String did = AppLog.getDid();
        assertEquals(fetched.data.protocolUrl, manager.getProtocolUrl());
        assertTrue(manager.getProtocolUrl().endsWith("/agreement/user.html?aid=10001&device_id=" + did));
        assertTrue(manager.getPolicyUrl().endsWith("/agreement/privacy.html?aid=10001&device_id=" + did));
        assertTrue(manager.isStandAlone());
        assertEquals(Arrays.asList(1, 3, 4), manager.getLoginList());
        assertEquals("10001", manager.getPangolinAppId());
        assertEquals("game_10001", manager.getBusinessLabel());
        assertTrue(app.getDatabasePath(SdkDatabaseProvider.DB_NAME).exists());

        networkGone();
        setStatic(CloudConfigManager.class, "instance", null);
        setStatic(SdkDatabaseProvider.class, "instance", null);
        CloudConfigManager restarted = CloudConfigManager.getInstance();
        restarted.refreshCloudData();
        Resource<RequestCloudData> failed = await(Resource.Status.ERROR);

        assertEquals(1, failed.data.id);
        assertEquals(manager.getProtocolUrl(), restarted.getProtocolUrl());
        assertEquals(manager.getPolicyUrl(), restarted.getPolicyUrl());
        assertTrue(restarted.isStandAlone());
        assertEquals(Arrays.asList(1, 3, 4), restarted.getLoginList());
        assertEquals("10001", restarted.getPangolinAppId());
    }

    @Test
    public void keepsTheDefaultsWhenTheServerFails() throws Exception {
        networkGone();
        initSdk();
        Resource<RequestCloudData> failed = await(Resource.Status.ERROR);

        CloudConfigManager manager = CloudConfigManager.getInstance();
        assertNull(failed.data);
        assertEquals(app.getString(DynamicR.getResId("gsdk_account_default_user_pro", "string")), manager.getProtocolUrl());
        assertEquals(app.getString(DynamicR.getResId("gsdk_account_default_private_pro", "string")), manager.getPolicyUrl());
        assertFalse(manager.isStandAlone());
        assertEquals(config.gameType, manager.getGameType());
        assertTrue(manager.isShowFast());
        assertEquals("", manager.getPangolinAppId());
    }

    /**
     * The parts of SdkCoreData.init the config rests on (TTNet's common parameters, the AppLog agent and ids), then
     * the refresh that SdkCoreData runs once AppLog has the device id. SdkCoreData.init itself would start the
     * monitors once for the whole test run.
     */
    private void initSdk() {
        TTService.init(app, new TTServiceInitConfig());
        InternalServiceManager.getInstance().setApiService(ITeaAgent.class, new ApplogHelper());
        AppLog.init(app, new InitConfig(config.appId, config.channel));
        CloudConfigManager.getInstance().refreshCloudData();
    }

    private void networkGone() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(StubServer.HOST_PROPERTY, "http://127.0.0.1:" + port);
    }

    /** The config's resource as CloudConfigManager sees it, once it reaches the status. */
    private Resource<RequestCloudData> await(Resource.Status status) throws Exception {
        Field holder = CloudConfigManager.class.getDeclaredField("requestHolder");
        holder.setAccessible(true);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Resource<RequestCloudData> value = ((CloudViewModel) holder.get(CloudConfigManager.getInstance())).getCloudData().getValue();
            if (value != null && value.status == status) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + status + " resource");
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
