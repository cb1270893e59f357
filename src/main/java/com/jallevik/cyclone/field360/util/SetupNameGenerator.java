/*
 * Produces the next setup name. It prefers the native template for the current job and otherwise
 * falls back to a name the native data model derives from the stored last-name prefix.
 * fetchNextFromTemplate wraps the same static lookup in an rx Observable through the base class
 * helper.
 */
package com.jallevik.cyclone.field360.util;

import android.text.TextUtils;

import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.ESSystem;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import rx.Observable;

public class SetupNameGenerator extends Observabler {

    public Observable<String> fetchNextFromTemplate() {
        return makeObservable(SetupNameGenerator::nextFromTemplate);
    }

    public static String nextFromTemplate() {
        String nextFromTemplate = ESSystem.nativeNextSetupNameFromTemplateInCurrentJob();
        // A null or empty template result triggers the fallback; the prefix defaults to "Setup "
        // when the setting is absent.
        if (TextUtils.isEmpty(nextFromTemplate)) {
            VollutoSettings vollutoSettings = VollutoSettings.getInstance();
            String lastNamePrefix = vollutoSettings.getString("SettingsLastSetupName", "Setup ");
            return ESDataModel.nativeGetNextSetupName(lastNamePrefix);
        }
        return nextFromTemplate;
    }
}
