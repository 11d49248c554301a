package com.obsara.various.avv.video.util;

import android.app.ActivityManager;
import android.content.Context;

import com.obsara.various.avv.video.StringDecoder;

import java.util.List;

public class ProcessUtil {
    /**
     * Returns the name of the process with the given pid, or null if it is not found.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));

        List<ActivityManager.RunningAppProcessInfo> runningApps = (am == null) ? null : am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }


        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
