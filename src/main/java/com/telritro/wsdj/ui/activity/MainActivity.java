/*
 * Hosts two pages in a ViewPager, home at index 0 and mine at index 1, with two text tabs kept in
 * step: tapping a tab moves the pager, and every page change recolours the tabs. It also shows a
 * toast when the network drops and closes when a FinishActivityEvent arrives.
 */
package com.telritro.wsdj.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.activity.AppActivity;
import com.telritro.wsdj.event.FinishActivityEvent;
import com.telritro.wsdj.ui.adapter.UserPagerAdapter;
import com.telritro.wsdj.ui.fragment.home.H5MyFragment;
import com.telritro.wsdj.ui.fragment.home.ZwTBSFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: home (ZwTBSFragment) and mine (H5MyFragment) as pages 0 and 1 of a ViewPager.
 */
public class MainActivity extends AppActivity {

    private ViewPager vpMain;
    private TextView tabHome;
    private TextView tabMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vpMain = findViewById(R.id.vp_main);
        tabHome = findViewById(R.id.tab_home);
        tabMy = findViewById(R.id.tab_my);

        // The list order fixes the indices that the tab listeners and selectTab use, so adding a
        // page means changing all three.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ZwTBSFragment());
        fragments.add(H5MyFragment.newInstance());
        vpMain.setAdapter(new UserPagerAdapter(getSupportFragmentManager(), fragments));
        // Both swipes and setCurrentItem end up here, so the tab colours follow the page however
        // it changed.
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tabHome.setOnClickListener(v -> vpMain.setCurrentItem(0));
        tabMy.setOnClickListener(v -> vpMain.setCurrentItem(1));
        // ViewPager does not call onPageSelected for the first page, so the first colours are set
        // by hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        // Colours are looked up on every call; a position other than 0 or 1 leaves both tabs in
        // the normal colour.
        int selected = ContextCompat.getColor(this, R.color.colorPrimary);
        int normal = ContextCompat.getColor(this, R.color.black);
        tabHome.setTextColor(position == 0 ? selected : normal);
        tabMy.setTextColor(position == 1 ? selected : normal);
    }

    @Override
    protected void onNetworkConnected() {
    }

    @Override
    protected void onNetworkDisConnected() {
        // Only losing the network gives feedback; onNetworkConnected above does nothing.
        ToastUtils.showShort(R.string.no_connection);
    }

    /**
     * JS close (JsAction_Zw) posts this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishActivityEvent(FinishActivityEvent e) {
        finish();
    }
}
