/*
 * Share-outcome message; the only constructor overwrites the false initializer.
 */
package com.A1798505630.cxb.data.event;

import com.A1798505630.cxb.base.BaseBean;

public class ShareResultEvent extends BaseBean {

    public boolean isSuceess = false;

    public ShareResultEvent(boolean isSuceess) {
        this.isSuceess = isSuceess;
    }

}
