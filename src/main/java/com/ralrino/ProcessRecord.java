/*
 * Tracks, for one host process, which stub components stand in for which plugin components. Stub
 * activities, services, receivers and providers sit in name-sorted maps keyed by stub class name.
 * Each selectStub method looks for a stub for a target component and records the pairing through
 * markRunningActivity, addServiceRecord, addActivityRecord or addProviderRecord, which also
 * collect the target's package and process names. isComponentAllowed reads those two lists to
 * decide whether a further component may share the process, and reset empties every record while
 * keeping the stubs. Every public method locks the instance, so lookups and record updates do not
 * interleave.
 */
package com.ralrino;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.text.TextUtils;

import com.bytedance.mira.am.PluginActivityManagerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProcessRecord {
    private static final String TAG = "ProcessRecord";
    //component stub pattern
    private static final String STUB_RECEIVER_PATTERN = "com.bytedance.mira.stub.[_a-zA-Z0-9]+.StubReceiver";
    /**
     * Only stubs whose names fit this pattern take part in the free-stub scan of
     * selectStubActivity; a stub found by exact name need not fit it.
     */
    private static final String STUB_ACTIVITY_PATTERN = "com.bytedance.mira.stub.[_a-zA-Z0-9]+.Stub[a-zA-Z]+Activity[0-9]+";
    /**
     * Fallback pattern for selectStubProvider, used once no stub carries the target's own class
     * name.
     */
    private static final String STUB_CONTENTPROVIDER_PATTERN = "com.bytedance.mira.stub.[_a-zA-Z0-9]+.StubContentProvider";
    /**
     * Filled with processTag, so each plugin process looks up its own translucent stub; for
     * example, tag p2 fills the %s segment with p2.
     */
    private static final String STUB_TRANSLUCENT_ACTIVITY_FORMAT = "com.bytedance.mira.stub.%s.StubTranslucentActivity";

    // ':plugin' processName will match
    private static final String PLUGIN_PROCESS_SUFFIX = ":plugin";
    /**
     * Needs at least one digit after the suffix: app:plugin2 matches while app:plugin does not,
     * and the constructor relies on this when it cuts out the digits.
     */
    private static final String PLUGIN_PROCESS_PATTERN = ".+:plugin[0-9]+";

    /**
     * Cleared to null by reset.
     */
    public IBinder.DeathRecipient deathRecipient;

    public int loadCount;
    /**
     * Distinct process names of all recorded targets, kept free of duplicates by contains checks;
     * isComponentAllowed compares against it.
     */
    List<String> processNames = new ArrayList<>();
    /**
     * Distinct package names of recorded targets, also read by isComponentAllowed.
     */
    public List<String> packageNames = new ArrayList<>();

    public String processName; // process name of this record
    /**
     * Derived once in the constructor: p followed by the plugin process digits, or p0.
     */
    String processTag;

    /**
     * TreeMap iterates by stub name in string order, which fixes the order of every fallback scan;
     * for example, Activity1, then Activity10, then Activity2.
     */
    public TreeMap<String, ActivityInfo> stubActivities = new TreeMap<>();
    public TreeMap<String, ServiceInfo> stubServices = new TreeMap<>();
    public TreeMap<String, ActivityInfo> stubReceivers = new TreeMap<>();
    public TreeMap<String, ProviderInfo> stubProviders = new TreeMap<>();
    /**
     * True when processName equals the application's default process name; isComponentAllowed
     * treats an empty record in that process differently.
     */
    public boolean mIsMainProcess;

    // key: stub class name value: plugin components info
    public HashMap<String, ActivityInfo> runningActivities = new HashMap<>();
    /**
     * Each list keeps distinct targets by package and name; for services, a stub with no key here
     * is what selectStubService treats as free.
     */
    public HashMap<String, ArrayList<ServiceInfo>> serviceRecords = new HashMap<>();
    public HashMap<String, ArrayList<ProviderInfo>> providerRecords = new HashMap<>();
    public HashMap<String, ArrayList<ActivityInfo>> activityRecords = new HashMap<>();

    /**
     * Maps a target service class name to its stub; it is keyed by name alone, so same-named
     * services from different packages resolve to the first stub stored.
     */
    private Map<String, ServiceInfo> usedServices = new HashMap<>();

    public ProcessRecord(String processName) {
        this.processName = processName;
        // processName must be non-null, because matches is called on it just below.
        this.mIsMainProcess = TextUtils.equals(processName, AppContextHolder.getAppContext().getApplicationInfo().processName);
        if (this.processName.matches(PLUGIN_PROCESS_PATTERN)) {
            // Worked example: for app:plugin3, the index after the last :plugin points at 3, so
            // processTag becomes p3; any other name, the main process included, gets p0.
            int tag = this.processName.lastIndexOf(PLUGIN_PROCESS_SUFFIX) + PLUGIN_PROCESS_SUFFIX.length();
            processTag = "p" + this.processName.substring(tag);
        } else {
            processTag = "p0";
        }
    }

    public synchronized ActivityInfo selectStubActivity(ActivityInfo targetInfo) {
        // Lookup order: own stub, running record, translucent stub, free stub with the same launch mode.
        if (targetInfo == null || TextUtils.isEmpty(targetInfo.packageName) || TextUtils.isEmpty(targetInfo.name)) {
            MiraLogger.w("mira/pam", TAG + " selectStubActivity, targetInfo illegal, " + targetInfo);
            return null;
        }
        // Lazy fill from the package manager; if no stub is declared for this process, the map
        // stays empty and the query repeats on each call.
        if (stubActivities.size() == 0) {
            MiraLogger.w("mira/pam", TAG + "reFill empty mStubActivities, process = " + processName);
            loadStubActivities(stubActivities, processName);
        }
        // A stub whose class name equals the target's name is used directly and marked, even if
        // another target already holds it.
        ActivityInfo info = stubActivities.get(targetInfo.name);
        if (info != null) {
            markRunningActivity(info, targetInfo);
            MiraLogger.i("mira/pam", TAG + " selectStubActivity from self mStubActivities, " + targetInfo + " <<< " + info);
            return info;
        }
        // A target already running gets back the stub it holds, without a new mark; launching the
        // same plugin activity twice maps both launches to one stub.
        for (Map.Entry<String, ActivityInfo> entry : runningActivities.entrySet()) {
            if (entry != null) {
                ActivityInfo value = entry.getValue();
                if (TextUtils.equals(value.packageName, targetInfo.packageName)
                        && TextUtils.equals(value.name, targetInfo.name)) {
                    ActivityInfo activityInfo = stubActivities.get(entry.getKey());
                    MiraLogger.i("mira/pam", TAG + " selectStubActivity from mRunningActivities, " + targetInfo + " <<< " + activityInfo);
                    return activityInfo;
                }
            }
        }
        // Translucent targets take the process's single translucent stub when it exists, without
        // an occupancy check.
        if(ActivityInfoUtils.isTranslucent(targetInfo)) {
            String stubTranslucentActivityName = String.format(STUB_TRANSLUCENT_ACTIVITY_FORMAT, processTag);
            info = stubActivities.get(stubTranslucentActivityName);
            if(info != null) {
                markRunningActivity(info, targetInfo);
                MiraLogger.i("mira/pam", TAG + " selectStubActivity from translucent, " + targetInfo + " <<< " + info);
                return info;
            }
        }
        // Free-stub scan: the first pattern-named stub in name order with the same launchMode that
        // is free or already holds this target; a singleTop target never takes a standard stub.
        for (ActivityInfo activityInfo : stubActivities.values()) {
            if (activityInfo.name.matches(STUB_ACTIVITY_PATTERN)) {
                if (activityInfo.launchMode == targetInfo.launchMode) {
                    if (isStubAvailable(activityInfo, targetInfo)) {
                        markRunningActivity(activityInfo, targetInfo);
                        MiraLogger.i("mira/pam", TAG + " selectStubActivity from match mStubActivities, " + targetInfo + " <<< " + activityInfo);
                        return activityInfo;
                    }
                }
            }
        }
        MiraLogger.w("mira/pam", TAG + " selectStubActivity null");
        return null;
    }

    /**
     * Queries the host package for activities with the stub action and category and keeps those
     * declared for targetProcessName. Entries are added to the given map by class name, so earlier
     * entries stay or are overwritten.
     */
    private void loadStubActivities(TreeMap<String, ActivityInfo> activityInfoTreeMap, String targetProcessName) {
        Intent intent = new Intent();
        intent.setAction("com.intent.action.ACTION_STUB_PLUGIN");
        intent.addCategory("com.intent.category.PLUGIN_DEFAULT");
        intent.setPackage(AppContextHolder.getAppContext().getPackageName());
        List<ResolveInfo> list = AppContextHolder.getAppContext().getPackageManager().queryIntentActivities(intent, 0);
        if (list != null && list.size() > 0) {
            for (ResolveInfo resolveInfo : list) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo.processName.equals(targetProcessName)) {
                    activityInfoTreeMap.put(activityInfo.name, activityInfo);
                }
            }
        }
    }

    /**
     * 策略：STUB_RECEIVER_PATTERN + self stub
     */
    public synchronized ActivityInfo selectStubReceiver(ActivityInfo info) {
        if (info == null || TextUtils.isEmpty(info.packageName) || TextUtils.isEmpty(info.name)) {
            MiraLogger.w("mira/pam", TAG + " selectStubReceiver, targetInfo illegal, " + info);
            return null;
        }
        // Both the exact-name lookup and the scan below use stubReceivers. The scan returns the
        // first pattern match without checking occupancy, so many receivers can share
        // one stub.
        ActivityInfo receiver = stubReceivers.get(info.name);
        if (receiver != null) {
            // Recording in activityRecords also adds the target's package and process to this
            // record's lists.
            addActivityRecord(receiver, info);
            MiraLogger.i("mira/pam", TAG + " selectStubReceiver from self mStubReceivers, " + info + " <<< " + receiver);
            return receiver;
        }
        for (ActivityInfo activityInfo : stubReceivers.values()) {
            if (activityInfo.name.matches(STUB_RECEIVER_PATTERN)) {
                addActivityRecord(activityInfo, info);
                MiraLogger.i("mira/pam", TAG + " selectStubReceiver from match mStubReceivers, " + info + " <<< " + activityInfo);
                return activityInfo;
            }
        }
        MiraLogger.w("mira/pam", TAG + " selectStubReceiver null");
        return null;
    }

    /**
     * 策略：自己，规则+未占位
     */
    public synchronized ServiceInfo selectStubService(ServiceInfo info) {
        if (info == null || TextUtils.isEmpty(info.packageName) || TextUtils.isEmpty(info.name)) {
            MiraLogger.w("mira/pam", TAG + " selectStubService, targetInfo illegal, " + info);
            return null;
        }
        // A target class name already mapped returns its stored stub at once, and no record is
        // added again.
        if (usedServices.containsKey(info.name)) {
            ServiceInfo serviceInfo = usedServices.get(info.name);
            MiraLogger.i("mira/pam", TAG + " selectStubReceiver from mUsedServices, " + info + " <<< " + serviceInfo);
            return usedServices.get(info.name);
        }
        // Otherwise, the first stub in name order with no service record is taken, so through this
        // path each stub carries one target; once every stub has a record, null is returned.
        for (ServiceInfo serviceInfo : stubServices.values()) {
            if (!serviceRecords.containsKey(serviceInfo.name)) {
                addServiceRecord(serviceInfo, info);
                MiraLogger.i("mira/pam", TAG + " selectStubReceiver from match mStubReceivers, " + info + " <<< " + serviceInfo);
                return serviceInfo;
            }
        }
        MiraLogger.w("mira/pam", TAG + " selectStubReceiver null");
        return null;
    }

    /**
     * 规则
     */
    public synchronized ProviderInfo selectStubProvider(ProviderInfo info) {
        if (info == null || TextUtils.isEmpty(info.packageName) || TextUtils.isEmpty(info.name)) {
            MiraLogger.w("mira/pam", TAG + " selectStubProvider, targetInfo illegal, " + info);
            return null;
        }
        ProviderInfo provider = stubProviders.get(info.name);
        if (provider != null) {
            addProviderRecord(provider, info);
            MiraLogger.i("mira/pam", TAG + " selectStubProvider from self mStubProviders, " + info + " <<< " + provider);
            return provider;
        }
        // The fallback takes the first pattern-named stub in name order, however many providers it
        // already carries.
        for (ProviderInfo stubProvider : stubProviders.values()) {
            if (stubProvider.name.matches(STUB_CONTENTPROVIDER_PATTERN)) {
                addProviderRecord(stubProvider, info);
                MiraLogger.i("mira/pam", TAG + " selectStubProvider from match mStubProviders, " + info + " <<< " + stubProvider);
                return stubProvider;
            }
        }
        MiraLogger.w("mira/pam", TAG + " selectStubProvider null");
        return null;
    }

    /**
     * Adds the target's package and process names once each, and binds the target only to a free
     * stub; an occupied stub keeps its first target.
     */
    public synchronized void markRunningActivity(ActivityInfo stubInfo, ActivityInfo targetInfo) {
        if (!packageNames.contains(targetInfo.packageName)) {
            packageNames.add(targetInfo.packageName);
        }
        if (!processNames.contains(targetInfo.processName)) {
            processNames.add(targetInfo.processName);
        }
        if (runningActivities.get(stubInfo.name) == null) {
            runningActivities.put(stubInfo.name, targetInfo);
        }
    }

    /**
     * Matches by package and class name across every running target; info must be non-null.
     */
    public boolean isActivityRunning(ActivityInfo info) {
        synchronized (this) {
            if (runningActivities != null) {
                Collection<ActivityInfo> activities = runningActivities.values();
                for (ActivityInfo activityInfo : activities) {
                    if (activityInfo != null && TextUtils.equals(activityInfo.packageName, info.packageName)
                            && TextUtils.equals(activityInfo.name, info.name)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Frees the stub by stub name only: whichever target holds it is removed, and packageNames and
     * processNames keep their entries.
     */
    public synchronized void unmarkRunningActivity(ActivityInfo stubInfo, ActivityInfo targetInfo) {
        if (runningActivities.get(stubInfo.name) != null) {
            runningActivities.remove(stubInfo.name);
        }
    }

    /**
     * Updates the package and process lists and maps the target name in usedServices unless it is
     * already mapped. It then appends the target to the stub's list unless the same package and
     * name are there, so adding one target twice leaves a single entry.
     */
    public void addServiceRecord(ServiceInfo stubInfo, ServiceInfo targetInfo) {
        synchronized (this) {
            if (!packageNames.contains(targetInfo.packageName)) {
                packageNames.add(targetInfo.packageName);
            }
            if (!processNames.contains(targetInfo.processName)) {
                processNames.add(targetInfo.processName);
            }

            if (!usedServices.containsKey(targetInfo.name)) {
                usedServices.put(targetInfo.name, stubInfo);
            }

            ArrayList<ServiceInfo> serviceInfos = serviceRecords.get(stubInfo.name);
            if (serviceInfos == null) {
                serviceInfos = new ArrayList<>();
                serviceRecords.put(stubInfo.name, serviceInfos);
            }
            boolean existed = false;
            for (ServiceInfo serviceInfo : serviceInfos) {
                if (TextUtils.equals(serviceInfo.packageName, targetInfo.packageName)
                        && TextUtils.equals(serviceInfo.name, targetInfo.name)) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                serviceInfos.add(targetInfo);
            }
        }
    }

    /**
     * True when any stub's list holds a target with this package and class name; info must be
     * non-null.
     */
    public boolean hasServiceRecord(ServiceInfo info) {
        synchronized (this) {
            if (serviceRecords != null) {
                Collection<ArrayList<ServiceInfo>> arrayLists = serviceRecords.values();
                for (ArrayList<ServiceInfo> serviceInfos : arrayLists) {
                    for (int i = 0; serviceInfos != null && i < serviceInfos.size(); i++) {
                        ServiceInfo serviceInfo = serviceInfos.get(i);
                        if (serviceInfo != null && TextUtils.equals(serviceInfo.packageName, info.packageName)
                                && TextUtils.equals(serviceInfo.name, info.name)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Undoes addServiceRecord except for the package and process lists, which keep their entries.
     */
    public void removeServiceRecord(ServiceInfo stubInfo, ServiceInfo targetInfo) {
        synchronized (this) {
            ArrayList<ServiceInfo> serviceInfos = serviceRecords.get(stubInfo.name);
            if (serviceInfos != null && serviceInfos.size() > 0) {
                Iterator<ServiceInfo> iterator = serviceInfos.iterator();
                while (iterator.hasNext()) {
                    ServiceInfo serviceInfo = iterator.next();
                    if (TextUtils.equals(serviceInfo.packageName, targetInfo.packageName)
                            && TextUtils.equals(serviceInfo.name, targetInfo.name)) {
                        iterator.remove();
                    }
                }
            }

            // Dropping the key once the list is empty makes the stub free again for
            // selectStubService.
            if (serviceInfos != null && serviceInfos.size() == 0) {
                serviceRecords.remove(stubInfo.name);
            }

            // The usedServices entry is removed by class name even when no list entry matched.
            if (usedServices.containsKey(targetInfo.name)) {
                usedServices.remove(targetInfo.name);
            }
        }
    }

    /**
     * Same steps as addServiceRecord without a name map: each list is updated once, and the target
     * is appended to the stub's list unless it is already present by package and name.
     */
    void addActivityRecord(ActivityInfo stubInfo, ActivityInfo targetInfo) {
        synchronized (this) {
            if (!packageNames.contains(targetInfo.packageName)) {
                packageNames.add(targetInfo.packageName);
            }
            if (!processNames.contains(targetInfo.processName)) {
                processNames.add(targetInfo.processName);
            }
            ArrayList<ActivityInfo> activityInfos = activityRecords.get(stubInfo.name);
            if (activityInfos == null) {
                activityInfos = new ArrayList<>();
                activityRecords.put(stubInfo.name, activityInfos);
            }
            boolean existed = false;
            for (ActivityInfo activityInfo : activityInfos) {
                if (TextUtils.equals(activityInfo.packageName, targetInfo.packageName)
                        && TextUtils.equals(activityInfo.name, targetInfo.name)) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                activityInfos.add(targetInfo);
            }
        }
    }

    /**
     * Removes matching targets and drops the stub's key once its list is empty; package and
     * process lists are kept.
     */
    public void removeActivityRecord(ActivityInfo stubInfo, ActivityInfo targetInfo) {
        synchronized (this) {
            ArrayList<ActivityInfo> activityInfos = activityRecords.get(stubInfo.name);
            if (activityInfos != null && activityInfos.size() > 0) {
                Iterator<ActivityInfo> iterator = activityInfos.iterator();
                while (iterator.hasNext()) {
                    ActivityInfo activityInfo = iterator.next();
                    if (TextUtils.equals(activityInfo.packageName, targetInfo.packageName)
                            && TextUtils.equals(activityInfo.name, targetInfo.name)) {
                        iterator.remove();
                    }
                }
            }
            if (activityInfos != null && activityInfos.size() == 0) {
                activityRecords.remove(stubInfo.name);
            }
        }
    }

    /**
     * Mirrors addActivityRecord for providers, keyed in providerRecords by stub name.
     */
    void addProviderRecord(ProviderInfo stubInfo, ProviderInfo targetInfo) {
        synchronized (this) {
            if (!packageNames.contains(targetInfo.packageName)) {
                packageNames.add(targetInfo.packageName);
            }
            if (!processNames.contains(targetInfo.processName)) {
                processNames.add(targetInfo.processName);
            }
            ArrayList<ProviderInfo> providerInfos = providerRecords.get(stubInfo.name);
            if (providerInfos == null) {
                providerInfos = new ArrayList<>();
                providerRecords.put(stubInfo.name, providerInfos);
            }
            boolean existed = false;
            for (ProviderInfo providerInfo : providerInfos) {
                if (TextUtils.equals(providerInfo.packageName, targetInfo.packageName)
                        && TextUtils.equals(providerInfo.name, targetInfo.name)) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                providerInfos.add(targetInfo);
            }
        }
    }

    /**
     * The stub maps, processName and processTag are all kept across a reset.
     */
    public synchronized void reset() {
        // mIsMainProcess is kept as well; with the lists emptied, isComponentAllowed takes its
        // empty-record path again.
        loadCount = 0;
        processNames.clear();
        packageNames.clear();
        runningActivities.clear();
        serviceRecords.clear();
        usedServices.clear();
        providerRecords.clear();
        activityRecords.clear();
        deathRecipient = null;
    }

    public synchronized boolean isComponentAllowed(ComponentInfo info, PluginActivityManagerProvider.ac listener) {
        // A null component, one without a process name, or a null listener is refused.
        if (info == null || TextUtils.isEmpty(info.processName) || listener == null) {
            return false;
        }
        // An empty record holds no plugin yet: outside the main process any component is accepted,
        // while in the main process the answer comes from listener.b, given this record's process
        // name and the component's.
        if (packageNames.isEmpty() && processNames.isEmpty()) {
            if (mIsMainProcess) {
                return listener.b(processName, info.processName);
            } else {
                return true;
            }
        }
        // A component whose package and process are both already recorded is accepted; for
        // example, package a already loaded in a:p1, with another component of a in a:p1.
        if (packageNames.contains(info.packageName)
                && processNames.contains(info.processName)) {
            return true;
        }
        // Otherwise listener.B decides on a list with the component's process first, then the
        // recorded ones; recorded [x:p1] and a component in x:p2 give [x:p2, x:p1].
        List<String> list = new ArrayList<>();
        list.add(info.processName);
        list.addAll(processNames);
        if (listener.B(list)) {
            return true;
        }
        return false;
    }

    /**
     * A stub is available when nothing runs on it or it already holds this same target by package
     * and class name, so a relaunch can reuse it; a stub held by another target is unavailable.
     */
    synchronized boolean isStubAvailable(ActivityInfo stubInfo, ActivityInfo targetInfo) {
        ActivityInfo runningTarget = runningActivities.get(stubInfo.name);
        return runningTarget == null || (TextUtils.equals(runningTarget.packageName, targetInfo.packageName) && TextUtils.equals(runningTarget.name, targetInfo.name));
    }

}
