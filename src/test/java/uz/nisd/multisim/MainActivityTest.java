/*
 * Drives the main screen under Robolectric and checks what each control does: theming by the
 * stored operator, switching operator from list items or header logos, the banner slider, the
 * cards that dial or open an operator's screen, the payment, coverage-map and dealer dialogs, and
 * the drawer and menu links. Outcomes are read from the next intent the activity fired, from the
 * latest dialog shown, or from view state. The static helpers reach into the slider and drawer;
 * DownloadTest reuses them.
 */
package uz.nisd.multisim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import uz.nisd.multisim.companies.CodeActivity;
import uz.nisd.multisim.companies.InternetActivity;
import uz.nisd.multisim.companies.MinutesActivity;
import uz.nisd.multisim.companies.ServiceActivity;
import uz.nisd.multisim.companies.SmsActivity;
import uz.nisd.multisim.companies.TarifsActivity;
import uz.nisd.multisim.room.ManageUssdDatabase;

public class MainActivityTest extends AppTest {

    /**
     * Runs fill() before starting the activity, so the rows exist when the screen is created.
     */
    MainActivity main() throws Exception {
        fill();
        return start(MainActivity.class, new Intent());
    }

    /**
     * Reads the slider's private mSliderAdapter field by reflection, to count and inspect the
     * banners shown.
     */
    static SliderAdapter slider(MainActivity main) throws Exception {
        Field adapter = SliderLayout.class.getDeclaredField("mSliderAdapter");
        adapter.setAccessible(true);
        return (SliderAdapter) adapter.get(main.findViewById(R.id.main_slider));
    }

    /**
     * Returns the banner descriptions in slider order. An empty slider gives an empty list, which
     * DownloadTest relies on before its download.
     */
    static List<String> captions(MainActivity main) throws Exception {
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < slider(main).getCount(); i++) {
            captions.add(slider(main).getSliderView(i).getDescription());
        }
        return captions;
    }

    /**
     * Calls the activity's navigation handler directly with the drawer menu item of that id,
     * without opening the drawer.
     */
    static void drawer(MainActivity main, int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
    }

    /**
     * Expects the view's background to be a ColorDrawable; any other drawable makes the cast
     * throw.
     */
    static int color(MainActivity main, int id) {
        return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void theStoredOperatorThemesTheScreenAtStart() throws Exception {
        // Theme 3 is stored before start, so the screen must apply it at creation. That means the
        // matching colour, the full logo for main_image_beeline and the stroke one for
        // main_image_mobiuz, with cons3 at translation 0 and cons1 and cons4 at 80.
        new Utils(app).setTheme(3);
        MainActivity main = main();
        assertEquals(app.getColor(R.color.beeline), color(main, R.id.main_view));
        assertEquals(R.drawable.beeline_full, shadowOf(((ImageView) main.findViewById(R.id.main_image_beeline)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.mobiuz_storke, shadowOf(((ImageView) main.findViewById(R.id.main_image_mobiuz)).getDrawable()).getCreatedFromResId());
        assertEquals(0, main.findViewById(R.id.cons3).getTranslationY(), 0);
        assertEquals(80, main.findViewById(R.id.cons1).getTranslationY(), 0);
        assertEquals(80, main.findViewById(R.id.cons4).getTranslationY(), 0);
    }

    @Test
    public void anOperatorItemSwitchesTheOperator() throws Exception {
        MainActivity main = main();
        // img2 selects operator 2. The choice is stored as theme 2, and the colour and banner
        // captions change at once, without a restart.
        main.findViewById(R.id.img2).performClick();
        assertEquals(2, new Utils(app).loadTheme());
        assertEquals(app.getColor(R.color.uzmobile), color(main, R.id.main_view));
        assertEquals(List.of("Uzmobile: yangi tarif", "Uzmobile: internet bonus"), captions(main));
    }

    @Test
    public void aHeaderLogoSwitchesTheOperator() throws Exception {
        MainActivity main = main();
        // A header logo switches the operator just as a list item does, and also recolours
        // arcView1.
        main.findViewById(R.id.main_image_ucell).performClick();
        assertEquals(4, new Utils(app).loadTheme());
        assertEquals(app.getColor(R.color.ucell), color(main, R.id.main_view));
        assertEquals(app.getColor(R.color.ucell), color(main, R.id.arcView1));
        assertEquals(List.of("Ucell: yangi tarif", "Ucell: internet bonus"), captions(main));
    }

    @Test
    public void theSliderShowsTheOperatorsBannersInTheStoredLanguage() throws Exception {
        // With "ru" stored, captions come in Russian. The image URL is BACKEND_URL plus the images
        // path, and a tap on a banner opens its link.
        new Utils(app).setLanguage("ru");
        MainActivity main = main();
        assertEquals(List.of("Mobiuz: новый тариф", "Mobiuz: интернет бонус"), captions(main));
        assertEquals(ManageUssdDatabase.BACKEND_URL + "images/banner1_1.png", slider(main).getSliderView(0).getUrl());
        slider(main).getSliderView(1).getView().performClick();
        assertEquals("https://mobi.uz/uz/internet", next(main).getDataString());
    }

    @Test
    public void theOperatorCardCallsTheCallCentreOnceCallsAreAllowed() throws Exception {
        MainActivity main = main();
        // The first tap, without call permission, only requests CALL_PHONE. After grantCalls() the
        // same tap fires ACTION_CALL to tel:0890.
        main.findViewById(R.id.main_operator).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(main).getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        grantCalls();
        main.findViewById(R.id.main_operator).performClick();
        Intent call = next(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0890", call.getDataString());
    }

    @Test
    public void theBalanceCardDialsTheBalanceCode() throws Exception {
        new Utils(app).setTheme(3);
        MainActivity main = main();
        grantCalls();
        main.findViewById(R.id.main_balance).performClick();
        // With theme 3 the balance card dials *102#, and its hash is percent-encoded as %23 in the
        // tel: URI.
        assertEquals("tel:*102%23", next(main).getDataString());
    }

    @Test
    public void theCabinetCardOpensTheCabinet() throws Exception {
        new Utils(app).setTheme(2);
        MainActivity main = main();
        main.findViewById(R.id.main_cabinet).performClick();
        assertEquals("https://cabinet.uztelecom.uz", next(main).getDataString());
    }

    @Test
    public void eachCardOpensItsScreenForTheOperator() throws Exception {
        new Utils(app).setTheme(4);
        MainActivity main = main();
        // Each row holds the card view, the expected screen class and the expected typeId, where
        // -1 means no typeId extra. companyId must equal the stored theme, 4.
        Object[][] cards = {{R.id.main_ussd, CodeActivity.class, -1}, {R.id.main_internet, InternetActivity.class, 1},
                {R.id.main_daqiqalar, MinutesActivity.class, 2}, {R.id.main_tarif, TarifsActivity.class, 2},
                {R.id.main_sms, SmsActivity.class, -1}, {R.id.main_xizmat, ServiceActivity.class, -1}};
        for (Object[] card : cards) {
            main.findViewById((int) card[0]).performClick();
            Intent intent = next(main);
            assertEquals(((Class<?>) card[1]).getName(), intent.getComponent().getClassName());
            assertEquals(4, intent.getIntExtra("companyId", 0));
            // card[2] is an Object, so this uses assertEquals(Object, Object), and the int extra
            // is autoboxed to an Integer for the comparison.
            assertEquals(card[2], intent.getIntExtra("typeId", -1));
        }
    }

    @Test
    public void thePaymentDialogOpensTheAppWhereInstalledElseItsPage() throws Exception {
        MainActivity main = main();
        // Registers a launcher activity for the click button's package, so the package manager
        // reports that app as installed. The other payment button has no app registered and opens
        // a web page instead.
        ResolveInfo click = new ResolveInfo();
        click.activityInfo = new ActivityInfo();
        click.activityInfo.packageName = "air.com.ssdsoftwaresolutions.clickuz";
        click.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(click.activityInfo.packageName), click);
        main.findViewById(R.id.action_payment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.payment_payme_btn).performClick();
        assertEquals("https://payme.uz/", next(main).getDataString());
        dialog.findViewById(R.id.payment_click_btn).performClick();
        assertEquals(click.activityInfo.packageName, next(main).getComponent().getPackageName());
        dialog.findViewById(R.id.payment_close_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void telegramShareAndNewsOpen() throws Exception {
        new Utils(app).setTheme(2);
        MainActivity main = main();
        main.findViewById(R.id.action_telegram).performClick();
        assertEquals("https://t.me/multisim_uz", next(main).getDataString());
        main.findViewById(R.id.action_share).performClick();
        // Share goes through a chooser, so the text sits in the intent wrapped as EXTRA_INTENT.
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=uz.nisd.multisim", share.getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.action_news).performClick();
        Intent news = next(main);
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(2, news.getIntExtra("companyId", 0));
    }

    @Test
    public void beforeTheDealerIsDownloadedTelegramOpensNothing() throws Exception {
        // Without fill() no dealer is stored, so neither action_telegram nor the about-us item
        // fires an intent, and next returns null.
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.action_telegram).performClick();
        drawer(main, R.id.nav_about_us);
        assertNull(next(main));
    }

    @Test
    public void changingTheLanguageForgetsItAndOpensTheChooser() throws Exception {
        new Utils(app).setLanguage("uz");
        MainActivity main = main();
        drawer(main, R.id.nav_change_language);
        assertEquals(LanguageChooser.class.getName(), next(main).getComponent().getClassName());
        // Changing language clears the stored code, so the chooser will ask again instead of
        // skipping to the main screen, and this activity finishes.
        assertEquals("", new Utils(app).loadLanguage());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDealerDialogShowsTheDealerAndCallsHim() throws Exception {
        MainActivity main = main();
        grantCalls();
        // The dealer dialog shows the stored dealer's texts. Once calls are granted, a tap on
        // diller_phone_1 dials the phone number it shows.
        drawer(main, R.id.nav_diller);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("NISD", "Aziz Karimov", "+998901234567")));
        dialog.findViewById(R.id.diller_phone_1).performClick();
        assertEquals("tel:+998901234567", next(main).getDataString());
    }

    @Test
    public void theDrawerOpensAboutUsRatingAndPrivacyPolicy() throws Exception {
        MainActivity main = main();
        drawer(main, R.id.nav_about_us);
        assertEquals("https://t.me/multisim_uz", next(main).getDataString());
        drawer(main, R.id.nav_rate);
        assertEquals("https://play.google.com/store/apps/details?id=uz.nisd.multisim", next(main).getDataString());
        drawer(main, R.id.nav_privacy_policy);
        assertEquals("https://company.mobi.uz/ru/lawinfo/", next(main).getDataString());
    }

    @Test
    public void theRatePromptShowsOnTheSecondLaunch() throws Exception {
        // The first start, through main(), shows no rate prompt; the second start does. So the
        // launch count is kept between activity instances.
        main();
        assertNull(ShadowDialog.getLatestDialog());
        start(MainActivity.class, new Intent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMenuOpensTheCoverageMapAndAboutUs() throws Exception {
        MainActivity main = main();
        // clickMenuItem runs the options-menu handler for the item as if the user chose it.
        shadowOf(main).clickMenuItem(R.id.action_network_map);
        Dialog map = ShadowDialog.getLatestDialog();
        map.findViewById(R.id.beeline).performClick();
        assertEquals("https://beeline.uz/uz/coverage-and-offices", next(main).getDataString());
        map.findViewById(R.id.exit).performClick();
        assertFalse(map.isShowing());
        shadowOf(main).clickMenuItem(R.id.action_about_us);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.biz_haqimizda_info)));
    }
}
