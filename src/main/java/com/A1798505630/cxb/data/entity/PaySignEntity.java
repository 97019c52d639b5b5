/*
 * Adds no members of its own, so it carries only what BaseBean defines.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;

public class PaySignEntity extends BaseBean {
}
