/*
 * A Room row for a dealer: a person's name, phone and Telegram handle, with a company name,
 * downloaded with the other tables and listed by getDealer.
 */
package uz.nisd.multisim.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Dealer {
    @PrimaryKey
    public int id;
    public String user_name, user_phone, company_name, user_telegram;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getUser_telegram() {
        return user_telegram;
    }
}
