/*
 * Renders rows of requests to raise account permissions. Each row shows the phone number and apply
 * date, a "from grade to grade" line, and the handling time with a result text from getStatus. The
 * avatar is loaded as a circle.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.JurisdictionAuditBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 申请提升权限列表item
 */
public class JurisdictionAuditAdapter extends BaseQuickAdapter<JurisdictionAuditBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public JurisdictionAuditAdapter(@Nullable Context context) {
        super(R.layout.item_jurisdiction_audit);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JurisdictionAuditBean.DataBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.iv_heand);

        helper.setText(R.id.tv_userPhone, item.getPhone())
                .setText(R.id.tv_applyDate, item.getApplyDate())
                .setText(R.id.tv_info, "由" + item.getBeforeGrade() + "   申请升级为：" + item.getCurrGrade())
                .setText(R.id.tv_dealDate, "处理时间：" + item.getDealDate() + "    处理结果：" + getStatus(item.getStatus()));
        // 加载图片
        ImageDisplayUtil.displayCircle(context, item.getImgUrl(), imageView);
    }


    /**
     * Maps status codes 1 to 4 to their labels. Any other code returns an empty string, so the row
     * then ends in "处理结果：" with nothing after it.
     */
    private String getStatus(int type) {
        String text = "";
        switch (type) {
            case 1:
                text = "全部";
                break;
            case 2:
                text = "待审核";
                break;
            case 3:
                text = "已通过";
                break;
            case 4:
                text = "已拒绝";
                break;
            default:
                break;
        }
        return text;
    }
}
