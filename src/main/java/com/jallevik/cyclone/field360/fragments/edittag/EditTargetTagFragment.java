/*
 * Lets the user create or edit a target tag: a name with autocomplete over the current job's
 * targets, a description, an optional photo, world coordinates taken from a chosen target, and a
 * target type. onCreateView fills the form either from mEditingTag or from defaults, wires
 * listeners, then reapplies any saved instance state. The values live in member fields that
 * makeTag turns into a Tag, and saveTag and saveAndAttachTag hand that Tag to TagSaver and post
 * events on the default EventBus when the result arrives. Images are applied through receiveImage,
 * while the shoot buttons only post an event.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESFileUtils;
import com.mivivan.espresso.framework.model.Target;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.components.NewTagCreatedEvent;
import com.jallevik.cyclone.field360.events.dialogs.DisplayInfoOkAlertDialogEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.events.tag.ImageTagEvent;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.model.storage.save.TagSaver;
import com.jallevik.cyclone.field360.util.GenericFileProvider;
import com.jallevik.cyclone.field360.views.AutoCompleteAlwaysTextView;
import com.jallevik.cyclone.field360.views.CustomContextMenu;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditTargetTagFragment extends EditTagCommonFragment{
    /**
     * Bundle keys written by onSaveInstanceState and read back at the end of onCreateView.
     */
    private static final String IMAGE_URL_KEY = "image_url";
    private static final String WORLD_COORDINATES_KEY = "world_coordinates";
    private static final String TARGET_TYPE_KEY = "target_type";

    /**
     * Set when the view is recreated from saved state; the name watcher consumes it on its next
     * text change, so that one change does not clear the restored coordinates and description.
     */
    private boolean mFromSavedInstanceState;

    @Bind(R.id.edit_target_tag_photo)
    ImageButton mPhoto;

    @Bind(R.id.edit_target_take_shoot_button)
    ImageButton mPhotoButton;
    @Bind(R.id.edit_target_take_shoot_small_button)
    ImageButton mPhotoSmallButton;

    @Bind(R.id.edit_target_name)
    AutoCompleteAlwaysTextView mNameText;
    @Bind(R.id.edit_target_world_coordinates)
    TextView mWorldCoordinatesTextView;
    @Bind(R.id.edit_target_type)
    TextView mTargetTypeTextView;
    @Bind(R.id.edit_target_description)
    EditTextViewWithCallbacks mDescriptionText;

    private String mName;
    private String mDescription;
    private String mJobUuid;
    private String mSetupUuid;
    /**
     * A filesystem path resolved in receiveImage, or a file URI string when loaded from an edited
     * tag; it becomes the tag thumbnail and is opened by onImageClick.
     */
    private String mImageFilePath;
    private Uri mImageFileUri;
    /**
     * Raw space-separated coordinates taken from a target or tag; null means none are shown, and
     * makeTag then leaves the tag's coordinates unset.
     */
    private String mWorldCoordinates;
    /**
     * Holds 0 or 1; populateTargetType and the menu listener only ever store these two values.
     */
    private int mTargetType;

    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;


    /**
     * The arguments are read back in onCreateView under the same keys.
     */
    public static EditTargetTagFragment newInstance(String fileUri, String jobUuidArgument, String setupUuidArgument) {
        EditTargetTagFragment fragment = new EditTargetTagFragment();
        Bundle args = new Bundle();

        args.putString("FileUriString", fileUri);
        args.putString("JobIdArgument", jobUuidArgument);
        args.putString("SetupIdArgument", setupUuidArgument);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        View localFrameLayout = paramLayoutInflater.inflate(R.layout.fragment_edit_target_tag, paramViewGroup, false);
        // Binding has to come first because every view field used below is filled here, together
        // with the click handlers, through EditTargetTagFragment$$ViewBinder.
        ButterKnife.bind(this, localFrameLayout);

        // Must run before populateEditTagData, which displays the thumbnail with imageLoader and
        // imageOptions.
        initImageLoader();

        final Bundle localBundle = getArguments();
        mJobUuid = localBundle.getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");
        mSetupUuid = localBundle.getString("SetupIdArgument", "00000000-0000-0000-0000-000000000000");

        // Returning true consumes every touch on the root, so touches on empty areas do not pass
        // through to views behind the fragment.
        localFrameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                return true;
            }
        });

        // Edit mode fills the form from the existing tag and opens the keyboard on the name;
        // otherwise a default name and the last chosen target type are used. Both setText paths
        // run before the text watcher is added, so they clear nothing.
        if(mEditingTag != null) {
            populateEditTagData(mEditingTag);

            mNameText.requestFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        else {
            setBigPhotoButtonVisible(true);

            mNameText.setText(getDefaultName("Target %1$s", "Target ([0-9]+)"));

            // Reads the type last picked in the menu listener, which writes the same settings key;
            // 0 when it was never set.
            mTargetType = VollutoSettings.getInstance().getInt("SettingsTargetType", 0);
            populateTargetType(mTargetType);
        }

        mTargetTypeTextView.setOnClickListener(v -> {
            CustomContextMenu menu = new CustomContextMenu(getActivity(), v,
                    new OnTargetTypeItemContextMenuListener(),
                    R.menu.menu_target_tag_target_type);
            menu.show();
        });

        registerEditTextViewCallback();

        mTargetsList = Cache.getInstance().getCurrentJob().getTargetsList();

        adapter = new TargetsAutocompleteAdapter(this.getActivity(), mTargetsList);

        mNameText.setAdapter(adapter);
        // Picking a suggestion replaces the text first, which fires the watcher below and clears
        // coordinates and description; this listener then refills them from the picked target.
        mNameText.setOnItemClickListener((parent, view, position, id) -> {
            showWorldCoordinates(adapter.getItem(position).mPosition);
            mDescriptionText.setText(adapter.getItem(position).mComment);
            mDescription = adapter.getItem(position).mComment;
        });
        mNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mFromSavedInstanceState) {
                    // The state of this fragment is being restored; keep the restored coordinates.
                    mFromSavedInstanceState = false;
                } else {
                    // A typed change means the name no longer matches a picked target, so its
                    // coordinates and description are dropped.
                    hideWorldCoordinates();
                    mDescriptionText.setText("");
                    mDescription = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Restoring runs after all listeners are set; the flag spares these restored values from
        // the next name change.
        if (paramBundle != null) {
            mFromSavedInstanceState = true;
            String imageUrl = paramBundle.getString(IMAGE_URL_KEY);
            if(imageUrl != null) {
                // receiveImage also swaps to the small shoot button.
                receiveImage(Uri.parse(imageUrl));
            }

            mWorldCoordinates = paramBundle.getString(WORLD_COORDINATES_KEY);
            if (mWorldCoordinates != null) {
                // Shown at once, without the height animation that showWorldCoordinates uses.
                setWorldCoordinatesWithFormatting(mWorldCoordinates);
                mWorldCoordinatesTextView.setVisibility(View.VISIBLE);

                // Force any drop-down to close.
                mNameText.postDelayed(() -> mNameText.dismissDropDown(), 300);
            }

            // getInt yields 0 if the key is missing.
            mTargetType = paramBundle.getInt(TARGET_TYPE_KEY);
            populateTargetType(mTargetType);
        }

        return localFrameLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // All three values are read back in onCreateView when its bundle is non-null.
        super.onSaveInstanceState(outState);
        if (mImageFileUri != null) {
            // Keep the image URI so the image can be shown again.
            outState.putString(IMAGE_URL_KEY, mImageFileUri.toString());
        }

        if (mWorldCoordinates != null) {
            // Keep the world coordinates of the selected target.
            outState.putString(WORLD_COORDINATES_KEY, mWorldCoordinates);
        }

        outState.putInt(TARGET_TYPE_KEY, mTargetType);
    }

    @Override
    public void onDestroy() {
        // Removes the description callback registered in onCreateView.
        unregisterEditTextViewCallback();
        super.onDestroy();
    }

    /**
     * Turns the raw string into a bracketed list of numbers with three decimals in the default
     * locale: " 1.23456  2 3.5" is trimmed and split on single spaces, the empty piece from the
     * double space is skipped, and the text becomes "[1.235, 2.000, 3.500]".
     */
    private void setWorldCoordinatesWithFormatting(String worldCoordinates) {
        String trimmedString = worldCoordinates.trim();
        String components[] = trimmedString.split(" ");
        String formattedComponents[] = new String[3];
        int count = 0;
        for (String component : components) {
            if (!TextUtils.isEmpty(component)) {
                formattedComponents[count++] = String.format("%.3f", Float.valueOf(component));
            }
        }
        StringBuilder coordinatesBuilder = new StringBuilder();
        coordinatesBuilder.append("[");
        for (int i = 0; i < formattedComponents.length; i++) {
            coordinatesBuilder.append(formattedComponents[i]);
            if (i < formattedComponents.length - 1) {
                coordinatesBuilder.append(", ");
            }
        }
        coordinatesBuilder.append("]");
        mWorldCoordinatesTextView.setText(coordinatesBuilder.toString());
    }

    /**
     * Decodes at full resolution: inSampleSize 1 keeps every pixel and inScaled false skips
     * density scaling; images are cached in memory and rotated by their EXIF orientation.
     */
    private void initImageLoader(){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;

        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .decodingOptions(options)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void receiveImage(Uri imageFileUri){
        mImageFileUri = imageFileUri;
        mImageFilePath = ESFileUtils.getPath(getActivity(), mImageFileUri);

        ImageViewAware imageView = new ImageViewAware(mPhoto, false);
        imageLoader.displayImage(mImageFileUri.toString(), imageView, imageOptions);

        setBigPhotoButtonVisible(false);
    }

    /**
     * Exactly one of the two shoot buttons is visible at a time: the large one while there is no
     * photo, the small one after.
     */
    private void setBigPhotoButtonVisible(boolean isVisible) {
        if(isVisible) {
            mPhotoButton.setVisibility(View.VISIBLE);
            mPhotoSmallButton.setVisibility(View.GONE);
        }
        else {
            mPhotoButton.setVisibility(View.GONE);
            mPhotoSmallButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveTag() {
        Tag editedTag = makeTag();

        TagSaver tagSaver = new TagSaver();
        tagSaver.saveTag(mJobUuid, mSetupUuid, editedTag)
                .subscribe(newTagUUID -> {
                    if (!newTagUUID.equals("00000000-0000-0000-0000-000000000000")){
                        EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));
                    }
                }, throwable -> Log.e("EditTargetTagFragment", "Saving the tag failed", throwable));
    }

    @Override
    public void saveAndAttachTag() {
        Tag editedTag = makeTag();

        TagSaver tagSaver = new TagSaver();
        tagSaver.saveTag(mJobUuid, mSetupUuid, editedTag)
                .subscribe(newTagUUID -> {
                    if (!newTagUUID.equals("00000000-0000-0000-0000-000000000000")){
                        EventBus.getDefault().post(new OnSaveEvent(new NewTagCreatedEvent()));

                        startAttachProcess(mSetupUuid, newTagUUID);
                    }
        }, throwable -> Log.e("EditTargetTagFragment", "Saving the tag failed", throwable));
    }

    /**
     * Copies the edited tag into fields and views. A thumbnail path is turned into a file URI
     * string, so here mImageFilePath holds a URI rather than the plain path receiveImage stores.
     */
    private void populateEditTagData(Tag editingTag) {
        mName = editingTag.getName();
        mNameText.setText(mName);
        mDescription = editingTag.getDescription();
        mDescriptionText.setText(mDescription);

        if(!TextUtils.isEmpty(editingTag.getThumbnailFile())) {
            mImageFilePath = Uri.fromFile(new File(editingTag.getThumbnailFile())).toString();
            mImageFileUri = Uri.parse(mImageFilePath);

            ImageViewAware imageView = new ImageViewAware(mPhoto, false);
            imageLoader.displayImage(mImageFilePath, imageView, imageOptions);

            setBigPhotoButtonVisible(false);
        }

        if (!TextUtils.isEmpty(editingTag.getWorldCoordinates())) {
            // Goes through the animated path, which also stores the coordinates for makeTag.
            showWorldCoordinates(editingTag.getWorldCoordinates());
        }

        populateTargetType(editingTag.getTargetType());
    }

    /**
     * Any value other than 0 is treated as 1: populateTargetType(5) shows the bw_6 string and
     * stores 1.
     */
    private void populateTargetType(int targetType){
        if (targetType == 0) {
            mTargetTypeTextView.setText(R.string.string_target_type_bw_4_5);
            mTargetType = 0;
        }
        else {
            mTargetTypeTextView.setText(R.string.string_target_type_bw_6);
            mTargetType = 1;
        }
    }

    @NonNull
    public Tag makeTag() {
        Tag editedTag = new Tag(mName, mDescription, true);
        editedTag.setThumbnailFile(mImageFilePath);
        editedTag.setMimeType("application/x-target-xml");
        editedTag.setType(Tag.Type.TARGET);

        if(mEditingTag != null) {
            editedTag.setUuid(mEditingTag.getUuid());
        }

        if (mWorldCoordinates != null) {
            editedTag.setWorldCoordinates(mWorldCoordinates);
        }

        editedTag.setTargetType(mTargetType);

        return editedTag;
    }

    @Override
    public Tag.Type editsTagType() {
        return Tag.Type.TARGET;
    }

    @Override
    public boolean validateData() {
        mName = mNameText.getText().toString();

        if (TextUtils.isEmpty(mName)) {
            EventBus.getDefault().post(new DisplayInfoOkAlertDialogEvent(R.string.string_edit_tag_no_name_title, R.string.string_edit_tag_no_name_message));
            return false;
        }
        return true;
    }

    @OnClick(R.id.edit_target_tag_photo)
    protected void onImageClick() {
        //view photo if clicked
        if (mImageFileUri == null) {
            return;
        }
        Intent expandTagImageIntent = new Intent();
        expandTagImageIntent.setAction(Intent.ACTION_VIEW);
        expandTagImageIntent.setDataAndType(GenericFileProvider.getPublicUri(getActivity(), mImageFilePath), "image/*");
        expandTagImageIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(expandTagImageIntent);
    }

    @OnClick({R.id.edit_target_take_shoot_button, R.id.edit_target_take_shoot_small_button})
    protected void takeShoot() {
        EventBus.getDefault().post(new ImageTagEvent());
    }

    private void registerEditTextViewCallback() {
        // The null check covers the field having been cleared by the binder's unbind.
        if (mDescriptionText != null) {
            mDescriptionText.register(editTextViewCallback);
        }
    }

    private void unregisterEditTextViewCallback() {
        if (mDescriptionText != null) {
            mDescriptionText.unregister(editTextViewCallback);
        }
    }

    /**
     * Formats the text first so the height measured for the animation is that of the new text,
     * then keeps the raw value for makeTag and saved state.
     */
    private void showWorldCoordinates(String worldCoordinates) {
        setWorldCoordinatesWithFormatting(worldCoordinates);

        mWorldCoordinates = worldCoordinates;

        animateWorldCoordinates();
        mWorldCoordinatesTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Grows the view's layout height from 0 to its measured height over 300 ms, each frame applied
     * through setWorldCoordinatesVisible.
     */
    private void animateWorldCoordinates() {
        int targetHeight = getWorldCoordinatesTextHeight();

        // Animate
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, targetHeight);
        valueAnimator.addUpdateListener(animation -> {
            setWorldCoordinatesVisible((Integer) animation.getAnimatedValue());
        });

        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    private int getWorldCoordinatesTextHeight() {
        // Measures with width limited to the parent's content width and height unconstrained.
        View parent = (View) mWorldCoordinatesTextView.getParent();
        // With a parent 1080 wide and 16 padding on each side the view is measured at most 1048
        // wide; before the parent is laid out its width is 0 and the measure is unconstrained.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthMeasureSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mWorldCoordinatesTextView.measure(widthMeasureSpec, heightMeasureSpec);
        return mWorldCoordinatesTextView.getMeasuredHeight();
    }

    /**
     * Fixes the layout height to the given pixels; it keeps the last animated value afterwards.
     */
    private void setWorldCoordinatesVisible(int height) {
        ViewGroup.LayoutParams layoutParams = mWorldCoordinatesTextView.getLayoutParams();
        layoutParams.height = height;
        mWorldCoordinatesTextView.setLayoutParams(layoutParams);
        mWorldCoordinatesTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears both the text and the stored value so makeTag and onSaveInstanceState see no
     * coordinates.
     */
    private void hideWorldCoordinates() {
        mWorldCoordinatesTextView.setText("");
        mWorldCoordinates = null;
        mWorldCoordinatesTextView.setVisibility(View.GONE);
    }

    private List<Target> mTargetsList;
    private TargetsAutocompleteAdapter adapter;

    /**
     * Suggests targets whose label starts with the typed text, ignoring case, and shows each label
     * in a one-line row.
     */
    private class TargetsAutocompleteAdapter extends ArrayAdapter<Target> {

        private LayoutInflater mInflater = null;

        public class ViewHolder {
            public TextView label;
        }

        /**
         * mItems is the list handed to the adapter; mItemsAll is a copy taken at construction and
         * is what every filter pass searches, so earlier results never narrow later ones. It stays
         * null when the list is null or empty.
         */
        private ArrayList<Target> mItems;
        private ArrayList<Target> mItemsAll;

        public TargetsAutocompleteAdapter(Activity activity, List<Target> voultesList) {
            super(activity, 0, voultesList);
            this.mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mItems = (ArrayList<Target>) voultesList;
            if (mItems != null && mItems.size() > 0) {
                this.mItemsAll = (ArrayList<Target>) mItems.clone();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Reuses a recycled row and its holder when given one, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.one_line_text_item, parent, false);
                holder.label = (TextView) view.findViewById(R.id.label_text);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            Target tagItem = mItems.get(position);
            if (tagItem != null) {
                holder.label.setText(tagItem.mLabel);
            }

            return view;
        }

        @Override
        public Filter getFilter() {
            return labelFilter;
        }

        Filter labelFilter = new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                // The label is the text the name box receives when a suggestion is picked.
                return ((Target) resultValue).mLabel;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // With no constraint or no copy the result is empty. Example: "ta" matches "Target
                // 1" and "TA-2" but not "My target".
                if (constraint != null && mItemsAll != null) {
                    ArrayList<Target> suggestions = new ArrayList<Target>();
                    for (Target item : mItemsAll) {
                        if (item.mLabel.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            suggestions.add(item);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();

                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<Target> filteredList = (ArrayList<Target>) results.values;
                // Only a non-empty result replaces the adapter's items, so text with no matches
                // keeps the previous suggestions.
                if (results != null && results.count > 0) {
                    clear();
                    for (Target item : filteredList) {
                        add(item);
                    }
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Sets the type from the chosen menu item and saves it under the settings key read in
     * onCreateView, so new tags start with the last choice.
     */
    private class OnTargetTypeItemContextMenuListener implements PopupMenu.OnMenuItemClickListener {
        public OnTargetTypeItemContextMenuListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

            int itemId = item.getItemId();
            boolean handled = true;

            switch(itemId) {
                case R.id.menu_target_type_bw_4_5:
                    mTargetTypeTextView.setText(R.string.string_target_type_bw_4_5);
                    mTargetType = 0;
                    break;
                case R.id.menu_target_type_bw_6:
                    mTargetTypeTextView.setText(R.string.string_target_type_bw_6);
                    mTargetType = 1;
                    break;
                default:
                    handled = false;
                    break;
            }

            // Settings are written only for the two known items.
            if (handled) {
                VollutoSettings.getInstance().edit().put("SettingsTargetType", mTargetType).commit();
            }

            return handled;
        }
    }
}
