/*
 * Shows the bundled license text in a fragment. onCreateView inflates the about_licenses layout
 * and binds mLicenseContents through ButterKnife. loadContent then reads the raw license resource
 * into memory and puts the text, or a failure message, into that TextView. loadContent relies on
 * onCreateView having run first, because the field is only set by binding.
 */
package com.jallevik.cyclone.field360.fragments.about;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LicensesFragment extends Fragment {

    @Bind(R.id.license_contents) protected TextView mLicenseContents;

    public LicensesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(R.layout.about_licenses, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    public void loadContent() {
        String contents = null;

        final InputStream inputStream = getResources().openRawResource(R.raw.license);
        // Output stream
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            // Reads one byte per call until read returns -1 at the end of the stream. An empty
            // resource leaves the buffer empty and shows an empty string.
            for (int i = inputStream.read(); i != -1; i = inputStream.read()) {
                byteArrayOutputStream.write(i);
            }
            inputStream.close();
            // toString decodes the collected bytes with the platform's default charset.
            contents = byteArrayOutputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the localized failure string replaces whatever had been read so
            // far.
            contents = this.getString(R.string.string_license_loading_failure);
        }
        mLicenseContents.setText(contents);
    }
}
