/*
 * Runs a keyword game search through SearchViewModel and shows the results under category tabs. It
 * keeps a list of recent searches in SharedPreferences and, when few results come back, fetches
 * recommendations over HTTP. initData sets up the screen and may start a search. The observers
 * re-render the list when Juhedata changes, and they load recommendations once the status no
 * longer starts with "正在搜索". recommendationGeneration and recommendationTag together make sure
 * that only the newest recommendation reply is drawn. updateSearchPanels swaps between the history
 * panel and the results panel, depending on whether the search box is blank.
 */
package com.brivavia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.czj.base.base.BaseActivity;
import com.brivavia.R;
import com.brivavia.adapter.SearchGmAdapter;
import com.brivavia.bean.AggregateSearchBean;
import com.brivavia.bean.WebBean;
import com.brivavia.constant.Constant;
import com.brivavia.databinding.ActivitySerchBinding;
import com.brivavia.viewmodel.SearchViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AggregateSearchActivity extends BaseActivity<ActivitySerchBinding> {
    private SearchGmAdapter adapter;
    private SearchViewModel model;
    /**
     * Key of the chosen tab. "" is the all tab, "GM游戏" is the GM tab, and any other value is a
     * trimmed root category name taken from discountData.
     */
    private String selected = "";
    /**
     * Raised on each search, on each recommendation request and on destroy. A recommendation
     * callback acts only if the number it captured still equals this field.
     */
    private int recommendationGeneration;
    /**
     * One OkGo tag shared by every recommendation request, so search() and onDestroy can cancel
     * them all with a single call.
     */
    private final Object recommendationTag = new Object();

    /**
     * The name is passed as the "gamename" extra. initData puts it in the search box and searches
     * when it is non-empty.
     */
    public static void start(Context context,String gamename){
        Intent intent = new Intent(context,AggregateSearchActivity.class);
        intent.putExtra("gamename",gamename);
        context.startActivity(intent);
    }

    @Override
    protected void initObserver() {
        model = getActivityViewModel(SearchViewModel.class);
    }

    @Override
    protected void initData() {
        ImmersionBar.setTitleBar(this,binding.view);
        // onCreate copies any saved tab into this extra before super runs, so this line covers
        // both a caller-set category and a restored one.
        selected = getIntent().getStringExtra("searchCategory");
        // The extra is null when neither the caller nor the saved state set it, and "" selects the
        // all tab.
        if(selected==null)selected="";
        // Rendering before any data arrives still creates the adapter and the all tab, which shows
        // a count of 0.
        render();
        binding.mEtSearchview.setText(getIntent().getStringExtra("gamename"));
        // The requested game is searched for once; a recreated screen keeps its model's results.
        if(binding.mEtSearchview.length()>0&&model.Juhedata.getValue()==null)search();
    }

    @Override
    protected void createObserver() {
        // Only Juhedata is observed here. discountData and gmData are read inside render, so their
        // changes appear on the next Juhedata change or tab click.
        model.Juhedata.observe(this,
                data->render());
        model.status.observe(this,status->{
            binding.searchStatus.setText(status);
            updateSearchPanels();
            // Any status that does not start with "正在搜索" is treated as a finished search.
            // loadRecommendations itself returns early when results are null or more than three.
            if(!status.startsWith("正在搜索")){
                loadRecommendations();
            }
        });
    }

    private void render(){
        // Insertion order fixes the tab order: "" first, then distinct trimmed category names in
        // discountData order, then "GM游戏". Duplicates keep their first position.
        LinkedHashSet<String> tabs=new LinkedHashSet<>();
        tabs.add("");
        List<AggregateSearchBean.DataBean> discounts=model.discountData.getValue();
        if(discounts!=null){for(AggregateSearchBean.DataBean b:discounts){
            String c=b.getRootCategoryName();if(c!=null&&!c.trim().isEmpty())tabs.add(c.trim());}}
        List<AggregateSearchBean.DataBean> gmOnes=model.gmData.getValue();
        boolean hasGm=gmOnes!=null&&!gmOnes.isEmpty();if(hasGm)tabs.add("GM游戏");
        // When new data removes the chosen tab, the view falls back to all instead of showing an
        // empty list for a stale tab.
        if(!tabs.contains(selected))selected="";
        List<AggregateSearchBean.DataBean> filtered=new ArrayList<>();
        // The all tab lists Juhedata. Any other tab keeps only the discount items whose trimmed
        // category equals it, and the GM tab also appends all of gmData.
        if(selected.isEmpty()){
            if(model.Juhedata.getValue()!=null)filtered.addAll(model.Juhedata.getValue());
        }else{
            if(discounts!=null)for(AggregateSearchBean.DataBean b:discounts)
                if(b.getRootCategoryName()!=null&&selected.equals(b.getRootCategoryName().trim()))filtered.add(b);
            if(selected.equals("GM游戏")&&hasGm)filtered.addAll(gmOnes);
        }
        // The adapter is built once and then refilled, so the RecyclerView keeps the same adapter
        // across renders.
        if(adapter==null){adapter=new SearchGmAdapter(filtered);binding.mRecyclerView.setAdapter(adapter);}
        else adapter.setNewData(filtered);
        // The tabs are rebuilt on every render. A click stores the tab value and re-renders, which
        // re-filters the list and restyles every tab.
        binding.searchTabs.removeAllViews();
        for(String tab:tabs){
            final String value=tab;
            TextView tv=new TextView(this);
            // Counts repeat the filter rules. For example, with 7 results and a category X holding
            // 3 discount items, the tabs read "全部 7" and "X 3". The GM tab adds the size of
            // gmData.
            int allCount=model.Juhedata.getValue()==null?0:model.Juhedata.getValue().size();
            int count=value.isEmpty()?allCount:0;
            if(!value.isEmpty()&&discounts!=null)for(AggregateSearchBean.DataBean b:discounts)
                if(b.getRootCategoryName()!=null&&value.equals(b.getRootCategoryName().trim()))count++;
            if(value.equals("GM游戏")&&hasGm)count+=gmOnes.size();
            tv.setText((value.isEmpty()?"全部":value)+" "+count);
            // The chosen tab gets a light blue fill with blue bold text. The 12dp corner radius
            // and padding are converted to pixels by the screen density.
            GradientDrawable bg=new GradientDrawable();bg.setColor(value.equals(selected)?0xffeaf3ff:0xffffffff);
            bg.setCornerRadius(12*getResources().getDisplayMetrics().density);tv.setBackground(bg);
            tv.setSingleLine(true);tv.setTextSize(15);tv.setGravity(Gravity.CENTER);
            int padding=(int)(12*getResources().getDisplayMetrics().density);tv.setPadding(padding,0,padding,0);
            tv.setTextColor(value.equals(selected)?0xff1976d2:0xff666666);tv.setTypeface(null,value.equals(selected)?Typeface.BOLD:Typeface.NORMAL);
            // Weight 1 splits the row evenly; the posted block below may reset the weight to 0.
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
            binding.searchTabs.addView(tv,lp);tv.setOnClickListener(v->{selected=value;render();});
        }
        // Shrink the tab text until all tabs fit in one row, down to 11sp
        binding.searchTabs.post(()->{
            // Posting waits for layout so the parent width is known. A width of 0, as in a hidden
            // or unmeasured row, skips the shrinking.
            if(isFinishing()||isDestroyed())return;int available=((View)binding.searchTabs.getParent()).getWidth();if(available<=0)return;
            // Each pass sums every tab's measured text width, its horizontal padding and 2px of
            // slack. The sizes are given in sp and turned into pixels with scaledDensity. If the
            // sum fits, the loop stops; otherwise it lowers the size by 0.5sp.
            float textSize=15;float density=getResources().getDisplayMetrics().scaledDensity;Paint paint=new Paint();
            boolean weighted=false;
            for(;;){
                float used=0;
                for(int i=0;i<binding.searchTabs.getChildCount();i++){
                    TextView view=(TextView)binding.searchTabs.getChildAt(i);
                    paint.setTypeface(view.getTypeface());
                    paint.setTextSize(textSize*density);
                    used+=(float)Math.ceil(paint.measureText(view.getText().toString()))+view.getPaddingLeft()+view.getPaddingRight()+2;
                }
                if(used<=available){weighted=true;break;}
                // The size runs 15, 14.5, … 11, so at most 9 passes are made. If the tabs are
                // still too wide at 11sp, weighted stays false.
                if(textSize<=11)break;textSize-=0.5f;
            }
            for(int i=0;i<binding.searchTabs.getChildCount();i++){
                TextView view=(TextView)binding.searchTabs.getChildAt(i);
                // The one-argument setTextSize takes sp, which matches the units used in the
                // measurement.
                view.setTextSize(textSize);
                // Without a fit, weight 0 lets each tab keep its own width instead of squeezing
                // into an equal share.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,weighted?1:0));
            }
        });
    }

    private void search(){
        String keyword=binding.mEtSearchview.getText().toString().trim();
        // A blank keyword shows a toast and writes nothing to history.
        if(TextUtils.isEmpty(keyword)){showToastInfo("请输入搜索内容");return;}
        List<String>history=readHistory();
        // The keyword moves to the front without a duplicate, and the list is cut to 20 by
        // dropping the oldest entries from the end.
        history.remove(keyword);history.add(0,keyword);
        while(history.size()>20)history.remove(history.size()-1);
        saveHistory(history);
        // Raising the number and cancelling the tag makes any reply for the old results be
        // ignored. The old panel is cleared straight away.
        recommendationGeneration++;
        OkGo.getInstance().cancelTag(recommendationTag);
        binding.recommendations.removeAllViews();binding.recommendations.setVisibility(View.GONE);
        model.search(keyword);updateSearchPanels();
    }

    @Override
    protected void setEvents() {
        // Each edit switches panels at once without running a search. Clearing the box brings the
        // history back.
        binding.mEtSearchview.addTextChangedListener(new TextWatcher(){
            @Override public void beforeTextChanged(CharSequence s,int start,int count,int after){}
            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count){updateSearchPanels();}
            @Override public void afterTextChanged(Editable s){}
        });
        // The contact dialog shows the dialog_kefu layout. updateSearchPanels shows this button
        // only after a status starting with "没找到相关游戏".
        binding.contactSearch.setOnClickListener(v-> MessageDialog.build(new OnBindView<MessageDialog>(R.layout.dialog_kefu) {
            @Override
            public void onBind(MessageDialog dialog, View v) {

            }
        }).show());
        // Sets the first panel state for the text that initData may already have put in the box.
        updateSearchPanels();

        binding.tvsearch.setOnClickListener(v->search());
        binding.ivSearchView.setOnClickListener(v->search());
        binding.mEtSearchview.setOnEditorActionListener((v,actionId,event)->{
            // Other IME actions return false so the editor keeps its default handling.
            if(actionId!= EditorInfo.IME_ACTION_SEARCH)return false;search();return true;});
        binding.mRecyclerView.setOnItemClickListener((view, position) -> {
                // The position indexes the list last handed to the adapter, which is the filtered
                // list for the current tab.
                AggregateSearchBean.DataBean data=adapter.getItemData(position);
                WebBean webBean=new WebBean();
                webBean.setHttp(data.getGameUrl());
                webBean.setTitle(data.getGameName());
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra(Constant.ACTION_WEB_KEY, webBean);
                startActivity(intent);
        });
    }

    private void loadRecommendations(){
        List<AggregateSearchBean.DataBean>current=model.Juhedata.getValue();
        // Only a loaded result list of 0 to 3 items asks for recommendations.
        if(current==null||current.size()>3)return;
        // The pre-increment captures this request's number. A later search, refresh or destroy
        // makes it stale.
        final int request=++recommendationGeneration;
        final boolean zeroHit=current.isEmpty();
        // exclude holds every result's game URL as a JSON array string. preferred is the first
        // non-null siteName, and stays "" when there are no results.
        JSONArray exclude=new JSONArray();String preferred="";
        for(AggregateSearchBean.DataBean bean:current){
            exclude.put(bean.getGameUrl());
            if(preferred.isEmpty()&&bean.getSiteName()!=null)preferred=bean.getSiteName();
        }
        OkGo.<String>post(Constant.HTTP+"api/gamecatalog/searchrecommend").tag(recommendationTag)
                .params("exclude",exclude.toString()).params("category",preferred)
                .execute(new StringCallback(){
                    @Override public void onSuccess(Response<String> response){
                        // Stale replies and replies that arrive while the activity is finishing
                        // are dropped before any view is touched.
                        if(request!=recommendationGeneration||isFinishing()||isDestroyed())return;
                        try{JSONObject body=new JSONObject(response.body());
                            // A code other than 1 leaves the current panel as it is.
                            if(body.optInt("code")!=1)return;JSONArray data=body.getJSONArray("data");
                            binding.recommendations.removeAllViews();
                            // Empty data hides the panel, although the header is still built into
                            // it.
                            binding.recommendations.setVisibility(data.length()==0?View.GONE:View.VISIBLE);
                            LinearLayout header=new LinearLayout(AggregateSearchActivity.this);
                            header.setGravity(Gravity.CENTER_VERTICAL);
                            header.setPadding(24,16,24,8);
                            TextView title=new TextView(AggregateSearchActivity.this);
                            title.setText(zeroHit?"试试这些游戏":"你可能还喜欢");title.setTextSize(17);
                            title.setTypeface(null,Typeface.BOLD);header.addView(title,
                                    new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1));
                            Button refresh=new Button(AggregateSearchActivity.this);refresh.setText("换一批");
                            header.addView(refresh);
                            // The button is disabled until the next reply. A successful reply
                            // rebuilds the header with a new button, while a failed one hides the
                            // panel.
                            refresh.setOnClickListener(v->{refresh.setEnabled(false);loadRecommendations();});
                            binding.recommendations.addView(header);
                                    for(int i=0;i<data.length();i++){
                                JSONObject item=data.getJSONObject(i);
                                // Reuses the search-result card, inflated without attaching, then
                                // hides its recyclerView2 view.
                                View card=getLayoutInflater().inflate(R.layout.item_gm_search,binding.recommendations,false);
                                ImageView icon=card.findViewById(R.id.imageView9);
                                Glide.with(AggregateSearchActivity.this).load(item.optString("img_url"))
                                        .placeholder(R.mipmap.icon).centerCrop().into(icon);
                                ((TextView)card.findViewById(R.id.textView2)).setText(item.optString("title"));
                                ((TextView)card.findViewById(R.id.tvsite)).setText(item.optString("category_name"));
                                ((TextView)card.findViewById(R.id.textView10)).setText(
                                        Html.fromHtml(item.optString("content"),Html.FROM_HTML_MODE_LEGACY));
                                card.findViewById(R.id.recyclerView2).setVisibility(View.GONE);
                                View.OnClickListener open=v->{
                                    // open_mode "detail" opens the catalog detail screen by
                                    // numeric id, and optInt gives 0 when the id is missing. Any
                                    // other mode opens game_data_url in WebActivity.
                                    if("detail".equals(item.optString("open_mode"))){
                                        Intent intent=new Intent(AggregateSearchActivity.this,
                                                GameCatalogDetailActivity.class);
                                        intent.putExtra("game_id",item.optInt("id"));startActivity(intent);
                                    }else{
                                        WebBean web=new WebBean();web.setTitle(item.optString("title"));
                                        web.setHttp(item.optString("game_data_url"));
                                        Intent intent=new Intent(AggregateSearchActivity.this,WebActivity.class);
                                        intent.putExtra(Constant.ACTION_WEB_KEY,web);startActivity(intent);
                                    }
                                };card.setOnClickListener(open);
                                // The whole card and its search_detail view share one handler.
                                card.findViewById(R.id.search_detail).setOnClickListener(open);
                                binding.recommendations.addView(card);
                            }
                        }catch(Exception ignored){}
                    }
                    @Override public void onError(Response<String> response){
                        // A failed reply hides the panel only if it is still the current request.
                        if(request==recommendationGeneration&&!isFinishing()&&!isDestroyed())
                            binding.recommendations.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy(){recommendationGeneration++;OkGo.getInstance().cancelTag(recommendationTag);super.onDestroy();}

    /**
     * Reads the JSON array stored under "keywords", using "[]" when nothing is stored. Blank
     * entries are skipped, and text that does not parse gives an empty list.
     */
    private List<String> readHistory(){List<String>list=new ArrayList<>();try{JSONArray array=new JSONArray(
            getSharedPreferences("search_history",MODE_PRIVATE).getString("keywords","[]"));
        for(int i=0;i<array.length();i++)if(!array.optString(i).trim().isEmpty())list.add(array.getString(i));}
    catch(JSONException ignored){}return list;}

    /**
     * apply writes to disk in the background, but later reads from the same preferences already
     * see the new value.
     */
    private void saveHistory(List<String>history){
        getSharedPreferences("search_history",MODE_PRIVATE).edit().putString("keywords",new JSONArray(history).toString()).apply();
    }

    private void updateSearchPanels(){
        // A blank box shows history and hides the results, tabs, status and contact button. Any
        // text does the reverse.
        boolean empty=binding.mEtSearchview.getText().toString().trim().isEmpty();
        binding.resultsScroll.setVisibility(empty?View.GONE:View.VISIBLE);
        binding.historyScroll.setVisibility(empty?View.VISIBLE:View.GONE);
        binding.mRecyclerView.setVisibility(empty?View.GONE:View.VISIBLE);
        ((View)binding.searchTabs.getParent()).setVisibility(empty?View.GONE:View.VISIBLE);
        binding.searchStatus.setVisibility(empty?View.GONE:View.VISIBLE);
        String status=model.status.getValue();
        binding.contactSearch.setVisibility(!empty&&status!=null&&status.startsWith("没找到相关游戏")
                ?View.VISIBLE:View.GONE);
        // History views are rebuilt only while the history panel is visible.
        if(!empty)return;
        binding.historyContainer.removeAllViews();
        LinearLayout header=new LinearLayout(this);TextView title=new TextView(this);title.setText("最近搜索");title.setTextSize(17);
        title.setTypeface(null,Typeface.BOLD);header.addView(title,new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1));
        TextView clear=new TextView(this);clear.setText("清空记录");clear.setPadding(16,12,16,12);
        // Clearing saves an empty list and rebuilds, which shows the empty tip.
        header.addView(clear);clear.setOnClickListener(v->{saveHistory(new ArrayList<>());updateSearchPanels();});
        binding.historyContainer.addView(header);
        List<String>history=readHistory();
        if(history.isEmpty()){TextView empty_tip=new TextView(this);empty_tip.setText("暂无搜索记录，搜搜你想玩的游戏吧");
            empty_tip.setPadding(0,24,0,0);binding.historyContainer.addView(empty_tip);}
        for(String keyword:history){
            LinearLayout row=new LinearLayout(this);row.setGravity(Gravity.CENTER_VERTICAL);
            TextView text=new TextView(this);text.setText(keyword);text.setTextSize(15);
            text.setPadding(0,24,0,24);row.addView(text,new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1));
            // Tapping a keyword fills the box, puts the cursor at the end and searches, which also
            // moves that keyword to the front.
            text.setOnClickListener(v->{binding.mEtSearchview.setText(keyword);
                binding.mEtSearchview.setSelection(keyword.length());search();});
            Button remove=new Button(this);remove.setText("删除");remove.setContentDescription("删除搜索记录："+keyword);row.addView(remove);
            // Re-reads the stored list so the removal works on the current history rather than the
            // copy that built this row.
            remove.setOnClickListener(v->{List<String>items=readHistory();items.remove(keyword);saveHistory(items);updateSearchPanels();});
            binding.historyContainer.addView(row);
        }
    }

    /**
     * The tab is saved here. onCreate writes it back into the intent extra before super, so
     * initData restores it.
     */
    @Override protected void onSaveInstanceState(Bundle state){state.putString("searchCategory",selected);super.onSaveInstanceState(state);}
    @Override protected void onCreate(Bundle state){if(state!=null)getIntent().putExtra("searchCategory",
            state.getString("searchCategory",""));super.onCreate(state);}
}
