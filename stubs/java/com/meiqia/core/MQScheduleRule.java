// Stand-in for the Meiqia SDK (com.meiqia): how a conversation is routed to agents.
package com.meiqia.core;

public enum MQScheduleRule {
    REDIRECT_ENTERPRISE
}
