/*
 * A node in a tree of on/off states. activate turns this node on and calls each direct child's
 * onActivate hook, which does nothing in this class. deactivate turns this node and its whole
 * subtree off recursively, so the child links must not form a cycle.
 */
package unnamed;

import java.util.HashSet;

                public class StateNode {
                    /**
                     * 1 when active, 0 otherwise.
                     */
                    public int state = 0;

                    /**
                     * Since equals and hashCode aren't overridden, children are kept by identity,
                     * and adding the same node twice keeps one entry.
                     */
                    public HashSet<StateNode> children = new HashSet<StateNode>(2);

                    public void addChild(StateNode stateNode) {
                        children.add(stateNode);
                    }

                    public void activate() {
                        state = 1;
                        for(StateNode child : children) {
                            child.onActivate();
                        }
                    }

                    public void deactivate() {
                        state = 0;
                        for(StateNode child : children) {
                            child.deactivate();
                        }
                    }
                    public void onActivate() {}

                    public boolean isActive() {
                        return this.state == 1;
                    }

                    /**
                     * Also turns this node off, but doesn't deactivate the removed children.
                     */
                    public void clearChildren() {
                        state = 0;
                        children.clear();
                    }
                }
