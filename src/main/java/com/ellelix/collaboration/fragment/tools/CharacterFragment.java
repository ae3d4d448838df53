/*
 * Loads a customer characteristics analysis report for the project saved in preferences and shows
 * its rows in characterLv through CharacterAdapter. initViews picks up the progress view and the
 * scheme argument, and onResult sends the request with both. messageHandler sets the adapter when
 * a CharacterInfoBean with a non-null result arrives.
 */
package com.ellelix.collaboration.fragment.tools;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.CharacterAdapter;
import com.ellelix.collaboration.bean.CharacterInfoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CharacterFragment extends Base2Fragment {

    @BindView(R.id.characterLv)
    ListView characterLv;
    private CharacterInfoBean characterInfo = new CharacterInfoBean();
    private View progressView;
    /**
     * Set only in createContentView, so onResult and the handler depend on that method having run
     * first.
     */
    private Context context;
    /**
     * Defaults to "1" but is replaced by the scheme argument in initViews, and becomes null when
     * that argument is absent.
     */
    String scheme = "1";
    private BaseMessageHandler messageHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof CharacterInfoBean) {
                characterInfo = (CharacterInfoBean) msg.obj;
                if (characterInfo.getResult() != null) {
                    characterLv.setAdapter(new CharacterAdapter(context, characterInfo.getResult()));
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };

    @Override
    protected void initViews(View v) {

        progressView=v.findViewById(R.id.progressLinear);
        // The handler is given the loading view here; onResult shows that view before each
        // request.
        messageHandler.setLoadingView(progressView);
        getArguments().getString("tab");
        scheme =getArguments().getString("scheme");

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        context =getActivity();
        return inflater.inflate(R.layout.fragment_character, null);
    }

    @Override
    public void onLoadData() {
    }

    @Override
    public void onResult(Object result) {

        try {
            // A result that is not a String fails this cast and is caught below, so no request is
            // sent and the parent's onResult is skipped.
            String typeCode = (String) result;
            JSONArray params = new JSONArray();
            JSONObject param = new JSONObject();
            JsonUtil.putString(param, "project", PrefsUtils.getStringPref(context, "projectoid", ""));
            JsonUtil.putString(param, "scheme", scheme);
            params.put(param);
            progressView.setVisibility(View.VISIBLE);
            ApiRequests.invokeService(context, "customerCharacteristicsAnalysisReport", params, characterInfo, messageHandler);
            super.onResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
