/*
 * Asks the device identifier SDK for the OAID and passes it to an AppIdsUpdater.
 */
package com.bravitor.account.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;

public class MiitHelper {
    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        // The listener is called only for a non-empty OAID. An unsupported device, a null supplier
        // or an empty id produces no call at all.
        MdidSdkHelper.InitSdk(context, true, (isSupport, supplier) -> {
            String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
            if (oaid != null && !oaid.isEmpty()) {
                listener.OnIdsAvalid(oaid);
            }
        });
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }
}
