/*
 * Detail screen that pages through the list of solicitation items passed in the launching intent,
 * one page per item, starting at the intent's "position". It hides the commit button for items
 * whose status is "2". It does this when the screen opens and, through
 * SuggestionDetailPageListener, on each page change, and that listener also writes back position.
 * The buttons use position to pick the item whose id is forwarded to the list or commit screen.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.eldero.android.R;
import com.eldero.android.product.components.interaction.suggestion.adapter.SuggestionPagerAdapter;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SolicitationItem;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class SuggestionDetailActivity extends Activity implements
		View.OnClickListener {
	private ViewPager viewPager;
	private SuggestionPagerAdapter pagerAdapter;
	int position;
	ArrayList<SolicitationItem> items = new ArrayList<SolicitationItem>();
	private Button backButton = null;
	private Button listButton = null;
	Button commitButton = null;

	private ViewPager.OnPageChangeListener pageChangeListener = new SuggestionDetailPageListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion_detail);
		// initViews must run before setupPager, because loadIntentData sets commitButton's
		// visibility and would find it still null otherwise.
		initViews();
		setupPager();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.content_viewpager);
		backButton = (Button) findViewById(R.id.idealevy_back);
		listButton = (Button) findViewById(R.id.idealevy_idealist);
		commitButton = (Button) findViewById(R.id.idealevy_commit);

		backButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);

	}

	private void setupPager() {
		loadIntentData();
		pagerAdapter = new SuggestionPagerAdapter(this, items);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	public void loadIntentData() {
		Intent intent = getIntent();
		// The serialized list replaces the empty initial one. The extra must be present and hold
		// an element at position, or the get below fails.
		items = (ArrayList<SolicitationItem>) intent
				.getSerializableExtra("ideaLevyList");
		position = intent.getIntExtra("position", 0);
		// Putting the constant first keeps a null status from throwing. A null status or any value
		// other than "2" shows the button.
		if ("2".equals(items.get(position).getStatus())) {
			commitButton.setVisibility(View.GONE);
		} else {
			commitButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The id comes from the page currently shown, so after swiping to item 3 the next screen
		// receives item 3's id.
		intent.putExtra("solicitationId", items.get(position).getSolicitationId());
		if (v.getId() == R.id.idealevy_idealist) {
			intent.setClass(this, SuggestionListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, 0);
		} else if (v.getId() == R.id.idealevy_commit) {
			intent.setClass(this, SuggestionCommitActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, 0);
		} else if (v.getId() == R.id.idealevy_back) {
			this.finish();
			overridePendingTransition(0, R.anim.activity_out);
		}
	}
}
