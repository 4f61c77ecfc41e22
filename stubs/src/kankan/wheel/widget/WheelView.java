/*
 * Replacement for the android-wheel widget (kankan.wheel.widget), which no registry serves: a
 * wheel of items, handed on to the framework's NumberPicker. Scrolling listeners hear when the
 * user starts scrolling and when the wheel comes to rest.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends NumberPicker implements NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener {

	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private int scrollState = SCROLL_STATE_IDLE;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		setOnValueChangedListener(this);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		int count = adapter.getItemsCount();
		String[] texts = new String[Math.max(count, 1)];
		texts[0] = "";
		for (int i = 0; i < count; i++) {
			texts[i] = adapter.getItemText(i).toString();
		}
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(texts.length - 1);
		setDisplayedValues(texts);
		setValue(0);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void setCurrentItem(int index) {
		// An out-of-range index is clamped or wrapped here by NumberPicker, unlike android-wheel,
		// which ignores it unless the wheel is cyclic.
		setValue(index);
	}

	public int getCurrentItem() {
		return getValue();
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		this.scrollState = scrollState;
		for (OnWheelScrollListener listener : scrollingListeners) {
			if (scrollState == SCROLL_STATE_IDLE) {
				listener.onScrollingFinished(this);
			} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** A change by the buttons or a tap (not during a scroll, nor by setCurrentItem) leaves the wheel at rest. */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (scrollState == SCROLL_STATE_IDLE) {
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
