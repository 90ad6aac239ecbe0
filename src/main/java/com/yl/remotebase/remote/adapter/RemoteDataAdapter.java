/*
 * Binds each BrandBean.Data to a row of the layout passed in, writing its bn into the view
 * tv_name, which that layout must contain.
 */
package com.yl.remotebase.remote.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.remotebase.R;
import com.yl.remotebase.bean.BrandBean;

/**
 * Brand row: shows the brand's name.
 */
public class RemoteDataAdapter extends BaseQuickAdapter<BrandBean.Data, BaseViewHolder> {

    public RemoteDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean.Data item) {
        helper.setText(R.id.tv_name, item.getBn());
    }
}
