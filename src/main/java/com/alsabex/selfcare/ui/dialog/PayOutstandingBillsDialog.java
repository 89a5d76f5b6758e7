package com.alsabex.selfcare.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.api.model.account.BillHistoryModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.model.bills.BillHistoryResponse;
import com.alsabex.selfcare.model.bills.BillsRepository;
import com.alsabex.selfcare.util.ErrorDialogs;
import com.alsabex.selfcare.util.UnitFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.account.parser.AccountModelParser;
import io.reactivex.disposables.CompositeDisposable;
import json.Preferences;
import json.PreferencesArray;
import kotlin.Lazy;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

/**
 * Lists the bills that still have an amount due and pays one per tap. The list ignores touches
 * while a payment runs; once a bill is paid the screen closes with RESULT_OK.
 */
public class PayOutstandingBillsDialog extends AppCompatActivity {

    public final Lazy<BillsRepository> billsRepository = KoinJavaComponent.inject(BillsRepository.class);
    public final CompositeDisposable disposables = new CompositeDisposable();

    public RecyclerView recyclerView;
    public View loadingView;
    public BillsAdapter billsAdapter;
    public List<BillHistoryModel> bills = new ArrayList<>();
    public String selectedBillId;
    public boolean paymentCompleted = false;

    /**
     * Swallows every touch on the list while a payment is running.
     */
    public final RecyclerView.OnItemTouchListener itemTouchBlocker = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return true;
        }
    };

    /**
     * One row per bill: its label, its amount due and a pay button that carries the bill as tag.
     */
    public static final class BillsAdapter extends RecyclerView.Adapter<ProgressHolder> {
        public final Object owner;
        public List<BillHistoryModel> bills = new ArrayList<>();

        public BillsAdapter(Object owner) {
            this.owner = owner;
        }

        @NonNull
        @Override
        public ProgressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProgressHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pay_outstanding_bill, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ProgressHolder holder, int position) {
            BillHistoryModel bill = bills.get(position);
            holder.labelView.setText(bill.billLabel);
            PriceModel due = bill.getDueAmount();
            holder.amountView.setText(due != null ? UnitFormatter.formatSignedPrice(due, false) : "");
            holder.progressBar.setVisibility(View.GONE);
            holder.payButton.setTag(bill);
            // A bill paid from the app has nothing due, so its pay button is disabled.
            holder.payButton.setEnabled(due != null);
            holder.payButton.setAlpha(due != null ? 1f : 0.4f);
            holder.payButton.setOnClickListener(new PayOutstandingBillsClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return bills.size();
        }
    }

    public static final class ProgressHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final TextView amountView;
        public final View payButton;
        public final ProgressBar progressBar;

        public ProgressHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.pay_outstanding_bill_label);
            amountView = itemView.findViewById(R.id.pay_outstanding_bill_amount);
            payButton = itemView.findViewById(R.id.pay_outstanding_bill_pay);
            progressBar = itemView.findViewById(R.id.pay_outstanding_bill_progress);
        }
    }

    public static void showError(PayOutstandingBillsDialog dialog, Throwable t) {
        if (!dialog.isFinishing()) {
            ErrorDialogs.createErrorDialog(dialog, dialog.getString(R.string.dialog_error_message_unknown)).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_outstanding_bills);
        recyclerView = findViewById(R.id.pay_outstanding_bills_list);
        loadingView = findViewById(R.id.pay_outstanding_bills_loading);
        findViewById(R.id.pay_outstanding_bills_close).setOnClickListener(view -> finish());
        billsAdapter = new BillsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(billsAdapter);
        loadingView.setVisibility(View.VISIBLE);
        billsRepository.getValue().getBills()
                .map(PayOutstandingBillsDialog::outstandingBills)
                .subscribe(new BillsLoadObserver(this));
    }

    /**
     * The bills of the bill history that still have an amount due.
     */
    public static List<BillHistoryModel> outstandingBills(Object body) {
        List<BillHistoryModel> outstanding = new ArrayList<>();
        for (BillHistoryModel bill : ((BillHistoryResponse) body).getItems()) {
            if (bill != null && bill.getDueAmount() != null && bill.getDueAmount().getActualValue() > 0.0) {
                outstanding.add(bill);
            }
        }
        return outstanding;
    }

    @Override
    public void finish() {
        setResult(paymentCompleted ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
