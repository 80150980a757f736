/*
 * Forwards to applyTransactionOnDraw and returns its result, so the transaction is applied along
 * with the next frame drawn.
 */
package unnamed;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public final class SurfaceCompat {
    public static boolean applyTransactionOnDraw(AttachedSurfaceControl root, SurfaceControl.Transaction transaction) {
        return root.applyTransactionOnDraw(transaction);
    }
}
