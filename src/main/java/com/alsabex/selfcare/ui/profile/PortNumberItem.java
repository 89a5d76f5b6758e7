/*
 * Renders one fixed profile row that shows the port-number title and subtitle with a visible next
 * arrow. Tapping it logs a click-stream event and then calls the listener's onPortNumberClicked.
 * createView inflates a row or reuses one through the PortNumberHolder kept in the view tag, and
 * bindViews writes the fixed strings and attaches the click handler. update does nothing, since
 * the row shows no model data.
 */
package com.alsabex.selfcare.ui.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dashboard.views.SectionItem;
import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.fragment.PortInFragment;
import instrumentation2.ClickStreamTracker;

import java.util.ArrayList;

public final class PortNumberItem extends SectionItem {
    /**
     * May be null, and then a tap does nothing: there is no tracking and no callback.
     */
    public final PortNumberListener mListener;

    /**
     * Set by createView and dereferenced by bindViews, so bindViews must only run after a holder
     * exists.
     */
    public PortNumberHolder mHolder;

    public interface PortNumberListener {
        PortInFragment onPortNumberClicked();
    }

    public PortNumberItem(PortNumberListener listener) {
        mListener = listener;
    }

    @Override
    public final int getViewType() {
        return R.layout.profile_user_item_layout;
    }

    @Override
    public final View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        // There are three cases. A recycled view reuses its tagged holder and is rebound. A fresh
        // inflate happens only when there is neither a view nor a holder. With no view but a
        // cached holder, the cached root is returned as it is, without rebinding.
        if (convertView == null) {
            if (mHolder == null) {
                convertView = inflater.inflate(R.layout.profile_user_item_layout, parent, false);
                convertView.setTag(mHolder = new PortNumberHolder(convertView));

                bindViews();
            }
        } else {
            // The cast assumes the recycled view was tagged with a PortNumberHolder by an item of
            // this kind.
            mHolder = (PortNumberHolder) convertView.getTag();
            bindViews();
        }

        return mHolder.rootView;
    }

    @Override
    public final void update(BaseDataModel model) {

    }

    public final void bindViews() {
        mHolder.titleView.setText(R.string.port_number_title);
        mHolder.valueView.setText(R.string.port_number_subtitle);
        mHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add("b96b7b11-e340-432f-a009-3b7c2431746a");
                    // The event is tracked before the listener runs, and the fragment that
                    // onPortNumberClicked returns is ignored here.
                    ClickStreamTracker.track("f75b7386-6943-41f8-9109-4913044e58ac",
                            ViewIdentifierType.uuid, null, UserAction.click, ids);
                    mListener.onPortNumberClicked();
                }
            }
        });
    }

    public final class PortNumberHolder {
        public final View rootView;
        public final TextView titleView;
        public final TextView valueView;
        public PortNumberHolder(View rootView) {
            this.rootView = rootView;
            this.titleView = (TextView) rootView.findViewById(R.id.title_text);
            this.valueView = (TextView) rootView.findViewById(R.id.value_text);
            // The next arrow is made visible once, at inflation, and bindViews never touches it
            // again.
            ImageView nextView = (ImageView) rootView.findViewById(R.id.next_action);
            nextView.setVisibility(View.VISIBLE);
        }
    }
}
