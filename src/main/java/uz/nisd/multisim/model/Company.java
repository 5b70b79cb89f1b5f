package uz.nisd.multisim.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An operator: its call centre number, its balance code (with "#") and its self-care link.
 */
@Entity
public class Company {
    @PrimaryKey
    public int id;
    public String callcenter, u_balans, cabinet;

    public String getCallcenter() {
        return callcenter;
    }

    public String getU_balans() {
        return u_balans;
    }

    public String getCabinet() {
        return cabinet;
    }
}
