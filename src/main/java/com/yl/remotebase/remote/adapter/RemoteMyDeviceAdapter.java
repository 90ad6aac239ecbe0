/*
 * Binds each stored device to a row. The row shows a category label chosen from the numeric type
 * string and the user-set name kept in the model field. The update and close buttons are
 * registered as child-click targets, so taps reach the adapter's child-click listener with the row
 * position. All three icons are tinted with the content icon colour.
 */
package com.yl.remotebase.remote.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.remotebase.R;
import com.yl.remotebase.remote.activity.MyDevice;
import com.yl.vlibrary.utils.ThemeUtils;

public class RemoteMyDeviceAdapter extends BaseQuickAdapter<MyDevice, BaseViewHolder> {

    Activity mActivity;
    private Listener listener;

    public RemoteMyDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    public RemoteMyDeviceAdapter(int layoutResId, Activity mActivity) {
        super(layoutResId);
        this.mActivity = mActivity;
    }

    public RemoteMyDeviceAdapter(int layoutResId, Activity mActivity, Listener listener) {
        super(layoutResId);
        this.mActivity = mActivity;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDevice item) {
        // Both labels start blank, so a recycled holder keeps no previous row's text when the type
        // is empty or unlisted or the name is empty.
        helper.setText(R.id.tv_category, "");
        helper.setText(R.id.tv_name, "");
        // The name is only filled in when the type is non-empty, so a record with an empty type
        // shows both labels blank.
        if (!TextUtils.isEmpty(item.getRemote_device_type())) {
            // Type "14" and any code outside the list below keep a blank category label.
            if (item.getRemote_device_type().equals("14")) {  //其它
                helper.setText(R.id.tv_category, "");//其他
            } else if (item.getRemote_device_type().equals("13")) { //扫地机器人
                helper.setText(R.id.tv_category, "扫地机器人");
            } else if (item.getRemote_device_type().equals("12")) { //插排
                helper.setText(R.id.tv_category, "插排");
            } else if (item.getRemote_device_type().equals("11")) { //灯
                helper.setText(R.id.tv_category, "电灯");
            } else if (item.getRemote_device_type().equals("10")) { //热水器
                helper.setText(R.id.tv_category, "热水器");
            } else if (item.getRemote_device_type().equals("9")) { //功放
                helper.setText(R.id.tv_category, "功放");
            } else if (item.getRemote_device_type().equals("8")) { //投影仪
                helper.setText(R.id.tv_category, "投影仪");
            } else if (item.getRemote_device_type().equals("7")) { //盒子
                helper.setText(R.id.tv_category, "盒子");
            } else if (item.getRemote_device_type().equals("6")) { //空气净化器
                helper.setText(R.id.tv_category, "空气净化器");
            } else if (item.getRemote_device_type().equals("5")) { //风扇
                helper.setText(R.id.tv_category, "风扇");
            } else if (item.getRemote_device_type().equals("4")) { // DVD
                helper.setText(R.id.tv_category, "DVD");
            } else if (item.getRemote_device_type().equals("3")) { //机顶盒
                helper.setText(R.id.tv_category, "机顶盒");
            } else if (item.getRemote_device_type().equals("2")) { //电视
                helper.setText(R.id.tv_category, "电视");
            } else if (item.getRemote_device_type().equals("1")) {  //空调
                helper.setText(R.id.tv_category, "空调");
            }

            //设备名称存于 model 字段，非空时显示
            String name = item.getRemote_device_model();
            if (!TextUtils.isEmpty(name)) {
                helper.setText(R.id.tv_name, name);
            }
        }
        // Without this registration, taps on these buttons would not reach the child-click
        // listener the hosting screen sets.
        helper.addOnClickListener(R.id.iv_update);
        helper.addOnClickListener(R.id.iv_close);
        // The tint is applied on every bind, so recycled rows keep the theme colour.
        ThemeUtils.RenderIcon(helper.getView(R.id.iv_device), mContext.getResources().getColor(R.color.ylContentDivIconColor));
        ThemeUtils.RenderIcon(helper.getView(R.id.iv_update), mContext.getResources().getColor(R.color.ylContentDivIconColor));
        ThemeUtils.RenderIcon(helper.getView(R.id.iv_close), mContext.getResources().getColor(R.color.ylContentDivIconColor));
    }

    /**
     * A callback with one no-argument method, accepted only by the three-argument constructor.
     */
    public interface Listener {
        public void success();
    }
}
