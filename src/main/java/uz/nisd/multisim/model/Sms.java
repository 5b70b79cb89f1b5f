/*
 * A Room table of SMS packages; all its columns come from Paket and Code.
 */
package uz.nisd.multisim.model;

import androidx.room.Entity;

@Entity
public class Sms extends Paket {
}
