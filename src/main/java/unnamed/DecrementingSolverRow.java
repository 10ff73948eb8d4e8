package unnamed;

import androidx.constraintlayout.solver.SolverVariable;

public class DecrementingSolverRow extends androidx.constraintlayout.solver.b {

    public DecrementingSolverRow(SolverSystem system){
        super(system);
    }

    @Override
    public void a(SolverVariable variable){
        super.a(variable);
        variable.j--;
    }
}
