// Stand-in for the HTTP library's lifecycle listener (see README)
package http.listener;

import androidx.lifecycle.LifecycleOwner;

/**
 * The screen a request belongs to: its lifecycle, and the loading dialog and toast the default
 * callbacks use.
 */
public interface HttpLifecycle extends LifecycleOwner {

    /** Shows the loading dialog. */
    void showDialog();

    /** Hides the loading dialog. */
    void hideDialog();

    /** Shows a short message. */
    void toast(CharSequence text);
}
