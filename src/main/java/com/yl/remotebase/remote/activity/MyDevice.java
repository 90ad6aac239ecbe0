/*
 * A greenDAO entity for a paired remote. MyDeviceDao stores each field in its own MY_DEVICE column
 * and fills rows back in through these setters. The pairing page stores the model id in
 * remote_device_id ("2001" in DeviceMateAcivityTest), the brand name in remote_device_bn and the
 * devicetype in remote_device_type.
 */
package com.yl.remotebase.remote.activity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 我的设备：配对保存的遥控器。名称存于 remote_device_model 字段
 */
@Entity
public class MyDevice {
    /**
     * Null until the row is inserted; greenDAO then sets it to the new row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String remote_device_id;
    private String remote_device_bn;
    private String remote_device_model;
    private String remote_device_type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemote_device_id() {
        return remote_device_id;
    }

    public void setRemote_device_id(String remote_device_id) {
        this.remote_device_id = remote_device_id;
    }

    public String getRemote_device_bn() {
        return remote_device_bn;
    }

    public void setRemote_device_bn(String remote_device_bn) {
        this.remote_device_bn = remote_device_bn;
    }

    public String getRemote_device_model() {
        return remote_device_model;
    }

    public void setRemote_device_model(String remote_device_model) {
        this.remote_device_model = remote_device_model;
    }

    public String getRemote_device_type() {
        return remote_device_type;
    }

    public void setRemote_device_type(String remote_device_type) {
        this.remote_device_type = remote_device_type;
    }
}
