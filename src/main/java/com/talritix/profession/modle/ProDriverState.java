/*
 * Gathers driver and batch status codes as string constants in groups. Many names share one value:
 * NOT_START, NOT_START_ALT, NOT_START_B and NOT_START_C are all 4000. A comparison by value
 * therefore cannot tell the groups apart.
 */
package com.talritix.profession.modle;

public interface ProDriverState {

    //直接转单,一次交货状态
    String STATE_1500 = "1500";
    String STATE_3000 = "3000";
    String NOT_START = "4000";
    String STARTED = "5000";
    String SIGN = "6000";
    String UNSIGN = "7000";

    //直接转单，二次交货
    //batch_driver_status
    //对应物品
    String NOT_START_ALT = "4000";
    String STARTED_ALT = "5000";
    String SIGN_ALT = "6000";
    String UNSIGN_ALT = "7000";

    //转多地
    //bBasicId
    String STATE_1000 = "1000";
    String NOT_START_B = "4000";
    String STARTED_B = "5000";
    String SIGN_B = "6000";
    String SIGN_C = "6000";
    String UNSIGN_B = "7000";
    String STATE_1000_B= "1000";

    //转单二次交货
    //batch_driver_status
    //转多 标记是否有包裹被签收
    String NOT_START_C = "4000";
    String STARTED_C = "5000";


}
