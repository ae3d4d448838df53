/*
 * Pop-up shown over a highlighted chart value. On every redraw it asks the registered
 * PieDataProvider for the rows that match the highlighted entry and lists them through
 * PieMarkAdapter; with no provider set, the list is empty. The close icon clears the chart's
 * highlights, which hides the marker.
 */
package com.ellelix.collaboration.charts;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ellelix.collaboration.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表marke view
 */


public class CustomMarkView extends MarkerView {
    private PieDataProvider refreshListener;
    private RecyclerView recyclerView;
    private ImageView closeView;

    public CustomMarkView(Context context) {
        super(context, R.layout.layout_chart_markview);
        TextView nameTv = findViewById(R.id.nameTv);
        closeView = findViewById(R.id.closeIv);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getChartView().highlightValues(null);
            }
        });
        recyclerView = findViewById(R.id.recycler);
    }


    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        List<PieCharData> datas = new ArrayList<>();
        if (refreshListener != null) {

            datas = refreshListener.getPieData(entry, highlight);
        }
        // A new layout manager and adapter are built on each refresh, so the list always reflects
        // the latest entry.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new PieMarkAdapter(getContext(), datas));

        // Called after the list is filled, because the base refreshContent measures and lays out
        // the view and must see the new content to size it.
        super.refreshContent(entry, highlight);
    }

    public interface PieDataProvider {
        List<PieCharData> getPieData(Entry entry, Highlight highlight);
    }

    public void setOnCustomMarkViewRefreshListener(PieDataProvider l) {
        refreshListener = l;
    }

}
