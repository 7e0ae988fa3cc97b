package com.talrira.meigongmeijiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.FirstMessageInfo;

import java.util.List;

/**
 * ListView adapter where each row holds five title/id TextView pairs, filled from messages
 * position * 5 through position * 5 + 4.
 */
public class RollingAdapter extends BaseAdapter {
    private Context context;
    private List<FirstMessageInfo> messageInfos;

    public RollingAdapter(Context context, List<FirstMessageInfo> messageInfos) {
        this.context = context;
        this.messageInfos = messageInfos;
    }

    @Override
    public int getCount() {
        // One row per five messages, the last row taking the rest. Row 0 shows items 0-4 and row 1
        // shows items 5-9.
        return (messageInfos.size() + 4) / 5;
    }

    @Override
    public FirstMessageInfo getItem(int position) {
        return messageInfos.get(position * 5);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A passed-in convertView is filled again for this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_rolling_item, parent, false);
        }
        // Each row shows the five messages from position * 5 on; a last row with fewer leaves
        // the rest of its pairs empty.
        TextView[] tvMsgs = {convertView.findViewById(R.id.tvMsg1), convertView.findViewById(R.id.tvMsg2),
                convertView.findViewById(R.id.tvMsg3), convertView.findViewById(R.id.tvMsg4),
                convertView.findViewById(R.id.tvMsg5)};
        TextView[] tvMsgIds = {convertView.findViewById(R.id.tvMsgId1), convertView.findViewById(R.id.tvMsgId2),
                convertView.findViewById(R.id.tvMsgId3), convertView.findViewById(R.id.tvMsgId4),
                convertView.findViewById(R.id.tvMsgId5)};
        for (int i = 0; i < 5; i++) {
            int index = position * 5 + i;
            tvMsgs[i].setText(index < messageInfos.size() ? messageInfos.get(index).title : "");
            tvMsgIds[i].setText(index < messageInfos.size() ? messageInfos.get(index).id : "");
        }
        return convertView;
    }
}
