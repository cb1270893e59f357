/*
 * Confirms stopping the office sync server: yes stops the REST server through ESApplication and
 * then finishes the hosting activity, while no keeps YesNoDialog's empty negative handler and only
 * dismisses.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import com.mivivan.espresso.framework.ESApplication;
import com.jallevik.cyclone.field360.R;

public class StopSyncServerDialog extends YesNoDialog {
	public static final String TAG = "StopSyncServerDialog";

	public StopSyncServerDialog() {
	}

	public static StopSyncServerDialog newInstance() {
		StopSyncServerDialog dialog = new StopSyncServerDialog();
		dialog.setArguments(putCommonResources(R.string.string_stop_office_sync_dialog_title,
					R.string.string_stop_office_sync_dialog_message,
					R.string.string_yes,
					R.string.string_no));

		return dialog;
	}

	@Override
	protected void call() {
		ESApplication.stopRestServer(getActivity());
		getActivity().finish();
	}

	@Override
	protected void fetchResources() {
	}
}
