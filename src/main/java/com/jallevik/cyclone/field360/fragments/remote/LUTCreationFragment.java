/*
 * Starts native LUT generation as soon as its view is created and shows the dialogs that go with
 * it. The cancel button asks for confirmation in a child dialog. onLUTCreationSuccess and
 * onLUTInsufficientSpace are public callbacks that show a finished dialog or an out-of-memory
 * dialog in the fragment manager that holds this fragment.
 */
package com.jallevik.cyclone.field360.fragments.remote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESSystem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.fragments.dialogs.CancelLUTCreation;
import com.jallevik.cyclone.field360.fragments.dialogs.InsufficientMemoryForLUTCreation;
import com.jallevik.cyclone.field360.fragments.dialogs.OkAlertDialog;

public class LUTCreationFragment extends BaseFragment
{
    public static LUTCreationFragment newInstance()
    {
        return new LUTCreationFragment();
    }

    public LUTCreationFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_lut_creation, container, false);
        ButterKnife.bind(this, view);

        // The call is made each time the view is created, so a recreated view starts generation
        // again.
        ESSystem.nativeGenerateLookupTables();
        return view;
    }

    @OnClick(R.id.lut_creation_cancel_button)
    public void stopLUTCreation()
    {
        // This only opens the CancelLUTCreation dialog in the child fragment manager and does not
        // call into native code itself.
        CancelLUTCreation.newInstance().show(getChildFragmentManager(), CancelLUTCreation.TAG);
    }

    public void onLUTCreationSuccess()
    {
        // getFragmentManager returns the manager that holds this fragment, so the dialog is shown
        // beside the fragment, not inside it as the cancel dialog is.
        OkAlertDialog.newInstance(R.string.string_pxx_scanner_preparation_done_title, R.string.string_pxx_scanner_preparation_done_message, true).show(this.getFragmentManager(), OkAlertDialog.TAG);
    }

    public void onLUTInsufficientSpace()
    {
        InsufficientMemoryForLUTCreation.newInstance(R.string.string_pxx_scanner_preparation_done_title, R.string.string_pxx_lut_creation_no_memory_message, true).show(this.getFragmentManager(), OkAlertDialog.TAG);
    }
}
