/*
 * Fills the operator screen with services, read by category and operator from the Service table.
 */
package uz.nisd.multisim.companies;

import java.util.List;

import uz.nisd.multisim.model.Service;

public class ServiceActivity extends CodeActivity {

    @Override
    int stack() {
        return 5;
    }

    @Override
    List<Service> rows(int categoryId) {
        return repository.services(categoryId, companyId);
    }
}
