/*
 * Stores and fetches the app's catalog data (banners, news, categories, codes, companies, dealers,
 * internet packages, minutes, services, SMS packages and tariffs) through a single UssdDao. Every
 * write is wrapped in a small static AsyncTask whose doInBackground hands the first argument to
 * the matching DAO method off the calling thread. The call returns at once, without a callback or
 * result. Reads instead call the DAO directly and synchronously on whatever thread invokes them.
 * The DAO reference is the only state, set once in the constructor and passed to each task.
 */
package uz.nisd.multisim.room;

import android.app.Application;
import android.os.AsyncTask;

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

public class UssdRepository {

    /**
     * Assigned once in the constructor and shared by every read method and every background task
     * created here.
     */
    private UssdDao dao;

    /**
     * The DAO comes from whatever database UssdDatabase.getInstance returns for this Application,
     * so all repositories built from the same Application share its backing store.
     */
    public UssdRepository(Application application) {
        UssdDatabase database = UssdDatabase.getInstance(application);
        dao = database.ussdDao();
    }

    /**
     * Returns before the rows are written, so an immediate read such as banners(companyId) may not
     * yet see them. With AsyncTask's default serial executor, queued writes run one after another
     * in call order.
     */
    public void insertBanner(List<Banner> list) {
        new InsertBannerTask(dao).execute(list);
    }

    public void insertNews(List<News> list) {
        new InsertNewsTask(dao).execute(list);
    }

    public void insertCategory(List<Category> list) {
        new InsertCategoryTask(dao).execute(list);
    }

    public void insertCode(List<Code> list) {
        new InsertCodeTask(dao).execute(list);
    }

    public void insertCompany(List<Company> list) {
        new InsertCompanyTask(dao).execute(list);
    }

    public void insertDealer(List<Dealer> list) {
        new InsertDealerTask(dao).execute(list);
    }

    public void insertInternet(List<Internet> list) {
        new InsertInternetTask(dao).execute(list);
    }

    public void insertMinute(List<Minute> list) {
        new InsertMinuteTask(dao).execute(list);
    }

    public void insertService(List<Service> list) {
        new InsertServiceTask(dao).execute(list);
    }

    public void insertSms(List<Sms> list) {
        new InsertSmsTask(dao).execute(list);
    }

    public void insertTarif(List<Tarif> list) {
        new InsertTarifTask(dao).execute(list);
    }

    /**
     * The query is passed through unchanged for the DAO to run. Because it goes through the same
     * AsyncTask queue as the inserts, calling deleteTable and then an insert method runs the
     * delete before the insert.
     */
    public void deleteTable(SupportSQLiteQuery query) {
        new DeleteTableTask(dao).execute(query);
    }

    /**
     * Unlike the writes, this and the other read methods block the caller until the DAO returns
     * its list.
     */
    public List<Category> categories(int stackId, int companyId) {
        return dao.getCategories(stackId, companyId);
    }

    public List<Internet> internet(int categoryId, int companyId) {
        return dao.getInternet(categoryId, companyId);
    }

    public List<Tarif> tarifs(int categoryId, int companyId) {
        return dao.getTarif(categoryId, companyId);
    }

    public List<Minute> minutes(int categoryId, int companyId) {
        return dao.getMinutes(categoryId, companyId);
    }

    public List<Sms> sms(int categoryId, int companyId) {
        return dao.getSms(categoryId, companyId);
    }

    public List<Service> services(int categoryId, int companyId) {
        return dao.getServices(categoryId, companyId);
    }

    /**
     * This overload filters tariffs by a day count instead of by category and company. Java picks
     * it by its single int argument, so tarifs(7) and tarifs(3, 1) reach different DAO queries.
     */
    public List<Tarif> tarifs(int days) {
        return dao.getTarif(days);
    }

    public List<Code> codes(int categoryId) {
        return dao.getCode(categoryId);
    }

    /**
     * Price filters take a double, so a caller holding an int price still reaches these methods
     * through widening conversion.
     */
    public List<Tarif> tarifsByPrice(double price) {
        return dao.getTarifByPrice(price);
    }

    public List<Internet> internetByPrice(double price) {
        return dao.getInternetByPrice(price);
    }

    public List<Company> companies() {
        return dao.getCompanies();
    }

    public List<Dealer> dealer() {
        return dao.getDealer();
    }

    public List<News> news(int companyId) {
        return dao.getNews(companyId);
    }

    public List<Banner> banners(int companyId) {
        return dao.getBanners(companyId);
    }

    /**
     * Static nested class, so it keeps only the DAO and no reference to the enclosing repository.
     */
    private static class DeleteTableTask extends AsyncTask<SupportSQLiteQuery, Void, Void> {

        private UssdDao dao;

        public DeleteTableTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(SupportSQLiteQuery... supportSQLiteQueries) {
            // Only the first query is run. deleteTable always passes exactly one, and any further
            // arguments would be ignored.
            dao.deleteTable(supportSQLiteQueries[0]);
            return null;
        }
    }

    /**
     * Each insert task below follows this shape: keep the DAO, then in doInBackground pass
     * lists[0] to one insert method and return null, since Void results carry nothing back.
     */
    private static class InsertTarifTask extends AsyncTask<List<Tarif>, Void, Void> {

        private UssdDao dao;

        public InsertTarifTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Tarif>... lists) {
            // Only the first list is written. The public insert methods pass exactly one, so extra
            // varargs never occur through this class.
            dao.insertTarif(lists[0]);
            return null;
        }
    }

    private static class InsertSmsTask extends AsyncTask<List<Sms>, Void, Void> {

        private UssdDao dao;

        public InsertSmsTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Sms>... lists) {
            dao.insertSms(lists[0]);
            return null;
        }
    }

    private static class InsertServiceTask extends AsyncTask<List<Service>, Void, Void> {

        private UssdDao dao;

        public InsertServiceTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Service>... lists) {
            dao.insertService(lists[0]);
            return null;
        }
    }

    private static class InsertMinuteTask extends AsyncTask<List<Minute>, Void, Void> {

        private UssdDao dao;

        public InsertMinuteTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Minute>... lists) {
            dao.insertMinute(lists[0]);
            return null;
        }
    }

    private static class InsertInternetTask extends AsyncTask<List<Internet>, Void, Void> {

        private UssdDao dao;

        public InsertInternetTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Internet>... lists) {
            dao.insertInternet(lists[0]);
            return null;
        }
    }

    private static class InsertDealerTask extends AsyncTask<List<Dealer>, Void, Void> {

        private UssdDao dao;

        public InsertDealerTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Dealer>... lists) {
            dao.insertDealer(lists[0]);
            return null;
        }
    }

    private static class InsertCompanyTask extends AsyncTask<List<Company>, Void, Void> {

        private UssdDao dao;

        public InsertCompanyTask(UssdDao ussdDao) {
            this.dao = ussdDao;
        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<Company>... lists) {
            dao.insertCompany(lists[0]);
            return null;
        }
    }

    private static class InsertCodeTask extends AsyncTask<List<Code>, Void, Void> {

        private UssdDao dao;

        public InsertCodeTask(UssdDao ussdDao) {
            this.dao = ussdDao;
        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<Code>... lists) {
            dao.insertCode(lists[0]);
            return null;
        }
    }

    private static class InsertCategoryTask extends AsyncTask<List<Category>, Void, Void> {

        private UssdDao dao;

        public InsertCategoryTask(UssdDao ussdDao) {
            this.dao = ussdDao;
        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<Category>... lists) {
            dao.insertCategory(lists[0]);
            return null;
        }
    }

    private static class InsertNewsTask extends AsyncTask<List<News>, Void, Void> {

        private UssdDao dao;

        public InsertNewsTask(UssdDao ussdDao) {
            this.dao = ussdDao;
        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<News>... lists) {
            dao.insertNews(lists[0]);
            return null;
        }
    }

    private static class InsertBannerTask extends AsyncTask<List<Banner>, Void, Void> {

        private UssdDao dao;

        public InsertBannerTask(UssdDao ussdDao) {
            this.dao = ussdDao;
        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<Banner>... banners) {
            // The argument is named banners but is the varargs array of lists. banners[0] is the
            // one list that insertBanner passed.
            dao.insertBanner(banners[0]);
            return null;
        }
    }

}
