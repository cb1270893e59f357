/*
 * Finds the view with id name_label in the source, casts it and stores it in the holder's
 * mNameLabel field, failing with that field's name if the view is absent. unbind clears the field
 * so the holder no longer keeps the view reachable.
 */
package com.jallevik.cyclone.field360.adapters.export;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class TruViewExportAdapter$ViewHolder$$ViewBinder<T extends TruViewExportAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.name_label, "field 'mNameLabel'");
		target.mNameLabel = finder.castView(view, R.id.name_label, "field 'mNameLabel'");
	}

	@Override public void unbind(T target) {
		target.mNameLabel = null;
	}
}
