/*
 * Declares the Room database over eleven entity tables at schema version 1, named ussd_database on
 * the device, and hands out one shared instance that is built on the first request. exportSchema
 * is false, so no schema file is written at build time.
 */
package uz.nisd.multisim.room;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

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

@Database(entities = {Banner.class, Category.class, Code.class, Company.class, Dealer.class, Internet.class,
        Minute.class, News.class, Service.class, Sms.class, Tarif.class}, version = 1, exportSchema = false)
public abstract class UssdDatabase extends RoomDatabase {

    // Null until the first getInstance call; AppTest closes the database and sets this back to
    // null by reflection after each test.
    private static UssdDatabase instance;

    public abstract UssdDao ussdDao();

    /**
     * One instance for the app. Reads on the main thread are allowed, since UssdRepository reads
     * synchronously there.
     */
    public static synchronized UssdDatabase getInstance(Application application) {
        // The method is synchronized, so the null check and the build happen as one step and two
        // threads cannot build two databases.
        if (instance == null) {
            instance = Room.databaseBuilder(application, UssdDatabase.class, "ussd_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
