/*
 * Builds a CellSnapshot of the serving cell and nearby cells from the telephony service.
 * getCellInfo picks the data source by API level. On Jelly Bean MR1 and later it reads
 * getAllCellInfo and converts each entry through fillCellInfo. On older releases it reads the
 * legacy serving-cell location and the neighbouring-cell list through fillCellLocation and
 * fillNeighboringCells. The fill methods write into records that getCellInfo allocates before
 * calling them.
 */
package com.ralrino;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.bytedance.bdlocation.client.BDLocationConfig;

import java.util.ArrayList;
import java.util.List;

public class CellInfoProvider {
    private final TelephonyManager telephonyManager;

    /**
     * getSystemService can return null when no telephony service exists; getCellInfo checks for
     * that and then returns a snapshot without allocating serving or neighbors.
     */
    public CellInfoProvider(Context mContext) {
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public CellSnapshot getCellInfo() {
        CellSnapshot result = new CellSnapshot();
        if (telephonyManager != null) {
            result.serving = new CellRecord();
            result.neighbors = new ArrayList<CellRecord>();
            // A SecurityException, such as when location permission is missing, is swallowed, and
            // the snapshot keeps whatever was filled before the throw, at least a blank serving
            // record and an empty neighbor list.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                    // getAllCellInfo may return null or an empty list; serving then stays a blank
                    // record and neighbors stays empty.
                    if (cellInfoList != null && !cellInfoList.isEmpty()) {
                        // The first entry is taken as the serving cell, and the loop below adds
                        // every entry, the first included, to neighbors, so three reported cells
                        // give one serving record and three neighbor records.
                        fillCellInfo(result.serving, cellInfoList.get(0));
                        for (CellInfo info : cellInfoList) {
                            CellRecord r = new CellRecord();
                            fillCellInfo(r, info);
                            result.neighbors.add(r);
                        }
                    }
                } else {
                    // The legacy path fills serving from the cell location and fills neighbors
                    // from entries that carry rssi rather than dbm.
                    fillCellLocation(result, telephonyManager.getCellLocation());
                    fillNeighboringCells(result,telephonyManager.getNeighboringCellInfo());
                }
            } catch (SecurityException e) {
            }
        }
        return result;
    }

    /**
     * Only GSM and CDMA locations are recognised; any other subtype, or null, fails both
     * instanceof checks and leaves serving untouched. The GSM branch writes the cell id into both
     * cellId and cid.
     */
    private void fillCellLocation(CellSnapshot result, CellLocation cellLocation) {
        if (cellLocation instanceof GsmCellLocation) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            result.serving.type = TelephonyManager.NETWORK_TYPE_GSM;
            result.serving.cellId = gsmCellLocation.getCid();
            result.serving.cid = gsmCellLocation.getCid();
            result.serving.lac = gsmCellLocation.getLac();
            result.serving.psc = gsmCellLocation.getPsc();
        } else if (cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            result.serving.type = TelephonyManager.NETWORK_TYPE_CDMA;
            result.serving.baseStationId = cdmaCellLocation.getBaseStationId();
            result.serving.baseStationLatitude = cdmaCellLocation.getBaseStationLatitude();
            result.serving.baseStationLongitude = cdmaCellLocation.getBaseStationLongitude();
            result.serving.networkId = cdmaCellLocation.getNetworkId();
            result.serving.systemId = cdmaCellLocation.getSystemId();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void fillCellInfo(CellRecord r, CellInfo info) {
        if (info instanceof CellInfoGsm) {
            CellInfoGsm gsm = (CellInfoGsm) info;
            CellIdentityGsm id = gsm.getCellIdentity();
            CellSignalStrengthGsm level = gsm.getCellSignalStrength();
            r.type = TelephonyManager.NETWORK_TYPE_GSM;
            r.lac = id.getLac();
            r.cellId = id.getCid();
            r.cid = id.getCid();
            r.psc = id.getPsc();
            r.dbm = level.getDbm();
            r.mcc = id.getMcc();
            r.mnc = id.getMnc();
        } else if (info instanceof CellInfoCdma) {
            CellInfoCdma cdma = (CellInfoCdma) info;
            CellIdentityCdma id = cdma.getCellIdentity();
            CellSignalStrengthCdma level = cdma.getCellSignalStrength();
            r.type = TelephonyManager.NETWORK_TYPE_CDMA;
            r.baseStationId = id.getBasestationId();
            r.baseStationLatitude = id.getLatitude();
            r.baseStationLongitude = id.getLongitude();
            r.networkId = id.getNetworkId();
            r.systemId = id.getSystemId();
            r.dbm = level.getDbm();
        } else if (info instanceof CellInfoLte) {
            CellInfoLte lte = (CellInfoLte) info;
            CellIdentityLte id = lte.getCellIdentity();
            CellSignalStrengthLte level = lte.getCellSignalStrength();
            // Bandwidth is read only on Android P and later and EARFCN only on N and later, since
            // those getters first appear in those releases; on older devices both fields keep
            // their previous values.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                r.bandwidth = id.getBandwidth();
            }
            r.ci = id.getCi();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                r.earfcn = id.getEarfcn();
            }
            r.type = TelephonyManager.NETWORK_TYPE_LTE;
            r.pci = id.getPci();
            r.tac = id.getTac();
            r.dbm = level.getDbm();
            r.mcc = id.getMcc();
            r.mnc = id.getMnc();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && info instanceof CellInfoWcdma) {
            CellInfoWcdma wcdma = (CellInfoWcdma) info;
            CellIdentityWcdma id = wcdma.getCellIdentity();
            CellSignalStrengthWcdma level = wcdma.getCellSignalStrength();
            r.type = TelephonyManager.NETWORK_TYPE_UMTS;
            r.cid = id.getCid();
            r.cellId = id.getCid();
            r.lac = id.getLac();
            r.psc = id.getPsc();
            r.dbm = level.getDbm();
            r.mnc = id.getMnc();
            r.mcc = id.getMcc();
        }
    }

    /**
     * Adds legacy neighbor entries from the front of the list, capped at
     * BDLocationConfig.getBssNum(); for example seven entries with a cap of five add entries 0 to
     * 4, and a cap of zero or less adds none.
     */
    private void fillNeighboringCells(CellSnapshot result, List<NeighboringCellInfo> infoList) {
        int size = infoList.size();
        if (size > BDLocationConfig.getBssNum()) {
            size = BDLocationConfig.getBssNum();
        }
        for (int i = 0; i < size; i++) {
            NeighboringCellInfo info = infoList.get(i);
            CellRecord r = new CellRecord();
            r.cellId = info.getCid();
            r.cid = info.getCid();
            r.psc = info.getPsc();
            r.lac = info.getLac();
            r.type = info.getNetworkType();
            r.rssi = info.getRssi();
            result.neighbors.add(r);
        }
    }
}
