/*
 * Checks the DAO queries against the fill() rows: by stack and company, by internet type and
 * company, by price, by day count and by operator, plus a raw DELETE through deleteTable. A second
 * test inserts the companies in reverse and expects them back sorted by id.
 */
package uz.nisd.multisim;

import static org.junit.Assert.assertEquals;

import androidx.sqlite.db.SimpleSQLiteQuery;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import uz.nisd.multisim.model.Category;
import uz.nisd.multisim.model.Company;
import uz.nisd.multisim.model.Internet;
import uz.nisd.multisim.model.Tarif;

public class UssdDaoTest extends AppTest {

    /**
     * Maps rows to names in list order, so comparing with a List also checks the order the query
     * returns.
     */
    static <T> List<String> names(List<T> rows, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        rows.forEach(row -> names.add(name.apply(row)));
        return names;
    }

    @Test
    public void theQueriesFilterByOperatorCategoryPriceAndDays() throws Exception {
        fill();
        for (Category category : dao.getCategories(1, 2)) {
            assertEquals(1, category.stack_id);
            assertEquals(2, category.company_id);
        }
        assertEquals(1, dao.getCategories(1, 2).size());
        assertEquals(List.of("Uzmobile 1 GB", "Uzmobile 5 GB"), names(dao.getInternet(21, 2), Internet::getName));
        assertEquals(0, dao.getInternet(21, 3).size());
        // Price 30000 matches tariffs of two different operators, returned in this order.
        assertEquals(List.of("Mobiuz Start", "Beeline Oddiy"), names(dao.getTarifByPrice(30000), Tarif::getName));
        assertEquals(List.of("Ucell Haftalik"), names(dao.getTarif(7), Tarif::getName));
        assertEquals(List.of("Beeline 100 daqiqa"), names(dao.getMinutes(32, 3), m -> m.getName()));
        assertEquals(List.of("Ucell yangiligi"), names(dao.getNews(4), n -> n.getTitle()));
        assertEquals(2, dao.getBanners(3).size());
        assertEquals(2, dao.getCode(13).size());
        // deleteTable runs the raw SQL it is given; once Tarif is emptied, the day query finds
        // nothing.
        dao.deleteTable(new SimpleSQLiteQuery("DELETE FROM Tarif"));
        assertEquals(0, dao.getTarif(30).size());
    }

    @Test
    public void theCompaniesComeInIdOrder() throws Exception {
        List<Company> companies = rows(data(), "companies", Company[].class);
        // Inserting in reverse shows the order comes from the query and not from insertion. The
        // call-centre numbers must come back in ascending id order.
        Collections.reverse(companies);
        dao.insertCompany(companies);
        assertEquals(List.of("0890", "1099", "0611", "8123"), names(dao.getCompanies(), Company::getCallcenter));
    }
}
