/*
 * A FileProvider subclass whose helpers turn a local path or File into a content URI under an
 * authority formed from the app package name plus a fixed suffix; FileProvider accepts only an
 * authority that matches a declared provider.
 */
package com.jallevik.cyclone.field360.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class GenericFileProvider extends FileProvider{

	public static Uri getPublicUri(Context context, String localPath){
			return FileProvider.getUriForFile(context,
			context.getApplicationContext().getPackageName() + ".com.jallevik.cyclone.field360.util" +
			".GenericFileProvider", new File(localPath.replace("file://", "")));

	}

	public static Uri getPublicUri(Context context, File file){
		return FileProvider.getUriForFile(context,
				context.getApplicationContext().getPackageName() + ".com.jallevik.cyclone.field360.util" +
						".GenericFileProvider", file);

	}
}
