/*
 * Shows a licenses list inside the shared activity frame. onCreate adds a new LicensesFragment to
 * the content container, and each onResume asks that fragment to load its content and, on small
 * screens, shows the back button. The fragment field is set in onCreate, which runs before any
 * onResume, so loadContent always finds it.
 */
package com.jallevik.cyclone.field360.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.BaseActivity;
import com.jallevik.cyclone.field360.fragments.about.LicensesFragment;

/**
 * The About screen.
 */
public class AboutActivity extends BaseActivity
{
    /**
     * The {@link LicensesFragment} that displays a list with licenses.
     */
    protected LicensesFragment mLicensesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is kept in a field so that later resumes can ask this same instance to
        // reload.
        mLicensesFragment = new LicensesFragment();
        mFragmentManager.beginTransaction()
                .add(R.id.content_container, mLicensesFragment)
                .commit();
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context,AboutActivity.class);
    }

    @Override
    protected void setApplicationBarTitle() {
        // The title view can be absent, so the title is set only when the view exists.
        if (mApplicationBarTitle != null)
            mApplicationBarTitle.setText(R.string.string_about_button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs on every resume, not only on the first creation, so the list is refreshed
        // each time the screen returns.
        loadContent();
        doOnSmallScreen(new Runnable() {
            @Override
            public void run() {
                if(mBackButton != null)
                    mBackButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads the content of the licenses list.
     */
    private void loadContent() {
        mLicensesFragment.loadContent();
    }
}
