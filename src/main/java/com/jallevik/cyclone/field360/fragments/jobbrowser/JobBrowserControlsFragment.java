/*
 * Provides the job browser controls with an add button that posts an AddNewJobEvent on the default
 * EventBus and leaves handling to its subscribers. The snackbar hooks raise or lower the button's
 * bottom margin by the snackbar height.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.job.AddNewJobEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseControlsFragment;

import org.greenrobot.eventbus.EventBus;

public class JobBrowserControlsFragment extends BaseControlsFragment {

	@Bind(R.id.job_browser_add_button) protected ImageButton mAddJobButton;

	public static JobBrowserControlsFragment newInstance() {
		return new JobBrowserControlsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view = inflater.inflate(R.layout.fragment_job_browser_controls, container, false);
		// Binding has to come before the listener is set, because mAddJobButton is null until
		// then.
		ButterKnife.bind(this, view);

		mAddJobButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new AddNewJobEvent());
			}
		});

		return view;
	}

	@Override
	public void onShowActionSnackbar() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAddJobButton.getLayoutParams();
		// getDimension returns a float, so the compound assignment truncates the sum to int. For
		// example, a margin of 16 plus 48.5 becomes 64.
		layoutParams.bottomMargin += getResources().getDimension(R.dimen.action_snackbar_height);
		mAddJobButton.setLayoutParams(layoutParams);
	}

	@Override
	public void onHideActionSnackbar() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAddJobButton.getLayoutParams();
		// This undoes one earlier raise only when calls are paired. Each unmatched show or hide
		// shifts the margin by another snackbar height.
		layoutParams.bottomMargin -= getResources().getDimension(R.dimen.action_snackbar_height);
		mAddJobButton.setLayoutParams(layoutParams);
	}
}
