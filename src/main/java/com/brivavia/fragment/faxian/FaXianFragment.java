/*
 * Loads data/topgame.php once the view exists and shows the parsed TopGame list in an adapter that
 * starts empty. Each row sets up its JzvdStd player with the video address and name, loads the
 * poster and icon with Glide, and shows the name and brief. A click sends the game id to
 * GameCatalogDetailActivity or the download address to WebActivity. Requests carry a tag owned by
 * this fragment, so onDestroyView can cancel them.
 */
package com.brivavia.fragment.faxian;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.brivavia.R;
import com.brivavia.activity.GameCatalogDetailActivity;
import com.brivavia.activity.WebActivity;
import com.brivavia.bean.TopGame;
import com.brivavia.bean.WebBean;
import com.brivavia.constant.Constant;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import cn.jzvd.JzvdStd;
import me.jingbin.library.ByRecyclerView;
import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * The discover tab: the top games, each with its video player. A row opens the game's detail when
 * its open_mode is "detail", else its download page.
 */
public class FaXianFragment extends Fragment {
    /**
     * Used only by identity as OkGo's cancel key. There is one per fragment instance, so
     * cancelling does not touch other screens' requests.
     */
    private final Object tag = new Object();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faxian, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ByRecyclerView list = view.findViewById(R.id.mRecyclerView);
        BaseRecyclerAdapter<TopGame.Data> adapter = new BaseRecyclerAdapter<TopGame.Data>(R.layout.item_faxian, new ArrayList<>()) {
            @Override
            protected void bindView(BaseByViewHolder<TopGame.Data> holder, TopGame.Data game, int position) {
                JzvdStd player = holder.getView(R.id.jz_video);
                // setUp runs on every bind, so a recycled row gets the new game's video instead of
                // keeping the old one.
                player.setUp(game.getVideoplay(), game.getName());
                Glide.with(player).load(game.getVideoimg()).into(player.posterImageView);
                Glide.with(holder.itemView).load(game.getImg()).into((android.widget.ImageView) holder.getView(R.id.ivIcon));
                holder.setText(R.id.tvName, game.getName());
                holder.setText(R.id.tv_brief, game.getJieshao());
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((v, position) -> {
            TopGame.Data game = adapter.getItemData(position);
            // Comparing from the literal means a null open_mode falls through to the download page
            // instead of throwing.
            if ("detail".equals(game.open_mode)) {
                startActivity(new Intent(requireContext(), GameCatalogDetailActivity.class).putExtra("game_id", game.id));
                return;
            }
            WebBean page = new WebBean();
            page.setTitle(game.getName());
            page.setHttp(game.getXiazai());
            startActivity(new Intent(requireContext(), WebActivity.class).putExtra(Constant.ACTION_WEB_KEY, page));
        });
        // The answer replaces the whole list. A body Gson cannot parse, or a null result, leaves
        // the list as it was.
        OkGo.<String>get(Constant.HTTP + "data/topgame.php").tag(tag).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    TopGame topGame = new Gson().fromJson(response.body(), TopGame.class);
                    if (topGame != null) adapter.setNewData(topGame.getData());
                } catch (RuntimeException ignored) {
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view goes stops a late answer from filling the adapter of a
        // destroyed view.
        OkGo.getInstance().cancelTag(tag);
        super.onDestroyView();
    }
}
