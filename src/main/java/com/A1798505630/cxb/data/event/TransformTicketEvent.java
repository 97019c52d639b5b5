/*
 * Wraps one ReplacementEntity.DataBean, held by reference exactly as it is passed to the
 * constructor.
 */
package com.A1798505630.cxb.data.event;

import com.A1798505630.cxb.data.entity.ReplacementEntity;

public class TransformTicketEvent {

    public ReplacementEntity.DataBean dataBean;

    public TransformTicketEvent(ReplacementEntity.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
