// Stand-in for the Meiqia SDK's chat screen (com.meiqia): no chat service; it shows, in a TextView built
// in code, the client id, agent, schedule rule and client info it was started with.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meiqia.core.MQManager;

import java.io.Serializable;
import java.util.Map;

public class MQConversationActivity extends Activity {

    public static final String CLIENT_INFO = "clientInfo";
    public static final String CLIENT_ID = "clientId";
    public static final String AGENT_ID = "scheduledAgent";
    public static final String SCHEDULE_RULE = "scheduleRule";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        StringBuilder sb = new StringBuilder("在线客服\n\n");
        String clientId = getIntent().getStringExtra(CLIENT_ID);
        if (clientId == null) {
            clientId = MQManager.getInstance(this).getCurrentClientId();
        }
        sb.append("客户ID: ").append(clientId).append('\n');
        String agent = getIntent().getStringExtra(AGENT_ID);
        if (agent != null) {
            sb.append("客服: ").append(agent).append('\n');
        }
        String rule = getIntent().getStringExtra(SCHEDULE_RULE);
        if (rule != null) {
            sb.append("分配规则: ").append(rule).append('\n');
        }
        Serializable info = getIntent().getSerializableExtra(CLIENT_INFO);
        if (info instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) info).entrySet()) {
                sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
            }
        }
        TextView infoView = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        infoView.setPadding(pad, pad, pad, pad);
        infoView.setText(sb);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(infoView);
        setContentView(scroll);
    }
}
