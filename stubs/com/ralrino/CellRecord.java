// Stand-in for the maker's location library (bdlocation): one base station as the telephony service reports it.
package com.ralrino;

public class CellRecord {
    public int type;
    public int cellId;
    public int cid;
    public int lac;
    public int psc;
    public int baseStationId;
    public int baseStationLatitude;
    public int baseStationLongitude;
    public int networkId;
    public int systemId;
    public int dbm;
    public int mcc;
    public int mnc;
    public int bandwidth;
    public int ci;
    public int earfcn;
    public int pci;
    public int tac;
    public int rssi;
}
