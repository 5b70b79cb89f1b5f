package uz.nisd.multisim.room;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import uz.nisd.multisim.MainActivity;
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

/**
 * Fills the local database from the app's backend, which serves its data version at "version" and
 * each table as a JSON array of rows at its own path.
 */
public class ManageUssdDatabase {

    /**
     * The backend's address. A run or a test points it at this machine with
     * -Dbackend.url=http://127.0.0.1:PORT/ or by setting it.
     */
    public static String BACKEND_URL = System.getProperty("backend.url", "https://app-backend.example/");
    private static final String VERSION = "version";

    private final Context context;
    private final UssdRepository repository;
    private final SharedPreferences preferences;

    public ManageUssdDatabase(Context context) {
        this.context = context;
        repository = new UssdRepository((Application) context.getApplicationContext());
        preferences = context.getSharedPreferences("shared_database", Context.MODE_PRIVATE);
    }

    /**
     * Asks the backend for its data version off the main thread. When it differs from the stored
     * one, every table is downloaded and then replaced, and the new version is stored once the new
     * rows are in. A failed request changes nothing.
     */
    public void getDatabaseVersion() {
        new DownloadTask().execute();
    }

    private static String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BACKEND_URL + path).openConnection();
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } finally {
            connection.disconnect();
        }
    }

    private void clear(String table) {
        repository.deleteTable(new SimpleSQLiteQuery("DELETE FROM " + table));
    }

    private class DownloadTask extends AsyncTask<Void, Void, String> {
        private final Gson gson = new Gson();
        private Banner[] banners;
        private Category[] categories;
        private Code[] codes;
        private Company[] companies;
        private Dealer[] dealers;
        private Internet[] internet;
        private Minute[] minutes;
        private News[] news;
        private Service[] services;
        private Sms[] sms;
        private Tarif[] tarifs;

        private <T> T get(String path, Class<T> type) throws IOException {
            return gson.fromJson(ManageUssdDatabase.get(path), type);
        }

        /**
         * Returns the backend's new version, or null when there is nothing to replace.
         */
        @Override
        protected String doInBackground(Void... voids) {
            try {
                String version = ManageUssdDatabase.get(VERSION).trim();
                if (version.equals(preferences.getString(VERSION, ""))) {
                    return null;
                }
                banners = get("banners", Banner[].class);
                categories = get("categories", Category[].class);
                codes = get("codes", Code[].class);
                companies = get("companies", Company[].class);
                dealers = get("dealers", Dealer[].class);
                internet = get("internet", Internet[].class);
                minutes = get("minutes", Minute[].class);
                news = get("news", News[].class);
                services = get("services", Service[].class);
                sms = get("sms", Sms[].class);
                tarifs = get("tarifs", Tarif[].class);
                return version;
            } catch (IOException | RuntimeException e) {
                Log.w(ManageUssdDatabase.class.getName(), "The data could not be downloaded", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String version) {
            if (version == null) {
                return;
            }
            clear("Banner");
            repository.insertBanner(Arrays.asList(banners));
            clear("Category");
            repository.insertCategory(Arrays.asList(categories));
            clear("Code");
            repository.insertCode(Arrays.asList(codes));
            clear("Company");
            repository.insertCompany(Arrays.asList(companies));
            clear("Dealer");
            repository.insertDealer(Arrays.asList(dealers));
            clear("Internet");
            repository.insertInternet(Arrays.asList(internet));
            clear("Minute");
            repository.insertMinute(Arrays.asList(minutes));
            clear("News");
            repository.insertNews(Arrays.asList(news));
            clear("Service");
            repository.insertService(Arrays.asList(services));
            clear("Sms");
            repository.insertSms(Arrays.asList(sms));
            clear("Tarif");
            repository.insertTarif(Arrays.asList(tarifs));
            new StoreVersionTask().execute(version);
        }
    }

    /**
     * AsyncTask runs its tasks one after another, so this one comes after the repository's inserts.
     */
    private class StoreVersionTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... versions) {
            return versions[0];
        }

        @Override
        protected void onPostExecute(String version) {
            preferences.edit().putString(VERSION, version).commit();
            if (context instanceof MainActivity) {
                ((MainActivity) context).slider();
            }
        }
    }
}
