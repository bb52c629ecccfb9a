/*
 * ActiveAndroid row for the weizhangdata table, holding a city's id, parent id, level, address
 * text and two further string columns; every field starts as a non-null string.
 */
package com.talritix.driver.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "weizhangdata")
public class ChaWeiZhangData extends Model {

    /**
     * The Java field is id but the column is city_id, so queries must use the column name.
     */
    @Column(name = "city_id")
    public String id="";
    @Column(name = "parent_id")
    public String parent_id="";
    @Column(name = "pinyin_address")
    public String pinyin_address="";
    @Column(name = "address")
    public String address="";
    @Column(name = "")
    public String chejiahao="";
    @Column(name = "")
    public String fadongjihao="";
    /**
     * Stored in the city_level column, so queries must use that name, not level.
     */
    @Column(name = "city_level")
    public String level="";

    @Override
    public String toString() {
        return "ChaWeiZhangData{" +
                "address='" + address + "" +
                id + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", pinyin_address='" + pinyin_address + "" +
                chejiahao + "" +
                fadongjihao + '\'' +
                ", level='" + level + '\'' +
                '}';
    }

}
