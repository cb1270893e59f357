/*
 * Builds the Intents that start TransparentSmartphoneActivity. Every overload first calls the
 * two-argument builder, so the cover id is always stored under "FragmentIdArgument". Each overload
 * then adds its own extras: int job or setup ids, a file URI string, or tag and setup UUIDs.
 */
package com.jallevik.cyclone.field360.activities.overlay.smartphone;

import android.content.Context;
import android.content.Intent;

import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;

public class TransparentSmartphoneActivity extends TransparentActivity {

    /**
     * This is the base builder that all other overloads start from. The keys used here and below
     * must match the ones the activity reads back.
     */
    public static Intent getCallingIntent(Context context, int transparentCoverId) {
        Intent callingIntent = new Intent(context, TransparentSmartphoneActivity.class);
        callingIntent.putExtra("FragmentIdArgument", transparentCoverId);
        return callingIntent;
    }

    public static Intent getCallingIntent(Context context, int transparentCoverId, int jobToShowId) {
        Intent callingIntent = getCallingIntent(context, transparentCoverId);
        callingIntent.putExtra("JobIdArgument", jobToShowId);
        return callingIntent;
    }

    /**
     * Like the job-only overload, but it also stores the setup id. Both ids travel as int extras
     * under separate keys.
     */
    public static Intent getCallingIntent(Context context, int transparentCoverId, int jobToShowId,
        int setupToShowId) {
        Intent callingIntent = getCallingIntent(context, transparentCoverId);
        callingIntent.putExtra("JobIdArgument", jobToShowId);
        callingIntent.putExtra("SetupIdArgument", setupToShowId);
        return callingIntent;
    }

    /**
     * Combines the file URI string with job and setup ids, so all three extras reach the activity
     * together.
     */
    public static Intent getCallingIntent(Context context, int transparentCoverId,
        String fileUriString, int jobToShowId, int setupToShowId) {
        Intent callingIntent = getCallingIntent(context, transparentCoverId);
        callingIntent.putExtra("FileUriString", fileUriString);
        callingIntent.putExtra("JobIdArgument", jobToShowId);
        callingIntent.putExtra("SetupIdArgument", setupToShowId);
        return callingIntent;
    }

    public static Intent getCallingIntent(Context context, int transparentCoverId,
        String fileUriString) {
        Intent callingIntent = getCallingIntent(context, transparentCoverId);
        callingIntent.putExtra("FileUriString", fileUriString);
        return callingIntent;
    }

    /**
     * Here the extras are UUIDs rather than int ids. The tag must be non-null because its uuid is
     * read unconditionally. A null setup just leaves "SetupIdArgument" unset.
     */
    public static Intent getCallingIntent(Context context, int transparentCoverId, Tag tag,
        Setup setup) {
        Intent callingIntent = getCallingIntent(context, transparentCoverId);
        callingIntent.putExtra("TagIdArgument", tag.getUuid());
        if (setup != null) {
            callingIntent.putExtra("SetupIdArgument", setup.getUuid());
        }
        return callingIntent;
    }
}
