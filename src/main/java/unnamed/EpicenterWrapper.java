/*
 * Transition epicenter callback that holds an EpicenterSource and reports a null epicenter for
 * every transition.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

final class EpicenterWrapper extends Transition.EpicenterCallback {

    EpicenterWrapper(EpicenterSource source) {
        owner = source;
    }
    final EpicenterSource owner;

    @Override
    public Rect onGetEpicenter(Transition transition) {
        return null;
    }
}
