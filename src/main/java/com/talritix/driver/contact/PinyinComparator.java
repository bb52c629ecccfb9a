/*
 * Orders DataCompanyInfo objects by their sort letters, putting "@" before everything else and "#"
 * after everything else; other values keep plain String order.
 */
package com.talritix.driver.contact;

import com.talritix.driver.data.DataCompanyInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareCompanyInfo((DataCompanyInfo)o1,(DataCompanyInfo)o2);
	}

	public int compareCompanyInfo(DataCompanyInfo companyInfo1,DataCompanyInfo companyInfo2){
		// The equality test runs first, so "@" against "@" gives 0; "A" against "#" gives -1 and
		// "#" against "B" gives 1.
		if (companyInfo1.getSortLetters().equals(companyInfo2.getSortLetters())) {
			return 0;
		} else if(companyInfo1.getSortLetters().equals("@") || companyInfo2.getSortLetters().equals("#") ){
			return -1;
		} else if (companyInfo1.getSortLetters().equals("#") || companyInfo2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return companyInfo1.getSortLetters().compareTo(companyInfo2.getSortLetters());
		}
	}

}
