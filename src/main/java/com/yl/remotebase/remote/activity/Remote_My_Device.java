/*
 * Lists the remote-control devices saved in the local database, newest first, under a feed ad, and
 * shows an empty image when there are none. `initView` looks up the views, and `initData` then
 * uses them to show the ad, fill the list and tint the back icon, so it depends on `initView`
 * having run first. Tapping a row opens that device's control screen through an implicit intent
 * whose action is the app package name plus a suffix picked by the device type. Each row's close
 * button deletes the record and the row. Its update button opens a rename dialog that stores the
 * new name in the model field.
 */
package com.yl.remotebase.remote.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.remotebase.R;
import com.yl.remotebase.app.RemoteApp;
import com.yl.remotebase.db.DaoSession;
import com.yl.remotebase.db.MyDeviceDao;
import com.yl.remotebase.remote.adapter.RemoteMyDeviceAdapter;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.AppUtil;
import com.yl.vlibrary.utils.RecyclerViewHelper;
import com.yl.vlibrary.utils.ThemeUtils;
import com.yl.vlibrary.utils.view.CustomLoadMoreView;

import java.util.Collections;
import java.util.List;

public class Remote_My_Device extends VBaseActivity implements View.OnClickListener {

    private ImageView ivBack, ivEmpty;
    private RecyclerView recyclerView;
    private RemoteMyDeviceAdapter mAdapter;
    private FrameLayout mFeedContainer;
    /**
     * A single session handles the first query, every delete and every rename. It is taken when
     * the activity object is built, before any view exists.
     */
    DaoSession daoSession = new RemoteApp().getDaoSession();

    @Override
    protected int intiLayout() {
        return R.layout.remote_my_device_layout;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recycler_view);
        ivEmpty = findViewById(R.id.iv_empty);
        mFeedContainer = findViewById(R.id.m_feed_container);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The ad is tagged "one"; `onPause` cancels it by that same tag.
        new Ad_Feed_Utils().show_ad(this, mFeedContainer, "one");
        initRv();
        ThemeUtils.RenderIcon(ivBack, getResources().getColor(R.color.ylTitleBarTitleColor));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This must match the tag given to `show_ad`. `onResume` only calls super, so the ad is
        // not requested again after a pause.
        Ad_Feed_Utils.cancelTag("one");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        }
    }

    /**
     * Loads every stored record in one query and reverses the returned order, so the last row
     * returned is shown first. On a null or empty result the adapter stays null and no click
     * listeners are attached.
     */
    private void initRv() {
        List<MyDevice> list = daoSession.getMyDeviceDao().queryBuilder().list();
        if (list != null && list.size() > 0) {
            Collections.reverse(list);
            ivEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mAdapter = new RemoteMyDeviceAdapter(R.layout.remote_item_my_device_layout);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
            mAdapter.setNewData(list);
            // The whole list arrives in one go, so load-more is ended at once and there is no
            // paging.
            mAdapter.loadMoreEnd();
            initOnClick();
        } else {
            recyclerView.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void initOnClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The type string picks the action suffix. For example, type "5" gives the
                    // package name plus ".remote_control_fun". Any code not listed here, and a
                    // null type, falls back to the air-conditioner action.
                    String category_type = mAdapter.getData().get(position).getRemote_device_type();
                    Intent intent = new Intent();
                    if ("1".equals(category_type)) {
                        intent.setAction(AppUtil.getPackageName(Remote_My_Device.this) + ".remote_control_ac");
                    } else if ("2".equals(category_type)) {
                        intent.setAction(AppUtil.getPackageName(Remote_My_Device.this) + ".remote_control_tv");
                    } else if ("5".equals(category_type)) {
                        intent.setAction(AppUtil.getPackageName(Remote_My_Device.this) + ".remote_control_fun");
                    } else if ("11".equals(category_type)) {
                        intent.setAction(AppUtil.getPackageName(Remote_My_Device.this) + ".remote_control_light");
                    } else if ("3".equals(category_type)) {
                        intent.setAction(AppUtil.getPackageName(Remote_My_Device.this) + ".remote_control_box");
                    } else if ("8".equals(category_type)) {
                        intent.setAction(AppUtil.getPackageName(Remote_My_Device.this) + ".remote_control_projector");
                    } else if ("4".equals(category_type)) {
                        intent.setAction(AppUtil.getPackageName(Remote_My_Device.this) + ".remote_control_dvd");
                    } else if ("6".equals(category_type)) {
                        intent.setAction(AppUtil.getPackageName(Remote_My_Device.this) + ".remote_control_purifier");
                    } else if ("13".equals(category_type)) {
                        intent.setAction(AppUtil.getPackageName(Remote_My_Device.this) + ".remote_control_clear");
                    } else if ("9".equals(category_type)) {
                        intent.setAction(AppUtil.getPackageName(Remote_My_Device.this) + ".remote_control_hifi");
                    } else {
                        intent.setAction(AppUtil.getPackageName(Remote_My_Device.this) + ".remote_control_ac");
                    }
                    // The model extra carries the name the user can edit, not a fixed model
                    // string.
                    intent.putExtra("devicetype", category_type);
                    intent.putExtra("activity_type", "device_control");
                    intent.putExtra("deviceID", mAdapter.getData().get(position).getRemote_device_id());
                    intent.putExtra("bn", mAdapter.getData().get(position).getRemote_device_bn());
                    intent.putExtra("model", mAdapter.getData().get(position).getRemote_device_model());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The record is read before any removal, so both branches and the rename callback
                // work on this row's device.
                MyDevice device = mAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.iv_close) {
                    try {
                        // This deletes every stored row with this remote device id, not just this
                        // one entity. Cached entities are left attached to the session.
                        daoSession.getMyDeviceDao().queryBuilder().where(MyDeviceDao.Properties.Remote_device_id.eq(device.getRemote_device_id())).buildDelete().executeDeleteWithoutDetachingEntities();
                        mAdapter.remove(position);
                        // Rebinds the rows from the removed position to the end, so later rows get
                        // their new positions. For example, removing index 1 of 4 rebinds the rows
                        // now at 1 and 2.
                        mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                        // Once the last row is gone, the list is hidden and the empty image is
                        // shown.
                        if (mAdapter.getData().size() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.setVisibility(View.GONE);
                                    ivEmpty.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (id == R.id.iv_update) {
                    // The dialog is filled in with the current name minus the package prefix.
                    String model = getModelText(device);
                    new CustomCancelDialog(Remote_My_Device.this, "device_update", "修改设备名称", new CustomCancelDialog.Listener_Input() {
                        @Override
                        public void callBack(String updateName) {
                            try {
                                // The record is fetched again by id, not taken from the list.
                                // `unique()` throws when several rows match, and a null result
                                // fails on the setter. Both cases are caught and printed, and
                                // nothing is saved.
                                MyDevice item = daoSession.getMyDeviceDao().queryBuilder().where(MyDeviceDao.Properties.Remote_device_id.eq(device.getRemote_device_id())).build().unique();
                                item.setRemote_device_model(updateName);
                                daoSession.getMyDeviceDao().update(item);
                                mAdapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, model).show();
                }
            }
        });
    }

    /**
     * Returns null when the model is null. `replace` strips every occurrence of the package name,
     * not only the leading one. For example, with package "a.b" and model "a.bKitchen", the result
     * is "Kitchen".
     */
    private static String getModelText(MyDevice aimDevice) {
        //设备名称存于 model 字段，去掉开头的包名前缀后返回
        String model = aimDevice.getRemote_device_model();
        if (model != null && model.startsWith(AppUtil.getPackageName(RemoteApp.getContext()))) {
            model = model.replace(AppUtil.getPackageName(RemoteApp.getContext()), "");
        }
        return model;
    }
}
