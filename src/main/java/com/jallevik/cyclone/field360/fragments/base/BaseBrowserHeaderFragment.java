/*
 * Abstract header for browser screens, with a title, a back button, an optional list toggle, sort
 * and search buttons, and a select-all area. onCreateView inflates and binds the layout, then sets
 * up in a fixed order: the search watcher and subclass hooks, the title, the default sort option
 * and the back button. User actions leave the fragment as EventBus posts. Each search-text change
 * posts SearchForStringEvent, the list button posts OpenListEvent, and closing search posts
 * CloseSearchEvent. Sort state is kept in two fields that subclasses read through getters and
 * overwrite through setCurrentSortOption.
 */
package com.jallevik.cyclone.field360.fragments.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.AppCompatBaseActivity;
import com.jallevik.cyclone.field360.events.browserheader.CloseSearchEvent;
import com.jallevik.cyclone.field360.events.browserheader.OpenListEvent;
import com.jallevik.cyclone.field360.events.browserheader.SearchForStringEvent;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.SortOptionsDialogFragment;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.util.KeyboardUtils;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBrowserHeaderFragment extends BaseFragment {

    @Bind(R.id.full_browser_back_button) protected ImageButton mHeaderBackButton;

    @Bind(R.id.browser_header_title) protected TextView mTitle;

    @Nullable
    @Bind(R.id.browser_header_list_button) protected ImageButton mListButton;

    @Bind(R.id.browser_header_sort_button) protected ImageButton mSortButton;

    @Bind(R.id.browser_header_search_button) protected ImageButton mSearchButton;

    @Bind(R.id.browser_header_search_layout) protected LinearLayout mSearchLayout;

    @Bind(R.id.browser_header_search_edit_text) protected EditTextViewWithCallbacks mSearchText;

    @Bind(R.id.browser_header_divider) protected View mDivider;

    @Bind(R.id.select_all_checkbox) protected AnimatedCheckBox selectAllCheckBox;

    @Bind(R.id.select_all) protected View selectAll;

    @Bind(R.id.selected_count) protected TextView selectedCount;

    /**
     * Starts false; each list-button click flips it, and it picks the button's icon.
     */
    protected boolean mIsListDisplayed = false;

    /**
     * Null until setDefaultSortOption runs in onCreateView; setCurrentSortOption replaces it.
     */
    protected SortBy mCurrentSortBy;

    protected SortOrder mCurrentSortOrder;

    /**
     * Menu resource inflated into the context menu.
     */
    protected abstract int getContextMenuId();

    /**
     * Event handed to the sort dialog together with the current sort field.
     */
    protected abstract SortEvent getSortEvent();

    protected BaseBrowserHeaderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_full_browser_header, container, false);
        // Binding must come first, because every setup call below reads bound views.
        ButterKnife.bind(this, rootView);

        // init runs the subclass hooks showDivider and initActions before the title and the sort
        // defaults are set.
        init();
        setTitle();
        setDefaultSortOption();
        // Hides the back button unless a subclass overrides initBackBrowserButton.
        initBackBrowserButton();

        registerEditTextViewCallback();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown; the callback is registered once, in
        // onCreateView.
        unregisterEditTextViewCallback();
        super.onDestroy();
    }

    @OnClick(R.id.full_browser_back_button)
    protected void onBackButtonClick() {
    }

    @Override
    public void onPause() {
        super.onPause();
        final Activity activity = getActivity();
        if (null != activity) {
            // Hides the soft keyboard on pause, and skips this when the fragment has no activity.
            KeyboardUtils.hideKeyboard(activity, mSearchText);
        }
    }

    protected void initBackBrowserButton() {
        hideBackButton();
    }

    private void init() {
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Posts the whole current text on every change: typing "ab" posts "a" then "ab",
                // and clearing the field posts an empty string.
                EventBus.getDefault().post(new SearchForStringEvent(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showDivider();


        initActions();
    }

    protected abstract void showDivider();

    protected abstract void initActions();

    @OnClick({R.id.browser_header_sort_button, R.id.browser_header_search_button, R.id.browser_header_close_search_button})
    protected void onBrowserHeaderActionButtonsClick(final View view) {
        // Sort, search and close-search share this handler; any other id does nothing.
        switch (view.getId()) {
            case R.id.browser_header_sort_button:
                showSelectSortDialog(view);
                break;
            case R.id.browser_header_search_button:
                showSearchLayout(true);
                break;
            case R.id.browser_header_close_search_button:
                //reset search keyword when the layout is hidden
                showSearchLayout(false);
                break;
        }
    }

    @Nullable
    @OnClick(R.id.browser_header_list_button)
    protected void onBrowserHeaderListButtonClick(final View view) {
        // Toggles the mode: from false, a click calls showList(true), and the next click calls
        // showList(false).
        showList(!mIsListDisplayed);
    }

    private void showList(final boolean list) {
        final OpenListEvent openListEvent = new OpenListEvent();
        // The event carries no mode and is posted on every toggle, in either direction.
        EventBus.getDefault().post(openListEvent);

        if (null != mListButton) {
            // The icon shows the other mode: thumbnails while the list is displayed, list view
            // while it is not.
            final int imageResource = list ? R.drawable.volluto_ic_thumbnails_black : R.drawable.volluto_ic_listviewmode_black;
            mListButton.setImageResource(imageResource);
        }

        // The flag is updated last, after the event and the icon.
        mIsListDisplayed = list;
    }


    /**
     * Opens the select sort dialog.
     *
     * @param view The view.
     */
    public void showSelectSortDialog(final View view) {
        // The dialog receives mCurrentSortBy and the subclass's SortEvent; mCurrentSortOrder is
        // not passed to it.
        final SortEvent sortEvent = getSortEvent();
        SortOptionsDialogFragment
                .newInstance(mCurrentSortBy, sortEvent)
                .show(getFragmentManager(), SortOptionsDialogFragment.TAG);
    }

    /**
     * Sets the current sort option
     *
     * @param sortBy    The {@link com.jallevik.cyclone.field360.model.sorting.common.SortBy} enumeration.
     * @param sortOrder The {@link com.jallevik.cyclone.field360.model.sorting.common.SortOrder} enumeration.
     */
    public void setCurrentSortOption(final SortBy sortBy, final SortOrder sortOrder) {
        // Only stores the values; no view is changed and no event is posted here.
        mCurrentSortBy = sortBy;
        mCurrentSortOrder = sortOrder;
    }

    private void showSearchLayout(final boolean show) {
        if (show) {
            mSearchLayout.setVisibility(View.VISIBLE);
            mSearchText.requestFocus();
            KeyboardUtils.showKeyboard(getActivity(), mSearchText);
            // The title is made INVISIBLE, which keeps its space, while search is open.
            doOnSmallScreen(() -> mTitle.setVisibility(View.INVISIBLE));
        } else {
            mSearchLayout.setVisibility(View.GONE);
            // Focus moves to the search button before the field is cleared and hidden.
            mSearchButton.requestFocus();
            // Clearing fires the text watcher, so a SearchForStringEvent with an empty string is
            // posted before the CloseSearchEvent below.
            mSearchText.setText("");
            KeyboardUtils.hideKeyboard(getActivity(), mSearchText);
            EventBus.getDefault().post(new CloseSearchEvent());
            doOnSmallScreen(() -> mTitle.setVisibility(View.VISIBLE));
        }

        // Runs on both open and close; openFullscreen is called only when the host is an
        // AppCompatBaseActivity.
        doOnSmallScreen(() -> {
            Activity activity = getActivity();
            if (activity instanceof AppCompatBaseActivity) {
                AppCompatBaseActivity appCompatActivity = (AppCompatBaseActivity) activity;
                appCompatActivity.openFullscreen();
            }
        });
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Adds the subclass menu from getContextMenuId to whatever the superclass put into menu.
        getActivity().getMenuInflater().inflate(getContextMenuId(), menu);
    }

    public void setTitle(final String title) {
        mTitle.setText(title);
    }

    protected void setTitle() {
        mTitle.setVisibility(View.VISIBLE);

        // The selection count is hidden, so the header starts by showing the title.
        selectedCount.setVisibility(View.GONE);

        // getArguments is null for a fragment created without arguments, so a bundle holding
        // HeaderTitleArgument must be set before the view is created.
        setTitle(getArguments().getString("HeaderTitleArgument"));
    }

    protected void setDefaultSortOption() {
        // The default is descending order by creation time.
        mCurrentSortBy = SortBy.CREATION_TIME;
        mCurrentSortOrder = SortOrder.DESCENDING;
    }

    /**
     * Hides all action buttons.
     */
    public void hideActions() {
        // INVISIBLE, unlike GONE, keeps each button's space in the layout.
        mSearchButton.setVisibility(View.INVISIBLE);

        // The list button is optional in the layout, so it may be null.
        if (null != mListButton) {
            mListButton.setVisibility(View.INVISIBLE);
        }

        mSortButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows all action buttons.
     */
    public void showActions() {
        mSearchButton.setVisibility(View.VISIBLE);
        if (null != mListButton) {
            mListButton.setVisibility(View.VISIBLE);
        }
        mSortButton.setVisibility(View.VISIBLE);
    }

    public void hideBackButton() {
        // GONE removes the button from the layout, unlike the INVISIBLE used for the action
        // buttons.
        mHeaderBackButton.setVisibility(View.GONE);
    }

    protected void showBackButton() {
        mHeaderBackButton.setVisibility(View.VISIBLE);
    }

    public SortBy getCurrentSortBy() {
        return mCurrentSortBy;
    }

    public SortOrder getCurrentSortOrder() {
        return mCurrentSortOrder;
    }

    private void registerEditTextViewCallback() {
        // Does nothing when mSearchText is null.
        if (mSearchText != null) {
            mSearchText.register(editTextViewCallback);
        }
    }

    private void unregisterEditTextViewCallback() {
        if (mSearchText != null) {
            mSearchText.unregister(editTextViewCallback);
        }
    }

}
