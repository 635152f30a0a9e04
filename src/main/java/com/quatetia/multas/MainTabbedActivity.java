/*
 * Hosts a ViewPager of five fragments, with a scrollable TabLayout above it and a toolbar whose
 * navigation button acts as back. ITEMS gives each tab's key in position order, and getPageTitle
 * and getItem follow the same order, so a new tab needs an entry in all three. The pager resumes
 * only the current fragment, which NewsTab relies on to build its news fragment lazily.
 */
package com.quatetia.multas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

import adapters.PerguntasAdapter;
import app.fragments.AppMenuFragment;
import app.fragments.IpvaCalculatorFragment;
import app.fragments.NewsFragment;
import app.fragments.VehicleQueryFragment;
import app.messaging.callbacks.ValueSetter;

/**
 * The menu's tabs: Consulta, IPVA, Notícias, Dúvidas and Mais apps. It opens on the tab named by
 * the "item" extra, and its intent keeps "btnComprarRecursos" for the fragments that read it.
 */
public class MainTabbedActivity extends AppCompatActivity {

	/**
	 * These keys are matched against the "item" extra, and a key's index is its tab position, so
	 * "news" is 2.
	 */
	private static final List<String> ITEMS = Arrays.asList("consulta", "ipva", "news", "duvidas", "maisApps");

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_fipe);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The navigation icon takes the same path as the system back button.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		ViewPager viewPager = findViewById(R.id.container);
		viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));

		TabLayout tabLayout = findViewById(R.id.tabs);
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setupWithViewPager(viewPager);
		// indexOf gives -1 for a missing or unknown extra, and Math.max turns that into the first
		// tab.
		viewPager.setCurrentItem(Math.max(0, ITEMS.indexOf(getIntent().getStringExtra("item"))));
	}

	public class TabsPagerAdapter extends FragmentPagerAdapter {

		public TabsPagerAdapter(FragmentManager fm) {
			// With this behaviour only the shown fragment reaches onResume; the other pages stop
			// at started.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public int getCount() {
			return ITEMS.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0: return "Consulta";
				case 1: return "IPVA";
				case 2: return "Notícias";
				case 3: return "Dúvidas";
				// This also covers position 4; setupWithViewPager reads these titles for the tabs.
				default: return "Mais apps";
			}
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0: return new VehicleQueryFragment();
				case 1: return new IpvaCalculatorFragment();
				case 2: return new NewsTab();
				case 3: return new DuvidasFragment();
				default: return new AppMenuFragment();
			}
		}
	}

	/** Builds the news page only once its tab is shown: NewsFragment closes the screen when offline. */
	public static class NewsTab extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			FrameLayout frame = new FrameLayout(inflater.getContext());
			frame.setId(R.id.news_tab);
			return frame;
		}

		@Override
		public void onResume() {
			super.onResume();
			// The check keeps each new resume of the tab from adding a second NewsFragment. The
			// frame's own id lets the child manager find the one already added.
			if (getChildFragmentManager().findFragmentById(R.id.news_tab) == null) {
				// commitNow adds the fragment at once, within this onResume.
				getChildFragmentManager().beginTransaction().add(R.id.news_tab, new NewsFragment()).commitNow();
			}
		}
	}

	/** The FAQ of PerguntasActivity as a tab: a question opens its answer. */
	public static class DuvidasFragment extends Fragment implements ValueSetter {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			RecyclerView list = new RecyclerView(inflater.getContext());
			list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
			list.setAdapter(new PerguntasAdapter(PerguntasActivity.perguntas(), inflater.getContext(), this));
			return list;
		}

		@Override
		public void openAnswer(int id, String title) {
			// The int is the answer's string resource id as PerguntasAdapter passes it, and
			// PerguntasActivity.answer builds the Intent that shows it.
			startActivity(PerguntasActivity.answer(getActivity(), id, title));
		}
	}
}
