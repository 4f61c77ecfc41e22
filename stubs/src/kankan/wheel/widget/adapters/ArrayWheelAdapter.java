/*
 * Replacement for the android-wheel widget (kankan.wheel.widget), which no registry serves: a
 * wheel's items from an array.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An out-of-range index throws here, unlike android-wheel, which returns null.
		return String.valueOf(items[index]);
	}
}
