/*
 * Shows an information panel with the licence user and expiry, details of the connected scanner,
 * and the state of a REST sync server, plus buttons for about, logout and BLK scanner actions.
 * onCreateView binds the views, then setupUI fills in the licence and server state straight away
 * and starts LoadDeviceInfo. LoadDeviceInfo's background native queries feed setupDeviceInfo on
 * the main thread. Toggling the server runs StartStopRestServer, which keeps the checkbox disabled
 * until it finishes and calls fetchNetworkAddress on success. Both tasks check isAdded before
 * touching views, because the panel may be gone by the time they complete.
 */
package com.jallevik.cyclone.field360.fragments.toolbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESSystem;
import com.mivivan.espresso.framework.model.DeviceInfo;
import com.mivivan.espresso.framework.model.FirmwareInfo;
import com.mivivan.espresso.framework.model.PenDriveStatus;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.AboutActivity;
import com.jallevik.cyclone.field360.activities.LoginActivity;
import com.jallevik.cyclone.field360.activities.overlay.BLKTransparentActivity;
import com.jallevik.cyclone.field360.activities.overlay.BlockingActivity;
import com.jallevik.cyclone.field360.events.toolbar.CloseInfoViewEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.OkAlertDialog;
import com.jallevik.cyclone.field360.util.Converter;
import com.jallevik.cyclone.field360.util.LoginUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The view fields are filled by the ViewBinder in onCreateView and set to null again by its
 * unbind.
 */
public class InfoViewFragment extends Fragment {

    @Bind(R.id.info_view_about_button)
    Button aboutButton;

    @Bind(R.id.info_view_blk_data_management)
    Button blkDataManagmentButton;

    @Bind(R.id.info_view_blk_push_button_config)
    Button blkPushButtonConfigButton;

    @Bind(R.id.info_view_username)
    TextView mUsername;

    @Bind(R.id.info_view_valid_until)
    TextView mValidUntil;

    @Bind(R.id.info_view_device_name)
    TextView mDeviceName;

    @Bind(R.id.info_view_firmware_version)
    TextView mFirmwareVersion;

    @Bind(R.id.info_view_storage_info)
    TextView mStorageInfo;

    @Bind(R.id.info_view_scanner_image)
    ImageView mScannerImage;

    @Bind(R.id.info_view_blk_data_management_layout)
    LinearLayout mManageBlkDataLayout;

    @Bind(R.id.info_view_server_checkbox)
    CheckBox mServerCheckbox;

    @Bind(R.id.info_view_server_address)
    TextView mServerAddress;


    /**
     * Bounds passed to startRestServer when the server is switched on.
     */
    private static final int PORT_RANGE_MIN = 8080;
    private static final int PORT_RANGE_MAX = 8100;

    public static InfoViewFragment newInstance() {
        return new InfoViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_info_view, container, false);

        // Binding must come before setupUI, which dereferences every bound field.
        ButterKnife.bind(this, root);
        setupUI();
        return root;
    }

    private void setupUI() {
        mUsername.setText(LoginUtil.getLicenceUsername());

        // A timestamp of 0 leaves the expiry blank. Any other value is read as milliseconds since
        // the epoch and formatted in the user's date format.
        long timeStamp = LoginUtil.getLicenceTimeStamp();
        if (timeStamp != 0) {
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
            mValidUntil.setText(dateFormat.format(new Date(timeStamp)));
        } else {
            mValidUntil.setText("");
        }

        //reflect the current state of the REST server
        if (ESApplication.nativeApplicationIsRestServerRunning()) {
            mServerCheckbox.setChecked(true);
            fetchNetworkAddress();
        } else {
            mServerCheckbox.setChecked(false);
            mServerAddress.setText(getText(R.string.string_sync_server_not_started));
        }
        // The BLK management layout stays hidden unless setupDeviceInfo later finds a connected
        // device type.
        mManageBlkDataLayout.setVisibility(View.GONE);


        // The device, firmware and storage queries run off the main thread. Their results arrive
        // through setupDeviceInfo.
        new LoadDeviceInfo().execute();

        // The about button is hidden when the panel is already hosted by AboutActivity.
        if(getActivity() instanceof AboutActivity) {
            aboutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no device type is reported, so the layout hidden in setupUI stays hidden.
     * Otherwise a null firmware or storage result shows as an empty string, and the
     * device-specific views are reset before the type branches run. A null deviceInfo, or an
     * unrecognised type, therefore shows no name, no image and no BLK buttons.
     */
    private void setupDeviceInfo(DeviceInfo deviceInfo, FirmwareInfo firmwareInfo, PenDriveStatus penDriveStatus) {
        String deviceType = ESApplication.nativeApplicationGetConnectedDeviceType();
        if (deviceType != null) {
            mManageBlkDataLayout.setVisibility(View.VISIBLE);

            String firmwareVersion = firmwareInfo == null ? "" : firmwareInfo.getVersion();
            mFirmwareVersion.setText(firmwareVersion);
            String availableSpace = penDriveStatus == null ? "" : Converter.bytesToString(penDriveStatus.getFreeBytes());
            // The free byte count is turned into text by Converter and placed into the storage
            // string resource.
            mStorageInfo.setText(String.format(getString(R.string.string_storage_free), availableSpace));

            String productIdentifier = null;
            mDeviceName.setText("");
            mScannerImage.setVisibility(View.INVISIBLE);
            blkDataManagmentButton.setVisibility(View.GONE);
            blkPushButtonConfigButton.setVisibility(View.GONE);


            if (deviceInfo != null) {
                if ("BLK360".equals(deviceType)) {
                    productIdentifier = deviceInfo.getSerialNumber();
                    String blkOverlayTitle = String.format(getString(R.string.string_blk_overlay_title), productIdentifier);
                    mDeviceName.setText(blkOverlayTitle);
                    mScannerImage.setImageResource(R.drawable.blk_job_deco_black);
                    mScannerImage.setVisibility(View.VISIBLE);
                    blkDataManagmentButton.setVisibility(View.VISIBLE);
                    blkPushButtonConfigButton.setVisibility(View.VISIBLE);
                } else if ("RTC360".equals(deviceType)) {
                    productIdentifier = deviceInfo.getSerialNumber();
                    mDeviceName.setText(productIdentifier);
                    mScannerImage.setImageResource(R.drawable.rtc_job_deco_black);
                    mScannerImage.setVisibility(View.VISIBLE);
                } else if ("TLSPXX".equals(deviceType)) {
                    String connectedDeviceName = ESApplication.nativeApplicationGetConnectedDeviceName();
                    productIdentifier = deviceInfo.getSerialNumber();

                    // Prefixes the serial with the last three characters of the connected device
                    // name. For example, a name "ABCP20" and serial "123" give "P20-123". A name
                    // shorter than three characters leaves the serial on its own.
                    if(connectedDeviceName != null && connectedDeviceName.length() >= 3) {
                        connectedDeviceName = connectedDeviceName.substring(connectedDeviceName.length() - 3);
                        productIdentifier = String.format("%s-%s", connectedDeviceName, productIdentifier);
                    }

                    mDeviceName.setText(productIdentifier);
                    mScannerImage.setImageResource(R.drawable.pxx_job_deco_black);
                    mScannerImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens BLKTransparentActivity in its delete mode. The button is only visible for a BLK360
     * device.
     */
    @OnClick(R.id.info_view_blk_data_management)
    protected void onManageBlkData() {
        Activity activity = getActivity();
        Intent intent = BLKTransparentActivity.getCallingIntentForDelete(activity);
        startActivity(intent);
    }

    /**
     * Opens BLKTransparentActivity in its push-button configuration mode.
     */
    @OnClick(R.id.info_view_blk_push_button_config)
    protected void onPushButtonConfigure() {
        Activity activity = getActivity();
        Intent intent = BLKTransparentActivity.getCallingIntentForConfiguringPushButton(activity);
        startActivity(intent);
    }

    @OnClick(R.id.info_view_about_button)
    protected void onAboutButtonClick() {

        // Posts CloseInfoViewEvent to the default EventBus before starting AboutActivity.
        EventBus.getDefault().post(new CloseInfoViewEvent());

        Activity activity = getActivity();
        activity.startActivity(AboutActivity.getCallingIntent(activity));
    }

    @OnClick(R.id.info_view_logout_button)
    protected void onLogoutButtonClick() {
        // Ignores the tap while the Android monkey test tool is driving the UI, so automated runs
        // cannot log the user out.
        if (ActivityManager.isUserAMonkey()) {
            return;
        }

        // The stored credentials are sent to the logout observable. A true result removes the
        // credentials and opens LoginActivity, while false shows a no-internet warning dialog.
        LoginUtil.getLogoutObservable(LoginUtil.getLicenceUsername(), LoginUtil.getLicencePassword())
                .subscribe(success -> {
                    if (success) {
                        LoginUtil.removeLoginCredentials();
                        Activity activity = getActivity();
                        startActivity(LoginActivity.getCallingIntent(activity));
                    } else {
                        OkAlertDialog.newInstance(R.string.string_logout_warning_title, R.string.string_login_no_internet_warning_message).show(getChildFragmentManager(), OkAlertDialog.TAG);
                    }
                });
    }

    @OnClick(R.id.info_view_server_layout)
    protected void onServerLayputClick() {
        // The checkbox's own click toggles it before its handler runs, so a tap on the surrounding
        // layout must toggle it by hand. It then follows the same path as a direct checkbox tap.
        mServerCheckbox.setChecked(!mServerCheckbox.isChecked());
        onServerCheckboxClick();
    }

    @OnClick(R.id.info_view_server_checkbox)
    protected void onServerCheckboxClick() {
        // The checkbox stays disabled until StartStopRestServer's onPostExecute enables it again,
        // so start and stop requests cannot overlap. Its checked state, already toggled, selects
        // start (true) or stop (false).
        mServerCheckbox.setEnabled(false);
        new StartStopRestServer().execute(mServerCheckbox.isChecked());
    }

    @SuppressLint("SetTextI18n")
    private void fetchNetworkAddress() {
        // Only these two interface names are searched for an address.
        List<String> validNetIFNames = Arrays.asList("eth0", "wlan0");
        String address = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                String intfName = intf.getName();
                // eth0 wins whichever order the interfaces come in. If wlan0 comes first, its
                // address is later overwritten by eth0's loop. If eth0 comes first, wlan0 is
                // skipped below.
                if (validNetIFNames.contains(intfName)) {
                    // an eth0 address takes precedence over wlan0
                    if (intfName.equals("wlan0") && address.length() > 0) {
                        continue;
                    }
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Only non-loopback IPv4 addresses count, and the last such address on the
                        // interface is kept.
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            address = inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            mServerAddress.setText(getText(R.string.string_sync_server_no_network));
        }

        //Show the office sync screen
        Activity activity = getActivity();
        // The office sync screen is started even when no address was found, in which case it
        // receives an empty address. The port is passed as a string.
        Intent intent = BlockingActivity.getCallingIntentForOfficeSync(activity, address, String.valueOf(ESApplication.nativeApplicationGetRestServerPort()));
        activity.startActivity(intent);

        if (address.length() > 0) {
            mServerAddress.setText("http://" + address + ":" + ESApplication.nativeApplicationGetRestServerPort());
        } else {
            mServerAddress.setText(getText(R.string.string_sync_server_no_network));
        }
    }

    /**
     * Starts or stops the REST server, and updates the server URL in the view.
     */
    class StartStopRestServer extends AsyncTask<Boolean, Void, Boolean> {
        // Taken while the panel is shown: it may be closed before the task runs.
        private final Activity mActivity = getActivity();

        @Override
        protected Boolean doInBackground(Boolean... params) {
            // True means start. It returns true only when the server was not running and
            // startRestServer returned a value above 0. Stopping, an already-running server and a
            // failed start all return false.
            if (params[0]) {
                if (!ESApplication.nativeApplicationIsRestServerRunning()) {
                    if (ESApplication.startRestServer(mActivity, PORT_RANGE_MIN, PORT_RANGE_MAX) > 0) {
                        return true;
                    }
                }
            } else {
                ESApplication.nativeApplicationStopRestServer();
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean started) {
            // A panel closed meanwhile shows nothing; reopened, it reads the server's state anew.
            if (!isAdded()) {
                return;
            }
            // Enabled again here, on the main thread, after the start or stop has finished.
            mServerCheckbox.setEnabled(true);
            if (started) {
                fetchNetworkAddress();
            } else {
                mServerAddress.setText(getText(R.string.string_sync_server_not_started));
            }
        }
    }

    /**
     * The three fields are written in doInBackground and read in onPostExecute. AsyncTask runs
     * these in order, and any of the three may be null.
     */
    class LoadDeviceInfo extends AsyncTask<Void, Void, Void> {
        private DeviceInfo mDeviceInfo;
        private FirmwareInfo mFirmwareInfo;
        private PenDriveStatus mPenDriveStatus;

        @Override
        protected Void doInBackground(Void... voids) {
            mDeviceInfo = ESSystem.nativeGetDeviceInfo();
            mFirmwareInfo = ESSystem.nativeGetFirmwareInfo();
            mPenDriveStatus = ESSystem.nativeGetPenDriveStatus();

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // A panel closed meanwhile has no views to fill.
            if (!isAdded()) {
                return;
            }
            setupDeviceInfo(mDeviceInfo, mFirmwareInfo, mPenDriveStatus);
        }
    }
}
