package com.mivivan.espresso.framework.events.scene;

import androidx.annotation.Nullable;

/**
 * A SceneSelectedItem represents a bundle, setup or tag scene item, identified by a bundleUuid,
 * a setupUuid and a tagUuid. Missing uuids are set to NULL_UUID.
 */
public class SceneSelectedItem implements Cloneable
{
	/**
	 * Sentinel meaning absent. The constructors store it in place of null, so the getters never
	 * return null.
	 */
	public static final String NULL_UUID = "00000000-0000-0000-0000-000000000000";

	protected String mTagUuid;
	protected String mSetupUuid;
	protected String mBundleUuid;

	/**
	 * Use the static factory method to create a Scene item.
	 * @param args 1 to 3 args. The first is the bundleUuid, the second a setupUuid and
	 *             the third a tagUuid.
	 * @return a Scene item.
	 */
	public static SceneSelectedItem getInstance(String... args)
	{
		SceneSelectedItem selectedItem;
		// Zero args or more than three throw. For example, getInstance(b, s) leaves the tag as
		// NULL_UUID.
		switch (args.length)
		{
			case 1:
				selectedItem = new SceneSelectedItem(args[0]);
				break;
			case 2:
				selectedItem = new SceneSelectedItem(args[0], args[1]);
				break;
			case 3:
				selectedItem = new SceneSelectedItem(args[0], args[1], args[2]);
				break;
			default:
				throw new IllegalArgumentException("You must provide at least one and up to three uuids");
		}
		return selectedItem;
	}

	protected SceneSelectedItem(@Nullable String bundleUuid)
	{
		this(bundleUuid, NULL_UUID, NULL_UUID);
	}

	protected SceneSelectedItem(@Nullable String bundleUuid, @Nullable String setupUuid)
	{
		this(bundleUuid, setupUuid, NULL_UUID);
	}

	protected SceneSelectedItem(@Nullable String bundleUuid, @Nullable String setupUuid, @Nullable String tagUuid)
	{
		// Null becomes NULL_UUID, so the equals calls below never see null.
		mBundleUuid = bundleUuid != null ? bundleUuid : NULL_UUID;
		mSetupUuid = setupUuid != null ? setupUuid : NULL_UUID;
		mTagUuid = tagUuid != null ? tagUuid : NULL_UUID;
	}

	public String getBundleUuid()
	{
		return mBundleUuid;
	}

	public String getSetupUuid()
	{
		return mSetupUuid;
	}

	public String getTagUuid()
	{
		return mTagUuid;
	}

	public boolean isBundle()
	{
		// A bundle needs a bundle uuid and neither a setup nor a tag uuid.
		return (!mBundleUuid.equals(NULL_UUID) && mSetupUuid.equals(NULL_UUID)
		        && mTagUuid.equals(NULL_UUID));
	}

	public boolean isSetup()
	{
		// The bundle uuid is ignored here, so a setup with or without a bundle counts.
		return !mSetupUuid.equals(NULL_UUID) && mTagUuid.equals(NULL_UUID);
	}

	public boolean isTag()
	{
		// Any tag uuid makes this a tag, and then isSetup and isBundle are false.
		return !mTagUuid.equals(NULL_UUID);
	}

	public boolean isJobTag()
	{
		// A tag with no setup uuid; the bundle uuid may be set or absent.
		return isTag() && mSetupUuid.equals(NULL_UUID);
	}

	public boolean isUnlinkedSetup()
	{
		// Checks only the bundle uuid, so a job tag or an all-absent item also returns true.
		return mBundleUuid.equals(NULL_UUID);
	}

	/**
	 * equals is not overridden, so compare clones through the getters, not with equals.
	 */
	@Override
	public SceneSelectedItem clone()
	{
		// Goes through the constructor, so the clone is a separate object holding the same uuid
		// strings.
		SceneSelectedItem item = new SceneSelectedItem(mBundleUuid, mSetupUuid, mTagUuid);
		return item;
	}

	@Override
	public String toString()
	{
		return "BundleUuid: " + mBundleUuid + " SetupUuid: " + mSetupUuid + " TagUuid: " + mTagUuid;
	}
}
