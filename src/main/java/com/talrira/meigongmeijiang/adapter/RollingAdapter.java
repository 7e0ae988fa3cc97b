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
 * position through position + 4.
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
        // The count is the number of messages, not of five-message groups, so rows overlap. Row 0
        // shows items 0-4 and row 1 shows items 1-5.
        return messageInfos.size();
    }

    @Override
    public FirstMessageInfo getItem(int position) {
        return messageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Text is set only when a view is inflated. A passed-in convertView is returned unchanged.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_rolling_item, parent, false);
            TextView tvMsg1 = (TextView) convertView.findViewById(R.id.tvMsg1);
            TextView tvMsg2 = (TextView) convertView.findViewById(R.id.tvMsg2);
            TextView tvMsg3 = (TextView) convertView.findViewById(R.id.tvMsg3);
            TextView tvMsg4 = (TextView) convertView.findViewById(R.id.tvMsg4);
            TextView tvMsg5 = (TextView) convertView.findViewById(R.id.tvMsg5);
            TextView tvMsgId1 = (TextView) convertView.findViewById(R.id.tvMsgId1);
            TextView tvMsgId2 = (TextView) convertView.findViewById(R.id.tvMsgId2);
            TextView tvMsgId3 = (TextView) convertView.findViewById(R.id.tvMsgId3);
            TextView tvMsgId4 = (TextView) convertView.findViewById(R.id.tvMsgId4);
            TextView tvMsgId5 = (TextView) convertView.findViewById(R.id.tvMsgId5);
            // Each row shows five consecutive messages starting at position
            if (messageInfos.size() % 5 == 0) {
                // Text is filled only when the message count is a multiple of five. The bound
                // check stops the last four positions from reading past the end. With 10 messages
                // only positions 0-5 get text, since position 6 would need index 10.
                if (position + 4 < messageInfos.size()) {
                    tvMsg1.setText(messageInfos.get(position).title);
                    tvMsgId1.setText(messageInfos.get(position).id);
                    tvMsg2.setText(messageInfos.get(position + 1).title);
                    tvMsgId2.setText(messageInfos.get(position + 1).id);
                    tvMsg3.setText(messageInfos.get(position + 2).title);
                    tvMsgId3.setText(messageInfos.get(position + 2).id);
                    tvMsg4.setText(messageInfos.get(position + 3).title);
                    tvMsgId4.setText(messageInfos.get(position + 3).id);
                    tvMsg5.setText(messageInfos.get(position + 4).title);
                    tvMsgId5.setText(messageInfos.get(position + 4).id);
                }
            } else if (messageInfos.size() % 5 == 1) {

            }
        }
        return convertView;
    }
}
