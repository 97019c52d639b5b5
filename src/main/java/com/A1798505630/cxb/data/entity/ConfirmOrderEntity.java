package com.A1798505630.cxb.data.entity;

/**
 * Row of the confirm-order inventory list (no data is bound).
 */
public class ConfirmOrderEntity {
}
