/*
 * Replacement for the android-wheel widget (kankan.wheel.widget), which no registry serves: the
 * items a WheelView shows.
 */
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {

	int getItemsCount();

	CharSequence getItemText(int index);
}
