/*
 * A plain mutable holder in which each field starts null and each setter stores its argument as
 * given, with no copying or checks. The device id is written through setDeviceId but read through
 * getDid.
 */
package com.ralrino;

import java.util.List;

import org.json.JSONObject;

/** Who a hot-log upload comes from (app id, device id, process) and which files it carries. */
public class AppInfo {
    private String aid;
    private String did;
    private String processName;
    /**
     * The caller's list object itself is kept, so the caller's later changes show through here.
     */
    private List<String> processList;
    private JSONObject extras;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getDid() {
        return did;
    }

    public void setDeviceId(String did) {
        this.did = did;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public List<String> getProcessList() {
        return processList;
    }

    public void setProcessList(List<String> processList) {
        this.processList = processList;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }
}
