/*
 * Binds LinkingSetupsLayout's two setup buttons and the link indicator by resource id. Each
 * button's click goes to the matching no-argument setFirstSetupAsMaster or setSecondSetupAsMaster.
 * The target's init calls bind right after inflating its layout, and unbind nulls the same three
 * fields. A missing id makes findRequiredView throw, with a message naming the field.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class LinkingSetupsLayout$$ViewBinder<T extends LinkingSetupsLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.data_views_first_selected_setup, "field 'mFirstSelectedSetupButton' and method 'setFirstSetupAsMaster'");
        target.mFirstSelectedSetupButton = (Button) finder.castView(view, R.id.data_views_first_selected_setup, "field 'mFirstSelectedSetupButton'");
        // The click goes to the public no-argument method, which does nothing while a fixed setup
        // is selected and otherwise may trigger the native master switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setFirstSetupAsMaster();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.data_views_second_selected_setup, "field 'mSecondSelectedSetupButton' and method 'setSecondSetupAsMaster'");
        target.mSecondSelectedSetupButton = (Button) finder.castView(view, R.id.data_views_second_selected_setup, "field 'mSecondSelectedSetupButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSecondSetupAsMaster();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.data_views_link_selected, "field 'mLinkSelectedIndicator'");
        // The indicator is kept as a plain View, so no cast is needed.
        target.mLinkSelectedIndicator = view;
    }

    @Override
    public void unbind(T target) {
        target.mFirstSelectedSetupButton = null;
        target.mSecondSelectedSetupButton = null;
        target.mLinkSelectedIndicator = null;
    }
}
