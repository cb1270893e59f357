/*
 * Base for row click handlers that toggle something in the graphics view. onClick first runs the
 * subclass's notifyGraphicsView hook, then posts a ComponentViewClickEvent on the default EventBus
 * so subscribers learn of the change.
 */
package com.jallevik.cyclone.field360.listeners.components;

import android.view.View;
import android.widget.BaseAdapter;

import com.jallevik.cyclone.field360.events.components.ComponentViewClickEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseViewClickListener implements View.OnClickListener {
    protected BaseAdapter mAdapter;

    public BaseViewClickListener(BaseAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void onClick(View view) {
        notifyGraphicsView();
        EventBus.getDefault().post(new ComponentViewClickEvent());
    }

    protected abstract void notifyGraphicsView();
}
