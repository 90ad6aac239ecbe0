/*
 * Holds one key's answer as Gson decodes it; a field stays null when the JSON lacks it.
 */
package com.yl.remotebase.bean;

/**
 * 按键红外码：conoff 为空调电源的开关状态，irdata 为 "38000,..." 形式的红外码
 */
public class KeyeventBean {
    private String conoff;
    private String irdata;

    public String getConoff() {
        return conoff;
    }

    public String getIrdata() {
        return irdata;
    }
}
