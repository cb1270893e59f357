/*
 * Base view for action snackbars: a message, a close button, a container for subclass content and
 * a progress bar along the bottom. init inflates both layouts and binds the views. onMeasure
 * chooses between a one-row and a two-row arrangement, and onLayout places the children according
 * to that choice. Subclasses supply the content layout and the close action.
 */
package com.jallevik.cyclone.field360.views.actionsnackbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;

public abstract class BaseActionSnackbar extends RelativeLayout
{

    @Bind(R.id.snack_bar_close_button)
    ImageButton mCloseButton;
    @Bind(R.id.snack_bar_message)
    protected TextView mMessage;
    @Bind(R.id.snack_bar_progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.snack_bar_content)
    View mAdditionalContent;

    protected LayoutInflater mInflater;

    /**
     * Both are set in onMeasure and read in onLayout, so layout relies on a measure pass having
     * run first.
     */
    private int mSingleLineHeight;
    private boolean mSingleLine;

    public BaseActionSnackbar(final Context context)
    {
        super(context);
        init();
    }

    public BaseActionSnackbar(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public BaseActionSnackbar(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseActionSnackbar(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // a bit tricky measure code taking button text does not fit in one row
    // with following measurement we achieve best possible result (progress bar is at the full width)
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {

        int width;
        int dh = 0;

        width = MeasureSpec.getSize(widthMeasureSpec);

        // A zero UNSPECIFIED width lets each child report its natural width, and the message's
        // height at that width is taken as its one-row height.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        mSingleLineHeight = mMessage.getMeasuredHeight();

        int contentWidth = mMessage.getMeasuredWidth() + mAdditionalContent.getMeasuredWidth() + mCloseButton.getMeasuredWidth()
                + getPaddingLeft() + getPaddingRight();
        // Example: an available width of 600, with message 400, content 150, close button 80 and
        // padding 16 on each side, gives 662, so two-row mode is used.
        mSingleLine = contentWidth <= width;

        if (mSingleLine) //one line mode
        {
            dh = Math.max(mMessage.getMeasuredHeight(), Math.max(mAdditionalContent.getMeasuredHeight(), mCloseButton.getMeasuredHeight()));
        }
        else
        {
            // The message may wrap in the width left beside the close button. The content gets its
            // own row below the close button, so its height adds to the button's.
            measureChild(mMessage, MeasureSpec.makeMeasureSpec(width - mCloseButton.getMeasuredWidth(), MeasureSpec.AT_MOST), heightMeasureSpec);
            measureChild(mAdditionalContent, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
            dh = Math.max(mMessage.getMeasuredHeight(), mCloseButton.getMeasuredHeight() + mAdditionalContent.getMeasuredHeight());
            contentWidth = mMessage.getMeasuredWidth() + mCloseButton.getMeasuredWidth();
        }

        // The progress bar is forced to the content width. In one-row mode that width includes the
        // horizontal padding; in two-row mode it is the message plus the close button.
        measureChild(mProgressBar, MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), heightMeasureSpec);

        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
        {
            width = contentWidth;
        }


        if (mSingleLine) //one line mode
        {
            setMeasuredDimension(width, dh + getPaddingTop() + getPaddingBottom());
        }
        else
        {
            // Two-row mode adds one and a half progress bar heights below the content. For
            // example, dh 140 and a bar 8 high give 152 plus vertical padding.
            setMeasuredDimension(width, dh + (int) (mProgressBar.getMeasuredHeight() * 1.5) + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
    {
        int t1 = 0;
        int l2 = getPaddingStart();

        int right = r - l - getPaddingEnd();

        int h = getPaddingTop();

        mCloseButton.layout(right - mCloseButton.getMeasuredWidth(), h, right, h + mCloseButton.getMeasuredHeight());

        if (mSingleLine)
        {
            int x = right - mCloseButton.getMeasuredWidth();
            int y = h + (mCloseButton.getMeasuredHeight() - mAdditionalContent.getMeasuredHeight()) / 2;
            mAdditionalContent.layout(x - mAdditionalContent.getMeasuredWidth(), y, x, y + mAdditionalContent.getMeasuredHeight());
        }
        else
        {
            int y = h + mCloseButton.getMeasuredHeight();
            mAdditionalContent.layout(right - mAdditionalContent.getMeasuredWidth(), y, right, y + mAdditionalContent.getMeasuredHeight());
        }

        t1 = h + (mCloseButton.getMeasuredHeight() - mSingleLineHeight) / 2;

        mMessage.layout(l2, t1, l2 + mMessage.getMeasuredWidth(), t1 + mMessage.getMeasuredHeight());

        t1 = b - t;

        // Spans the full width, ignoring padding, with its bottom at the view's bottom edge.
        mProgressBar.layout(0, t1 - mProgressBar.getMeasuredHeight(), r - l, t1);
    }

    protected void init()
    {
        inflate(getContext(), R.layout.action_snackbar_base, this);
        // The subclass layout goes into the snack_bar_content container from the base layout, so
        // the base layout must be inflated first. getLayoutId runs during construction, before
        // subclass fields are initialized.
        inflate(getContext(), getLayoutId(), (ViewGroup) findViewById(R.id.snack_bar_content));
        setBackgroundResource(R.color.color_less_dark_grey);
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // Binding comes after both inflations so that views from the subclass layout can be found
        // too.
        ButterKnife.bind(this, this);
    }

    protected void setMessage(String message)
    {
        mMessage.setText(message);
    }

    protected void setMessage(@StringRes int message)
    {
        mMessage.setText(message);
    }

    protected abstract int getLayoutId();

    @OnClick(R.id.snack_bar_close_button)
    protected abstract void onCloseButton();

}
