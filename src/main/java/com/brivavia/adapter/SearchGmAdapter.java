/*
 * Fills each search result row with a rounded poster image, the game name, a short plain-text
 * description, an optional site label and a nested tag list. Every visible state is set on each
 * bind, because rows are reused and would otherwise keep values from an earlier item.
 */
package com.brivavia.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.brivavia.R;
import com.brivavia.bean.AggregateSearchBean;

import java.util.List;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

public class SearchGmAdapter extends BaseRecyclerAdapter<AggregateSearchBean.DataBean> {

    public SearchGmAdapter(List<AggregateSearchBean.DataBean> list) {
        super(R.layout.item_gm_search, list);
    }

    @Override
    protected void bindView(BaseByViewHolder<AggregateSearchBean.DataBean> bindingHolder, AggregateSearchBean.DataBean item, int position) {
        ImageView poster = bindingHolder.getView(R.id.imageView9);
        // Crops to fill first, then rounds the corners with a 12 dp radius converted to pixels: at
        // density 3.0 that is 36 px, and at 2.625 the int cast drops 31.5 to 31. The app icon
        // shows while loading and on failure.
        Glide.with(poster)
                .load(item.getImgUrl())
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon)
                .transform(
                        new CenterCrop(),
                        new RoundedCorners((int) (12 * poster.getResources().getDisplayMetrics().density))
                )
                .into(poster);
        if (TextUtils.isEmpty(item.getGameName())) {
            bindingHolder.setText(R.id.textView2, "");
        } else {
            bindingHolder.setText(R.id.textView2, item.getGameName());
        }
        String info = item.getGameInfo() == null ? "" : item.getGameInfo();
        // Renders the HTML and keeps only its text, then folds each run of whitespace, newlines
        // included, into one space: "<p>Hi\n  there</p>" becomes "Hi there".
        String safeText = Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY)
                .toString()
                .replaceAll("\\s+", " ")
                .trim();
        String siteName = item.getSiteName() == null ? "" : item.getSiteName().trim();
        // The notice replaces the description only when both the description and the site name are
        // blank.
        if (safeText.isEmpty() && siteName.isEmpty()) {
            safeText = "下载游戏前请联系客服核对账号所属避免错过返利！";
        }
        TextView gameInfoView = bindingHolder.getView(R.id.textView10);
        gameInfoView.setMaxLines(2);
        gameInfoView.setEllipsize(TextUtils.TruncateAt.END);
        gameInfoView.setText(safeText);
        bindingHolder.setText(R.id.tvsite, siteName);
        // Visibility is set both ways here, so a label hidden for an earlier item reappears when
        // the reused row gets a site name.
        bindingHolder.getView(R.id.tvsite).setVisibility(siteName.isEmpty() ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = bindingHolder.getView(R.id.recyclerView2);
        recyclerView.setVisibility(item.getGameTag() == null || item.getGameTag().isEmpty() ? View.GONE : View.VISIBLE);
        recyclerView.setAdapter(new GmTabAdapter(item.getGameTag()));
    }
}
