/*
 * Declares the Room statements the app runs: one bulk insert per table, a raw statement used to
 * empty a table, and selects that pick categories by stack and operator and each package table by
 * category and operator. A download empties a table and then inserts its rows, and the screens
 * read them back through UssdRepository on the main thread.
 */
package uz.nisd.multisim.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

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

/**
 * companyId is the operator (1 to 4).
 */
@Dao
public interface UssdDao {

    /**
     * REPLACE removes a stored row with the same primary key before writing the new one, so a list
     * with a repeated id keeps its last copy instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBanner(List<Banner> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNews(List<News> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCategory(List<Category> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCode(List<Code> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCompany(List<Company> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDealer(List<Dealer> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInternet(List<Internet> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMinute(List<Minute> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertService(List<Service> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSms(List<Sms> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTarif(List<Tarif> list);

    /**
     * Runs the statement it is handed, such as "DELETE FROM Banner".
     */
    @RawQuery
    int deleteTable(SupportSQLiteQuery query);

    /**
     * Both filters must match: asking for stack 3 and operator 2 returns only categories whose
     * stack_id is 3 and company_id is 2, and an empty list when none do.
     */
    @Query("SELECT * FROM Category WHERE stack_id = :stackId AND company_id = :companyId")
    List<Category> getCategories(int stackId, int companyId);

    /**
     * The operator filter holds even within one category, so a category id reused across operators
     * still lists only the current operator's packages.
     */
    @Query("SELECT * FROM Internet WHERE category_id = :categoryId AND company_id = :companyId")
    List<Internet> getInternet(int categoryId, int companyId);

    @Query("SELECT * FROM Tarif WHERE category_id = :categoryId AND company_id = :companyId")
    List<Tarif> getTarif(int categoryId, int companyId);

    @Query("SELECT * FROM Minute WHERE category_id = :categoryId AND company_id = :companyId")
    List<Minute> getMinutes(int categoryId, int companyId);

    @Query("SELECT * FROM Sms WHERE category_id = :categoryId AND company_id = :companyId")
    List<Sms> getSms(int categoryId, int companyId);

    @Query("SELECT * FROM Service WHERE category_id = :categoryId AND company_id = :companyId")
    List<Service> getServices(int categoryId, int companyId);

    /**
     * Matches an exact number of days, with no category or operator filter.
     */
    @Query("SELECT * FROM Tarif WHERE days = :days")
    List<Tarif> getTarif(int days);

    /**
     * Code rows have no company_id column, so the category alone limits them.
     */
    @Query("SELECT * FROM Code WHERE category_id = :categoryId")
    List<Code> getCode(int categoryId);

    /**
     * The price is compared for exact equality with the stored value, so 5000.0 matches only a
     * stored 5000.0.
     */
    @Query("SELECT * FROM Tarif WHERE price = :price")
    List<Tarif> getTarifByPrice(double price);

    @Query("SELECT * FROM Internet WHERE price = :price")
    List<Internet> getInternetByPrice(double price);

    /**
     * In id order: MainActivity reads operator n at index n - 1.
     */
    @Query("SELECT * FROM Company ORDER BY id")
    List<Company> getCompanies();

    @Query("SELECT * FROM Dealer")
    List<Dealer> getDealer();

    /**
     * News and banners are chosen by operator only, and with no ORDER BY their order is whatever
     * SQLite returns.
     */
    @Query("SELECT * FROM News WHERE company_id = :companyId")
    List<News> getNews(int companyId);

    @Query("SELECT * FROM Banner WHERE company_id = :companyId")
    List<Banner> getBanners(int companyId);
}
