/*
 * A Room table of services; all its columns come from Paket and Code.
 */
package uz.nisd.multisim.model;

import androidx.room.Entity;

@Entity
public class Service extends Paket {
}
