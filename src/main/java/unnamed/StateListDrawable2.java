package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

/**
 * A Drawable that manages a collection of {@link Drawable Drawables} associated with a set of
 * state specifications.
 */
public class StateListDrawable2 extends StateDrawableBase {
    /**
     * Set only through setConstantState, and only when the given state is a StateListState.
     */
    public StateListState mStateListState;
    public boolean mMutated;

    /**
     * Constructor used to create a new instance a cached state. Can pass in a possibly-null
     * {@link StateListState}.
     *
     * @param state Cache of state sets
     */
    public StateListDrawable2(StateListState state) {
        // With a null state, mStateListState stays null, so setConstantState must supply a
        // StateListState before any state change.
        super();

        if (state != null) {
            setConstantState(state);
        }
    }

    /**
     * Constructor used for a new instance with resources. Can pass in a
     * possibly-null {@link StateListState} and possibly-null {@link Resources}.
     *
     * @param state Cache of state sets
     * @param res   Cache of resources.
     */
    public StateListDrawable2(StateListState state, Resources res) {
        // A fresh StateListState is always built; it shares the state-set array of a non-null
        // state, and the current state's drawable is chosen at once.
        setConstantState(new StateListState(state, this, res));
        onStateChange(getState());
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        onStateChange(getState());
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public void setConstantState(StateDrawableBase.StateDrawableConstantState state) {
        super.setConstantState(state);

        if (state instanceof StateListState) {
            mStateListState = (StateListState) state;
        }
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);

        // The first match in insertion order wins, so more specific entries must come first.
        int idx = mStateListState.indexOfStateSet(stateSet);
        if (idx < 0) {
            // The wildcard lookup finds the first entry that needs no active state; if none
            // exists, idx stays -1.
            idx = mStateListState.indexOfStateSet(StateSet.WILD_CARD);
        }

        // Reports a change when either the base or the selected child changed.
        if (selectDrawable(idx)) {
            changed = true;
        }
        return changed;
    }

    @Override
    public Drawable mutate() {
        // Runs once per drawable; cloning gives this drawable its own state-set arrays, no longer
        // shared with drawables built from the same state.
        if (!mMutated && super.mutate() == this) {
            mStateListState.cloneStateSets();
            mMutated = true;
        }
        return this;
    }

    @Override
    public StateListState newConstantState() {
        return new StateListState(mStateListState, this, null);
    }

    /**
     * Constant state holding the state sets of a {@link StateListDrawable2}.
     */
    public static class StateListState extends StateDrawableConstantState {
        public int[][] mStateSets;

        /**
         * A copy shares orig's mStateSets array until cloneStateSets runs.
         */
        public StateListState(StateListState orig, StateListDrawable2 owner, Resources res) {
            super(orig, owner, res);

            if (orig != null) {
                mStateSets = orig.mStateSets;
            } else {
                mStateSets = new int[getCapacity()][];
            }
        }

        /**
         * pos must fall inside mStateSets; growStateSets is the only step shown that enlarges it.
         */
        public int addStateSet(int[] stateSet, Drawable drawable) {
            final int pos = addChild(drawable);
            mStateSets[pos] = stateSet;
            return pos;
        }

        /**
         * Only the first getChildCount entries are checked; -1 means no match.
         */
        public int indexOfStateSet(int[] stateSet) {
            final int[][] stateSets = mStateSets;
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Drawable newDrawable() {
            return new StateListDrawable2(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StateListDrawable2(this, res);
        }

        @Override
        public void growStateSets(int oldSize, int newSize) {
            super.growStateSets(oldSize, newSize);
            // Only the first oldSize entries are copied; new slots start as null.
            int[][] newSets = new int[newSize][];
            System.arraycopy(mStateSets, 0, newSets, 0, oldSize);
            mStateSets = newSets;
        }

        @Override
        public void cloneStateSets() {
            final int[][] stateSets = mStateSets;
            final int[][] stateSetsClone = new int[stateSets.length][];
            // Deep copy: each inner array is cloned, and null slots stay null.
            for (int i = stateSets.length - 1; i >= 0; i--) {
                stateSetsClone[i] = stateSets[i] != null ? stateSets[i].clone() : null;
            }
            mStateSets = stateSetsClone;
        }
    }
    /**
     * Extract the state set from an XML tag.
     *
     * @param attrs The attributes of the XML tag being parsed
     * @return the state set for the tag.
     */
    public int[] extractStateSet(AttributeSet attrs) {
        // For example, state_pressed="true" gives +attr and state_enabled="false" gives -attr.
        // Attributes with resource id 0, and id and drawable, are skipped, and the result is
        // trimmed to the states kept.
        final int count = attrs.getAttributeCount();
        int[] states = new int[count];
        int stateCount = 0;
        for (int i = 0; i < count; i++) {
            final int attr = attrs.getAttributeNameResource(i);
            switch (attr) {
                case 0:
                    break;
                case android.R.attr.id:
                case android.R.attr.drawable:
                    // Ignore the id or drawable attribute since this
                    // does not affect the state set.
                    break;
                default:
                    states[stateCount++] =
                            attrs.getAttributeBooleanValue(i, false) ? attr : -attr;
            }
        }

        return StateSet.trimStateSet(states, stateCount);
    }
}
