/*
 * Base of the Robolectric tests, run around each test: openDatabase redirects downloads and opens
 * the shared database through UssdDatabase.getInstance, and closeDatabase closes it and clears the
 * UssdDatabase and AppRate singletons so the next test starts empty. Subclasses call fill to load
 * every table from stubs/data.json, start to launch an activity, next to read what it started, and
 * texts to collect the words of a view tree.
 */
package uz.nisd.multisim;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hotchemi.android.rate.AppRate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uz.nisd.multisim.model.Banner;
import uz.nisd.multisim.model.Category;
import uz.nisd.multisim.model.Code;
import uz.nisd.multisim.model.Company;
import uz.nisd.multisim.model.Dealer;
import uz.nisd.multisim.model.Internet;
import uz.nisd.multisim.model.Minute;
import uz.nisd.multisim.model.News;
import uz.nisd.multisim.model.Service;
import uz.nisd.multisim.model.Sms;
import uz.nisd.multisim.model.Tarif;
import uz.nisd.multisim.room.ManageUssdDatabase;
import uz.nisd.multisim.room.UssdDao;
import uz.nisd.multisim.room.UssdDatabase;

/**
 * The tests' common ground: the backend's rows (stubs/data.json), a fresh database each test, and
 * the backend pointed at a closed port, so that a screen's own download fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected UssdDao dao;

    @Before
    public void openDatabase() {
        // This must be set before any activity starts, since ManageUssdDatabase reads this field
        // each time it builds a request address.
        ManageUssdDatabase.BACKEND_URL = "http://127.0.0.1:9/";
        app = RuntimeEnvironment.getApplication();
        dao = UssdDatabase.getInstance(app).ussdDao();
    }

    /**
     * A device runs one process a start; a test run keeps the singletons of the tests before.
     */
    @After
    public void closeDatabase() throws Exception {
        // Closing before the reference is cleared lets the next getInstance build a new database
        // instead of returning a closed one.
        UssdDatabase.getInstance(app).close();
        clear(UssdDatabase.class, "instance");
        clear(AppRate.class, "singleton");
    }

    /**
     * Sets a static field to null even when it is private; the name must match the declared field
     * exactly, or getDeclaredField throws NoSuchFieldException.
     */
    static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Reads the file relative to the working directory; its keys are the same paths
     * ManageUssdDatabase downloads, such as "banners".
     */
    static JsonObject data() throws Exception {
        return JsonParser.parseString(Files.readString(Path.of("stubs/data.json"))).getAsJsonObject();
    }

    static <T> List<T> rows(JsonObject data, String table, Class<T[]> type) {
        return Arrays.asList(new Gson().fromJson(data.get(table), type));
    }

    /**
     * Loads the eleven tables in the same order a download does, through the DAO directly and with
     * no network.
     */
    void fill() throws Exception {
        JsonObject data = data();
        dao.insertBanner(rows(data, "banners", Banner[].class));
        dao.insertCategory(rows(data, "categories", Category[].class));
        dao.insertCode(rows(data, "codes", Code[].class));
        dao.insertCompany(rows(data, "companies", Company[].class));
        dao.insertDealer(rows(data, "dealers", Dealer[].class));
        dao.insertInternet(rows(data, "internet", Internet[].class));
        dao.insertMinute(rows(data, "minutes", Minute[].class));
        dao.insertNews(rows(data, "news", News[].class));
        dao.insertService(rows(data, "services", Service[].class));
        dao.insertSms(rows(data, "sms", Sms[].class));
        dao.insertTarif(rows(data, "tarifs", Tarif[].class));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The intent's class is overwritten with type, and setup runs create through resume, so
        // the returned activity has already built its rows.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static Intent next(Activity activity) {
        // Removes and returns the oldest intent the activity started, or null when there is none,
        // so a second call moves on to the next intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Without this, applyCalls requests CALL_PHONE and dials nothing.
     */
    void grantCalls() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /**
     * Walks depth first, parent before children, so a header's text comes before its rows' texts;
     * empty TextViews are skipped.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
