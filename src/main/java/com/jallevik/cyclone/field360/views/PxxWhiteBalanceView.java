/*
 * A compound view that lets the user pick a scanner white-balance mode from a spinner and keeps
 * the choice in the app settings. On construction it inflates its layout and binds the spinner. It
 * then reads the stored spinner position and attaches a custom adapter built from a string-array
 * resource. A pick is written back to the "ScannerWhiteBalance" setting as the list position, and
 * the registered listener is told that position. Rows are drawn by one shared routine that shows a
 * chevron in the closed spinner and dims the current choice in the drop-down.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PxxWhiteBalanceView extends LinearLayout implements
    AdapterView.OnItemSelectedListener
{

    @Bind(R.id.white_balance_spinner)
    protected Spinner mWhiteBalanceSpinner;

    /**
     * Holds the spinner position read from settings at construction; it is not updated when the
     * user picks another entry.
     */
    private int mWhiteBalanceValue;

    /**
     * Starts as a no-op, so onItemSelected can call it unconditionally before any caller registers
     * a listener.
     */
    private OnWhiteBalanceChangeListener mListener;

    public PxxWhiteBalanceView(Context context)
    {
        super(context);
        init();
    }

    public PxxWhiteBalanceView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public PxxWhiteBalanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PxxWhiteBalanceView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init()
    {
        inflate(getContext(), R.layout.view_pxx_white_balance, this);
        ButterKnife.bind(this, this);
        mListener = new OnWhiteBalanceChangeListener()
        {
            @Override
            public void onWhiteBalanceChangeListener(int value)
            {
            }
        };
        // The stored value is a list position, not a physical white-balance value; 0 is used when
        // the key is absent.
        mWhiteBalanceValue = VollutoSettings.getInstance().getInt("ScannerWhiteBalance", 0);
        WhiteBalanceSpinnerAdapter adapter = new WhiteBalanceSpinnerAdapter(getContext());
        mWhiteBalanceSpinner.setAdapter(adapter);
        // The listener is attached before setSelection, so a selection callback from the spinner
        // goes to onItemSelected, which writes the position back and notifies mListener.
        mWhiteBalanceSpinner.setOnItemSelectedListener(this);
        mWhiteBalanceSpinner.setSelection(mWhiteBalanceValue);
    }

    /**
     * The listener must be non-null, since it is invoked at once with the position read at
     * construction, not with a later user pick.
     */
    public void setListener(OnWhiteBalanceChangeListener listener)
    {
        mListener = listener;
        mListener.onWhiteBalanceChangeListener(mWhiteBalanceValue);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Persists the chosen position synchronously with commit before notifying, so a listener
        // that reads the setting sees the new value.
        VollutoSettings.getInstance().edit().put("ScannerWhiteBalance", i).commit();
        mListener.onWhiteBalanceChangeListener(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }

    /**
     * Serves the entries of the white_balance string array in resource order; a position passed to
     * getItem or setSelection is an index into that array.
     */
    protected class WhiteBalanceSpinnerAdapter extends ArrayAdapter<String>
    {

        private Context mContext;
        private LayoutInflater mInflater;
        private List<String> mWhiteBalanceOptionsList;

        public WhiteBalanceSpinnerAdapter(Context context)
        {
            // The layout passed here is also what rowView inflates for each row.
            super(context, R.layout.simple_spinner_item);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            String[] optionArray = mContext.getResources().getStringArray(R.array.white_balance);
            mWhiteBalanceOptionsList = new ArrayList<>(optionArray.length);
            mWhiteBalanceOptionsList.addAll(Arrays.asList(optionArray));
        }

        @Override
        public int getCount()
        {
            return mWhiteBalanceOptionsList.size();
        }

        @Override
        public String getItem(int position)
        {
            return mWhiteBalanceOptionsList.get(position);
        }

        /**
         * Uses the position as the id, so ids are stable only while the array order stays the
         * same.
         */
        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            return rowView(position, convertView, parent, false);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            return rowView(position, convertView, parent, true);
        }

        /**
         * Shared by the closed spinner (dropDown false) and the open list (dropDown true) so both
         * use the same row layout and holder.
         */
        private View rowView(int position, View convertView, ViewGroup parent, boolean dropDown)
        {
            ViewHolder viewHolder;

            // A fresh row is inflated and its holder stored as the tag. A recycled row reuses the
            // tag's holder, which assumes every convertView came from this method.
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.simple_spinner_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String value = getItem(position);
            viewHolder.mLabel.setText(value);

            // The chevron shows only in the closed spinner; drop-down rows hide it but keep its
            // space, since INVISIBLE still takes part in layout.
            if (dropDown)
            {
                viewHolder.mChewron.setVisibility(View.INVISIBLE);
            } else
            {
                viewHolder.mChewron.setVisibility(View.VISIBLE);
            }

            // Dim the currently selected entry in the drop-down list
            if (position == mWhiteBalanceSpinner.getSelectedItemPosition() && dropDown)
            {
                viewHolder.mRoot.setAlpha(0.5f);
            }
            else
            {
                // Alpha is reset explicitly because a recycled row may still carry 0.5 from an
                // earlier use as the selected drop-down row.
                viewHolder.mRoot.setAlpha(1);
            }
            return convertView;
        }


        /**
         * Holds the row's views so recycled rows skip repeated lookups; the generated holder
         * binder fills its fields.
         */
        class ViewHolder
        {

            @Bind(R.id.item_root)
            LinearLayout mRoot;

            @Bind(R.id.spinner_label)
            public TextView mLabel;

            @Bind(R.id.spinner_chewron)
            public ImageView mChewron;

            public ViewHolder(View view)
            {
                ButterKnife.bind(this, view);

            }
        }

    }

    public interface OnWhiteBalanceChangeListener
    {
        void onWhiteBalanceChangeListener(int wb);
    }
}
