/*
 * Shows every row of the Constant.DBNAME table in a list and keeps each row's membership mark
 * current. initObserver creates the two view models, initData fills the adapter from the table,
 * and createObserver links their LiveData to the adapter and asks for the status once. Saving in
 * the dialog writes the row back, reloads the list from the table and starts logins for every site
 * that has an account. Each login answer then triggers another status refresh.
 */
package com.brivavia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.brivavia.R;
import com.brivavia.adapter.PlatforAdapter;
import com.brivavia.constant.Constant;
import com.brivavia.databinding.ActivityPlatformBinding;
import com.brivavia.viewmodel.UserViewModel;
import com.czj.base.base.BaseActivity;
import com.kongzue.dbv3.DB;
import com.kongzue.dbv3.data.DBData;

/**
 * Lists the platform sites with their saved accounts and membership status. A row opens a dialog
 * that saves that site's account and logs in with it.
 */
public class PlatformActivity extends BaseActivity<ActivityPlatformBinding> {
    private PlatforAdapter adapter;
    private MemberActivationActivity.ActivationModel activationModel;
    private UserViewModel userViewModel;

    @Override
    protected void initObserver() {
        activationModel = new ViewModelProvider(this).get(MemberActivationActivity.ActivationModel.class);
        userViewModel = getActivityViewModel(UserViewModel.class);
    }

    @Override
    protected void initData() {
        adapter = new PlatforAdapter(DB.getTable(Constant.DBNAME).find());
        binding.mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void setEvents() {
        binding.memberActivation.setOnClickListener(v -> startActivity(new Intent(this, MemberActivationActivity.class)));
        binding.mRecyclerView.setOnItemClickListener((view, position) -> showAccountDialog(adapter.getItemData(position)));
    }

    @Override
    protected void createObserver() {
        // The method reference captures the adapter at this moment, so initData must already have
        // set it or this line throws.
        activationModel.membership.observe(this, adapter::setMembership);
        // Each login answer may change what the site reports, so the status is read again.
        userViewModel.login.observe(this, site -> activationModel.refresh());
        // One refresh now, so the marks appear before any login answer arrives.
        activationModel.refresh();
    }

    private void showAccountDialog(DBData site) {
        View view = getLayoutInflater().inflate(R.layout.dialog_sava_user, null);
        EditText username = view.findViewById(R.id.etusername);
        EditText password = view.findViewById(R.id.etpassword);
        username.setText(site.getString("username"));
        password.setText(site.getString("password"));
        new AlertDialog.Builder(this).setTitle(site.getString("name") + " 账号").setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", (dialog, which) -> {
                    // The row read when the dialog opened is changed in place and written back.
                    // Trimming means input of only spaces is stored empty, and autoLoginPlatforms
                    // then skips that site.
                    DB.getTable(Constant.DBNAME).update(site.set("username", username.getText().toString().trim())
                            .set("password", password.getText().toString().trim()));
                    // Reloading from the table, rather than editing the adapter's list, keeps the
                    // screen equal to what was stored.
                    adapter.setNewData(DB.getTable(Constant.DBNAME).find());
                    // Logs in again at every site with a saved account, not only at the one just
                    // edited.
                    userViewModel.autoLoginPlatforms();
                }).show();
    }
}
