/*
 * Shows the licence agreement fragment unless a stored setting says it was already shown, and
 * reports the outcome to the caller as an activity result.
 */
package com.jallevik.cyclone.field360.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.AppCompatBaseActivity;
import com.jallevik.cyclone.field360.fragments.licenceagreement.LicenceAgreementFragment;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;

public class LicenceAgreementActivity extends AppCompatBaseActivity {
    private LicenceAgreementFragment mLicenceAgreementFragment;


    public static Intent getCallingIntent(Context context) {
        return new Intent(context, LicenceAgreementActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence_agreement);

        // When the flag is set, the activity returns RESULT_OK at once without adding the
        // fragment; the layout is set either way.
        if (VollutoSettings.getInstance().getBoolean("SettingsLicenceAgreementShowed", false)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            mLicenceAgreementFragment = LicenceAgreementFragment.newInstance();
            getFragmentManager().beginTransaction().add(R.id.content_container, mLicenceAgreementFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED is set before super.onBackPressed(), so it is in place when the activity
        // closes.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
