/*
 * Binds the audio tag editor's four views by id onto the fragment's package-visible fields and
 * routes clicks on the play and record buttons to onPlayButtonClick and onRecordButtonClick;
 * unbind clears those fields again. The quoted field and method names only feed the error text
 * Butter Knife produces when a required view is missing or has the wrong type.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

// Generated code from Butter Knife. Do not modify!
public class EditAudioTagFragment$$ViewBinder<T extends com.jallevik.cyclone.field360.fragments.edittag.EditAudioTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_audio_name, "field 'mNameText'");
    target.mNameText = finder.<EditTextViewWithCallbacks>castView(view, R.id.edit_audio_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.edit_audio_notes, "field 'mDescriptionText'");
    target.mDescriptionText = finder.<EditTextViewWithCallbacks>castView(view, R.id.edit_audio_notes, "field 'mDescriptionText'");
    view = finder.findRequiredView(source, R.id.edit_audio_tag_play_button, "field 'mPlayButton' and method 'onPlayButtonClick'");
    target.mPlayButton = finder.<Button>castView(view, R.id.edit_audio_tag_play_button, "field 'mPlayButton'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap toggles playback
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPlayButtonClick(
          finder.<Button>castParam(p0, "doClick", 0, "onPlayButtonClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.edit_audio_tag_record_button, "field 'mRecButton' and method 'onRecordButtonClick'");
    target.mRecButton = finder.<Button>castView(view, R.id.edit_audio_tag_record_button, "field 'mRecButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRecordButtonClick(
          finder.<Button>castParam(p0, "doClick", 0, "onRecordButtonClick", 0)
        );
      }
    });
  }

  /**
   * Nulling the fields releases the view references so the fragment does not keep the old layout
   * after it is torn down.
   */
  @Override public void unbind(T target) {
    target.mNameText = null;
    target.mDescriptionText = null;
    target.mPlayButton = null;
    target.mRecButton = null;
  }
}
