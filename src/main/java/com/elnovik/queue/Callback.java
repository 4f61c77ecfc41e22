/*
 * Declares callbacks for a loaded image and for the progress, failure and completion of an app
 * download identified by key.
 */
package com.elnovik.queue;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Callback {
	public void imageLoaded(View imageView, Drawable imageDrawable);
	public void appDownProcess(String key, int index, int percentage);
	public void appDownFail(String key, int fileLength);
	public void appDownComplete(String key, int fileLength);

}
