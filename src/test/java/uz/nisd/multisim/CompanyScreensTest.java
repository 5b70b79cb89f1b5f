/*
 * Checks the per-operator list screens. Each screen is started with an operator id in its intent,
 * plus a type id for some, and the test reads back the texts of its list view or follows the
 * intent that a row tap fires. The table-driven test runs all seven screens against operator 2.
 * The other two tests tap a given row on one screen and check the dialed number or the extras
 * handed to the details screen.
 */
package uz.nisd.multisim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;

import java.util.List;

import uz.nisd.multisim.companies.CodeActivity;
import uz.nisd.multisim.companies.InternetActivity;
import uz.nisd.multisim.companies.MinutesActivity;
import uz.nisd.multisim.companies.ServiceActivity;
import uz.nisd.multisim.companies.SmsActivity;
import uz.nisd.multisim.companies.TarifsActivity;

public class CompanyScreensTest extends AppTest {

    /**
     * Builds the companyId extra that every screen reads; putExtra returns the same Intent, so
     * callers chain further extras onto the result.
     */
    static Intent operator(int companyId) {
        return new Intent().putExtra("companyId", companyId);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachScreenListsTheOperatorsRowsAndNoOthers() throws Exception {
        fill();
        // Each row holds the screen class, its type id, a heading and one row text that the list
        // must contain for operator 2. A type id of -1 means no typeId extra is sent.
        Object[][] screens = {{CodeActivity.class, -1, "Foydali kodlar", "Uzmobile: qolgan trafik"},
                {InternetActivity.class, 1, "Internet paketlar", "Uzmobile 5 GB"},
                {MinutesActivity.class, 2, "Daqiqa va tariflar", "Uzmobile 100 daqiqa"},
                {TarifsActivity.class, 2, "Daqiqa va tariflar", "Uzmobile Street"},
                {SmsActivity.class, -1, "SMS paketlar", "Uzmobile 100 SMS"},
                {ServiceActivity.class, -1, "Xizmatlar", "Uzmobile Kim qo'ng'iroq qildi"},
                {NewsActivity.class, -1, "Uzmobile yangiligi", "Uzmobile abonentlari uchun yangi bonus"}};
        for (Object[] screen : screens) {
            // Only a positive type id becomes a typeId extra. So the internet, minutes and tariffs
            // screens get one, and the other screens get only the operator.
            Intent intent = (int) screen[1] > 0 ? operator(2).putExtra("typeId", (int) screen[1]) : operator(2);
            List<String> texts = texts(start((Class<Activity>) screen[0], intent).findViewById(R.id.list));
            assertTrue(texts.toString(), texts.containsAll(List.of((String) screen[2], (String) screen[3])));
            for (String text : texts) {
                // No row may carry another operator's name. This proves the screen filters by
                // companyId, and not merely that the wanted rows are present.
                assertFalse(text, text.matches(".*(Mobiuz|Beeline|Ucell).*"));
            }
        }
    }

    @Test
    public void aTapOnARowDialsItsCode() throws Exception {
        fill();
        grantCalls();
        Activity sms = start(SmsActivity.class, operator(3));
        ((LinearLayout) sms.findViewById(R.id.list)).getChildAt(1).performClick();
        // In the tel: URI the trailing hash of the dialed code is percent-encoded as %23, so the
        // code *161*3# arrives as *161*3%23.
        assertEquals("tel:*161*3%23", next(sms).getDataString());
    }

    @Test
    public void aTapOnATariffOpensItsDetails() throws Exception {
        fill();
        Activity tarifs = start(TarifsActivity.class, operator(2).putExtra("typeId", 2));
        ((LinearLayout) tarifs.findViewById(R.id.list)).getChildAt(2).performClick();
        Intent details = next(tarifs);
        assertEquals(TarifDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Uzmobile Korporativ", details.getStringExtra("title"));
        assertEquals("Tashkilotlar uchun", details.getStringExtra("desc"));
        assertEquals("Faqat kompaniya ofislarida ulanadi", details.getStringExtra("fullDesc"));
        // An empty code is passed on as an empty string extra rather than dropped;
        // TarifDetailsTest shows how the details screen handles that case.
        assertEquals("", details.getStringExtra("code"));
        // The price travels as a double extra; the third argument, 0, is the assertion's
        // tolerance.
        assertEquals(50000, details.getDoubleExtra("price", 0), 0);
        assertEquals(2, details.getIntExtra("companyId", 0));
    }
}
