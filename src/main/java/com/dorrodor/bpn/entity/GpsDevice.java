/*
 * Snapshot of a vehicle tracking device: identifiers, status numbers and two times. Nested groups
 * hold location, OBD readings, bt strings, device faults and vehicle body state. Every nested
 * class implements Serializable, so a whole GpsDevice, alarm array included, can be written with
 * Java serialization.
 */
package com.dorrodor.bpn.entity;

import java.io.Serializable;

public class GpsDevice implements Serializable {
    public String devId;
    public String manageId;
    public Gps gps;
    public Obd obd;
    public Bt bt;
    public Dev dev;
    public Veh veh;
    /**
     * alarm stays null if it is never set, so check it before reading its length.
     */
    public String[] alarm;
    public int fixed;
    public int online;
    public int csq;
    /**
     * time and sysTime are longs, while the other status values are ints.
     */
    public long time;
    public long sysTime;

    /**
     * lat and lng are doubles, while every other value in this group is an int.
     */
    public static class Gps implements Serializable {
        public double lat;
        public double lng;
        public int alt;
        public int speed;
        public int dir;
        public int acc;
        public int gnssC;
        public int located;
    }

    public static class Obd implements Serializable {
        public int rpm;
        public int voltage;
        public int batCur;
        public int batLevPerc;
        public int batRangeMil;
        public int vehSpeed;
        public int vehMil;
        public int mtMil;
        public int insPower;
        public int totalPower;
    }

    /**
     * Bt keeps its fields as plain strings, and they are serialized with the rest of the device.
     */
    public static class Bt implements Serializable {

        public String btName;
        public String btAuthCode;
        public String btSecretKey;
        public String btPwd;
        public String btMac;
    }

    public static class Dev implements Serializable {

        public int standbyBat;
        public int gpsFault;
    }

    public static class Veh implements Serializable {

        public int acc;
        public int doorLocked;
        public int fcs;
        public int ecs;
        public int lfdOpened;
        public int lrdOpened;
        public int rfdOpened;
        public int rrdOpened;
        public int trunkOpened;
    }
}
