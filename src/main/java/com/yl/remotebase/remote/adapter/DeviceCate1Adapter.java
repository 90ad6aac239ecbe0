/*
 * Tab adapter for first-level categories. Each tab shows its name, and the tab whose category id,
 * turned into a string, equals `selectCateId` gets a visible underline and the button colour.
 */
package com.yl.remotebase.remote.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.remotebase.R;
import com.yl.remotebase.bean.CategoryBean;

import java.util.List;

public class DeviceCate1Adapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    public String selectCateId = "";

    /**
     * Redraws every tab, so the highlight moves at once.
     */
    public void setSelectCateId(String selectCateId) {
        this.selectCateId = selectCateId;
        notifyDataSetChanged();
    }

    public DeviceCate1Adapter(List<CategoryBean> data) {
        super(R.layout.remote_base_cate1, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Numeric ids compare as text: for example, id 3 matches "3". A null selection highlights
        // no tab.
        if (selectCateId != null && selectCateId.equals(item.getCategoryId()+"")) {
            helper.setGone(R.id.iv_bottom, true);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.ylButtonColor));
        } else {
            helper.setGone(R.id.iv_bottom, false);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.ylContentDivOneFontColor));
        }

    }
}
