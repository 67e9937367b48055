/*
 * Hosts four bottom-tab pages in a ViewPager2 with swiping turned off, so pages change only
 * through the tab bar or openCatalogCategory. On start it triggers a platform auto-login and asks
 * the backend view model for a platform list. When that list arrives, each entry is merged into a
 * local database table by name, and if any new row was added, auto-login runs again.
 * openCatalogCategory jumps to the catalog page and hands a pending category to that page's
 * fragment once it is attached. Jzvd video playback gets first claim on the back button and is
 * released on pause.
 */
package com.brivavia.activity;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import cn.jzvd.Jzvd;

import com.czj.base.adapter.PagerAdapter2;
import com.czj.base.base.BaseActivity;
import com.brivavia.R;
import com.brivavia.bean.BaoZhanBean;
import com.brivavia.constant.Constant;
import com.brivavia.databinding.ActivityMainBinding;
import com.brivavia.fragment.faxian.FaXianFragment;
import com.brivavia.fragment.home.HomeFragment;
import com.brivavia.fragment.recommend.RecommendFragment;
import com.brivavia.fragment.youxi.YouXiFragment1;
import com.brivavia.viewmodel.SuperBackendViewModel;
import com.brivavia.viewmodel.UserViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dbv3.DB;
import com.kongzue.dbv3.data.DBData;
import com.kongzue.tabbar.Tab;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    // ViewPager2 tags its fragments "f" + item id; page 1 is the game catalog
    private static final String FRAGMENT_TAG_YOUXI = "f1";
    private SuperBackendViewModel superBackendViewModel;
    /**
     * A value of -1 means no category request is pending. Both fields are set together and cleared
     * together once the request is delivered.
     */
    private int pendingCatalogParent = -1;
    private int pendingCatalogChild = -1;

    public void openCatalogCategory(int parentPosition, int childPosition) {
        pendingCatalogParent = parentPosition;
        pendingCatalogChild = childPosition;
        binding.viewpager.setCurrentItem(1, false);
        // Posting defers delivery until after the page switch, because the catalog fragment may
        // not have been created yet.
        getWindow().getDecorView().post(this::applyPendingCatalogCategory);
    }

    private void applyPendingCatalogCategory() {
        // When openCatalogCategory is called twice, two retry chains run. The first delivers and
        // clears the request, so the second returns here without doing anything.
        if (pendingCatalogParent < 0) return;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_YOUXI);
        if (fragment instanceof YouXiFragment1 && fragment.isAdded()) {
            ((YouXiFragment1) fragment).selectCategory(pendingCatalogParent, pendingCatalogChild);
            pendingCatalogParent = -1;
            pendingCatalogChild = -1;
            return;
        }
        // fragment not attached yet, retry shortly
        binding.viewpager.postDelayed(this::applyPendingCatalogCategory, 100);
    }

    @Override
    protected void initObserver() {
        // initData and createObserver both dereference this field, so it must be assigned before
        // either of them runs.
        superBackendViewModel = getActivityViewModel(SuperBackendViewModel.class);
    }

    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).navigationBarColor("#ffffff").init();
        initViewPager();
        initTabBarView();

        autoLoginPlatforms();
        // The result is published to superBackendViewModel.list and merged into the table by the
        // observer in createObserver.
        superBackendViewModel.getbaozhan();
    }

    @Override
    protected void setEvents() {

    }

    @Override
    protected void createObserver() {
        superBackendViewModel.list.observe(this, new Observer<List<BaoZhanBean.DataBean>>() {
            @Override
            public void onChanged(List<BaoZhanBean.DataBean> dataBeans) {
                // This is a snapshot of the table taken before any adds in this pass, so two
                // incoming entries with the same name would each be added as separate rows.
                List<DBData> dbDatas = DB.getTable(Constant.DBNAME).find();

                boolean added = false;
                // Each incoming platform is paired with the stored row of the same name and that
                // row is overwritten. Stored username and password are left untouched.
                for (int i = 0; i < dataBeans.size(); i++) {
                    BaoZhanBean.DataBean newData = dataBeans.get(i);
                    DBData dbData = null;
                    // If several stored rows share a name, the last match wins. TextUtils.equals
                    // also counts two null names as equal.
                    for (DBData stored : dbDatas) if (TextUtils.equals(newData.getName(), stored.getString("name"))) dbData = stored;
                    if(dbData!=null){
                        // The "api" value is the uri with the login path appended, for example
                        // "x/" plus "in" gives "x/in".
                        DB.getTable(Constant.DBNAME).update(dbData.set("name",newData.getName())
                                .set("url",newData.getUri())
                                .set("api",newData.getUri()+newData.getLogin())
                                .set("uservalue",newData.getLoginUser())
                                .set("passvalue",newData.getLoginPass())
                                .set("postvalue",newData.getLoginValue())
                                .set("postkey",newData.getLoginKey())
                        );
                    }else{
                        // A platform with no stored row is added as a new row with empty
                        // credentials.
                        added = true;
                        DB.getTable(Constant.DBNAME).add(new DBData().set("name",newData.getName())
                                .set("url",newData.getUri())
                                .set("username","")
                                .set("password","")
                                .set("api",newData.getUri()+newData.getLogin())
                                .set("uservalue",newData.getLoginUser())
                                .set("passvalue",newData.getLoginPass())
                                .set("postvalue",newData.getLoginValue())
                                .set("postkey",newData.getLoginKey())
                        );
                    }
                }
                // Updates to existing rows alone do not trigger another login; only newly added
                // rows do.
                if (added) autoLoginPlatforms();
            }
        });

    }

    private void autoLoginPlatforms() {
        UserViewModel userViewModel = getActivityViewModel(UserViewModel.class);
        userViewModel.autoLoginPlatforms();
    }

    private void initViewPager() {
        binding.viewpager.setAdapter(new PagerAdapter2(getSupportFragmentManager(), getLifecycle(), initFragment()));
        binding.viewpager.setUserInputEnabled(false);
        // With four pages and a limit of 3, every page stays within range of the current one, so
        // pages are kept once created and the "f1" lookup can find the catalog.
        binding.viewpager.setOffscreenPageLimit(3);
    }

    private void initTabBarView() {
        binding.barview.setTab(initIcon());
        binding.barview.setOnTabChangeListener((view, position) -> {
            binding.viewpager.setCurrentItem(position, false);
            return false;
        });
    }

    private List<Tab> initIcon(){
        List<Tab> tabs = new ArrayList<>();
        tabs.add(new Tab(this,"首页", R.mipmap.icon_tab_home_unselect).setFocusIcon(this,R.mipmap.icon_tab_home_selected));
        tabs.add(new Tab(this,"找游戏", R.mipmap.icon_tab_youxi_unselect).setFocusIcon(this,R.mipmap.icon_tab_youxi_selected));
        tabs.add(new Tab(this,"发现", R.mipmap.icon_tab_video_unselect).setFocusIcon(this,R.mipmap.icon_tab_video_selected));
        tabs.add(new Tab(this,"推荐", R.mipmap.icon_tab_more_unselect).setFocusIcon(this,R.mipmap.icon_tab_more_selected));
        return tabs;
    }

    /**
     * List order must match the tab order in initIcon, because a tab position is used directly as
     * the page index. Index 1 is the catalog page that openCatalogCategory targets.
     */
    private List<Fragment> initFragment(){
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new YouXiFragment1());
        fragments.add(new FaXianFragment());
        fragments.add(new RecommendFragment());
        return fragments;
    }


    @Override
    public void onBackPressed() {


        // Jzvd.backPress returns true when the player handled the press, for example by leaving
        // fullscreen, and in that case the activity is not closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player so that no video keeps playing while the activity
        // is not in the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
