/*
 * Fills the operator screen with tariffs, read by category and operator from the Tarif table, and
 * hands a tapped tariff's name, descriptions, code, price and operator to TarifDetailsActivity as
 * intent extras.
 */
package uz.nisd.multisim.companies;

import android.content.Intent;

import java.util.List;

import uz.nisd.multisim.TarifDetailsActivity;
import uz.nisd.multisim.model.Code;
import uz.nisd.multisim.model.Tarif;

/**
 * A tap on a tariff opens its details instead of dialing.
 */
public class TarifsActivity extends CodeActivity {

    @Override
    int stack() {
        return 2;
    }

    @Override
    List<Tarif> rows(int categoryId) {
        return repository.tarifs(categoryId, companyId);
    }

    @Override
    void onRowClick(Code row) {
        // The cast holds because this class's rows gives fill only Tarif rows.
        Tarif tarif = (Tarif) row;
        Intent intent = new Intent(this, TarifDetailsActivity.class);
        intent.putExtra("title", tarif.getName());
        intent.putExtra("desc", tarif.getDesc());
        intent.putExtra("fullDesc", tarif.getFull_desc());
        // A null code is sent as an empty string, so the details screen always receives a string.
        intent.putExtra("code", tarif.getCode() == null ? "" : tarif.getCode());
        intent.putExtra("price", tarif.getPrice());
        intent.putExtra("companyId", companyId);
        startActivity(intent);
    }
}
