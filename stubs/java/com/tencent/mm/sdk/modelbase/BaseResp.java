// Stand-in for the WeChat SDK's BaseResp (WeChat's answer; errCode 0 = done).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    @Override
    public String toString() {
        return "BaseResp{type=" + getType() + ", errCode=" + errCode + "}";
    }
}
