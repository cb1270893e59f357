/*
 * Hosts the login fragment in an activity whose calling intent starts a fresh task.
 */
package com.jallevik.cyclone.field360.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.AppCompatBaseActivity;
import com.jallevik.cyclone.field360.fragments.login.LoginFragment;

public class LoginActivity extends AppCompatBaseActivity {
    private LoginFragment mLoginFragment;


    public static Intent getCallingIntent(Context context) {
        Intent calling = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so login becomes its root
        // and back cannot return to earlier screens.
        calling.setFlags(calling.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return calling;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested with the result of isSmartphone() before super.onCreate and
        // before the layout is set.
        requestOrientation(isSmartphone());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The fragment is added into content_container on every onCreate.
        openLoginFragment();
    }


    private void openLoginFragment() {
        mLoginFragment = LoginFragment.newInstance();
        getFragmentManager().beginTransaction().add(R.id.content_container, mLoginFragment).commit();
    }
}
