/*
 * Screen with a toolbar and two swipeable tabs, one for a new lookup and one for favorites.
 * onCreate gives a FipePagerAdapter to the ViewPager and then links the TabLayout to it, so the
 * tab labels come from getPageTitle and the page contents from getItem.
 */
package com.quatetia.multas.Fipe;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quatetia.multas.R;
import com.google.android.material.tabs.TabLayout;

import app.renlera.ConsultaFipeFragment;
import app.renlera.FavoritosFragment;

public class FipeActivity extends AppCompatActivity {

	private FipePagerAdapter pagerAdapter;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_fipe);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The toolbar's navigation icon behaves like the system back button.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		pagerAdapter = new FipePagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.container);
		viewPager.setAdapter(pagerAdapter);

		TabLayout tabLayout = findViewById(R.id.tabs);
		// This must run after setAdapter, because setupWithViewPager creates one tab per adapter
		// page and labels it with that page's title.
		tabLayout.setupWithViewPager(viewPager);
	}

	/**
	 * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
	 * when a page's fragment does not exist yet.
	 */
	public class FipePagerAdapter extends FragmentPagerAdapter {

		public FipePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// page count
		@Override
		public int getCount() {
			// This count must match the cases in getPageTitle and getItem: positions 0 and 1 are
			// the only ones both switches handle, and any other position yields null.
			return 2;
		}

		// item position
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		// page title
		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0: return "Nova Consulta";
				case 1: return "Favoritos";
			}
			return null;
		}

		// page fragment
		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0: return new ConsultaFipeFragment();
				case 1: return new FavoritosFragment();
			}
			return null;
		}
	}
}
