/*
 * Lets the user create a new job or edit an existing one: its name, description, a thumbnail image
 * and a targets file path. onCreateView reads the job id argument, looks the job up in Cache,
 * binds the views and fills them through initValues. Comparing that id with a fixed constant
 * decides between new-job and edit mode, both there and in save. Image and file selection are
 * requested by posting EventBus events. setImage and receiveFile take a chosen image or file and
 * keep it in fields that onSaveInstanceState stores and the next onCreateView restores. Saving
 * runs validateData, then createNewJob or editJob, and hands the job to JobSaver, whose result is
 * reported as an event.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.ESFileUtils;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.dialogs.DisplayInfoOkAlertDialogEvent;
import com.jallevik.cyclone.field360.events.job.NewJobAddedEvent;
import com.jallevik.cyclone.field360.events.overlays.OnBackButtonEvent;
import com.jallevik.cyclone.field360.events.overlays.OnSaveEvent;
import com.jallevik.cyclone.field360.events.tag.FileTagEvent;
import com.jallevik.cyclone.field360.events.tag.ImageTagEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Thumbnail;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.storage.save.JobSaver;
import com.jallevik.cyclone.field360.util.AbsTextWatcher;
import com.jallevik.cyclone.field360.util.ExtendedAsciiWindowsFileSystemProofFilter;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class EditJobFragment extends BaseFragment
{
	/**
	 * The ButterKnife binder fills these view fields during ButterKnife.bind in onCreateView and
	 * nulls them on unbind.
	 */
	@Bind(R.id.edit_job_name)
	EditTextViewWithCallbacks mJobName;
	@Bind(R.id.edit_job_description)
	EditTextViewWithCallbacks mJobDescription;
	@Bind(R.id.edit_job_image_button)
	ImageButton mJobImage;
	@Bind(R.id.edit_job_take_image_button)
	ImageButton mJobTakeImage;
	@Bind(R.id.edit_job_take_smal_image_button)
	ImageButton mJobTakeImageSmall;
	@Bind(R.id.edit_header_title)
	TextView mHeaderTitle;
	@Bind(R.id.edit_header_save_button)
	Button saveButton;
	@Bind(R.id.edit_job_targets_file_path)
	TextView mTargetsFilePathView;

	/**
	 * Read from the arguments in onCreateView. It equals the fixed id passed by the no-argument
	 * newInstance when a new job is being created.
	 */
	private String mJobUuid;
	/**
	 * Looked up in Cache by mJobUuid and read only in edit mode, by initValues and editJob.
	 */
	private Job mJob;
	private static final String JOB_ID_ARGUMENT = "JobId";
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	/**
	 * URI of the image currently shown; once set it always starts with "file". It survives
	 * recreation through IMAGE_URL_KEY and becomes the thumbnail reference on save.
	 */
	private String mFileImageUriString;

	/**
	 * Filled by validateData from the two text fields and read by createNewJob and editJob, so
	 * these are current only right after validation.
	 */
	private String mName;
	private String mDescription;

	/**
	 * Shown in mTargetsFilePathView. It is set from the job in edit mode, from receiveFile or from
	 * saved state, and stays null while no file has been chosen.
	 */
	private String mTargetsFilePath;
	private Uri mTargetsFileUri;

	/**
	 * A key is written only when its value is non-null, so a missing key reads back as null on
	 * restore.
	 */
	private static final String IMAGE_URL_KEY = "image_url";
	private static final String TARGETS_FILE_KEY = "targets_file_path";

	public static EditJobFragment newInstance(String jobId)
	{
		EditJobFragment fragment = new EditJobFragment();
		Bundle args = new Bundle();
		args.putString(JOB_ID_ARGUMENT, jobId);
		fragment.setArguments(args);
		return fragment;
	}

	public static EditJobFragment newInstance()
	{
		// Passes the fixed id that initValues and save test for, which puts the fragment in
		// new-job mode.
		return EditJobFragment.newInstance("00000000-0000-0000-0000-000000000000");
	}

	public EditJobFragment()
	{
		// empty constructor for android
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// The fragment must be created through newInstance so that the arguments hold this id.
		mJobUuid = getArguments().getString(JOB_ID_ARGUMENT);
		mJob = Cache.getInstance().getJob(mJobUuid);

		View rootView = inflater.inflate(R.layout.fragment_edit_job, container, false);
		ButterKnife.bind(this, rootView);

		rootView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// suck in click event, so that nothing lower gets triggered
				return true;
			}
		});

		// Order matters: binding above must come before both calls because they use the views, and
		// initImageLoader must come before initValues because initValues may call setImage.
		initImageLoader();
		initValues();
		registerEditTextViewCallback();
		// only allow extendedAscii characters but no windows file system invalid characters because the job name is also the folder name
		mJobName.setFilters(ExtendedAsciiWindowsFileSystemProofFilter.getFiltersForJobName());
		// The watcher is attached after initValues, so the name set there does not run it. The
		// save button keeps its layout state until the name is edited.
		mJobName.addTextChangedListener(new AbsTextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				// only enable save button if job name is not empty
				saveButton.setEnabled(s.length() > 0);
			}
		});
		// This runs after initValues, so a restored image or targets path replaces the one just
		// read from the job.
		if(savedInstanceState != null)
		{
			String imageUrl = savedInstanceState.getString(IMAGE_URL_KEY);
			if(imageUrl != null)
			{
				setImage(imageUrl);
			}
			mTargetsFilePath = savedInstanceState.getString(TARGETS_FILE_KEY);
			if(mTargetsFilePath != null)
			{
				mTargetsFilePathView.setText(mTargetsFilePath);
			}
		}
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if(mFileImageUriString != null)
		{
			outState.putString(IMAGE_URL_KEY, mFileImageUriString);
		}
		if(mTargetsFilePath != null)
		{
			outState.putString(TARGETS_FILE_KEY, mTargetsFilePath);
		}
	}

	@Override
	public void onDestroy()
	{
		unregisterEditTextViewCallback();
		super.onDestroy();
	}

	private void initImageLoader()
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 1 with inScaled false decodes the image at full pixel size without density
		// scaling. considerExifParams lets the loader apply the photo's EXIF orientation.
		options.inSampleSize = 1;
		options.inScaled = false;
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory().decodingOptions(options).considerExifParams(true).build();
	}

	private void initValues()
	{
		// New-job mode gets the default name, the new-job title and the large take-image button;
		// the description and image stay empty.
		if("00000000-0000-0000-0000-000000000000".equals(mJobUuid))
		{
			mJobName.setText(getJobDefaultName());
			mHeaderTitle.setText(getString(R.string.string_edit_job_new_job));
			setJobTakeImageVisible(true);
		}
		else
		{
			mJobName.setText(mJob.getName());
			// the name of PXX jobs cannot be edited
			if(mJob.getType() == Job.Type.PXX)
			{
				mJobName.setEnabled(false);
			}
			mHeaderTitle.setText(getString(R.string.string_edit_job_edit_job));
			mJobDescription.setText(mJob.getDescription());
			List<Thumbnail> thumbnails = mJob.getThumbnails();
			// Only the first thumbnail is shown. When one exists, the small take-image button
			// replaces the large one.
			if(thumbnails.size() > 0)
			{
				setImage(thumbnails.get(0).getDataReference());
				setJobTakeImageVisible(false);
			}
			else
			{
				setJobTakeImageVisible(true);
			}
			// check for targets file
			mTargetsFilePath = mJob.getTargetsFilePath();
			if(mTargetsFilePath != null)
			{
				mTargetsFilePathView.setText(mTargetsFilePath);
			}
		}
	}

	/**
	 * After this call exactly one of the two take-image buttons is visible.
	 */
	private void setJobTakeImageVisible(boolean visible)
	{
		if(visible)
		{
			mJobTakeImage.setVisibility(View.VISIBLE);
			mJobTakeImageSmall.setVisibility(View.GONE);
		}
		else
		{
			mJobTakeImage.setVisibility(View.GONE);
			mJobTakeImageSmall.setVisibility(View.VISIBLE);
		}
	}

	private String getJobDefaultName()
	{
		// A result of 0 becomes 1, and %03d pads the number to three digits, so 7 gives "007" and
		// 1234 stays "1234". The padded number is then inserted into the job-name string resource.
		int id = ESDataModel.nativeGetNextJobId("Job ([0-9]+)");
		if(id == 0)
		{
			id++;
		}
		String format = "%03d";
		return String.format(getString(R.string.string_edit_job_name), (String.format(format, id)));
	}

	public void setImage(String imageUri)
	{
		if(imageUri.startsWith("file"))
		{
			mFileImageUriString = imageUri;
		}
		else
		{
			mFileImageUriString = Uri.fromFile(new File(imageUri)).toString();
		}

		ImageViewAware imageViewAware = new ImageViewAware(mJobImage, false);
		imageLoader.displayImage(mFileImageUriString, imageViewAware, imageOptions);
		// Once any image is set, the small take-image button is shown in place of the large one.
		setJobTakeImageVisible(false);
	}

	@OnClick({
		            R.id.edit_job_image_button,
		            R.id.edit_job_take_image_button,
		            R.id.edit_job_take_smal_image_button
	})
	protected void onImageButtonClick()
	{
		// Only posts an ImageTagEvent; this fragment opens no picker or camera itself.
		EventBus.getDefault().post(new ImageTagEvent());
	}

	@OnClick(R.id.edit_header_back_button)
	protected void onBackButtonClick()
	{
		// Back and cancel post the same OnBackButtonEvent, and neither writes the current edits.
		EventBus.getDefault().post(new OnBackButtonEvent());
	}

	@OnClick(R.id.edit_header_save_button)
	protected void onSaveButtonClick()
	{
		// disable save button immediately to prevent multiclick issues
		saveButton.setEnabled(false);
		// A failed save turns the button back on; after a failed validation the name watcher does,
		// once a name is typed.
		save();
	}

	@OnClick(R.id.edit_header_cancel_button)
	protected void onCancelButtonClick()
	{
		EventBus.getDefault().post(new OnBackButtonEvent());
	}

	private boolean save()
	{
		// validateData also fills mName and mDescription, which both branches below read, so it
		// must run first. A true result means only that the save was started; its outcome arrives
		// later in the subscriber of save(Job).
		if(!validateData())
		{
			return false;
		}

		if("00000000-0000-0000-0000-000000000000".equals(mJobUuid))
		{
			return createNewJob();
		}

		return editJob();
	}

	private boolean createNewJob()
	{
		// The image and targets file are attached only when set, and the thumbnail gets the fixed
		// id constant.
		Job job = new Job(mName, mDescription, true);
		if(mFileImageUriString != null)
		{
			Thumbnail thumbnail = new Thumbnail("00000000-0000-0000-0000-000000000000", mFileImageUriString);
			job.addThumbnail(thumbnail);
		}
		if(mTargetsFilePath != null)
		{
			job.setTargetsFilePath(mTargetsFilePath);
		}
		save(job);

		return true;
	}

	private boolean editJob()
	{
		// Each property is written only when it differs from the job's current value. mName and
		// mDescription are non-null here because validateData has just read them.
		if(!mName.equals(mJob.getName()))
		{
			mJob.setName(mName);
		}

		if(!mDescription.equals(mJob.getDescription()))
		{
			mJob.setDescription(mDescription);
		}

		List<Thumbnail> thumbnails = mJob.getThumbnails();
		// With an existing thumbnail, only its data reference is replaced; without one, a new
		// thumbnail is added. An empty or null image URI leaves the thumbnails untouched in both
		// cases.
		if(thumbnails.size() > 0)
		{
			if((!TextUtils.isEmpty(mFileImageUriString)))
			{
				Thumbnail thumbnail = thumbnails.get(0);
				if(!mFileImageUriString.equals(thumbnail.getDataReference()))
				{
					thumbnail.setDataReference(mFileImageUriString);
				}
			}
		}
		else
		{
			if((!TextUtils.isEmpty(mFileImageUriString)))
			{
				Thumbnail thumbnail = new Thumbnail("00000000-0000-0000-0000-000000000000", mFileImageUriString);
				mJob.addThumbnail(thumbnail);
			}
		}
		// A null path leaves the job's stored targets path as it was, so this screen never clears
		// it.
		if((mTargetsFilePath != null) && (!mTargetsFilePath.equals(mJob.getTargetsFilePath())))
		{
			mJob.setTargetsFilePath(mTargetsFilePath);
		}
		// mJob has already been changed in place above, before the save result is known, so a
		// failed save still leaves those changes on this object.
		save(mJob);
		return true;
	}

	private boolean validateData()
	{
		// Only the name is required; an empty description is accepted. On failure mDescription
		// keeps its previous value.
		mName = mJobName.getText().toString();
		if(TextUtils.isEmpty(mName))
		{
			EventBus.getDefault().post(
				                          new DisplayInfoOkAlertDialogEvent(R.string.string_edit_job_no_name_title,
				                                                            R.string.string_edit_job_no_name_message));
			return false;
		}
		mDescription = mJobDescription.getText().toString();
		return true;
	}

	private void save(Job job)
	{
		// The subscriber receives the id of the saved job. A result equal to the fixed id counts
		// as failure: it shows the error dialog and turns the save button back on. Any other id
		// posts OnSaveEvent wrapping a NewJobAddedEvent, and this happens for edits as well as new
		// jobs.
		new JobSaver().saveJob(job).subscribe(new Action1<String>()
		{
			@Override
			public void call(String savedJobId)
			{
				if(savedJobId.equals("00000000-0000-0000-0000-000000000000"))
				{
					EventBus.getDefault().post(
						                          new DisplayInfoOkAlertDialogEvent(
							                          R.string.string_edit_job_create_error_title,
							                          R.string.string_edit_job_create_error_message));
					saveButton.setEnabled(true);
				}
				else
				{
					EventBus.getDefault().post(new OnSaveEvent(new NewJobAddedEvent()));
				}
			}
		});
	}

	/**
	 * Registers editTextViewCallback on both text fields and skips a field that is not bound;
	 * onDestroy undoes this through unregisterEditTextViewCallback.
	 */
	private void registerEditTextViewCallback()
	{
		if(mJobDescription != null)
		{
			mJobDescription.register(editTextViewCallback);
		}

		if(mJobName != null)
		{
			mJobName.register(editTextViewCallback);
		}
	}

	private void unregisterEditTextViewCallback()
	{
		if(mJobDescription != null)
		{
			mJobDescription.unregister(editTextViewCallback);
		}

		if(mJobName != null)
		{
			mJobName.unregister(editTextViewCallback);
		}
	}


	@OnClick(R.id.edit_job_pick_targets_file_button)
	protected void pickTargetsFile()
	{
		EventBus.getDefault().post(new FileTagEvent());
	}

	public void receiveFile(Uri fileUri)
	{
		// The path string from ESFileUtils.getPath is shown as returned. It is also kept for
		// onSaveInstanceState and the next save.
		mTargetsFileUri = fileUri;
		mTargetsFilePath = ESFileUtils.getPath(getActivity(), mTargetsFileUri);
		mTargetsFilePathView.setText(mTargetsFilePath);
	}
}
