/*
 * Empty marker type; its arrival alone is the signal, with no payload.
 */
package com.A1798505630.cxb.data.event;

public class GoTopEvent {
}
