package uz.nisd.multisim.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A heading of an operator screen. stack_id tells the screen: 1 internet, 2 minutes and tariffs,
 * 3 codes, 4 SMS, 5 services.
 */
@Entity
public class Category {
    @PrimaryKey
    public int id;
    public int stack_id, company_id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
