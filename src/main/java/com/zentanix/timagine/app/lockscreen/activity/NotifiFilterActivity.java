/*
 * Lets the user mark apps for notification filtering and saves the chosen package names to
 * preferences. onCreate builds the UserPreference first. initView then loads the package list from
 * PackageUtils.getAllInstallAPP2 and the saved filter list. initAction hands both lists to an
 * AppFilterListAdapter, which tracks the checked state from then on. Row taps and the select-all
 * label both act on that adapter. onStop writes the adapter's filter list back, so whatever the
 * adapter holds when the screen stops becomes the saved set.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevel.common.protocol.IAction;
import com.lanlevel.common.utils.PackageUtils;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.adpter.AppFilterAdpter;
import com.zentanix.timagine.app.lockscreen.adpter.AppFilterListAdapter;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;
import com.zentanix.timagine.app.lockscreen.view.BackBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义 通知管理 黑名单 白名单列表
 */
public class NotifiFilterActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "NotifiFilterActivity";
    private RecyclerView mRecyclerView;
    private List<String> mPackageList;
    private ListView mListView;
    private List<String> mAppUnChoosed;
    private AppFilterListAdapter mAdapter;
    private TextView mTvShow, mTvSelectAll;
    private AppFilterAdpter mAppFilterAdpter;
    private Context mContext;
    private UserPreference userPreference;
    private BackBar backBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifi_filter);

        // These empty lists exist only until initView replaces both with the loaded lists.
        mPackageList = new ArrayList<>();
        mAppUnChoosed = new ArrayList<>(); // 所有在黑名单中的 app

        // The application context is used for the preferences and the adapter rather than this
        // activity.
        mContext = getApplicationContext();
        userPreference = new UserPreference(mContext);
        initView();
        initAction();
    }

    private void initView() {
        mTvShow = (TextView) findViewById(R.id.tv_show);
        mTvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mListView = (ListView) findViewById(R.id.list_view);
        // This replaces the list created in onCreate; the adapter later receives this returned
        // list.
        mPackageList = PackageUtils.getAllInstallAPP2(mContext);
        mAppUnChoosed = userPreference.getFilterAppPkgs();
        // Only the counts are compared, not the contents. For example, 30 apps with 30 saved shows
        // the select-all text, and 0 saved shows the remove-all text. With no apps and none saved,
        // both sizes are 0 and the first branch wins. Any other count leaves the label as the
        // layout set it.
        if (mPackageList.size() == mAppUnChoosed.size()) {
            mTvSelectAll.setText(getString(R.string.select_all));
        } else if (mAppUnChoosed.size() == 0) {
            mTvSelectAll.setText(getString(R.string.remove_all));
        }


        backBar = (BackBar) findViewById(R.id.back_bar);
        // The back bar only closes the screen; saving still happens in onStop.
        backBar.setiDo(new IAction.OnBackClickListener() {
            @Override
            public void click() {
                finish();
            }
        });
        backBar.setTitle(getString(R.string.notifications_filter));
    }

    private void initAction() {
        // The adapter gets the loaded lists, and from here on getFilterAppList is the source of
        // what gets saved.
        mAdapter = new AppFilterListAdapter(mContext, mPackageList, mAppUnChoosed);
        mListView.setAdapter(mAdapter);
        mTvSelectAll.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // itemCheck is keyed by the row item's string form, so a tap toggles that entry in
                // the adapter's filter state.
                mAdapter.itemCheck(mAdapter.getItem(position).toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate, so the adapter already exists; each resume logs the current
        // filter entries.
        List<String> filterAppList = mAdapter.getFilterAppList();
        for (int i = 0; i < filterAppList.size(); i++) {
            Log.e(TAG, "" + filterAppList.get(i));
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key finishes at once; the filter list is still saved because onStop follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            handled =  true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving here, rather than on each tap, means every way of leaving the screen persists the
        // current choices, including the back key, the back bar and switching away.
        userPreference.saveFilterAppPkgs(mContext, mAdapter.getFilterAppList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                // Both sides are upper-cased, so the choice depends only on the label's wording
                // and not on its case.
                String text = mTvSelectAll.getText().toString().toUpperCase();
                String text_all = getString(R.string.select_all).toUpperCase();
                // If the label reads select-all, every app is selected and the label switches to
                // remove-all. Any other text deselects everything and restores the select-all
                // label.
                if (text_all.equals(text)) {
                    mAdapter.setAllSelect();
                    mTvSelectAll.setText(getString(R.string.remove_all));
                } else {
                    mTvSelectAll.setText(getString(R.string.select_all));
                    mAdapter.setAllDisSelect();
                }
                break;
            default:
                break;
        }
    }


}
