/*
 * Binds stored platform records to list rows, showing each record's name, url, username and
 * password, plus a membership status looked up by name. setMembership swaps in a new status map
 * and redraws all rows, so statuses can arrive after the list is already shown.
 */
package com.brivavia.adapter;

import com.brivavia.R;
import com.kongzue.dbv3.data.DBData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

public class PlatforAdapter extends BaseRecyclerAdapter<DBData> {

    private Map<String, String> membership = new HashMap<>();

    public PlatforAdapter(List<DBData> list) {

        super(R.layout.item_platform, list);

    }
    public void setMembership(Map<String, String> data) {
        // Copies the map, so later edits by the caller do not reach the rows; a null map throws
        // NullPointerException.
        this.membership = new HashMap<>(data);
        notifyDataSetChanged();
    }
    @Override
    protected void bindView(BaseByViewHolder<DBData> bindingHolder, DBData item, int position) {

        bindingHolder.setText(R.id.textView6, item.getString("name"));
        bindingHolder.setText(R.id.textView7, item.getString("url"));
        String name = item.getString("name");
        // Until setMembership supplies an entry for this name, the row shows a fixed fallback
        // text.
        String status = membership.containsKey(name) ? membership.get(name) : "暂不支持查询";
        bindingHolder.setText(R.id.memberStatus, status);

        String username = item.getString("username");
        String password = item.getString("password");
        bindingHolder.setText(R.id.textView8,"账号："+username);
        bindingHolder.setText(R.id.textView9,"密码："+password);
    }
}
