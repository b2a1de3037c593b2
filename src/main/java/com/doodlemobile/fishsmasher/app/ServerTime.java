/*
 * Holds one shared server time, which is -1 until it is set. setServerTime adds the device
 * time-zone offset from DoodlePreferences to valid values and stores 0 when given 0 or -1.
 */
package com.doodlemobile.fishsmasher.app;

import com.doodlemobile.fishsmasher.utils.DoodlePreferences;

public class ServerTime {

    private static ServerTime INSTANCE = new ServerTime();;

    public interface ServerTimeStateReceiver {
        public void update(long time);
    }

    // mTime 可靠地服务器时间(已经考了设备时区).

    private long mTime = -1;

    private ServerTime() {

    }

    public static ServerTime getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ServerTime();
        }

        return INSTANCE;
    }

    public long getServerTime() {
        return mTime;
    }

    public void setServerTime(long time) {
        // Example: with an offset of 3600, a time of 1000 is stored as 4600.
        if (time != -1 && time != 0)
            mTime = time + DoodlePreferences.GetTimeZoneOffsetSecond();
        else
            this.mTime = 0;
    }
}
