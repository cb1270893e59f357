package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;

/**
 * Layout dedicated for the show all/show less button with customizable on click
 * actions.
 */
public class ShowAllView extends LinearLayout {

	/**
	 * Starts as a no-op listener, so onClick can call it before setListener is ever used.
	 */
	private OnShowAllClicked mListener;

	@Bind(R.id.more_button_layout) LinearLayout mLayout;
	@Bind(R.id.more_button_image) ImageView mImage;
	@Bind(R.id.more_button_text) TextView mLabel;

	/**
	 * Keeps track of the button state
	 */
	private boolean mIsInShowAllState;

	public ShowAllView(Context context) {
		super(context);
		init();
	}

	public ShowAllView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShowAllView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ShowAllView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * initializes the button layout
	 */
	private void init() {
		// The layout is inflated before binding so the bound ids exist under this view.
		inflate(getContext(), R.layout.view_show_all, this);
		ButterKnife.bind(this, this);
		// True means the button offers "show all"; each click flips it.
		mIsInShowAllState = true;
		mListener = new OnShowAllClicked() {
			@Override public void showAll(boolean isCollapsed) {
				//default listener implementation
			}
		};
	}

	/**
	 * actions on button clicked
	 */
	@OnClick(R.id.more_button_layout) protected void onClick() {
		// Disabled clicks are ignored; setEnabled also dims the view to half alpha.
		if (isEnabled()) {
			// Icon and label are set for the state being entered, before the flag flips.
			if (mIsInShowAllState) {
				mImage.setImageResource(R.drawable.chewron_up);
				mLabel.setText(R.string.string_show_less);
			} else {
				mImage.setImageResource(R.drawable.chewron_down);
				mLabel.setText(R.string.string_show_all);
			}

			mIsInShowAllState = !mIsInShowAllState;
			// Called with true right after switching to "show less" and false after switching back
			// to "show all".
			mListener.showAll(!mIsInShowAllState);
		}
	}

	/**
	 * Sets a callback for click on the button
	 *
	 * @param listener
	 */
	public void setListener(OnShowAllClicked listener) {
		mListener = listener;
	}

	@Override public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			setAlpha(1f);
		} else {
			setAlpha(0.5f);
		}
	}

	/**
	 * callback implementation to notify observer the button was pressed
	 */
	public interface OnShowAllClicked {
		/**
		 * Performs actions in relation to the button state
		 *
		 * @param isCollapsed
		 */
		void showAll(boolean isCollapsed);
	}
}
