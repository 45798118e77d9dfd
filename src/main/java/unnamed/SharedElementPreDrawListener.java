/*
 * One-shot pre-draw hook that sets up shared element names and transition targets just before the
 * next frame. It removes itself, takes the placeholder target off the transition and gets the view
 * from the provider. If a view comes back, it collects the view's named descendants, keeps those
 * whose names appear as mapping values and renames each to the matching key. It then collects the
 * transition views under it, leaves out the shared elements, adds the placeholder back and hands
 * the list to the transition.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class SharedElementPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final View rootView;
    final Transition transition;
    final View transitionTarget;
    final ViewProvider sharedElementProvider;
    /**
     * Keys are the names to assign, values the names currently found in the view tree.
     */
    final Map nameMapping;
    final Map sharedElements;
    final ArrayList transitionTargets;

    SharedElementPreDrawListener(View rootView, Transition transition, View transitionTarget,
                                 ViewProvider sharedElementProvider, Map nameMapping, Map sharedElements, ArrayList transitionTargets) {
        this.rootView = rootView;
        this.transition = transition;
        this.transitionTarget = transitionTarget;
        this.sharedElementProvider = sharedElementProvider;
        this.nameMapping = nameMapping;
        this.sharedElements = sharedElements;
        this.transitionTargets = transitionTargets;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the hook runs only once, whatever path follows.
        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (transition != null) {
            // The placeholder is added back below only if the provider returns a view.
            transition.removeTarget(transitionTarget);
        }
        View sharedElement = sharedElementProvider.getView();
        if (sharedElement != null) {
            if (!nameMapping.isEmpty()) {
                FragmentTransitionHelper.collectNamedViews(sharedElements, sharedElement);
                // retainAll on the key set removes map entries, so views whose names are not
                // mapping values are dropped.
                sharedElements.keySet().retainAll(nameMapping.values());

                Iterator<Map.Entry<String, String>> iteratorTarget = nameMapping.entrySet().iterator();
                while (iteratorTarget.hasNext()) {
                    Map.Entry<String, String> entry = iteratorTarget.next();
                    String name = entry.getValue();
                    View v = (View) sharedElements.get(name);
                    if (v != null) {
                        // With mapping {"hero": "photo"}, the view named "photo" is renamed
                        // "hero".
                        v.setTransitionName(entry.getKey());
                    }
                }
            }
            if (transition != null) {
                FragmentTransitionHelper.collectTransitionViews(transitionTargets, sharedElement);
                // Shared elements are taken out of the target list so the transition does not also
                // target them.
                transitionTargets.removeAll(sharedElements.values());
                transitionTargets.add(transitionTarget);
                FragmentTransitionHelper.addTransitionTargets(transition, transitionTargets);
            }
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
