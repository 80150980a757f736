/*
 * Runnable that requests a new layout pass of its view when run.
 */
package unnamed;

import android.view.View;

public final class SurfaceUpdateTask implements Runnable {
    public final View view;

    public SurfaceUpdateTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
