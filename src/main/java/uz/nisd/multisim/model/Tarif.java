package uz.nisd.multisim.model;

import androidx.room.Entity;

/**
 * A tariff: code is null or empty where it is taken at the operator's offices.
 */
@Entity
public class Tarif extends Paket {
    public String desc, full_desc;
    public int days;

    public String getDesc() {
        return desc;
    }

    public String getFull_desc() {
        return full_desc;
    }
}
