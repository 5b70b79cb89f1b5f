/*
 * Builds an operator screen as one LinearLayout filled in onCreate: for each category of the
 * requested stack and operator, it adds a header from item_category and then one item_row per row
 * that rows returns. The companyId extra picks the operator and defaults to 1, and the typeId
 * extra picks the stack and falls back to stack(). Subclasses change only stack, rows and
 * onRowClick, or replace fill altogether as NewsActivity does.
 */
package uz.nisd.multisim.companies;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import uz.nisd.multisim.BaseActivity;
import uz.nisd.multisim.R;
import uz.nisd.multisim.Theme;
import uz.nisd.multisim.model.Category;
import uz.nisd.multisim.model.Code;
import uz.nisd.multisim.model.Paket;
import uz.nisd.multisim.room.UssdRepository;

/**
 * An operator's codes: its categories of one stack, each followed by its rows. The other operator
 * screens extend it with their own stack and rows. A tap on a row dials its code.
 */
public class CodeActivity extends BaseActivity {

    protected int companyId;
    protected UssdRepository repository;
    LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initActionBar();
        // companyId must be set before the theme and fill run, since both depend on it.
        companyId = getIntent().getIntExtra("companyId", 1);
        Theme.setInnerTheme(activity, companyId);
        repository = new UssdRepository(getApplication());
        list = findViewById(R.id.list);
        fill();
    }

    /**
     * The stack where MainActivity sends no typeId: codes 3, SMS 4, services 5, the others 2.
     */
    int stack() {
        return 3;
    }

    List<? extends Code> rows(int categoryId) {
        return repository.codes(categoryId);
    }

    protected void fill() {
        for (Category category : repository.categories(getIntent().getIntExtra("typeId", stack()), companyId)) {
            TextView header = (TextView) getLayoutInflater().inflate(R.layout.item_category, list, false);
            header.setText(category.getName());
            list.addView(header);
            for (Code row : rows(category.getId())) {
                // Only Paket rows carry a price; a plain Code passes null, which leaves row_text
                // empty.
                View view = addRow(row.getName(), row instanceof Paket ? getString(R.string.narxi, ((Paket) row).getPrice()) : null);
                ((TextView) view.findViewById(R.id.row_code)).setText(TextUtils.isEmpty(row.getCode()) ? "" : row.getCode() + "#");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowClick(row);
                    }
                });
            }
        }
    }

    /**
     * Appends the row at the end of the list and returns it, so that fill can set row_code and a
     * click listener on it.
     */
    protected View addRow(String title, String text) {
        View view = getLayoutInflater().inflate(R.layout.item_row, list, false);
        ((TextView) view.findViewById(R.id.row_title)).setText(title);
        ((TextView) view.findViewById(R.id.row_text)).setText(text);
        list.addView(view);
        return view;
    }

    void onRowClick(Code row) {
        applyCalls(row.getCode());
    }
}
