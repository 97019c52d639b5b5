package com.A1798505630.cxb.data.entity;

/**
 * Row of the system message list (no data is bound).
 */
public class SystemMassageEntity {
}
