package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.jallevik.cyclone.field360.R;

public class StrokeImageButton extends ImageButton {

	/**
	 * Reference to the original icon displayed without stroke
	 */
	private Drawable mOriginalIcon = null;

	/**
	 * Flag showing if the drawable shown is or not stroked
	 */
	private boolean mStroked;

	/**
	 * String identifying the  HEX color for the stroke
	 */
	private String mStrokeColor;

	/**
	 * Int identifying the thickness of the stroke
	 */
	private int mStrokeWidth;

	/**
	 * Float holding the padding value for the stroke in relation to the actual drawable
	 */
	private float mStrokePadding;

	public StrokeImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The icon from XML is kept as the base for every stroked variant, so toggling never
		// stacks strokes.
		mOriginalIcon = getDrawable();
		obtainCustomAttributes(context, attrs);
	}

	public StrokeImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mOriginalIcon = getDrawable();
		obtainCustomAttributes(context, attrs);
	}

	/**
	 * No attributes here: fields keep Java defaults (not stroked, width 0, no color, no padding).
	 */
	public StrokeImageButton(Context context) {
		super(context);
		mOriginalIcon = getDrawable();
	}

	/**
	 * Gets the custom attributes values declared in the Layout XML file
	 *
	 * @param context
	 * @param attrs
	 */
	private void obtainCustomAttributes(final Context context, final AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.StrokeImageButton, 0, 0);
		try {
			// The indices are positions in R.styleable.StrokeImageButton: 0 color, 1 padding, 2
			// width, 3 stroked. They must follow that array's attribute order.
			mStroked = a.getBoolean(3, false);
			// Without XML values, the width defaults to 10 and the color to white.
			mStrokeWidth = a.getInt(2, 10);
			mStrokeColor = a.getString(0);
			if (mStrokeColor == null) {
				mStrokeColor = "#FFFFFF";
			}
			mStrokePadding = a.getDimension(1, 0f);
		} finally {
			// Recycled in finally so the TypedArray is released even if a getter throws.
			a.recycle();
		}
	}

	/**
	 * Changes the current stroke state
	 */
	public void toggleButtonEnabledState() {
		mStroked = !mStroked;
		setIconDrawable();
	}

	/**
	 * Selects and loads the correct drawable depending on the current stroke state
	 */
	private void setIconDrawable() {
		// Width and color are read on every draw, so their setters take effect at the next redraw
		// without rebuilding this drawable.
		final Drawable icon = mStroked ?
				strikethrough(mOriginalIcon) :
				mOriginalIcon;
		setImageDrawable(icon);
	}

	/**
	 * Forces the stroke drawable to be loaded, independently of the current state
	 */
	private void forceDrawStrocked() {
		final Drawable icon = strikethrough(mOriginalIcon);
		setImageDrawable(icon);
	}

	/**
	 * Given a drawable(VectorDrawables included) it generates a strocked drawable
	 *
	 * @param draw the original drawable
	 * @return a LayerDrawable, stocked
	 */
	public Drawable strikethrough(Drawable draw) {
		if (draw == null) {
			return null;
		}

		getResources();
		Drawable[] layers = new Drawable[2];
		layers[0] = draw;
		// The overlay layer only draws the line; setAlpha and color filters on it are ignored.
		layers[1] = new Drawable() {
			@Override public void draw(Canvas canvas) {
				Paint paint = new Paint();
				paint.setColor(Color.parseColor(mStrokeColor));
				paint.setAntiAlias(true);
				paint.setStrokeWidth(mStrokeWidth);

				// The line runs diagonally from bottom-left to top-right and extends past each
				// corner by 11 minus the padding. For example, padding 3 gives 8 px beyond each
				// end, and padding 0 gives 11.
				float padding = 11 - mStrokePadding;
				canvas.drawLine(getBounds().left - padding, getBounds().bottom + padding, getBounds().right + padding, getBounds().top - padding, paint);
			}

			@Override public void setAlpha(int alpha) {

			}

			@Override public void setColorFilter(ColorFilter colorFilter) {
			}

			@Override public int getOpacity() {
				return 0;
			}
		};

		return new LayerDrawable(layers);
	}

	/**
	 * Gets the current stroke state
	 *
	 * @return
	 */
	public boolean isStrocked() {
		return mStroked;
	}

	/**
	 * Sets the button stroked state to the requested value
	 *
	 * @param mStroked
	 */
	public void setStroked(boolean mStroked) {
		this.mStroked = mStroked;
		setIconDrawable();
	}

	/**
	 * @return the stroke thickness size
	 */
	public int getStrokeWidth() {
		return mStrokeWidth;
	}

	/**
	 * @return the HEX string identifying the stroke color
	 */
	public String getStrokeColor() {
		return mStrokeColor;
	}

	/**
	 * Sets the stroke size thickness
	 *
	 * @param strokeWidth
	 */
	public void setStrokeWidth(int strokeWidth) {
		this.mStrokeWidth = strokeWidth;
	}

	/**
	 * sets the stroke color
	 *
	 * @param strokeColor
	 */
	public void setStrokeColor(String strokeColor) {
		this.mStrokeColor = strokeColor;
	}

	/**
	 * Disabled always shows the stroke without changing mStroked; enabling restores the icon for
	 * the stored state.
	 */
	@Override public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			setAlpha(1f);
			setIconDrawable();
		} else {
			setAlpha(0.5f);
			forceDrawStrocked();
		}
	}


	/**
	 * Only the stroked flag is saved; width, color and padding come from attributes or setters
	 * again.
	 */
	@Override public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.stroked = mStroked;
		return savedState;
	}

	@Override public void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state was produced by this class's onSaveInstanceState.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		setStroked(savedState.stroked);
	}


	static class SavedState extends BaseSavedState {

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override public SavedState createFromParcel(Parcel source) {
				return new SavedState(source);
			}

			@Override public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		boolean stroked;

		/**
		 * Constructor called from {@link View#onSaveInstanceState()}
		 *
		 * @param superState
		 */
		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// The boolean travels as an int, 1 or 0, and is read in the same order it was written.
			stroked = in.readInt() != 0;

		}

		@Override public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(stroked ? 1 : 0);
		}

	}
}
