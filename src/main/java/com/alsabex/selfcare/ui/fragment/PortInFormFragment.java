/*
 * Shows one list of choices for a port-in form, picked by the formItem argument. Value 2 lists
 * donor network names, value 3 lists available start dates in the device's time zone, and any
 * other value shows an empty list. The host activity must implement PortInFormListener. Item
 * clicks go through PortInItemClickListener, which reports the form item and position to that
 * listener.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.alsabex.api.model.account.PortInState;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import app.dashboard.views.HomeViews;
import app.colors.ContextColors;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PortInFormFragment extends BaseFragment {

  public HomeViews binding;
  public PortInState portInModel;
  public PortInFormListener listener;
  /**
   * Read from the arguments in onCreateView. It also selects the toolbar title and is sent back
   * with each selection.
   */
  public int formItem;

  @Override
  public final String getFragmentTag() {
    return "k1";
  }

  @Override
  public final String getScreenTitle() {
    return null;
  }

  @Override
  public final String getToolbarTitle() {
    // Reads formItem as onCreateView set it, so a call before the view exists sees 0 and returns
    // an empty string.
    if (formItem == 2) {
      return getResources().getString(R.string.porting_number_donor_telco_text);
    } else if (formItem == 3) {
      return getResources().getString(R.string.porting_number_date_text);
    } else {
      return "";
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cast throws ClassCastException when the host activity does not implement
    // PortInFormListener.
    listener = (PortInFormListener) activity;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (getArguments() != null) {
      portInModel =
          (PortInState)
              getArguments().getSerializable("port_in_model_key");
      // getInt returns 0 when the key is absent, which leads to the empty-list case below.
      formItem = getArguments().getInt("port_in_form_item");
    }

    View rootView = inflater.inflate(R.layout.fragment_base_layout, container, false);
    binding = new HomeViews(rootView, (CircleRequestManager) Glide.with(this));
    int dividerColor =
        ContextColors.getColor(getContext(),
            R.color.divider_color);
    ColorDrawable colorDrawable = new ColorDrawable(dividerColor);
    binding.homeList.setDivider(colorDrawable);
    binding.homeList.setDividerHeight(1);
    binding.homeList.setBackgroundResource(R.color.white);
    binding.refreshLayout.setEnabled(false);
    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.list_item_option, R.id.text_value);
    // For forms 2 and 3 portInModel must be non-null, or the list access throws.
    if (formItem == 2) {
      for (int idx = 0; idx < portInModel.donorNetworkList.size(); idx++) {
        arrayAdapter.add(portInModel.donorNetworkList.get(idx).name);
      }
    } else if (formItem == 3) {
      String formattedDate;
      // A null date still adds an empty row, so adapter positions stay aligned with startDates
      // indices and the reported position maps back to the same entry.
      int size = portInModel.startDates.size();
      for (int idx = 0; idx < size; idx++) {
        Date date = portInModel.startDates.get(idx);

        if (date != null) {
          try {
            TimeZone tz = TimeZone.getDefault();
            // The pattern gives a two-digit day, the full month name and the full weekday in the
            // default locale, for example "05 March - Friday".
            DateFormat sdf = new SimpleDateFormat("dd MMMM - EEEE");
            // Give it to me in local time.
            sdf.setTimeZone(tz);
            formattedDate = sdf.format(date);
          } catch (Exception e) {
            e.printStackTrace();
            formattedDate = "";
          }
        }  else {
          formattedDate = "";
        }
        arrayAdapter.add(formattedDate);
      }
    }

    binding.homeList.setAdapter(arrayAdapter);
    binding.homeList.setOnItemClickListener(new PortInItemClickListener(this));
    return binding.rootView;
  }

  public interface PortInFormListener {
    void onItemSelected(int item, int position);
  }
}
