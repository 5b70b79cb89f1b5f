package uz.nisd.multisim.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A banner of the main screen's slider: a caption and a photo in each language, and a link.
 */
@Entity
public class Banner {
    @PrimaryKey
    public int id;
    public int company_id;
    public String title_uz, title_ru, title_kr, photo_uz, photo_ru, photo_kr, url_uz;

    public String getTitle_uz() {
        return title_uz;
    }

    public String getTitle_ru() {
        return title_ru;
    }

    public String getTitle_kr() {
        return title_kr;
    }

    public String getPhoto_uz() {
        return photo_uz;
    }

    public String getPhoto_ru() {
        return photo_ru;
    }

    public String getPhoto_kr() {
        return photo_kr;
    }

    public String getUrl_uz() {
        return url_uz;
    }
}
