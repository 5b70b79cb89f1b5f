package uz.nisd.multisim.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A USSD code of a category. The code is stored without the closing "#".
 */
@Entity
public class Code {
    @PrimaryKey
    public int id;
    public int category_id;
    public String name, code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
