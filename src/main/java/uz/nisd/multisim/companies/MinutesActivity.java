/*
 * Fills the operator screen with minute packages, read by category and operator from the Minute
 * table.
 */
package uz.nisd.multisim.companies;

import java.util.List;

import uz.nisd.multisim.model.Minute;

public class MinutesActivity extends CodeActivity {

    @Override
    int stack() {
        return 2;
    }

    @Override
    List<Minute> rows(int categoryId) {
        return repository.minutes(categoryId, companyId);
    }
}
