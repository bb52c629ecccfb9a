/*
 * Holds the intent extra keys and the action values that push states put on the intent that opens
 * FirstActivity.
 */
package com.talritix.driver.receiver.push;

public class PushAction {

    public static final String PUSH_ACTION_KEY = "push_action";
    public static final String PUSH_DATA_KEY = "push_data";

    /**
     * Cancel pushes use this value; new and update pushes pick GX or TC by bType.
     */
    public static final String MY_BATCH_STATE = "proMyBatchPushState";
    public static final String CAR_MONEY_STATE = "CarMoneyPushState";
    public static final String INVITE_DRIVERS_STATE = "InviteDriversPushState";
    public static final String GX_BATCH_DETAIL_STATE = "proGxBatchDetailPushState";
    public static final String TC_BATCH_DETAIL_STATE = "proTcBatchDetailPushState";

}
