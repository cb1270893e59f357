/*
 * Runs the login screen. A login click either accepts the monthly password directly, or validates
 * both text fields, swaps the form for a progress bar and subscribes to LoginUtil's login
 * observable. The long result decides the outcome. A positive value is a licence timestamp, saved
 * with the credentials before the job browser opens. Zero, -1 and other values pick the warning
 * text shown in an OK dialog. Edit-view callbacks are registered when the view is created and
 * unregistered in onDestroy.
 */
package com.jallevik.cyclone.field360.fragments.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.fragments.dialogs.OkAlertDialog;
import com.jallevik.cyclone.field360.util.LoginUtil;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

public class LoginFragment extends BaseFragment {

    @Bind(R.id.login_root)
    RelativeLayout mRootLayout;

    @Bind(R.id.login_layout)
    LinearLayout mLoginLayout;

    @Bind(R.id.login_username)
    EditTextViewWithCallbacks mUsernameEditText;

    @Bind(R.id.login_password)
    EditTextViewWithCallbacks mPasswordEditText;

    @Bind(R.id.login_progress_bar)
    ProgressBar mProgressBar;

    /**
     * Set by verifyTextFields and meaningful only after it returned true. mPassword below follows
     * the same rule.
     */
    private String mUsername;
    private String mPassword;
    /**
     * Set from a positive login result just before onLoginSuccess, which saves it together with
     * mUsername and mPassword.
     */
    private long mLicenceTimestamp;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        registerEditTextViewCallback();

        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so the edit views stop calling the shared callback
        // once the fragment is being destroyed.
        unregisterEditTextViewCallback();

    	super.onDestroy();
    }

    @OnClick(R.id.login_login_button)
    protected void onLoginClick() {
        // This path skips field validation and the network login. Nothing is saved, because
        // mUsername and mPassword are not read here.
        if (checkForPasswordOfTheMonth()) {
            gotoJobBrowser();
            return;
        }

        // verifyTextFields shows its own warning dialog on failure, so the click just ends here.
        if (!verifyTextFields()) return;
        showProgressBar();

        // A positive result is a licence timestamp. Any other value is a failure status that
        // onLoginFaild turns into a message.
        LoginUtil.getLoginObservable(mUsername, mPassword, false).subscribe(licenceTimestamp -> {
            // The form is restored before branching, so after a failed login the fields are
            // visible again for another attempt.
            hideProgressBar();

            if (licenceTimestamp > 0) {
                mLicenceTimestamp = licenceTimestamp;
                onLoginSuccess();
            } else {
                onLoginFaild(licenceTimestamp);
            }
        });
    }

    private boolean checkForPasswordOfTheMonth() {
        String password = mPasswordEditText.getText().toString();

        // An empty field returns false before any comparison is made.
        if (TextUtils.isEmpty(password)) return false;

		if (password.equals(LoginUtil.getPasswordOfTheMonth()))
			return true;
        else
            return false;
    }

    /**
     * Reads the username first, then the password, and warns about the first one found empty. For
     * example, with both fields empty only the username warning appears and mPassword keeps its
     * old value.
     */
    private boolean verifyTextFields() {
        mUsername = mUsernameEditText.getText().toString();
        if (TextUtils.isEmpty(mUsername)) {
            OkAlertDialog.newInstance(R.string.string_login_username_warning_title, R.string.string_login_username_warning_message).show(getFragmentManager(), OkAlertDialog.TAG);
            return false;
        }

        mPassword = mPasswordEditText.getText().toString();
        if (TextUtils.isEmpty(mPassword)) {
            OkAlertDialog.newInstance(R.string.string_login_password_warning_title, R.string.string_login_password_warning_message).show(getFragmentManager(), OkAlertDialog.TAG);
            return false;
        }

        return true;
    }

    /**
     * Hides the form and shows the spinner. hideProgressBar reverses both visibilities.
     */
    private void showProgressBar() {
        mLoginLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mLoginLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void onLoginSuccess() {
        LoginUtil.saveLoginCredentials(mUsername, mPassword, mLicenceTimestamp);
        gotoJobBrowser();
    }

    private void gotoJobBrowser() {
        startActivity(JobBrowserActivity.getCallingIntent(getActivity()));
        Activity activity = getActivity();
        // The host is finished only while it is still attached and not already finishing, so the
        // login screen closes once the job browser has been started.
        if (activity != null && !activity.isFinishing())
        	getActivity().finish();
    }

    private void onLoginFaild(long status) {
        int errorMessageStringID;

        // Maps the status to a message. 0 gives the generic login warning and -1 the login-limit
        // warning. Any other non-positive value, such as -2, gives the no-internet warning.
        if (status == 0)
            errorMessageStringID = R.string.string_login_warning_message;
        else if (status == -1)
            errorMessageStringID = R.string.string_login_login_limit_reached_warning_message;
        else {
            errorMessageStringID = R.string.string_login_no_internet_warning_message;
        }

        OkAlertDialog.newInstance(R.string.string_login_warning_title, errorMessageStringID).show(getFragmentManager(), OkAlertDialog.TAG);
    }

    /**
     * The null checks turn register and unregister into no-ops for a missing view. Both edit views
     * share one callback object.
     */
    private void registerEditTextViewCallback() {
        if (mUsernameEditText != null) {
            mUsernameEditText.register(editTextViewCallback);
        }

        if (mPasswordEditText != null) {
            mPasswordEditText.register(editTextViewCallback);
        }
    }

    private void unregisterEditTextViewCallback() {
        if (mUsernameEditText != null) {
            mUsernameEditText.unregister(editTextViewCallback);
        }

        if (mPasswordEditText != null) {
            mPasswordEditText.unregister(editTextViewCallback);
        }
    }

}
