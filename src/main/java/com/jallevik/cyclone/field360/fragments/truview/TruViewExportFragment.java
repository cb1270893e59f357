/*
 * Base fragment for the TruView export screens. onCreate picks the object to export from the
 * shared Cache using two string arguments. onCreateView inflates the subclass layout, binds its
 * views, subscribes to the default EventBus and then calls the setupUI hook.
 */
package com.jallevik.cyclone.field360.fragments.truview;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.model.VisibleDataObject;
import com.jallevik.cyclone.field360.model.cache.Cache;

import org.greenrobot.eventbus.EventBus;

public abstract class TruViewExportFragment extends Fragment {

    protected VisibleDataObject mObject;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeObject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so each view creation needs a matching destroy.
        EventBus.getDefault().register(this);

        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);

        // Consume all touches so they do not reach views underneath.
        view.setOnTouchListener((v, event) -> (true));

        // Runs after binding so that overrides can use the bound view fields.
        setupUI();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be called before the fragment is created, because initializeObject reads these
     * arguments without a null check; it returns this so calls can be chained.
     */
    public TruViewExportFragment setArguments(String aUUID, String aSetupUUID) {
        Bundle lBundle = new Bundle();
        lBundle.putString("BundleIdArgument", aUUID);
        lBundle.putString("SetupIdArgument", aSetupUUID);
        this.setArguments(lBundle);
        return this;
    }

    private void initializeObject() {
        Bundle lArguments = this.getArguments();
        String lUuid = lArguments.getString("BundleIdArgument");
        String lSetupUuid = lArguments.getString("SetupIdArgument");
        // A setup id that is present and differs from this constant selects the job setup;
        // otherwise, even when the setup id is null, the bundle id is looked up.
        if ((lSetupUuid != null) && (!lSetupUuid.equals("00000000-0000-0000-0000-000000000000"))) {
            mObject = Cache.getInstance().getCurrentJobSetup(lSetupUuid);
        } else {
            mObject = Cache.getInstance().getCurrentJobBundle(lUuid);
        }
    }

    abstract int getLayout();

    protected void setupUI() {

    }
}
