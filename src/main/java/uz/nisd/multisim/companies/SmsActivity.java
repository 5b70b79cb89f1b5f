/*
 * Fills the operator screen with SMS packages, read by category and operator from the Sms table.
 */
package uz.nisd.multisim.companies;

import java.util.List;

import uz.nisd.multisim.model.Sms;

public class SmsActivity extends CodeActivity {

    @Override
    int stack() {
        return 4;
    }

    @Override
    List<Sms> rows(int categoryId) {
        return repository.sms(categoryId, companyId);
    }
}
