/*
 * Checks whether a service with the given class name is among the services that ActivityManager
 * reports as running.
 */
package mx.jalnenia.commons.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceTools {


    public static boolean isServiceRunning(String serviceClassName, final Context context) {

        LoggerUtil.debug(ServiceTools.class, "serviceClassName:" + serviceClassName);

        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE requests every running service without a cap. The match is exact and
        // case-sensitive on the fully qualified name, so a simple class name never matches.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);


        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (runningServiceInfo.service.getClassName().equals(serviceClassName)){
                return true;
            }
        }
        return false;
    }




}
