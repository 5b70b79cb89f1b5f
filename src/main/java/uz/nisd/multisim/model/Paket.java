package uz.nisd.multisim.model;

/**
 * A code that an operator sells: the rows of the internet, minutes, SMS, services and tariffs
 * screens.
 */
public class Paket extends Code {
    public int company_id;
    public double price;

    public int getCompany_id() {
        return company_id;
    }

    public double getPrice() {
        return price;
    }
}
