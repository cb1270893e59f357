/*
 * Hosts the tag editor: a header with a title, a back button and two save buttons, a row of
 * tag-type buttons, and one child editor fragment in R.id.fragment_type that does the editing and
 * saving. onCreateView reads the job, bundle, setup and tag ids from the arguments. It then takes
 * one of three paths: it loads an existing tag from Cache and opens the matching child, or it
 * restores the child kept by onSaveInstanceState, or it opens a default tab. A click on a type
 * button goes through selectTagTab, which restyles the buttons, swaps in a new child and updates
 * the title. The save buttons hand validation and saving to the current child in
 * mCurrentChildFragment.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.overlays.OnBackButtonEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.util.CmiUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields annotated with Bind are filled by ButterKnife.bind in onCreateView. They must stay
 * non-private because the binder assigns them directly.
 */
public class EditTagsFragment extends BaseFragment {

    /**
     * Key under which the child fragment manager stores a reference to the current child in the
     * saved state bundle; onCreateView reads it back with the same key.
     */
    private final static String CURRENT_CHILD_FRAGMENT_KEY = "current_child_fragment";

    @Bind(R.id.edit_header_title)
    protected TextView mTitle;

    @Bind(R.id.edit_header_save_button)
    protected Button saveButton;
    @Bind(R.id.edit_header_save_and_attach_button)
    protected Button saveAndAttachButton;

    @Bind(R.id.fragment_edit_tags_tag_cmi_button)
    protected ImageButton mSelectCmiTagButton;
    @Bind(R.id.fragment_edit_tags_tag_image_button)
    protected ImageButton mSelectImageTagButton;
    @Bind(R.id.fragment_edit_tags_tag_video_button)
    protected ImageButton mSelectVideoTagButton;
    @Bind(R.id.fragment_edit_tags_tag_file_button)
    protected ImageButton mSelectFileTagButton;
    @Bind(R.id.fragment_edit_tags_tag_audio_button)
    protected ImageButton mSelectAudioTagButton;
    @Bind(R.id.fragment_edit_tags_tag_text_button)
    protected ImageButton mSelectTextTagButton;
    @Bind(R.id.fragment_edit_tags_tag_target_button)
    protected ImageButton mSelectTargetTagButton;

    /**
     * Cached from getChildFragmentManager in onCreateView. onSaveInstanceState and
     * setTagTypeFragment both use it, so neither may run before onCreateView.
     */
    private FragmentManager mChildFragmentManager;

    private String mJobUuid;
    private String mTagUuid;
    private String mBundleUuid;
    private String mSetupUuid;
    /**
     * Set only when an existing tag is being edited. Otherwise it stays null, and
     * setTagTypeFragment hands that null to each new child.
     */
    private Tag mEditingTag;
    /**
     * The child editor shown now. The save handlers, onSaveInstanceState and
     * getCurrentChildFragment all read it, so it must be set before any of them run.
     */
    private EditTagCommonFragment mCurrentChildFragment;

    public EditTagsFragment() {
    }

    /**
     * The ids travel in the arguments Bundle rather than in fields, so they survive when the
     * system recreates the fragment through the no-argument constructor. Passing null for any id
     * makes onCreateView see the fallback string.
     */
    public static EditTagsFragment newInstance(String jobUuid, String bundleUuid, String setupUuid, String tagUuid) {
        EditTagsFragment fragment = new EditTagsFragment();
        Bundle args = new Bundle();
        args.putString("JobIdArgument", jobUuid);
        args.putString("BundleIdArgument", bundleUuid);
        args.putString("SetupIdArgument", setupUuid);
        args.putString("TagIdArgument", tagUuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_edit_tags, container, false);
        ButterKnife.bind(this, rootView);

        // Returning true consumes every touch on the root, so touches do not fall through to views
        // beneath this fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // This only makes the CMI button visible; when capture is unavailable the button keeps
        // whatever visibility the layout gives it.
        if (CmiUtil.isCmiCaptureAvailable(getContext())) {
            mSelectCmiTagButton.setVisibility(View.VISIBLE);
        }

        final Bundle args = getArguments();
        // getString returns the fallback both when a key is missing and when null was stored, so
        // later code compares against that fallback instead of checking for null.
        mJobUuid = args.getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");
        mBundleUuid = args.getString("BundleIdArgument", "00000000-0000-0000-0000-000000000000");
        mSetupUuid = args.getString("SetupIdArgument", "00000000-0000-0000-0000-000000000000");
        mTagUuid = args.getString("TagIdArgument", "00000000-0000-0000-0000-000000000000");

        // With no setup id, save-and-attach is made INVISIBLE, which keeps its space in the
        // header, and the target button is made GONE, which removes it from the row.
        if (mSetupUuid.equals("00000000-0000-0000-0000-000000000000")) {
            saveAndAttachButton.setVisibility(View.INVISIBLE);
            mSelectTargetTagButton.setVisibility(View.GONE);
        }

        mChildFragmentManager = getChildFragmentManager();

        // A real tag id loads that tag and ignores any saved state. Otherwise a saved child is
        // restored if there is one, and failing that a default tab opens: CMI when capture is
        // available, else picture.
        if (!mTagUuid.equals("00000000-0000-0000-0000-000000000000")) {
            setTagValues();
        } else {
            if (savedInstanceState != null) {
                // The child manager puts the saved child back itself, so only the reference, the
                // button highlight and the title are restored here. Calling selectTagTab instead
                // would replace that child with a fresh editor.
                mCurrentChildFragment = (EditTagCommonFragment) mChildFragmentManager.getFragment(savedInstanceState, CURRENT_CHILD_FRAGMENT_KEY);
                selectButton(getButtonForTagType(mCurrentChildFragment.editsTagType()));
                setTagTypeTitle(mCurrentChildFragment.editsTagType());
            } else {
                if (CmiUtil.isCmiCaptureAvailable(getContext())) {
                    selectTagTab(mSelectCmiTagButton);
                } else {
                    selectTagTab(mSelectImageTagButton);
                }
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores only a reference that getFragment resolves on recreation, so the child must still
        // be attached to mChildFragmentManager at this point.
        mChildFragmentManager.putFragment(outState, CURRENT_CHILD_FRAGMENT_KEY, mCurrentChildFragment);
    }

    /**
     * TEXT and any type not listed share the text button, so an unknown type highlights the text
     * tab.
     */
    private ImageButton getButtonForTagType(Tag.Type type) {
        switch (type) {
            case PICTURE:
                return mSelectImageTagButton;

            case VIDEO:
                return mSelectVideoTagButton;

            case AUDIO:
                return mSelectAudioTagButton;

            case DOCUMENT:
                return mSelectFileTagButton;

            case CMI:
                return mSelectCmiTagButton;

            case TARGET:
                return mSelectTargetTagButton;

            case TEXT:
            default:
                return mSelectTextTagButton;
        }
    }

    /**
     * Compares by identity, so only the bound button instances match; any other view maps to
     * PICTURE.
     */
    private Tag.Type getTagTypeForButton(ImageButton button) {
        if (button == mSelectImageTagButton) {
            return Tag.Type.PICTURE;
        } else if (button == mSelectVideoTagButton) {
            return Tag.Type.VIDEO;
        } else if (button == mSelectFileTagButton) {
            return Tag.Type.DOCUMENT;
        } else if (button == mSelectAudioTagButton) {
            return Tag.Type.AUDIO;
        } else if (button == mSelectTextTagButton) {
            return Tag.Type.TEXT;
        } else if (button == mSelectCmiTagButton) {
            return Tag.Type.CMI;
        } else if (button == mSelectTargetTagButton) {
            return Tag.Type.TARGET;
        }
        // Default to picture tag.
        return Tag.Type.PICTURE;
    }

    /**
     * Needs mBundleUuid, mSetupUuid and mTagUuid already read from the arguments. mEditingTag is
     * set before setTagTypeFragment so that the new child receives it. The final setTitle
     * overrides the new-tag title that setTagTypeFragment has just set.
     */
    private void setTagValues() {
        mEditingTag = Cache.getInstance().getCurrentJobTag(mBundleUuid, mSetupUuid, mTagUuid);
        selectButton(getButtonForTagType(mEditingTag.getType()));

        setTagTypeFragment(mEditingTag.getType());
        setTitle(R.string.string_edit_tag);
    }

    @OnClick({R.id.fragment_edit_tags_tag_cmi_button, R.id.fragment_edit_tags_tag_image_button, R.id.fragment_edit_tags_tag_video_button, R.id.fragment_edit_tags_tag_file_button, R.id.fragment_edit_tags_tag_audio_button, R.id.fragment_edit_tags_tag_text_button, R.id.fragment_edit_tags_tag_target_button})
    protected void selectTagTab(ImageButton button) {
        // Every button is reset to its unselected drawables before the chosen one is highlighted;
        // without this the previous tab would stay highlighted too.
        deselectAllButtons();
        selectButton(button);
        // Each tap builds a new child editor, even for the tab already shown, and hands it
        // mEditingTag, which is the tag being edited or null.
        setTagTypeFragment(getTagTypeForButton(button));
        setTagTypeTitle(getTagTypeForButton(button));
    }

    @OnClick(R.id.edit_header_back_button)
    protected void onBackButtonClick() {
        // Posts to the default EventBus instead of closing anything itself; whichever subscriber
        // handles OnBackButtonEvent decides what happens.
        EventBus.getDefault().post(new OnBackButtonEvent());
    }

    @OnClick(R.id.edit_header_save_button)
    protected void onSaveButtonClick() {
        // Nothing is saved unless the child accepts its data. Both save buttons are disabled
        // afterwards so neither can start a second save.
        if (mCurrentChildFragment.validateData()) {
            saveButton.setEnabled(false);
            saveAndAttachButton.setEnabled(false);
            mCurrentChildFragment.saveTag();
        }
    }

    @OnClick(R.id.edit_header_save_and_attach_button)
    protected void onSaveAndAttachButtonClick() {
        // The child validates first. Only this button is disabled before the child starts saving
        // and attaching.
        if (mCurrentChildFragment.validateData()) {
            saveAndAttachButton.setEnabled(false);
            mCurrentChildFragment.saveAndAttachTag();
        }
    }

    /**
     * Restores each of the seven buttons to the shared selector background and its type's
     * unselected icon; selectButton does the reverse for one button.
     */
    private void deselectAllButtons() {
        mSelectImageTagButton.setBackgroundResource(R.drawable.edit_tags_selection_button_selector);
        mSelectImageTagButton.setImageResource(R.drawable.edit_tags_selection_image_button_src);

        mSelectVideoTagButton.setBackgroundResource(R.drawable.edit_tags_selection_button_selector);
        mSelectVideoTagButton.setImageResource(R.drawable.edit_tags_selection_video_button_src);

        mSelectFileTagButton.setBackgroundResource(R.drawable.edit_tags_selection_button_selector);
        mSelectFileTagButton.setImageResource(R.drawable.edit_tags_selection_file_button_src);

        mSelectAudioTagButton.setBackgroundResource(R.drawable.edit_tags_selection_button_selector);
        mSelectAudioTagButton.setImageResource(R.drawable.edit_tags_selection_audio_button_src);

        mSelectTextTagButton.setBackgroundResource(R.drawable.edit_tags_selection_button_selector);
        mSelectTextTagButton.setImageResource(R.drawable.edit_tags_selection_text_button_src);

        mSelectCmiTagButton.setBackgroundResource(R.drawable.edit_tags_selection_button_selector);
        mSelectCmiTagButton.setImageResource(R.drawable.edit_tags_selection_cmi_button_src);

        mSelectTargetTagButton.setBackgroundResource(R.drawable.edit_tags_selection_button_selector);
        mSelectTargetTagButton.setImageResource(R.drawable.edit_tags_selection_target_button_src);
    }

    /**
     * Makes saveButton visible on every call and hides it again only for the target tab, so
     * leaving the target tab brings the save button back. A button matching none of the seven
     * still gets the pressed background but keeps its icon.
     */
    private void selectButton(ImageButton button) {
        saveButton.setVisibility(View.VISIBLE);
        button.setBackgroundResource(R.drawable.edit_tags_selection_button_pressed_background);
        if (button == mSelectImageTagButton) {
            button.setImageResource(R.drawable.volluto_ic_imageson);
        } else if (button == mSelectVideoTagButton) {
            button.setImageResource(R.drawable.volluto_ic_video);
        } else if (button == mSelectFileTagButton) {
            button.setImageResource(R.drawable.volluto_ic_document);
        } else if (button == mSelectAudioTagButton) {
            button.setImageResource(R.drawable.volluto_ic_voice);
        } else if (button == mSelectTextTagButton) {
            button.setImageResource(R.drawable.volluto_ic_text);
        } else if (button == mSelectCmiTagButton) {
            button.setImageResource(R.drawable.cmi);
        } else if (button == mSelectTargetTagButton) {
            button.setImageResource(R.drawable.target_tag_white);
            saveButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picture, video, file, CMI and target editors get null as their first factory argument; the
     * tag to edit reaches the child afterwards through setEditTagData.
     */
    private void setTagTypeFragment(Tag.Type type) {
        switch (type) {
            case TEXT:
                mCurrentChildFragment = EditTextTagFragment.newInstance(mJobUuid, mSetupUuid);
                setTitle(R.string.string_edit_text_new_text);
                break;
            case PICTURE:
                mCurrentChildFragment = EditImageTagFragment.newInstance(null, mJobUuid, mSetupUuid);
                setTitle(R.string.string_edit_image_new_image);
                break;
            case VIDEO:
                mCurrentChildFragment = EditVideoTagFragment.newInstance(null, mJobUuid, mSetupUuid);
                setTitle(R.string.string_edit_video_new_video);
                break;
            case AUDIO:
                mCurrentChildFragment = EditAudioTagFragment.newInstance(mJobUuid, mSetupUuid);
                setTitle(R.string.string_edit_audio_new_audio);
                break;
            case DOCUMENT:
                mCurrentChildFragment = EditFileTagFragment.newInstance(null, mJobUuid, mSetupUuid);
                setTitle(R.string.string_edit_file_new_file);
                break;
            case CMI:
                mCurrentChildFragment = EditCmiTagFragment.newInstance(null, mJobUuid, mSetupUuid);
                setTitle(R.string.string_edit_cmi_new_text);
                break;
            case TARGET:
                mCurrentChildFragment = EditTargetTagFragment.newInstance(null, mJobUuid, mSetupUuid);
                setTitle(R.string.string_edit_image_new_target);
                // Matches selectButton, which also hides saveButton for the target tab.
                saveButton.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // commit is asynchronous, so the child is not yet created when setEditTagData runs on the
        // next line; the data reaches the instance before its views exist.
        mChildFragmentManager.beginTransaction().replace(R.id.fragment_type, mCurrentChildFragment).commit();
        mCurrentChildFragment.setEditTagData(mEditingTag);
    }

    /**
     * Sets the same titles as setTagTypeFragment without creating a child; it is used after
     * restoring state and after selectTagTab.
     */
    private void setTagTypeTitle(Tag.Type type) {
        switch (type) {
            case TEXT:
                setTitle(R.string.string_edit_text_new_text);
                break;
            case PICTURE:
                setTitle(R.string.string_edit_image_new_image);
                break;
            case VIDEO:
                setTitle(R.string.string_edit_video_new_video);
                break;
            case AUDIO:
                setTitle(R.string.string_edit_audio_new_audio);
                break;
            case DOCUMENT:
                setTitle(R.string.string_edit_file_new_file);
                break;
            case CMI:
                setTitle(R.string.string_edit_cmi_new_text);
                break;
            case TARGET:
                setTitle(R.string.string_edit_image_new_target);
                break;
            default:
                break;
        }
    }

    /**
     * Lets outside code reach the active editor; returns null until onCreateView has chosen one.
     */
    public EditTagCommonFragment getCurrentChildFragment() {
        return mCurrentChildFragment;
    }

    /**
     * textId is a string resource id, not literal text, and TextView.setText(int) resolves it.
     * Call this only after binding, because mTitle is null before.
     */
    public void setTitle(int textId) {
        mTitle.setText(textId);
    }
}
