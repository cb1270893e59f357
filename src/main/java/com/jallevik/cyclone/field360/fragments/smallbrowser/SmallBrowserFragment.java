/*
 * Provides a shared header for small-browser fragments: a back button, a title, sort and delete
 * buttons and a select-all control above a content list that a subclass supplies. onCreateView
 * inflates the subclass layout and binds the views. It then runs the subclass hooks init, setTitle
 * and setContentListAdapter, and only afterwards wires the header buttons. The sort and delete
 * buttons ask overridable methods for the current sort state and a delete event and open dialogs
 * with them. Cancelling delete mode is announced as a sticky CancelDeleteEvent on the default
 * EventBus.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.DeleteEvent;
import com.jallevik.cyclone.field360.events.delete.SetupsDeleteEvent;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.DeleteComponentDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.OkAlertDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.SortOptionsDialogFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

import org.greenrobot.eventbus.EventBus;

public abstract class SmallBrowserFragment extends Fragment {
	public static final String TAG = "SmallBrowserFragment";

	@Bind(R.id.small_browser_header_button) protected ImageButton mHeaderButton;
	@Bind(R.id.small_browser_header_sort) protected ImageButton mHeaderSort;
	@Bind(R.id.small_browser_header_delete) protected ImageButton mHeaderDelete;
	@Bind(R.id.small_browser_header_title) protected TextView mHeaderTitle;
	@Bind(R.id.select_all) protected View selectAll;
	@Bind(R.id.select_all_checkbox) protected AnimatedCheckBox selectAllCheckbox;
	@Bind(R.id.small_browser_header_layout) RelativeLayout mHeaderLayout;

	protected Job mJob;

	public abstract void init();

	protected abstract int getLayoutId();

	protected abstract void setTitle();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, view);

		init();
		setTitle();
		setContentListAdapter();

		initBackBrowserButton();
		initSortButton();
		initDeleteButton();

		return view;
	}

	protected abstract void setContentListAdapter();

	private void initSortButton() {
		// The dialog gets the current sort key and a prefilled sort event from getSortBy and
		// getSortEvent; the base versions return null, so it gets real values only when a subclass
		// overrides them.
		mHeaderSort.setOnClickListener(view -> {
			SortOptionsDialogFragment.newInstance(getSortBy(), getSortEvent()).show(getFragmentManager(), SortOptionsDialogFragment.TAG);
		});
	}

	private void initDeleteButton() {
		mHeaderDelete.setOnClickListener(view -> {
			// The delete button depends on a subclass override of getDeleteEvent, because the
			// result is dereferenced immediately.
			DeleteEvent deleteEvent = getDeleteEvent();
			// An empty selection leaves delete mode through a sticky CancelDeleteEvent instead of
			// opening a dialog; being sticky, the event also reaches subscribers that register
			// later.
			if (deleteEvent.getItemsIdsList().size() < 1) {
				EventBus.getDefault().postSticky(new CancelDeleteEvent());
				return;
			}

			// Setup deletions need an extra check on the cached current job; if it fails, an
			// informational dialog is shown and delete mode is cancelled. Other delete events go
			// straight to the yes/no confirmation dialog, which carries the event.
			if (deleteEvent instanceof SetupsDeleteEvent) {
				if (Cache.getInstance().getCurrentJob().checkConditionFor(Job.Modification.DELETE_SETUP)) {
					DeleteComponentDialog.newInstance(R.string.string_component_delete_title,
							R.string.string_yes,
							R.string.string_no,
							deleteEvent).show(getFragmentManager(), DeleteComponentDialog.TAG);
				} else {
					OkAlertDialog.newInstance(R.string.string_component_delete_title,
							R.string.string_setup_not_connected_delete_message).show(getFragmentManager(), OkAlertDialog.TAG);
					EventBus.getDefault().postSticky(new CancelDeleteEvent());
				}
			} else {
				DeleteComponentDialog.newInstance(R.string.string_component_delete_title,
						R.string.string_yes,
						R.string.string_no,
						deleteEvent).show(getFragmentManager(), DeleteComponentDialog.TAG);
			}
		});
	}

	/**
	 * These defaults return null; subclasses override them to supply delete and sort state.
	 */
	protected DeleteEvent getDeleteEvent() {
		return null;
	}

	protected SortEvent getSortEvent() {
		return null;
	}

	protected SortBy getSortBy() {
		return null;
	}

	/**
	 * The sort button uses INVISIBLE and keeps its layout space, while the delete button uses GONE
	 * and gives its space up.
	 */
	protected void hideSortButton() {
		mHeaderSort.setVisibility(View.INVISIBLE);
	}

	protected void hideDeleteButton() {
		mHeaderDelete.setVisibility(View.GONE);
	}

	protected void showSortButton() {
		mHeaderSort.setVisibility(View.VISIBLE);
	}

	protected void showDeleteButton() {
		mHeaderDelete.setVisibility(View.VISIBLE);
	}

	/**
	 * The base version only hides the back button; subclasses override it to attach a click
	 * listener. It runs after init, so its visibility setting wins over one made in init.
	 */
	protected void initBackBrowserButton() {
		mHeaderButton.setVisibility(View.INVISIBLE);
	}

	protected void hideBackButton() {
		mHeaderButton.setVisibility(View.INVISIBLE);
		// params and p are the same object; it is changed and then set again so the layout applies
		// the new margin.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeaderTitle.getLayoutParams();
		RelativeLayout.LayoutParams p = params;

		// Pull the title over the space left by the hidden back button
		p.setMarginStart((int) getResources().getDimension(R.dimen.small_browser_header_button_width)
				* -1 + (int) getResources().getDimension(R.dimen.small_browser_item_title_right_margin));
		// Example: with a 96px button width and a 16px margin, the start margin becomes -96 + 16 =
		// -80px, so the title moves 80px toward the start.
		mHeaderTitle.setLayoutParams(p);
	}

	protected void showBackButton() {
		mHeaderButton.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeaderTitle.getLayoutParams();
		RelativeLayout.LayoutParams p = params;
		// A zero margin undoes the shift made by hideBackButton, so the title again sits after the
		// visible button.
		p.setMarginStart(0);
		mHeaderTitle.setLayoutParams(p);
	}


}
