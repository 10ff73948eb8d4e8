/*
 * Constraint-solver row that lowers the variable's usageInRowCount by one after the base class has
 * added each error variable.
 */
package unnamed;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.SolverVariable;

public class DecrementingSolverRow extends ArrayRow {

    public DecrementingSolverRow(Cache system){
        super(system);
    }

    @Override
    public void addError(SolverVariable variable){
        super.addError(variable);
        variable.usageInRowCount--;
    }
}
