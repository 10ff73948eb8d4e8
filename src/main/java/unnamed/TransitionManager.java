/*
 * Schedules a delayed transition on a scene root and tracks which transitions run on each root.
 * beginDelayedTransition marks the root as pending, prepares a clone of the transition and
 * registers a TransitionAttachListener. On the root's next pre-draw, that listener moves the clone
 * from pending to running and starts it; if the root is detached first, the clone is dropped
 * instead. Pending roots sit in one static list, while running transitions are kept per thread in
 * a weakly held map.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TransitionManager {

	/**
	 * Used when beginDelayedTransition gets no transition. It is always cloned before use, so this
	 * one instance is never registered itself.
	 */
	public static Transition DEFAULT_TRANSITION = new AutoTransition();
	
	/**
	 * For each sceneRoot, track which transitions are currently running on that root.
	 */
	public static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>
			runningTransitions =
			new ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>();
	
	/**
	 * List of scene roots for which there is a transition currently pending.
	 */
	public static ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<ViewGroup>();
	
	/**
	 * Listens for the next pre-draw of the scene root to start the pending transition,
	 * and stops the running transitions when the scene root is detached.
	 */
	public static class TransitionAttachListener implements ViewTreeObserver.OnPreDrawListener,
			View.OnAttachStateChangeListener {
		
		public ViewGroup sceneRoot;
		public Transition transition;
		
		public TransitionAttachListener(Transition transition, ViewGroup sceneRoot) {
			this.transition = transition;
			this.sceneRoot = sceneRoot;
		}
		
		/**
		 * Both registrations are removed together, so whichever of pre-draw or detach fires first
		 * is the only callback that does any work.
		 */
		public final void removeListeners() {
			sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
			sceneRoot.removeOnAttachStateChangeListener(this);
		}
		
		@Override
		public boolean onPreDraw() {
			removeListeners();
			
			// Don't start the transition if it's no longer pending.
			if (!pendingSceneRoots.remove(sceneRoot)) {
				// A detach before the first draw has already taken the root off the pending list,
				// so nothing is started.
				return true;
			}
			// Add to running list, handle end to remove it
			final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions =
					getRunningTransitions();
			ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
			// The transitions already running on the root are copied before the new one is added,
			// so the later loop reaches only the earlier ones.
			ArrayList<Transition> previousRunningTransitions = null;
			if (currentTransitions == null) {
				currentTransitions = new ArrayList<Transition>();
				runningTransitions.put(sceneRoot, currentTransitions);
			} else if (currentTransitions.size() > 0) {
				previousRunningTransitions = new ArrayList<Transition>(currentTransitions);
			}
			currentTransitions.add(transition);
			// When c is called, the listener removes that transition from this root's running list
			// and then unregisters itself through P.
			transition.a(new TransitionListenerAdapter() {
	
				@Override
				public void c(Transition transition) {
					runningTransitions.get(TransitionAttachListener.this.sceneRoot).remove(transition);
					transition.P(this);
				}
			});
			transition.k(sceneRoot, false);
			if (previousRunningTransitions != null) {
				for (Transition runningTransition : previousRunningTransitions) {
					runningTransition.R(sceneRoot);
				}
			}
			transition.O(sceneRoot);
			
			// Returning true lets the frame draw go ahead.
			return true;
		}
		
		@Override
		public void onViewAttachedToWindow(View v) {
		
		}
		
		@Override
		public void onViewDetachedFromWindow(View v) {
			// Detach can come before or after the pre-draw. In both cases the root stops being
			// pending, each transition listed as running on it gets R, and this listener's own
			// transition then gets l(true).
			removeListeners();
			pendingSceneRoots.remove(sceneRoot);
			// Remove the transition from the list of running transitions.
			final ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
			if (runningTransitions != null && runningTransitions.size() > 0) {
				for (Transition runningTransition : runningTransitions) {
					runningTransition.R(sceneRoot);
				}
			}
			transition.l(true);
		}
	}
	
	/**
	 * The map sits behind a WeakReference in a ThreadLocal, so it can be garbage-collected when no
	 * caller holds it. In that case a fresh empty map is created and stored for this thread, and
	 * the earlier entries are gone.
	 */
	public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
		WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions =
				TransitionManager.runningTransitions.get();
		if (runningTransitions != null) {
			ArrayMap<ViewGroup, ArrayList<Transition>> transitions = runningTransitions.get();
			if (transitions != null) {
				return transitions;
			}
		}
		ArrayMap<ViewGroup, ArrayList<Transition>> transitions =
				new ArrayMap<ViewGroup, ArrayList<Transition>>();
		runningTransitions = new WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>(transitions);
		TransitionManager.runningTransitions.set(runningTransitions);
		return transitions;
	}
	
	public static void beginDelayedTransition(ViewGroup sceneRoot) {
		beginDelayedTransition(sceneRoot, null);
	}
	
	public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {
		// A root that is already pending is skipped, so repeated calls before the next draw
		// schedule only one transition. ViewCompat.Q must also return true for the root.
		if (!pendingSceneRoots.contains(sceneRoot) && ViewCompat.Q(sceneRoot)) {
			pendingSceneRoots.add(sceneRoot);
			if (transition == null) {
				transition = DEFAULT_TRANSITION;
			}
			// The clone is what gets set up and listened for, so neither DEFAULT_TRANSITION nor
			// the caller's instance is registered itself.
			final Transition transitionClone = transition.clone();
			setUpTransition(sceneRoot, transitionClone);
			Scene.c(sceneRoot, null);
			addListeners(sceneRoot, transitionClone);
		}
	}
	
	public static void addListeners(ViewGroup sceneRoot, Transition transition) {
		// A null transition or root adds no listeners.
		if (transition != null && sceneRoot != null) {
			final TransitionAttachListener transitionAttachListener =
					new TransitionAttachListener(transition, sceneRoot);
			sceneRoot.addOnAttachStateChangeListener(transitionAttachListener);
			sceneRoot.getViewTreeObserver().addOnPreDrawListener(transitionAttachListener);
		}
	}
	
	public static void setUpTransition(final ViewGroup sceneRoot, Transition transition) {
		final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions =
				getRunningTransitions();
		// Each transition already running on the root gets N before the new one gets k(sceneRoot,
		// true). Afterwards, the root's Scene, if Scene.b finds one, gets a().
		ArrayList<Transition> oldTransitions = runningTransitions.get(sceneRoot);
		if (oldTransitions != null && oldTransitions.size() > 0) {
			for (Transition oldTransition : oldTransitions) {
				oldTransition.N(sceneRoot);
			}
		}
		
		if (transition != null) {
			transition.k(sceneRoot, true);
		}
		
		Scene scene = Scene.b(sceneRoot);
		if (scene != null) {
			scene.a();
		}
	}
}
