/*
 * Builds the city list from a string array whose rows hold a first letter and a name split by a
 * bar, shows it in a RecyclerView, and narrows it as the user types. Picking a row puts its name
 * in the result and closes the screen; the title bar's back area closes it without setting a
 * result.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.CityAdapter;
import com.ellelix.collaboration.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker of the map screens. They start it for result 100 and move the map to the "city"
 * extra of the answer. The list is sorted by first pinyin letter; the search box narrows it.
 */
public class CityActivity extends Base2Activity {
    /**
     * Set as the result code by chooseCity; a screen closed by the back area sets none, so the
     * caller gets the activity's default result instead.
     */
    public static final int RESULT_CITY = 100;

    /**
     * Every parsed city, kept whole so each search starts again from the full list; shownCities is
     * the list the adapter was given and is refilled in place.
     */
    private final List<City> allCities = new ArrayList<>();
    private final List<City> shownCities = new ArrayList<>();
    private CityAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initView() {
        for (String row : getResources().getStringArray(R.array.city_list)) {
            // A row such as "B|Beijing" splits at its first bar into letter B and name Beijing;
            // anything after a second bar stays in the name.
            int bar = row.indexOf('|');
            City city = new City();
            city.setFirstPinYin(row.substring(0, bar));
            city.setName(row.substring(bar + 1));
            allCities.add(city);
        }
        // Before any search, every city is shown.
        shownCities.addAll(allCities);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.city_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CityAdapter(this, shownCities);
        adapter.setOnItemClickListener(new CityAdapter.CityItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The position is looked up in shownCities, since the rows on screen are the
                // filtered ones.
                chooseCity(shownCities.get(position).getName());
            }
        });
        recycler.setAdapter(adapter);
        findViewById(R.id.title_leftlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EditText search = (EditText) findViewById(R.id.city_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces around the text are dropped, so a box holding only spaces shows every
                // city again.
                filter(s.toString().trim());
            }
        });
    }

    /** Keeps the cities whose name holds the text or whose letter is the text. */
    void filter(String text) {
        // An empty text keeps every city; "b" keeps the cities whose letter is B, case ignored,
        // and any whose name contains a lowercase b.
        shownCities.clear();
        for (City city : allCities) {
            if (text.isEmpty() || city.getName().contains(text)
                    || city.getFirstPinYin().equalsIgnoreCase(text)) {
                shownCities.add(city);
            }
        }
        // The list was changed in place, so the adapter is only told to redraw everything.
        adapter.notifyDataSetChanged();
    }

    void chooseCity(String name) {
        Intent data = new Intent();
        data.putExtra("city", name);
        setResult(RESULT_CITY, data);
        finish();
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    public Handler bindHandler() {
        return null;
    }
}
