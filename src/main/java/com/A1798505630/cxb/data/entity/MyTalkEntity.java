package com.A1798505630.cxb.data.entity;

/**
 * Row of my contacts (no data is bound).
 */
public class MyTalkEntity {
}
