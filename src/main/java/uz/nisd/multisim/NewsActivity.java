package uz.nisd.multisim;

import uz.nisd.multisim.companies.CodeActivity;
import uz.nisd.multisim.model.News;

/**
 * The operator's news, each with its title and text.
 */
public class NewsActivity extends CodeActivity {

    @Override
    protected void fill() {
        for (News news : repository.news(companyId)) {
            addRow(news.getTitle(), news.getText());
        }
    }
}
