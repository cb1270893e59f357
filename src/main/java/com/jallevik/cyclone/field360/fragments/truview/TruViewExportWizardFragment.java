/*
 * Login step of the TruView export wizard. setupUI builds the title from the number of positions
 * to upload, fills the saved server, user and password, and wires watchers that keep the login
 * button and server URL in check. A login click runs the native login on a worker thread. On
 * success it stores the credentials and calls showPortals on the UI thread; on failure it reports
 * either a rejected login or no connection. Logged-in state, the chosen portal and the available
 * positions all live on the native side via ESApplication. Next is enabled only when those, the
 * spinner and the policy checkbox all agree.
 */
package com.jallevik.cyclone.field360.fragments.truview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.events.truview.TruViewExportFailedEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.overlays.OnBackButtonEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.events.overlays.OpenTruViewExportUploadOverlayEvent;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.util.KeyboardUtils;
import com.jallevik.cyclone.field360.util.LoginUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TruViewExportWizardFragment extends TruViewExportFragment {

    @Bind(R.id.header_title)
    protected TextView mTitle;

    @Bind(R.id.header_next_button)
    protected Button mNextButton;

    @Bind(R.id.login_progress_bar)
    protected ProgressBar mLoginProgress;

    @Bind(R.id.edit_server)
    protected EditText mServerURL;

    @Bind(R.id.edit_username)
    protected EditText mUsername;

    @Bind(R.id.edit_password)
    protected EditText mPassword;

    @Bind(R.id.login_button)
    protected Button mLoginButton;

    @Bind(R.id.available_positions_message)
    protected TextView mAvailablePositions;

    @Bind(R.id.warning_message)
    protected TextView mWarningMessage;

    @Bind(R.id.container_select_portal)
    protected View mPortalSelectContainer;

    @Bind(R.id.portals_list_spinner)
    protected Spinner mPortalsSpinner;

    @Bind(R.id.container_data_policy)
    protected View mDataPolicyContainer;

    @Bind(R.id.checkbox_data_policy)
    protected CheckBox mDataPolicyCheckbox;

    @Bind(R.id.text_data_policy)
    protected TextView mDataPolicy;

    @Bind(R.id.learn_more)
    protected TextView mLearnMore;

    private String mDefaultUrlValue;

    @Override
    int getLayout() {
        return R.layout.fragment_truview_export_wizard;
    }

    @Override
    protected void setupUI() {
        super.setupUI();

        // Any count other than one uses the plural format with the count, including a bundle with
        // zero setups; exactly one uses the singular form without a number.
        if (positionsToBeUploaded() != 1) {
            mTitle.setText(String.format(
                    getContext().getString(R.string.string_export_truview_title_login_plural),
                    getContext().getString(R.string.string_export_truview_title), positionsToBeUploaded()));
        } else {
            mTitle.setText(String.format(
                    getContext().getString(R.string.string_export_truview_title_login),
                    getContext().getString(R.string.string_export_truview_title)));
        }

        mDataPolicy.setText(R.string.string_export_truview_content_upload_note);

        VollutoSettings settings = VollutoSettings.getInstance();

        // The default holds a placeholder organisation, and it is also the value the URL watcher
        // below falls back to.
        mDefaultUrlValue = settings.getString("SettingsTruViewLoginServer", "https://[your-org].truview-cloud.com");
        mServerURL.setText(mDefaultUrlValue);
        mUsername.setText(settings.getString("SettingsTruViewLoginUsername", ""));
        // The password is stored encrypted, so it is decrypted before being shown and encrypted
        // again when saved after a successful login.
        mPassword.setText(LoginUtil.decryptString(settings.getString("SettingsTruViewLoginPassword", "")));

        // Each field gets its own watcher instance. Any edit in any of the three re-evaluates
        // whether the login button is enabled.
        mServerURL.addTextChangedListener(new LoginButtonEnabler());
        mUsername.addTextChangedListener(new LoginButtonEnabler());
        mPassword.addTextChangedListener(new LoginButtonEnabler());

        mServerURL.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                EditText editText = (EditText) v;
                // Posting delays the selection until after the focus change has been handled, so
                // the selection of the organisation part is not overridden by the default cursor
                // placement.
                editText.post(() -> setFocusOnServerUrl(editText));
            }
        });

        mLearnMore.setText(Html.fromHtml(getResources().getString(R.string.string_export_truview_content_learn_more)));
        mLearnMore.setVisibility(View.VISIBLE);
        mLearnMore.setMovementMethod(LinkMovementMethod.getInstance());

        // showLogin runs after the fields are filled, so the login button state reflects the
        // loaded credentials.
        showLogin();

        // Only TruView cloud hosts are accepted; anything else falls back to the default URL
        mServerURL.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String currentURLString = mServerURL.getText().toString();

                if (currentURLString == null
                        || currentURLString.isEmpty()
                        || !currentURLString.startsWith("https://")
                        || !currentURLString.endsWith(".truview-cloud.com")) {
                    // The default itself passes all four checks, so the setText made here fires
                    // this watcher once more without resetting again.
                    mServerURL.setText(mDefaultUrlValue);
                    setFocusOnServerUrl(mServerURL);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    }

    // Selects the organisation part of the host so the user can type over it
    private void setFocusOnServerUrl(EditText editText) {
        String str = editText.getText().toString();
        // For the default URL, "://" is found at 5, giving sindex 8. The first dot after that is
        // at 18, so the selection covers the ten characters "[your-org]". If no dot follows the
        // host start, eindex is -1 and the cursor goes to the end instead.
        int sindex = str.indexOf("://") + "://".length();
        int eindex = str.indexOf(".", sindex);
        if (sindex > -1 && eindex > -1) {
            editText.setSelection(sindex, eindex);
        } else {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * A single setup counts as one position. A Bundle counts one position per setup, so a bundle
     * of three needs three free positions.
     */
    private int positionsToBeUploaded() {
        int total = 1;
        if (mObject instanceof Bundle) {
            total = (((Bundle) mObject).getSetups().size());
        }
        return total;
    }

    /**
     * The warning view is shown before its text is set. showLogin hides it again, so warnings last
     * only until the next login attempt.
     */
    final void showWarning(@StringRes int resId) {
        mWarningMessage.setVisibility(View.VISIBLE);
        mWarningMessage.setText(resId);
    }

    @OnClick(R.id.login_button)
    protected void onLoginButtonClick() {

        // Resetting through showLogin first clears any warning, portal list and policy panel left
        // over from a previous attempt, and disables Next until the new login succeeds.
        showLogin();

        mLearnMore.setVisibility(View.GONE);
        mLoginProgress.setVisibility(View.VISIBLE);

        KeyboardUtils.hideKeyboard(getActivity(), mPassword);

        Thread loginThread = new Thread(() -> {

            // The native login blocks, which is why it runs on its own thread and not on the UI
            // thread.
            if (ESApplication.nativeApplicationLoginTruView(
                    mServerURL.getText().toString(),
                    mUsername.getText().toString(),
                    mPassword.getText().toString())) {

                // Credentials are saved only after the server accepts them, so a failed attempt
                // never overwrites the stored login.
                VollutoSettings settings = VollutoSettings.getInstance().edit();
                settings.put("SettingsTruViewLoginServer", mServerURL.getText().toString());
                settings.put("SettingsTruViewLoginUsername", mUsername.getText().toString());
                settings.put("SettingsTruViewLoginPassword", LoginUtil.encryptString(mPassword.getText().toString()));
                settings.commit();

                Activity activity = getActivity();
                // The activity may be gone by the time the login returns, in which case the portal
                // list is not shown at all.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(this::showPortals);
                }
            } else {
                // Tell a rejected login apart from a missing connection
                LoginUtil.checkForInternetAvailability(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {

                        mLoginProgress.setVisibility(View.INVISIBLE);

                        if (msg.what == LoginUtil.REACHABLE) {
                            showWarning(R.string.string_export_truview_error_unauthorized);
                        } else {
                            showWarning(R.string.string_export_truview_error_no_internet);
                        }
                    }
                });
            }
        });
        loginThread.start();
    }

    @OnClick(R.id.header_back_button)
    protected void onBackButtonClick() {
        // The native export is cancelled before the back event is posted, so whoever handles going
        // back sees no export in progress.
        ESApplication.nativeApplicationCancelExport();
        EventBus.getDefault().post(new OnBackButtonEvent());
    }

    @OnClick(R.id.header_next_button)
    protected void onNextButtonClick() {
        // The upload overlay event is wrapped in a save event and carries the bundle and setup ids
        // taken from the fragment arguments.
        EventBus.getDefault().post(new OnSaveEvent(new OpenTruViewExportUploadOverlayEvent(
                getArguments().getString("BundleIdArgument"),
                getArguments().getString("SetupIdArgument"))));
    }

    private void showLogin() {

        // Next starts disabled with the publish label and is enabled later only through
        // checkNextButtonState.
        mNextButton.setEnabled(false);
        mNextButton.setText(R.string.string_export_truview_button_publish);

        // The progress bar is made indeterminate but stays invisible until a login starts.
        mLoginProgress.setIndeterminate(true);
        mLoginProgress.setVisibility(View.INVISIBLE);

        mAvailablePositions.setVisibility(View.GONE);
        mWarningMessage.setVisibility(View.GONE);
        mPortalSelectContainer.setVisibility(View.GONE);
        mDataPolicyContainer.setVisibility(View.GONE);

        checkLoginButtonState();
    }

    private void showPortals() {

        int availablePositions = ESApplication.nativeApplicationGetAvailablePositions();
        // A count of -1 or below is treated as not known and shown as the no-positions warning,
        // while zero is still shown as a number.
        if (availablePositions > -1) {
            mAvailablePositions.setVisibility(View.VISIBLE);
            mAvailablePositions.setText(String.format(
                    getContext().getString(R.string.string_export_truview_label_available_positions), availablePositions));
        } else {
            showWarning(R.string.string_export_truview_error_no_positions);
        }

        // The native call returns an array, and the list view of it is handed to the adapter.
        List<ESApplication.TruViewPortal> portalList = Arrays.asList(ESApplication.nativeApplicationGetTruViewPortals());

        if (portalList.size() > 0) {

            final PortalSpinnerAdapter adapter = new PortalSpinnerAdapter(getContext(), portalList);

            // Setting the adapter selects position 0, the hint row. The listener below ignores
            // that position, so no portal is chosen until the user picks one.
            mPortalsSpinner.setAdapter(adapter);

            mPortalsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The hint at position 0 never selects a portal, so the policy container
                    // appears only after a real choice.
                    if (position != 0) {
                        ESApplication.TruViewPortal portal = adapter.getItem(position);
                        ESApplication.nativeApplicationSelectPortal(portal.getId());
                        mDataPolicyContainer.setVisibility(View.VISIBLE);
                        // Next is re-evaluated here and on each policy checkbox click. Editing the
                        // login fields does not re-evaluate it.
                        checkNextButtonState();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    mDataPolicyContainer.setVisibility(View.GONE);
                }
            });
            mPortalSelectContainer.setVisibility(View.VISIBLE);
        } else {
            showWarning(R.string.string_export_truview_error_no_portals);
        }

        // The progress bar is hidden here on success, since the login thread only hides it on
        // failure.
        mLoginProgress.setVisibility(View.INVISIBLE);
    }

    private boolean canEnableLoginButton() {
        // Each of the three fields must be non-empty; the content is not checked here.
        return mServerURL.getText().toString().length() > 0
                && mUsername.getText().toString().length() > 0
                && mPassword.getText().toString().length() > 0;
    }

    private void checkLoginButtonState() {
        mLoginButton.setEnabled(canEnableLoginButton());
    }

    private boolean canEnableNextButton() {
        // All four conditions must hold. For example, 5 free positions and a bundle of 3 setups
        // gives 2 ≥ 0, so Next is enabled. With 3 free positions and 4 setups the result is -1 and
        // Next stays disabled.
        return (ESApplication.nativeApplicationIsTruViewLoggedIn()
                && mPortalsSpinner.getSelectedItem() != null
                && mDataPolicyCheckbox.isChecked()
                && ESApplication.nativeApplicationGetAvailablePositions() - positionsToBeUploaded() >= 0);
    }

    private void checkNextButtonState() {
        mNextButton.setEnabled(canEnableNextButton());
    }

    @OnClick(R.id.checkbox_data_policy)
    protected void onPolicyCheckboxClick() {
        checkNextButtonState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TruViewExportFailedEvent event) {
        mNextButton.setEnabled(false);
        showWarning(R.string.string_export_truview_content_progress_fail_no_space);
    }

    protected class LoginButtonEnabler implements TextWatcher {
        /**
         * Only afterTextChanged acts, so the check sees the text after each edit has been applied.
         */
        public void afterTextChanged(Editable s) {
            checkLoginButtonState();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    // Position 0 is a disabled "select portal" hint; real portals follow it
    protected class PortalSpinnerAdapter extends ArrayAdapter<ESApplication.TruViewPortal> {

        /**
         * The same list is passed to the ArrayAdapter constructor. The overrides below read it
         * directly and shift every index by one to make room for the hint row.
         */
        private List<ESApplication.TruViewPortal> mList;
        private LayoutInflater mInflater;

        public PortalSpinnerAdapter(Context context, List<ESApplication.TruViewPortal> portalList) {
            super(context, R.layout.simple_spinner_item, portalList);
            mList = portalList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Two portals give a count of 3: the hint plus both portals.
            return mList.size() + 1;
        }

        @Override
        public ESApplication.TruViewPortal getItem(int position) {
            if (position == 0) {
                // The hint slot gets a new, empty portal on every call, so callers get an object
                // here and must skip position 0 themselves, as the spinner listener does.
                return new ESApplication.TruViewPortal();
            } else {
                // Position 2 maps to mList.get(1), the second real portal.
                return mList.get(position-1);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabling position 0 keeps the hint row from being picked in the dropdown.
            return (position != 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return rowView(position, convertView, parent, false);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return rowView(position, convertView, parent, true);
        }

        private View rowView(int position, View convertView, ViewGroup parent, boolean dropDown) {
            View root;

            ViewHolder holder;
            // Rows are reused through the holder stored in the view's tag, so each row is inflated
            // and bound only once.
            if (convertView == null) {
                root = mInflater.inflate(R.layout.form_spinner_item, parent, false);
                holder = new ViewHolder(root);
                root.setTag(holder);
            } else {
                root = convertView;
                holder = (ViewHolder) root.getTag();
            }

            // In the dropdown, the currently selected row is drawn at half alpha. Alpha is set on
            // every call because a reused view keeps whatever alpha it had before.
            if (position == mPortalsSpinner.getSelectedItemPosition() && dropDown) {
                holder.mRoot.setAlpha(0.5f);
            } else {
                holder.mRoot.setAlpha(1f);
            }

            // The hint row gets gray text and the select-portal label. Real portals get black
            // text, set again each time because rows are reused.
            if (position == 0) {
                holder.mLabel.setTextColor(Color.GRAY);
                holder.mLabel.setText(R.string.string_export_truview_label_select_portal);
            } else {
                holder.mLabel.setTextColor(Color.BLACK);
                holder.mLabel.setText(getItem(position).getName());
            }

            return root;
        }

        class ViewHolder {

            @Bind(R.id.item_root)
            View mRoot;

            @Bind(R.id.spinner_label)
            public TextView mLabel;

            public ViewHolder(final View view) {
                // Binding through ButterKnife fills mRoot and mLabel from the inflated row, so
                // both are set before rowView reads them.
                ButterKnife.bind(this, view);
            }
        }

    }
}
