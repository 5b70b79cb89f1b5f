/*
 * A Room row for one news item, a title and a text, selected by company_id in getNews.
 */
package uz.nisd.multisim.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class News {
    @PrimaryKey
    public int id;
    public int company_id;
    public String title, text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
