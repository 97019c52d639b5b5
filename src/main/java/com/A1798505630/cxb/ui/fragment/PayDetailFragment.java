package com.A1798505630.cxb.ui.fragment;

/**
 * 支付详情弹窗：与 PayBalancePwdFragment 相同（"extra_content" 显示支付内容，输入六位支付密码后交给
 * setPaySuccessCallBack 设置的回调）。ConsumeTicketTransitionFragment declares a field of this
 * type but never shows it.
 */
public class PayDetailFragment extends PayBalancePwdFragment {
}
