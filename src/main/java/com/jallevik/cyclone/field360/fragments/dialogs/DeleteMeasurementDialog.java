/*
 * Confirmation dialog that deletes one measurement: the uuid goes from newInstance into the
 * arguments and from fetchResources into mMeasurementUuid before call() uses it.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.os.Bundle;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.R;

public class DeleteMeasurementDialog extends YesNoDialog
{
    public final static String TAG = DeleteMeasurementDialog.class.getSimpleName();

    /**
     * Null until fetchResources reads the MeasurementIdArgument entry.
     */
    private String mMeasurementUuid;

    public static DeleteMeasurementDialog newInstance( String measurementUuid )
    {
        DeleteMeasurementDialog dialog = new DeleteMeasurementDialog();
        Bundle arguments = putCommonResources(
                R.string.string_measurement_delete_title,
                R.string.string_measurement_delete_message,
                R.string.string_yes,
                R.string.string_no);
        arguments.putString( "MeasurementIdArgument", measurementUuid );
        dialog.setArguments( arguments );
        return dialog;
    }

    protected void fetchResources()
    {
        Bundle arguments = getArguments();
        mMeasurementUuid = arguments.getString( "MeasurementIdArgument" );
    }

    protected void call()
    {
        // Only the native delete happens here; unlike the link dialog, no event is posted
        // afterwards.
        ESGraphicsView.nativeDeleteMeasurement( mMeasurementUuid );
    }
}
