/*
 * Builds a row of selectable mode buttons that shows only the selected one when collapsed and all
 * of them when expanded. A subclass supplies the button count, icons and labels in initResources.
 * init runs that before initLayout, which creates one child row per button and ends collapsed. A
 * click while collapsed expands the menu. A click while expanded selects that button, restyles
 * every row through updateView, reports the index through notifyNative and collapses again. The
 * selected index and the collapsed flag survive state saving, and restoring reselects without
 * notifying.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallevik.cyclone.field360.R;

public abstract class ViewModeMenu extends LinearLayout
		implements View.OnClickListener {

	/**
	 * Indexed by button position. A null array, or one shorter than mNumberOfButtons, leaves the
	 * missing icons unset.
	 */
	protected int[] mImageSelectedResources;
	protected int[] mImageDeselectedResources;
	/**
	 * Follows the same index rule as the icon arrays.
	 */
	protected String[] mTextLabels;
	/**
	 * Also the id of that row's ImageButton, since initLayout gives each button its index as its
	 * id.
	 */
	protected int mSelectedButtonIndex;
	protected boolean mIsColapsed;
	/**
	 * initLayout reads this during construction, so it must be set in initResources. A subclass
	 * field initializer runs only after the superclass constructor returns, which is too late.
	 */
	protected int mNumberOfButtons;
	protected int mButtonWidth;

	public ViewModeMenu(Context context) {
		super(context);
		init();
	}

	public ViewModeMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewModeMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ViewModeMenu(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}

	@Override
	public void onClick( View v ) {

		// While collapsed only the selected row is visible, so tapping it opens the menu without
		// changing the selection.
		if (mIsColapsed) {
			expand();
		} else {
			// Works because each button's id equals its row index.
			mSelectedButtonIndex = v.getId();
			updateView();
			// Reached only for a click while expanded; select with notify false and state restore
			// skip this call.
			notifyNative(mSelectedButtonIndex);
			colapse();

		}

	}

	/**
	 * Notifies the native layers that view mode selection was changed
	 *
	 * @param mode which view mode was selected
	 */
	protected abstract void notifyNative(int mode);

	/**
	 *  @return a index representing the currently selected icon
	 */
	public int getSelectedButtonIndex() {

		return mSelectedButtonIndex;
	}

	/**
	 * Updates the style of the layout inside
	 */
	protected void updateView() {
		for (int i = 0; i < mNumberOfButtons; i++) {
			// Each child i must be a row built by initLayout, with the ImageButton at index 0 and
			// the TextView at index 1. Any other child order breaks these casts.
			RelativeLayout rowLayout = (RelativeLayout) getChildAt(i);
			ImageButton button = (ImageButton) ((RelativeLayout) getChildAt(i)).getChildAt(0);
			TextView text = (TextView) ((RelativeLayout) getChildAt(i)).getChildAt(1);

			if (i == mSelectedButtonIndex) {
				button.setBackgroundResource(R.drawable.mode_controll_buttons_selected_background);
				if (mImageSelectedResources != null && i < mImageSelectedResources.length) {
					button.setImageResource(mImageSelectedResources[i]);
				}

				if (mTextLabels != null && i < mTextLabels.length) {
					text.setTextColor(Color.WHITE);
					text.setText(mTextLabels[i]);
				}
				rowLayout.setVisibility(View.VISIBLE);
			} else {
				// Rows that are not selected follow the collapsed flag; the selected row is always
				// shown.
				int visibility = mIsColapsed ? View.GONE : View.VISIBLE;
				button.setBackgroundResource(R.drawable.mode_controll_buttons_unselected_background);
				if (mImageDeselectedResources != null && i < mImageDeselectedResources.length) {
					button.setImageResource(mImageDeselectedResources[i]);
				}

				if (mTextLabels != null && i < mTextLabels.length) {
					text.setTextColor(Color.BLACK);
					text.setText(mTextLabels[i]);
				}
				rowLayout.setVisibility(visibility);
			}
		}
	}

	/**
	 * Hides all the layout buttons except for the selected one
	 */
	protected void colapse() {

		// Hides only the rows that are not selected and leaves the selected row's visibility as it
		// is.
		for (int i = 0; i < mNumberOfButtons; i++) {
			RelativeLayout rowLayout = (RelativeLayout) getChildAt(i);

			if (i != mSelectedButtonIndex) {
				rowLayout.setVisibility(View.GONE);
			}

		}

		mIsColapsed = true;

	}

	/**
	 * Shows all the layout buttons
	 */
	protected void expand() {

		for (int i = 0; i < mNumberOfButtons; i++) {
			RelativeLayout rowLayout = (RelativeLayout) getChildAt(i);
			if (i != mSelectedButtonIndex) {
				rowLayout.setVisibility(View.VISIBLE);
			}
		}

		mIsColapsed = false;
	}

	/**
	 * Initializes the layout actions and view item resources
	 */
	protected void init() {

		// Resources come first, because initLayout reads the count and the arrays that
		// initResources sets.
		initResources();
		initLayout();
	}

	/**
	 * initializes the resources for background and text style
	 * This method should be overriden and the resources should be set on the referred arrays
	 */
	protected abstract void initResources();

	/**
	 * Initializes the members view width and height, margin separation and loads all the
	 * corresponding layouts.
	 */
	protected void initLayout() {
		mButtonWidth = (int) getResources().getDimension(R.dimen.view_mode_button_width);
		int mButtonHeight = (int) getResources().getDimension(R.dimen.view_mode_button_height);

		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(mButtonWidth, mButtonHeight);
		// The right margin separates each row from the next.
		buttonLayoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.view_mode_button_right_margin), 0);
		// Chosen before the rows are built, so the matching row gets the selected background, icon
		// and white text from the start.
		mSelectedButtonIndex = getDefaultSelectedButtonIndex();

		for (int i = 0; i < mNumberOfButtons; i++) {

			RelativeLayout buttonLayout = new RelativeLayout(getContext());

			ImageButton viewModeButton = new ImageButton(getContext());

			// the button id doubles as its index, read back in onClick
			viewModeButton.setId(i);
			viewModeButton.setOnClickListener(this);

			if (i == mSelectedButtonIndex) {
				viewModeButton.setBackgroundResource(R.drawable.mode_controll_buttons_selected_background);
				if (mImageSelectedResources != null && i < mImageSelectedResources.length) {
					viewModeButton.setImageResource(mImageSelectedResources[i]);
				}
			} else {
				viewModeButton.setBackgroundResource(R.drawable.mode_controll_buttons_unselected_background);
				if (mImageDeselectedResources != null && i < mImageDeselectedResources.length) {
					viewModeButton.setImageResource(mImageDeselectedResources[i]);
				}
			}

			TextView text = new TextView(getContext());
			// The offset of 100 keeps label ids apart from button ids 0 to n-1, as long as there
			// are at most 100 buttons.
			text.setId(i + 100);
			text.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
			if (i == mSelectedButtonIndex) {
				text.setTextColor(Color.WHITE);
				if (mTextLabels != null && i < mTextLabels.length) {
					text.setText(mTextLabels[i]);
				}
			} else {
				text.setTextColor(Color.BLACK);
				if (mTextLabels != null && i < mTextLabels.length) {
					text.setText(mTextLabels[i]);
				}
			}

			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			buttonParams.setMargins(0, 0, 0, 0);
			// The button fills the row and the label is centered over it; the label is added
			// second, so it draws on top.
			buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textParams.setMargins(0, 0, 0, 0);
			textParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			buttonLayout.addView(viewModeButton, buttonParams);
			buttonLayout.addView(text, textParams);
			buttonLayout.setLayoutParams(buttonLayoutParams);

			addView(buttonLayout);
		}

		// Starts collapsed, hiding every row except the default selection.
		colapse();
	}

	/**
	 * With notify false, notifyNative is skipped; resetSelection and state restore use that path.
	 */
	private void select(int index, boolean notify) {
		mSelectedButtonIndex = index;
		updateView();
		if (notify) {
			notifyNative(index);
		}
	}

	public void select(int index) {
		select(index, true);
	}

	public void resetSelection() {
		// Returns to the index from nativeToButtonIndex, which is 0 unless a subclass overrides
		// it, without notifying.
		select(nativeToButtonIndex(), false);
	}

	protected int nativeToButtonIndex() {
		return getDefaultSelectedButtonIndex();
	}

	@Override public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.selectedButtonIndex = mSelectedButtonIndex;
		savedState.isCollapsed = mIsColapsed;
		return savedState;
	}

	@Override public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// select calls updateView with the current collapsed flag, which is true after
		// construction, so the other rows are hidden first. expand then reopens them only if the
		// saved state was expanded.
		select(savedState.selectedButtonIndex, false);
		if (!savedState.isCollapsed) {
			expand();
		}
	}

	static class SavedState extends BaseSavedState {

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override public SavedState createFromParcel(Parcel source) {
				return new SavedState(source);
			}

			@Override public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		int selectedButtonIndex;
		boolean isCollapsed;

		/**
		 * Constructor called from {@link View#onSaveInstanceState()}
		 *
		 * @param superState
		 */
		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// Read order must match writeToParcel: the index first, then the flag as 0 or 1.
			selectedButtonIndex = in.readInt();
			isCollapsed = in.readInt() != 0;

		}

		@Override public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(selectedButtonIndex);
			out.writeInt(isCollapsed ? 1 : 0);
		}

	}

	protected int getDefaultSelectedButtonIndex() {
		return 0;
	}
}
