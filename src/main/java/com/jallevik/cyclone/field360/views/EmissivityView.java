/*
 * Provides a compound input for a surface emissivity value: an editable number plus a spinner of
 * named surfaces read from a raw JSON resource. A process-wide EmissivityTable loads that list
 * once and hands the same list to the spinner adapter, so spinner positions equal table indexes,
 * with a placeholder at index 0. Picking a surface writes its value into the text field, and every
 * text change, typed or programmatic, is reported through OnEmissivityListener. The text field is
 * the only store of the value; getEmissivityValue parses it on demand.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESScannerSettings;
import com.jallevik.cyclone.field360.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmissivityView extends LinearLayout implements AdapterView.OnItemSelectedListener {

    @Bind(R.id.emissivity_list_spinner) Spinner mEmisityListSpinner;
    @Bind(R.id.emissivity_value) EditText mEmisityValue;

    /**
     * Starts as a no-op assigned at the end of init and is called from the text watcher, so it is
     * not null unless setListener is given null.
     */
    private OnEmissivityListener mListener;

    public EmissivityView(Context context) {
        super(context);
        init();
    }

    public EmissivityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmissivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EmissivityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflation must come before ButterKnife.bind, because bind looks up both fields among the
        // children just added to this layout.
        inflate(getContext(), R.layout.view_emissivity, this);
        ButterKnife.bind(this, this);

        // Emissivity list spinner
        EmissvitySpinnerAdapter adapter = new EmissvitySpinnerAdapter(getContext(), EmissivityTable.getInstance(getContext()).getEmisivitiesList());
        mEmisityListSpinner.setAdapter(adapter);
        // The spinner also reports its initial selection, position 0, which onItemSelected
        // ignores, so the default value set below is kept.
        mEmisityListSpinner.setOnItemSelectedListener(this);

        // Emissivity value
        float emissivity = ESScannerSettings.nativeGetDefaultIrSceneEmissivity();
        // The default text is set before the watcher is attached, so it does not trigger
        // emissivityChanged.
        mEmisityValue.setText(Float.toString(emissivity));
        mEmisityValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit: each keystroke, and also the setText calls in onItemSelected
                // and setEmissivityValue.
                mListener.emissivityChanged();
            }
        });

        // Listener
        mListener = () -> { /* NoOp */ };
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // Placeholder row carries no value
            return;
        }

        // Position indexes the same list the adapter shows; for example, position 3 is the third
        // successfully parsed JSON entry, and writing its value here fires the text watcher and so
        // the listener.
        mEmisityValue.setText(Float.toString(EmissivityTable.getInstance(getContext()).getEmissivity(position).getValue()));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // NoOp
    }

    public void setListener(OnEmissivityListener listener) {
        mListener = listener;
    }

    /**
     * Parses the current text on each call; "0.95" gives 0.95, while an empty field or non-numeric
     * text lands in the catch and gives NaN, which callers can detect with Float.isNaN.
     */
    public float getEmissivityValue() {
        try {
            return Float.valueOf(mEmisityValue.getText().toString());
        }
        catch (Exception e) {
            // Any error returns a NaN
            return Float.NaN;
        }
    }

    public void setEmissivityValue(float emissivity) {
        // Replacing the text fires the watcher, so emissivityChanged is called just as it is when
        // the user types.
        mEmisityValue.setText(Float.toString(emissivity));
    }

    public interface OnEmissivityListener {
        void emissivityChanged();
    }

    /**
     * Serves rows for both the closed spinner and its dropdown from the shared table list, routing
     * both through rowView with a flag that tells them apart.
     */
    protected class EmissvitySpinnerAdapter extends ArrayAdapter<Emissivity> {

        private Context mContext;
        private LayoutInflater mInflater;
        private List<Emissivity> mList;

        public EmissvitySpinnerAdapter(Context context, List<Emissivity> list) {
            super(context, R.layout.simple_spinner_item, list);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Emissivity getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return rowView(position, convertView, parent, false);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return rowView(position, convertView, parent, true);
        }

        /**
         * Reuses a recycled row when one is given, reading its ViewHolder from the view's tag;
         * otherwise it inflates a new row and attaches a holder to it.
         */
        private View rowView(int position, View convertView, ViewGroup parent, boolean isDropdown) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.simple_spinner_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            Emissivity item = getItem(position);

            // Set label text
            holder.mLabel.setText(item.getName());

            // Show chewron only on the placeholder row
            if (position == 0) {
                holder.mChewron.setVisibility(VISIBLE);
            }
            else {
                // INVISIBLE rather than GONE keeps the chevron's space, so labels line up across
                // rows, and setting it every time clears the state left on a recycled row.
                holder.mChewron.setVisibility(INVISIBLE);
            }

            // Dim the selected row in the dropdown
            if (position == mEmisityListSpinner.getSelectedItemPosition() && isDropdown) {
                holder.mRoot.setAlpha(0.5f);
            }
            else {
                // Resetting to full opacity matters because a recycled row may still carry the 0.5
                // alpha from an earlier dropdown position.
                holder.mRoot.setAlpha(1.0f);
            }

            return convertView;
        }

        /**
         * Caches the three child views of a row so recycled rows need no fresh lookups; the
         * constructor binds them from the given row view.
         */
        class ViewHolder {
            @Bind(R.id.item_root) LinearLayout mRoot;
            @Bind(R.id.spinner_label) public TextView mLabel;
            @Bind(R.id.spinner_chewron) public ImageView mChewron;

            public ViewHolder(View v) {
                super();
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Process-wide holder of the surface list; the nested Holder class creates it lazily, and the
     * first getInstance call fills it.
     */
    static class EmissivityTable {

        private Context mContext;
        private boolean mHasResources;
        private List<Emissivity> mEmisivitiesList;

        public static EmissivityTable getInstance(Context context) {
            // Only the context passed on the first call is used for loading; later calls skip this
            // block because the flag is already set, even if parsing produced only the
            // placeholder.
            if (Holder.INSTANCE.mHasResources == false) {
                // Load resources on first call
                Holder.INSTANCE.setContext(context);
                Holder.INSTANCE.loadResourceTable();
            }
            return Holder.INSTANCE;
        }

        private EmissivityTable() {
            mEmisivitiesList = new ArrayList<>();
        }

        private static class Holder {
            private static final EmissivityTable INSTANCE = new EmissivityTable();
        }

        public void setContext(Context context) {
            mContext = context;
        }

        public List<Emissivity> getEmisivitiesList() {
            return mEmisivitiesList;
        }

        public Emissivity getEmissivity(int position) {
            // Index 0 is the NaN placeholder, and a position past the end of the list throws
            // IndexOutOfBoundsException.
            return mEmisivitiesList.get(position);
        }

        private void loadResourceTable() {

            // The placeholder goes first so the JSON entries start at index 1, lining up with
            // spinner positions after the prompt row.
            mEmisivitiesList.add(new Emissivity(mContext.getString(R.string.string_emissivity_select_surface), Float.NaN));

            InputStream inputStream = mContext.getResources().openRawResource(R.raw.emissivity_values);

            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            // Copies the raw resource into a StringWriter in chunks of up to 1024 chars; an
            // IOException stops the copy and keeps whatever text was read so far.
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                int charCount = 0;
                while ((charCount = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, charCount);
                }
            }
            catch (IOException e) {
                // Do Nothing
            }
            finally {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    // No Action
                }
            }

            String jsonString = writer.toString();

            // Parse into array
            try {
                JSONObject obj = new JSONObject(jsonString);

                // Expects a top-level object whose "emissivityValues" array holds objects with a
                // string "name" and a numeric "value"; if the array is missing or the text is not
                // JSON, only the placeholder remains.
                JSONArray emissivitiesJsonArray = obj.getJSONArray("emissivityValues");

                for (int i = 0; i < emissivitiesJsonArray.length(); i++) {

                    // An entry missing either key is skipped on its own, so later entries shift
                    // down one index and still match spinner positions.
                    try {
                        JSONObject emissivityJsonObject = emissivitiesJsonArray.getJSONObject(i);

                        String name = emissivityJsonObject.getString("name");
                        float value = (float) emissivityJsonObject.getDouble("value");

                        Emissivity emissivity = new Emissivity(name, value);
                        mEmisivitiesList.add(emissivity);
                    }
                    catch (JSONException e) {
                        // NoOp for single error
                    }
                }
            }
            catch (JSONException e) {
                // NoOp for array error
            }

            // Set even after read or parse failures, so loading runs only once per process.
            mHasResources = true;
        }



    }

    /**
     * Pairs a surface name with its emissivity value; the placeholder entry uses NaN as its value.
     */
    static class Emissivity {

        private String mName;
        private float mValue;

        public Emissivity(String name, float value) {
            mName = name;
            mValue = value;
        }

        public String getName() {
            return mName;
        }

        public float getValue() {
            return mValue;
        }
    }
}
