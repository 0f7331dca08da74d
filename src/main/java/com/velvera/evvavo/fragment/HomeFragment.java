package com.velvera.evvavo.fragment;

import E.i_2;
import adapters.FileListAdapter2;
import adapters.HomePagerAdapter;
import app.files2.FileManagerViewModel;
import app.files2.LayoutIds;
import app.files2.ViewIds;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.T0_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.T_2;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.D_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

// Home screen: top bar with search box and a tabbed pager of file lists
public class HomeFragment extends Fragment {

    public ViewPager2 fileViewPager;
    public TabLayout tabLayout;
    public ImageButton moreButton;
    // Recycle view that show the result of user's search
    public RecyclerView searchFileList;
    // Search box
    public SearchView searchBox;
    public LinearLayout tabPanel;
    public FrameLayout searchResultPanel;
    public TextView searchNoneHint;
    public Button searchCancelButton;

    // Adapter of the search result list
    public FileListAdapter2 fileAdapter;
    public FileManagerViewModel viewModel;
    public B0.b_2 tabMediator;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        // Main layout
        View viewhome = inflater.inflate(LayoutIds.homeview_main, parent, false);


        // Obtain the activity-scoped view model
        ComponentActivity activity = L();
        // The store, factory and extras all come from the activity, so fragments of that activity
        // share one FileManagerViewModel.
        ViewModelStore store = activity.f();
        T_2 factory = activity.k();
        s0.d_2 extras = activity.a();
        j3.g_2.f(store, "store");
        j3.g_2.f(factory, "factory");
        i_2 provider = new i_2(store, factory, extras);
        j3.d_2 modelClass = j3.m_2.a(FileManagerViewModel.class);
        String modelName = p2.j_2.j(modelClass);
        // Local and anonymous classes have no canonical name, so they cannot form a key.
        if (modelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key uses ViewModelProvider's default prefix, so a plain lookup by class returns this
        // same instance.
        viewModel = (FileManagerViewModel) provider.q(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName));


        // Bind account button to account activity
        viewhome.findViewById(ViewIds.accountButton).setOnClickListener(new HomeClickListener(this, 0));
        viewhome.findViewById(ViewIds.openDocumentManagmentBtn).setOnClickListener(new HomeClickListener(this, 1));

        this.moreButton = viewhome.findViewById(ViewIds.homeMoreBtn);
        this.moreButton.setOnClickListener(new FragmentActionClickListener(1, this));
        this.searchFileList = viewhome.findViewById(ViewIds.search_file_list);
        searchFileList.setLayoutManager(new LinearLayoutManager(1));
        this.tabPanel = viewhome.findViewById(ViewIds.tab_panel);
        this.searchResultPanel = viewhome.findViewById(ViewIds.search_result_panel);
        this.searchNoneHint = viewhome.findViewById(ViewIds.search_none_hint);
        // The search adapter starts empty. searchFiles fills it once there are matches.
        FileListAdapter2 theadapter = new FileListAdapter2(new ArrayList(), null, new HomeFileSelectListener(this),4);
        this.fileAdapter = theadapter;
        this.searchFileList.setAdapter(theadapter);
        this.searchFileList.g(new androidx.recyclerview.widget.j_2(i()));

        TabLayout tabs = viewhome.findViewById(ViewIds.tab_layout);
        tabLayout = tabs;
        ViewPager2 pager = viewhome.findViewById(ViewIds.fileViewPager);
        this.fileViewPager = pager;

        // The pager's adapter must be set before attachTabMediator, which throws if the pager has
        // none.
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(L());
        pager.setAdapter(pagerAdapter);

        // Link the tabs to the pager
        attachTabMediator();

        // Bind search box
        this.searchBox = viewhome.findViewById(ViewIds.search_box);
        searchBox.setOnQueryTextFocusChangeListener(new T0_2(1, this));
        searchBox.setOnQueryTextListener(new SearchQueryListener(1, this));
        searchBox.setOnCloseListener(new SearchCloseListener(this));


        this.searchCancelButton = viewhome.findViewById(ViewIds.searchViewCancelBtn);
        searchCancelButton.setOnClickListener(new HomeClickListener(this, 2));
        return viewhome;
    }

    // ---------- Update on search result
    public final void searchFiles(String query) {
        // With no results, the previous results stay in the adapter but the list is hidden. The
        // adapter is only replaced when there are matches.
        ArrayList results = this.viewModel.search(query);
        if (results.isEmpty()) {
            searchNoneHint.setVisibility(View.VISIBLE);
            this.searchFileList.setVisibility(View.GONE);
        } else {
            this.fileAdapter.setFiles(results);
            searchNoneHint.setVisibility(View.GONE);
            this.searchFileList.setVisibility(View.VISIBLE);
        }
    }


    // Refresh the search result list
    @Override
    public final void E() {
        this.E = true;
        // The adapter is null if this runs before onCreateView.
        if (this.fileAdapter != null) {
            this.fileAdapter.d();
        }
    }

    // Detaches the previous tab mediator, if any, and attaches a new one
    public final void attachTabMediator() {
        // The old mediator must be fully detached first; otherwise its page callback, tab listener
        // and adapter observer stay registered next to the new ones. It is null on the first call.
        B0.b_2 old = tabMediator;
        if (old != null){
            D_2 oldAdapter = (D_2) old.e;
            // The observer was only registered when an adapter was held, so it is only
            // unregistered in that case.
            if (oldAdapter != null) {
                N0.d_2 oldObserver = (N0.d_2) old.h_2;
                oldAdapter.a.unregisterObserver(oldObserver);
                old.h_2 = null;
            }
            z2.g_2 oldTabListener = (z2.g_2) old.g;
            ((TabLayout) old.b).M.remove(oldTabListener);
            z2.h oldPageCallback = (z2.h) old.f;
            ((ArrayList) ((ViewPager2) old.c).d.b).remove(oldPageCallback);
            old.g = null;
            old.f = null;
            old.e = null;
            // Clearing a marks the old mediator as detached.
            old.a = false;
        }
        TabLayout tabs = this.tabLayout;
        ViewPager2 pager = this.fileViewPager;
        B0.b_2 mediator = new B0.b_2(
                tabs,
                pager,
                new HomeFileSelectListener(this)
        );
        tabMediator = mediator;
        if (mediator.a) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        // e holds the pager adapter, f the page callback, g the tab listener, h_2 the adapter
        // observer, and a the attached flag.
        mediator.e = pager.getAdapter();
        if (mediator.e == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        mediator.a = true;
        z2.h pageCallback = new z2.h(tabs);
        mediator.f = pageCallback;
        ((ArrayList) pager.d.b).add(pageCallback);
        z2.g_2 tabListener = new z2.g_2(pager, 1);
        mediator.g = tabListener;
        ArrayList tabListeners = tabs.M;
        // The contains check keeps tabListener out of tabs.M twice.
        if (!tabListeners.contains(tabListener)) {
            tabListeners.add(tabListener);
        }
        N0.d_2 observer = new N0.d_2(2, mediator);
        mediator.h_2 = observer;
        ((D_2) mediator.e).a.registerObserver(observer);
        mediator.c();
        // This puts the tab indicator on the pager's current page after relinking.
        tabs.setScrollPosition(pager.getCurrentItem(), 0.0F, true);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // This assumes onCreateView has run: attachTabMediator reads tabLayout and fileViewPager
        // without null checks.
        this.E = true;

        FileListAdapter2 fileListAdapter2 = this.fileAdapter;
        if (fileListAdapter2 != null) {
            fileListAdapter2.d();
        }
        // Relinking is safe to repeat because attachTabMediator removes the previous mediator's
        // listeners first.
        attachTabMediator();
    }
}
