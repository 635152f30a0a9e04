/*
 * A click listener that ignores every click, for views that need one set.
 */
package app.util;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // no-op
    }
}
