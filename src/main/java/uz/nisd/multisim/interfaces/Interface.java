package uz.nisd.multisim.interfaces;

/**
 * Reports a tap on a list's row.
 */
public interface Interface {
    void onItemClick(int position);
}
