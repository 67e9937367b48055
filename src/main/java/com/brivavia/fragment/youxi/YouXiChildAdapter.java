/*
 * Binds each catalog game entry to one list row: the image is loaded with Glide and cropped and
 * rounded, then the title and content texts are set.
 */
package com.brivavia.fragment.youxi;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.brivavia.R;
import com.brivavia.bean.YouXiChildBean;

import java.util.List;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

public class YouXiChildAdapter extends BaseRecyclerAdapter<YouXiChildBean.DataBean> {

    private final int cardWidth;

    public YouXiChildAdapter(List<YouXiChildBean.DataBean> list) {
        super(R.layout.item_youxi_child, list);
        cardWidth = 0;
    }

    public YouXiChildAdapter(List<YouXiChildBean.DataBean> list, int cardWidth) {
        super(R.layout.item_youxi_child, list);
        this.cardWidth = cardWidth;
    }

    @Override
    protected void bindView(BaseByViewHolder<YouXiChildBean.DataBean> holder, YouXiChildBean.DataBean bean, int position) {
        ImageView iv = holder.getView(R.id.ivImg);
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
        // image; the radius of 12 is in pixels.
        Glide.with(iv).load(bean.getImgUrl()).centerCrop()
                .transform(new CenterCrop(), new RoundedCorners(12))
                .into(iv);
        holder.setText(R.id.tvTitle, bean.getTitle());
        holder.setText(R.id.tvContent, bean.getContent());
    }
}
