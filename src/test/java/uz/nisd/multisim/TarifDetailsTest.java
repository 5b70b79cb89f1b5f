/*
 * Starts the tariff details screen with one fixed tariff of operator 3 priced 30000. It checks the
 * toolbar, the activation button, the details dialog opened from the details button, sharing from
 * that dialog, and the list of same-priced tariffs. The code argument varies, so the dialog is
 * checked both with and without an activation code. fill() runs first so the price list has rows
 * to show.
 */
package uz.nisd.multisim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import uz.nisd.multisim.companies.TarifsActivity;

public class TarifDetailsTest extends AppTest {

    /**
     * The extras match those that TarifsActivity sends in CompanyScreensTest. The price is put as
     * a double, as that test reads it back.
     */
    TarifDetailsActivity details(String code) throws Exception {
        fill();
        return start(TarifDetailsActivity.class, new Intent().putExtra("title", "Beeline Oddiy")
                .putExtra("desc", "12 GB, 400 daqiqa").putExtra("fullDesc", "Oyiga 12 GB internet, 400 daqiqa")
                .putExtra("code", code).putExtra("price", 30000.0).putExtra("companyId", 3));
    }

    /**
     * Opens the details dialog through the screen's button and returns the latest dialog shown.
     */
    static Dialog dialog(TarifDetailsActivity details) {
        details.findViewById(R.id.tarif_details_details_button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenShowsTheTariffInItsOperatorsColours() throws Exception {
        TarifDetailsActivity details = details("*111*3*1");
        Toolbar toolbar = details.findViewById(R.id.toolbar);
        assertEquals("Beeline Oddiy", toolbar.getTitle());
        assertEquals(app.getColor(R.color.beeline), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals("12 GB, 400 daqiqa", ((TextView) details.findViewById(R.id.tarif_details_desc)).getText().toString());
    }

    @Test
    public void activationDialsTheCode() throws Exception {
        TarifDetailsActivity details = details("*111*3*1");
        grantCalls();
        details.findViewById(R.id.tarif_details_activation_button).performClick();
        // The code is passed without a hash; dialing appends one, which is sent percent-encoded as
        // %23.
        assertEquals("tel:*111*3*1%23", next(details).getDataString());
    }

    @Test
    public void theDetailsDialogShowsTheCodeWithItsHash() throws Exception {
        Dialog dialog = dialog(details("*111*3*1"));
        assertEquals("Beeline Oddiy", text(dialog, R.id._custom_alert_title));
        assertEquals("Oyiga 12 GB internet, 400 daqiqa", text(dialog, R.id._custom_alert_description));
        // The dialog shows the code with a trailing hash added.
        assertEquals("*111*3*1#", text(dialog, R.id._custom_alert_activation_text));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id._custom_alert_activation_button).getVisibility());
    }

    @Test
    public void withoutACodeTheDialogShowsTheOfficeTextAndNoButton() throws Exception {
        // An empty code replaces the activation text with the kompaniya_ofislarida string and
        // hides the activation button.
        Dialog dialog = dialog(details(""));
        assertEquals(dialog.getContext().getString(R.string.kompaniya_ofislarida), text(dialog, R.id._custom_alert_activation_text));
        assertEquals(View.GONE, dialog.findViewById(R.id._custom_alert_activation_button).getVisibility());
    }

    @Test
    public void shareSendsTheTitleAndTheCode() throws Exception {
        TarifDetailsActivity details = details("*111*3*1");
        dialog(details).findViewById(R.id._custom_alert_share).performClick();
        Intent sent = next(details).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a newline, and then the code with its hash.
        assertEquals("Beeline Oddiy\n*111*3*1#", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theListShowsTheTariffsOfThePriceAndATapOpensTheirOperator() throws Exception {
        TarifDetailsActivity details = details("*111*3*1");
        RecyclerView list = details.findViewById(R.id.tarif_details_recyclerview);
        // A RecyclerView creates no child views until it is measured and laid out, so it is sized
        // by hand to 480 by 800 before its rows are read or tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(texts(list).containsAll(List.of("Mobiuz Start", "Beeline Oddiy")));
        // Both rows priced 30000 appear, across operators, including the tariff being shown.
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 0 is the operator-1 tariff, so the tap opens TarifsActivity with companyId 1
        // rather than the current operator 3.
        list.getChildAt(0).performClick();
        Intent tarifs = next(details);
        assertEquals(TarifsActivity.class.getName(), tarifs.getComponent().getClassName());
        assertEquals(1, tarifs.getIntExtra("companyId", 0));
    }
}
