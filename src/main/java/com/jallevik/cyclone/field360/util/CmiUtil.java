/*
 * Checks whether activities exist for three custom CMI actions (capture, measure and publish),
 * grants those activities access to a file URI, and turns the integer result code they send back
 * into a true/false outcome plus a Toast. Callers check availability first, call grantPermision on
 * the outgoing intent before starting it, and then pass the returned result code to the handler
 * for the same action. The three handlers agree on codes 10 and 11 but read 12 and up differently
 * per action.
 */
package com.jallevik.cyclone.field360.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.jallevik.cyclone.field360.R;

import java.util.List;

public class CmiUtil {

	/**
	 * Only OK's code is read by this class; the handlers below switch on raw numbers rather than
	 * on these constants.
	 */
	enum CaptureIntentErrorCodes
	{
		OK(0),
		BUSY(10),
		GENERAL_ERROR(11),
		CMI_PARAMETE_RERROR(12),
		THUMBNAIL_PARAMETER_ERROR(13),
		PREVIEW_PARAMETER_ERROR(14);

		private final int errorCode;

		CaptureIntentErrorCodes(int errorCode) {
			this.errorCode = errorCode;
		}
	}

	public static final String INTENT_EXTRA_CMI_SOURCE = "cmi_source";
	public static final String INTENT_EXTRA_CMI = "cmi";
	public static final String INTENT_EXTRA_PREVIEW = "preview";
	public static final String INTENT_EXTRA_THUMBNAIL = "thumbnail";

	public static final String ACTION_CMI_CAPTURE = "blk3d.intent.action.CAPTURE";

	public static final String INTENT_EXTRA_CMI_DESTINATION = "cmi_destination";

	public static final String ACTION_CMI_MEASURE = "blk3d.intent.action.MEASURE";

	public static final String EXTRAS_ARGUMENT_RESULT_CODE = "result_code";

	public static final String ACTION_CMI_PUBLISH = "blk3d.intent.action.PUBLISH";

	public static final String EXTRAS_ARGUMENT_PUBLISH_LINK = "publish_link";

	public static boolean isCmiCaptureAvailable(Context context){
		return isActionAvailable(context, ACTION_CMI_CAPTURE);
	}

	public static boolean isCmiMeasureAvailable(Context context){
		return isActionAvailable(context, ACTION_CMI_MEASURE);
	}

	public static boolean isCmiPublishAvailable(Context context){
		return isActionAvailable(context, ACTION_CMI_PUBLISH);
	}

	/**
	 * Builds an implicit intent carrying only the action and asks the package manager which
	 * activities resolve it; a single match is enough to return true.
	 */
	private static boolean isActionAvailable(Context context, String action){
		Intent intent = new Intent(action);
		List<ResolveInfo> matchingIntents = context.getPackageManager().queryIntentActivities(intent, 0);
		return matchingIntents.size() > 0;
	}

	private CmiUtil(){

	}

	/**
	 * Grants read and write access on fileUri to every package whose activity resolves intent
	 * under MATCH_DEFAULT_ONLY, the same filter an implicit startActivity uses, so whichever of
	 * them the system picks can open the file. Call it after the intent is fully built, since
	 * resolution depends on its action and data.
	 */
	public static void grantPermision(Context context, Intent intent, Uri fileUri){
		List<ResolveInfo> list = context.getPackageManager().
				queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo resolveInfo : list)
		{
			context.grantUriPermission(resolveInfo.activityInfo.packageName, fileUri,
					Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
	}

	/**
	 * Code 0 returns true with no UI; any other code shows a long Toast and returns false. Here 12
	 * is the CMI message, 13 the thumbnail message and 14 the preview message.
	 */
	public static boolean handleCaptureError(Context context, int errorCode){
		String errorMessage = null;
		boolean isOk = true;
		if (errorCode != CaptureIntentErrorCodes.OK.errorCode)
		{
			isOk = false;
			switch (errorCode)
			{
				case 10:
					errorMessage = context.getString(R.string.string_cmi_error_busy);
					break;

				case 11:
					errorMessage = context.getString(R.string.string_cmi_error_general);
					break;

				case 12:
					errorMessage = context.getString(R.string.string_cmi_error_cmi);
					break;

				case 13:
					errorMessage = context.getString(R.string.string_cmi_error_thumbnail);
					break;

				case 14:
					errorMessage = context.getString(R.string.string_cmi_error_preview);
					break;

				default:
					break;
			}
			Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();

		}
		return isOk;
	}

	/**
	 * Same flow as handleCaptureError, but 12 and 13 mean source and destination, which moves
	 * thumbnail to 14 and preview to 15; code 14 therefore shows the thumbnail message here but
	 * the preview message after a capture.
	 */
	public static boolean handleMeasureError(Context context, int errorCode){
		String errorMessage = null;
		boolean isOk = true;
		if (errorCode != CaptureIntentErrorCodes.OK.errorCode)
		{
			isOk = false;
			switch (errorCode)
			{
				case 10:
					errorMessage = context.getString(R.string.string_cmi_error_busy);
					break;

				case 11:
					errorMessage = context.getString(R.string.string_cmi_error_general);
					break;

				case 12:
					errorMessage = context.getString(R.string.string_cmi_error_cmi_source);
					break;

				case 13:
					errorMessage = context.getString(R.string.string_cmi_error_cmi_destination);
					break;

				case 14:
					errorMessage = context.getString(R.string.string_cmi_error_thumbnail);
					break;

				case 15:
					errorMessage = context.getString(R.string.string_cmi_error_preview);
					break;

				default:
					break;
			}
			Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();

		}
		return isOk;
	}

	/**
	 * Same flow again, except that 13 reports no internet connection and 14 a timeout.
	 */
	public static boolean handlePublishError(Context context, int errorCode){
		String errorMessage = null;
		boolean isOk = true;
		if (errorCode != CaptureIntentErrorCodes.OK.errorCode)
		{
			isOk = false;
			switch (errorCode)
			{
				case 10:
					errorMessage = context.getString(R.string.string_cmi_error_busy);
					break;

				case 11:
					errorMessage = context.getString(R.string.string_cmi_error_general);
					break;

				case 12:
					errorMessage = context.getString(R.string.string_cmi_error_cmi_source);
					break;

				case 13:
					errorMessage = context.getString(R.string.string_cmi_error_no_internet_connection);
					break;

				case 14:
					errorMessage = context.getString(R.string.string_cmi_error_timeout);
					break;

				default:
					break;
			}
			Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
		}
		return isOk;
	}
}
