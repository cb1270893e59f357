/*
 * Snackbar shown while a tag is being attached to a point. Creating it posts an event that
 * disables the browser buttons. It follows AttachPointChangedEvent so the attach button is enabled
 * only while the current point is valid. Both ways out, attaching or closing, call the native view
 * and post events that re-enable the browser buttons and end attaching. It listens on the event
 * bus only while attached to a window.
 */
package com.jallevik.cyclone.field360.views.actionsnackbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.scene.AttachPointChangedEvent;
import com.mivivan.espresso.framework.events.scene.ExitAttachingTagEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.navigationbar.DisableBrowserButtonsEvent;
import com.jallevik.cyclone.field360.events.navigationbar.EnableBrowserButtonsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttachTagActionSnackbar extends BaseActionSnackbar
{

    @Bind(R.id.action_snackbar_attach)
    Button mAttachButton;

    public AttachTagActionSnackbar(final Context context)
    {
        super(context);
        EventBus.getDefault().post(new DisableBrowserButtonsEvent());
        // The base constructor has already inflated and bound the views by this point, so mMessage
        // is set.
        setMessage(R.string.string_edit_tag_attach_tag_to_point);
    }

    public AttachTagActionSnackbar(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        EventBus.getDefault().post(new DisableBrowserButtonsEvent());
        setMessage(R.string.string_edit_tag_attach_tag_to_point);
    }

    public AttachTagActionSnackbar(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().post(new DisableBrowserButtonsEvent());
        setMessage(R.string.string_edit_tag_attach_tag_to_point);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AttachTagActionSnackbar(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        EventBus.getDefault().post(new DisableBrowserButtonsEvent());
        setMessage(R.string.string_edit_tag_attach_tag_to_point);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registration is paired with unregister in onDetachedFromWindow, so a detached snackbar
        // stops receiving attach point updates.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCloseButton()
    {
        ESGraphicsView.nativeStopAttachingTag();
        EventBus.getDefault().post(new EnableBrowserButtonsEvent());
        EventBus.getDefault().post(new ExitAttachingTagEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachPointChangedEvent event)
    {
        // Runs on the main thread, which this view update needs.
        mAttachButton.setEnabled(event.isValid());
    }

    @OnClick(R.id.action_snackbar_attach)
    public void selectPoint()
    {
        ESGraphicsView.nativeAttachTagToPoint();
        EventBus.getDefault().post(new EnableBrowserButtonsEvent());
        // Posted sticky, so EventBus keeps this event and also delivers it to subscribers that
        // register later, unlike the plain post in onCloseButton.
        EventBus.getDefault().postSticky(new ExitAttachingTagEvent());
    }

    @Override
    protected int getLayoutId()
    {
        // BaseActionSnackbar.init inflates this layout into the base snackbar's content container.
        return R.layout.action_snackbar_attach_tag;
    }
}
