/*
 * Replacement for the android-wheel widget (kankan.wheel.widget), which no registry serves: the
 * listener WheelView tells when the user starts and stops scrolling a wheel.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
