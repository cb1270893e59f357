/*
 * Asks whether to prepare a scanner that is not ready, using the YesNoDialog flow: the positive
 * answer starts the activity described by BlockingActivity.getCallingIntentForLutCreation, and the
 * negative answer stops native lookup table generation and disconnects the application.
 */
package com.jallevik.cyclone.field360.fragments.dialogs;

import android.content.Intent;
import android.os.Bundle;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESSystem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.overlay.BlockingActivity;

public class ScannerNotReadyDialog extends YesNoDialog {
	public static final String TAG = "ScannerNotReadyDialog";

	@Override
	protected void call() {
		Intent targetIntent = BlockingActivity.getCallingIntentForLutCreation(getActivity());
		startActivity(targetIntent);
	}

	@Override
	protected void fetchResources() {
	}

	/**
	 * Fills the four resource-id keys by hand with the same names putCommonResources writes, so
	 * YesNoDialog.onCreateDialog finds the title, message and button labels.
	 */
	public static ScannerNotReadyDialog newInstance() {
		ScannerNotReadyDialog dialog = new ScannerNotReadyDialog();
		Bundle dialogBundle = new Bundle();
		dialogBundle.putInt("TitleIdArgument", R.string.string_pxx_scanner_not_ready_title);
		dialogBundle.putInt("MessageIdArgument", R.string.string_pxx_scanner_not_ready_message);
		dialogBundle.putInt("PositiveButtonIdArgument", R.string.string_pxx_scanner_not_ready_prepare_scanner_button);
		dialogBundle.putInt("NegativeButtonIdArgument", R.string.string_pxx_scanner_not_ready_cancel_button);
		dialog.setArguments(dialogBundle);

		return dialog;
	}

	@Override
	protected void callOnNegativeAnswer() {
		// Cancel any ongoing look up table generation.
		ESSystem.nativeCancelGenerateLookupTables();
		ESApplication.nativeApplicationDisconnect();
	}
}
