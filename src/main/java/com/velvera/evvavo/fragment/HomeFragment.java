/*
 * Builds the home screen: a top bar with account, open-document and more buttons, a search box
 * with its own result list, and a two-tab pager of file lists. Search text goes to searchFiles,
 * which asks the activity-scoped view model for matches and fills fileAdapter or shows a
 * no-results hint. Focus, close and cancel listeners switch between the search panel and the tab
 * panel by reading this fragment's public view fields, so those fields must be assigned in
 * onCreateView before any listener fires. attachTabMediator rebuilds the tab labels on creation
 * and after every configuration change.
 */
package com.velvera.evvavo.fragment;

import adapters.FileListAdapter;
import adapters.HomePagerAdapter;
import app.files2.FileManagerViewModel;
import app.files2.LayoutIds;
import app.files2.ViewIds;
import app.files2.StringIds;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

// Home screen: top bar with search box and a tabbed pager of file lists
public class HomeFragment extends Fragment {

    /**
     * Assigned before attachTabMediator runs, since that method reads this field and tabLayout.
     */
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
    public FileListAdapter fileAdapter;
    public FileManagerViewModel viewModel;
    /**
     * Held so the next attachTabMediator call can detach it.
     */
    public TabLayoutMediator tabMediator;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        // Main layout
        View viewhome = inflater.inflate(LayoutIds.homeview_main, parent, false);


        // Obtain the activity-scoped view model
        // The store, factory and extras all come from the activity, so fragments of that activity
        // share one FileManagerViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(FileManagerViewModel.class);


        // Bind account button to account activity
        viewhome.findViewById(ViewIds.accountButton).setOnClickListener(new HomeClickListener(this, 0));
        // Action 1 launches the activity's document picker for PDFs.
        viewhome.findViewById(ViewIds.openDocumentManagmentBtn).setOnClickListener(new HomeClickListener(this, 1));

        this.moreButton = viewhome.findViewById(ViewIds.homeMoreBtn);
        this.moreButton.setOnClickListener(new FragmentActionClickListener(1, this));
        this.searchFileList = viewhome.findViewById(ViewIds.search_file_list);
        searchFileList.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.tabPanel = viewhome.findViewById(ViewIds.tab_panel);
        this.searchResultPanel = viewhome.findViewById(ViewIds.search_result_panel);
        this.searchNoneHint = viewhome.findViewById(ViewIds.search_none_hint);
        // Clicks on search results go to HomeFileSelectListener, which passes the file to the
        // activity to open in another app.
        this.fileAdapter = new FileListAdapter(new ArrayList(), null, new HomeFileSelectListener(this),4);
        this.searchFileList.setAdapter(this.fileAdapter);
        this.searchFileList.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        TabLayout tabs = viewhome.findViewById(ViewIds.tab_layout);
        tabLayout = tabs;
        ViewPager2 pager = viewhome.findViewById(ViewIds.fileViewPager);
        this.fileViewPager = pager;

        HomePagerAdapter pagerAdapter = new HomePagerAdapter(requireActivity());
        // The adapter is set before attachTabMediator below, because TabLayoutMediator.attach
        // throws if the pager has no adapter yet.
        pager.setAdapter(pagerAdapter);

        // Link the tabs to the pager
        attachTabMediator();

        // Bind search box
        this.searchBox = viewhome.findViewById(ViewIds.search_box);
        searchBox.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
        searchBox.setOnQueryTextListener(new SearchQueryListener(1, this));
        // Closing the search view hides the result panel and cancel button and shows the tabs and
        // more button again.
        searchBox.setOnCloseListener(new SearchCloseListener(this));


        this.searchCancelButton = viewhome.findViewById(ViewIds.searchViewCancelBtn);
        // Any action code other than 0 or 1 makes HomeClickListener clear the query and focus.
        searchCancelButton.setOnClickListener(new HomeClickListener(this, 2));
        return viewhome;
    }

    // ---------- Update on search result
    public final void searchFiles(String query) {
        // Needs onCreateView to have run, since viewModel and the views are set there.
        ArrayList results = this.viewModel.searchFiles(query);
        // With no matches, the adapter keeps its previous files, and only their visibility
        // changes.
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
    public final void onResume() {
        super.onResume();
        // fileAdapter is null until onCreateView has run.
        if (this.fileAdapter != null) {
            this.fileAdapter.notifyDataSetChanged();
        }
    }

    // Detaches the previous tab mediator, if any, and attaches a new one
    public final void attachTabMediator() {
        // Detaching first keeps two mediators from driving the same tabs and pager.
        if (tabMediator != null) tabMediator.detach();
        TabLayout tabs = this.tabLayout;
        ViewPager2 pager = this.fileViewPager;
        // Position 0 is labeled recent files, and any other position is labeled local files, so
        // position 1 shows local files.
        tabMediator = new TabLayoutMediator(tabs, pager, (tab, pos) -> tab.setText(pos == 0 ? StringIds.recent_files : StringIds.local_files));
        tabMediator.attach();
        // Moves the tab indicator to the pager's current page, for example page 1 after a
        // rotation.
        tabs.setScrollPosition(pager.getCurrentItem(), 0.0F, true);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        FileListAdapter fileListAdapter = this.fileAdapter;
        if (fileListAdapter != null) {
            // Rebinds the visible search rows so they pick up resources for the new configuration.
            fileListAdapter.notifyDataSetChanged();
        }
        // Tabs are rebuilt against the same pager, and the tab indicator is then resynced to its
        // page.
        attachTabMediator();
    }
}
