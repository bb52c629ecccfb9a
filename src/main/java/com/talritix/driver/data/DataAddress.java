/*
 * ActiveAndroid row for the address table, each row with address text, an aId, a level and a
 * parent, plus two static queries over the table.
 */
package com.talritix.driver.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "address")
public class DataAddress extends Model {

	@Column(name = "address")
	public String address;
	@Column(name = "aId")
	public String aId;
	@Column(name = "level")
	public String level;
	@Column(name = "parent")
	public String parent;

	/**
	 * ActiveAndroid needs a no-argument constructor to build rows when loading them.
	 */
	public DataAddress(){}

	public DataAddress(String address) {
		super();
		this.address = address;
	}


	/**
	 * True when the table holds at least one row; executeSingle fetches a single row only.
	 */
	public static boolean hasData(){
		DataAddress dataAddress = new Select()
				.from(DataAddress.class)
				.executeSingle();

		if (dataAddress != null){
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "AddressItem{" +
				"address='" + address + "" +
				aId + '\'' +
				", level='" + level + '\'' +
				", parent='" + parent + '\'' +
				'}';
	}

	public static DataAddress getAddressByCityId(String cityId) {

		DataAddress dataAddress = null;

		// Matches the aId column through a bound parameter; returns null when no row matches, and
		// a single row when several do.
		dataAddress = new Select().from(DataAddress.class).where("aId = ?", cityId).executeSingle();


		return dataAddress;
	}
}
