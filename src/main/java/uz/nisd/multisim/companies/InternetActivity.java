/*
 * Fills the operator screen with internet packages, read by category and operator from the
 * Internet table.
 */
package uz.nisd.multisim.companies;

import java.util.List;

import uz.nisd.multisim.model.Internet;

public class InternetActivity extends CodeActivity {

    @Override
    int stack() {
        return 2;
    }

    @Override
    List<Internet> rows(int categoryId) {
        return repository.internet(categoryId, companyId);
    }
}
