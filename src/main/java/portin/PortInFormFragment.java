/*
 * Builds the port-in request form as one section of a section list. createView inflates the
 * layout, and bindForm fills a ListView with a FormAdapter of five input items, but only while
 * portInState.status is "NOT_FOUND". The listeners then write into shared state:
 * AccountTypeListener sets portInState.isPostPaid, ConfirmationListener sets isDocsSelected and
 * shows or hides the documents section, and each DocumentUploadView adds or removes its file in
 * docUris. Taps that need the host screen go through the FormCallback, cast to
 * PortInStatusController.PortCallback, to the controller's callback and the hosting
 * PortInFragment.
 */
package portin;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.dashboard.views.SectionAdapter;
import app.dashboard.views.SectionItem;
import app.input2.AlphanumericInputFilter;
import app.prefs.CredentialsPreferences;
import app.prefs.SecurePreferences;

import com.alsabex.api.model.account.DocsUriModel;
import com.alsabex.api.model.account.PortInState;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.fragment.BaseCaptureDocsFragment;
import com.alsabex.selfcare.ui.fragment.PortInFragment;
import com.alsabex.selfcare.util.ErrorDialogs;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ViewUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;

@Instrumented
public final class PortInFormFragment extends SectionItem {
    public final Context context;
    /**
     * Built from the application context. Only its child-account flag is read, to switch the
     * labels of the confirmation item and the documents section.
     */
    public final CredentialsPreferences userSettings;
    /**
     * The form items are created lazily by FormAdapter and kept in these fields, so a rebuilt
     * adapter reuses them instead of making new ones.
     */
    public RadioSelectItem accountTypeItem;
    public FormViews formViews;
    public SelectInputItem donorNetworkItem;
    public SelectInputItem startDateItem;
    public RadioSelectItem confirmationItem;

    /**
     * Starts at -1 and is passed, together with the choose-network hint, to
     * PortInState.getSelectedNetworkName.
     */
    public int selectedNetworkIndex = -1;
    /**
     * At -1, formatStartDate shows the choose-start-date hint; a value of 0 or more selects an
     * entry of portInState.startDates.
     */
    public int selectedDateIndex = -1;
    /**
     * Holds the PortNumberItem labelled "+" plus the country code; bindForm focuses its holder's
     * numberInput and limits that input's length.
     */
    public PortNumberItem countryCodeItem;
    /**
     * Captured documents keyed by upload key ("id_front", "id_back"). A new file for a key
     * replaces the earlier one, and an error removes it.
     */
    public final HashMap<String, DocsUriModel> docUris;
    /**
     * Shared with FormAdapter and changed in place by the listeners.
     */
    public PortInState portInState;
    public final FormCallback callbacks;
    public final kotlin.Lazy<SecurePreferences> securePreferences = org.koin.java.KoinJavaComponent.inject(SecurePreferences.class);
    /**
     * Both listeners are created once with the form and handed to the radio items that FormAdapter
     * builds.
     */
    public final RadioSelectItem.RadioSelectCallback accountTypeListener = new AccountTypeListener();
    public final ConfirmationListener confirmationListener = new ConfirmationListener();

    public PortInFormFragment(Context context, PortInState portInState, FormCallback callbacks) {
        this.context = context;
        this.portInState = portInState;
        this.callbacks = callbacks;
        this.selectedDateIndex = -1;
        this.selectedNetworkIndex = -1;
        this.docUris = new HashMap<>();
        this.userSettings = new CredentialsPreferences(AmApplication.Companion.getContext());
    }

    /**
     * True only for a non-empty string of exactly 9 characters, such as "912345678"; null, "" and
     * strings of 8 or 10 characters give false.
     */
    public static boolean isValidNumber(String number) {
        return !TextUtils.isEmpty(number) && number.length() == 9;
    }

    /**
     * One upload row in the documents section: it shows whether a file has been captured for its
     * key and records that file in docUris.
     */
    public final class DocumentUploadView implements BaseCaptureDocsFragment.FileCaptureListener {
        /**
         * Exposes the outer form so DocumentUploadClickListener can reach its callbacks.
         */
        public final PortInFormFragment fragment = PortInFormFragment.this;
        public final String docKey;
        public final CheckBox statusCheckbox;
        public final TextView titleView;
        public final TextView actionView;

        public DocumentUploadView(View container, String key, String title) {
            this.docKey = key;
            this.statusCheckbox = (CheckBox) container.findViewById(R.id.status_checkbox);
            this.titleView = (TextView) container.findViewById(zendesk.core.R.id.title);
            this.actionView = (TextView) container.findViewById(R.id.action);
            this.titleView.setText(title);
            this.titleView.setTextColor(PortInFormFragment.this.context.getResources().getColor(R.color.blue));
            // 8 is View.GONE, so the action label stays hidden until a file is selected.
            this.actionView.setVisibility(8);
            // The new DocumentUploadView is referenced only through this click listener, so it
            // lives as long as the container keeps the listener.
            container.setOnClickListener(new DocumentUploadClickListener(this));
        }

        @Override
        public final void onFileSelected(Uri fileUri, String path, BaseCaptureDocsFragment.FileInfo fileInfo) {
            Resources res = PortInFormFragment.this.context.getResources();
            this.titleView.setTextColor(res.getColor(R.color.circlesText_02));
            Context context = PortInFormFragment.this.context;
            int padding = ViewUtils.dpToPx(context, 6.0f);
            this.titleView.setVisibility(0);
            this.actionView.setPadding(padding, this.actionView.getPaddingTop(), this.actionView.getPaddingRight(), this.actionView.getPaddingBottom());
            this.actionView.setVisibility(0);
            this.statusCheckbox.setChecked(true);
            this.actionView.setTextColor(context.getResources().getColor(R.color.blue));
            // put replaces any file already stored for this key, so capturing again keeps only the
            // newest document.
            PortInFormFragment.this.docUris.put(this.docKey, new DocsUriModel(fileUri, this.docKey, fileInfo.name));
        }

        @Override
        public final void onError(Exception error) {
            Toast.makeText(PortInFormFragment.this.context, error.getMessage(), 0).show();
            Context c = PortInFormFragment.this.context;
            this.titleView.setTextColor(c.getResources().getColor(R.color.blue));
            this.titleView.setVisibility(0);
            this.actionView.setVisibility(8);
            this.statusCheckbox.setChecked(false);
            this.actionView.setTextColor(c.getResources().getColor(R.color.circlesText_02));
            PortInFormFragment.this.docUris.remove(this.docKey);
        }
    }

    /**
     * Finds the documents-section fields and creates the two upload rows and two signature fields.
     * For child accounts the headers and labels switch to their child-specific strings; otherwise
     * the layout's own texts remain.
     */
    public final class DocumentFieldViews {
        public final View root;
        public final EditText fullNameField;
        public final EditText nricOwnerField;
        public final EditText nricUserField;
        public final SignatureField ownerSignature;
        public final SignatureField currentOwnerSignature;

        public DocumentFieldViews(View view) {
            this.root = view;
            this.fullNameField = (EditText) view.findViewById(R.id.port_in_document_layout_full_name_registered_owner_field);
            // Names are limited by AlphanumericInputFilter; setFilters replaces any filters the
            // layout had set on this field.
            this.fullNameField.setFilters(new InputFilter[]{new AlphanumericInputFilter()});
            this.nricOwnerField = (EditText) view.findViewById(R.id.port_in_document_layout_nric_registered_owner_field);
            this.nricUserField = (EditText) view.findViewById(R.id.port_in_document_layout_nric_user_field);
            TextView userDetailHeader = (TextView) view.findViewById(R.id.port_in_document_layout_header);
            TextView userIdRequestLabel = (TextView) view.findViewById(R.id.port_in_nric_id_field_header);
            TextView currentOwnerSignatureLabel = (TextView) view.findViewById(R.id.textViewCurrentOwnerSignature);
            TextView ownerDetailsLabel = (TextView) view.findViewById(R.id.port_in_registered_user_detail_header);
            TextView ownerNameHeader = (TextView) view.findViewById(R.id.port_in_full_name_registered_user_name_header);
            TextView ownerNricLabel = (TextView) view.findViewById(R.id.port_in_nric_id_registered_owner_header);
            // "id_front" and "id_back" are the docUris keys that these two rows fill.
            new DocumentUploadView(view.findViewById(R.id.doc_view_front), "id_front", PortInFormFragment.this.context.getString(R.string.port_docs_front_title));
            new DocumentUploadView(view.findViewById(R.id.doc_view_back), "id_back", PortInFormFragment.this.context.getString(R.string.port_docs_back_title));
            // Both signature fields share the form's callbacks and differ only in their label and
            // numeric argument.
            this.ownerSignature = new SignatureField(view.findViewById(R.id.signature_view_registered_owner), PortInFormFragment.this.context.getString(R.string.portin_docs_signature_registered), 8801, PortInFormFragment.this.callbacks);
            this.currentOwnerSignature = new SignatureField(view.findViewById(R.id.signature_view_current_owner), PortInFormFragment.this.context.getString(R.string.portin_docs_signature_current), 8802, PortInFormFragment.this.callbacks);
            if (PortInFormFragment.this.userSettings.isChildAccount()) {
                userDetailHeader.setText(PortInFormFragment.this.context.getString(R.string.portin_docs_user_header_label_child));
                userIdRequestLabel.setText(PortInFormFragment.this.context.getString(R.string.portin_docs_nric_user_label_child));
                currentOwnerSignatureLabel.setText(PortInFormFragment.this.context.getString(R.string.portin_docs_signature_current_child));
                ownerDetailsLabel.setText(PortInFormFragment.this.context.getString(R.string.portin_docs_owner_header_label_child));
                ownerNameHeader.setText(PortInFormFragment.this.context.getString(R.string.portin_docs_full_name_registered_owner_label_child));
                ownerNricLabel.setText(PortInFormFragment.this.context.getString(R.string.portin_docs_nric_registered_owner_label_child));
            }
        }
    }

    /**
     * Holds the form's top-level views. The documents section is created here but starts as
     * View.GONE until ConfirmationListener shows it.
     */
    public final class FormViews {
        public final View root;
        public final ScrollView scrollContainer;
        public final ListView formFields;
        public final TextView learnMoreButton;
        public final DocumentFieldViews documents;

        public FormViews(View view) {
            this.root = view;
            LinearLayout formContainer = (LinearLayout) view.findViewById(R.id.form_container);
            this.scrollContainer = (ScrollView) view.findViewById(R.id.input_container);
            this.formFields = (ListView) view.findViewById(R.id.form_fields);
            this.learnMoreButton = (TextView) view.findViewById(R.id.learn_more_button);
            this.documents = new DocumentFieldViews(view.findViewById(R.id.docs_view_container));
            this.documents.root.setVisibility(8);
        }
    }

    /**
     * Records the number type on portInState. Choosing prepaid (false) also shows a warning
     * dialog, but the choice is stored either way.
     */
    final class AccountTypeListener implements RadioSelectItem.RadioSelectCallback {
        @Override
        public final void onSelected(boolean isPostPaid) {
            PortInFormFragment.this.portInState.isPostPaid = isPostPaid;
            if (!isPostPaid) {
                Context ctx = PortInFormFragment.this.context;
                ErrorDialogs.createSimpleDialog(ctx, ctx.getString(R.string.portin_number_type_prepaid_warning_title), ctx.getString(R.string.portin_number_type_prepaid_warning_message)).show();
            }
            PortInFormFragment.this.formViews.root.postDelayed(new Runnable() {
                @Override
                public final void run() {
                }
            }, 50);
        }
    }

    /**
     * Reacts to the confirmation radio: confirmed hides the documents section, and not confirmed
     * shows it. It stores the inverse as portInState.isDocsSelected, relabels the learn-more
     * button, rebinds the button to send that same flag to the callbacks, and then scrolls the
     * form.
     */
    public final class ConfirmationListener implements RadioSelectItem.RadioSelectCallback {
        @Override
        public final void onSelected(final boolean confirmed) {
            final boolean showDocs = !confirmed;
            // Confirmed shows the general learn-more text; not confirmed shows the
            // ownership-transfer text.
            int txtRes = confirmed ? R.string.porting_number_learn_more_button : R.string.porting_number_learn_about_transfer_of_ownership_button;
            PortInFormFragment.this.formViews.learnMoreButton.setText(txtRes);
            // This replaces the listener set in bindForm. showDocs is captured, so each later tap
            // reports the choice made at this selection.
            PortInFormFragment.this.formViews.learnMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    PortInFormFragment.this.callbacks.onSelected(showDocs);
                }
            });
            PortInFormFragment.this.portInState.isDocsSelected = showDocs;
            if (showDocs) {
                // Inside this branch confirmed is false, so the section starts fully transparent
                // and fades to opaque over 600 ms.
                float startAlpha = confirmed ? 1.0f : 0.0f;
                PortInFormFragment.this.formViews.documents.root.setAlpha(startAlpha);
                PortInFormFragment.this.formViews.documents.root.animate().setDuration(600).alpha(1.0f);
            }
            // 0 is View.VISIBLE and 8 is View.GONE. The visibility changes at once while the fade
            // runs.
            PortInFormFragment.this.formViews.documents.root.setVisibility(confirmed ? 8 : 0);
            // Scrolling is posted 50 ms later, after the visibility change above.
            PortInFormFragment.this.formViews.root.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    int destinationY = ViewUtils.dpToPx(PortInFormFragment.this.context, 120.0f);
                    // Scroll up when the documents section is hidden, down when it is shown
                    if (confirmed) {
                        destinationY = -destinationY;
                    }
                    // With a single value, ofInt animates scrollY from its current value to
                    // destinationY. At density 2, 120 dp gives 240 px, or -240 when confirmed.
                    ObjectAnimator anim = ObjectAnimator.ofInt(PortInFormFragment.this.formViews.scrollContainer, "scrollY", new int[]{destinationY});
                    anim.setDuration(600);
                    anim.start();
                }
            }, 50);
        }
    }

    @Override
    public final int getViewType() {
        // The layout id doubles as this section's view type.
        return R.layout.port_in_form;
    }

    @Override
    public final void update(BaseDataModel data) {
    }

    @Override
    public final View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        // Binding happens only on the first inflation. Later calls with a null convertView inflate
        // a new layout without binding it, and a passed-in convertView is returned unchanged.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.port_in_form, parent, false);
            if (this.formViews == null) {
                this.formViews = new FormViews(convertView);
                bindForm();
            }
        }
        return convertView;
    }

    /**
     * Binds the form only while portInState.status equals "NOT_FOUND"; a null status throws
     * NullPointerException. It shows the list, sets the adapter, sizes the list to its items,
     * wires the item-click and learn-more handlers, focuses the number input with the keyboard
     * open, and caps that input at 8 characters.
     */
    public final void bindForm() {
        if (this.portInState.status.equals("NOT_FOUND")) {
            this.formViews.formFields.setVisibility(0);
            // Creating the adapter also creates countryCodeItem and the other items, which the
            // code below reads.
            FormAdapter adapter = new FormAdapter(this.context, this.portInState);
            this.formViews.formFields.setAdapter(adapter);
            ViewUtils.fitListViewHeight(this.formViews.formFields);
            this.formViews.formFields.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every item tap first moves focus to the number input and hides the keyboard,
                    // so the keyboard closes whichever row is picked.
                    View enterNumberInput = PortInFormFragment.this.countryCodeItem.holder.numberInput;
                    if (enterNumberInput != null) {
                        enterNumberInput.requestFocus();
                        ViewUtils.hideKeyboard(enterNumberInput);
                    }
                    EditText currentNumberInput;
                    FormCallback callbacks = PortInFormFragment.this.callbacks;
                    // Position 0 reopens the keyboard on the number input. Positions 2 and 3 pass
                    // portInState and the position to the host's onPortInDetailsChanged through
                    // the controller callback. Other positions only close the keyboard.
                    if (position == 0) {
                        currentNumberInput = PortInFormFragment.this.countryCodeItem.holder.numberInput;
                        if (currentNumberInput != null) {
                            currentNumberInput.requestFocus();
                            ViewUtils.showKeyboard(currentNumberInput);
                        }
                    } else if (position == 2) {
                        if (callbacks != null) {
                            PortInState state = PortInFormFragment.this.portInState;
                            PortInStatusController.StatusCallback listener = ((PortInStatusController.PortCallback) callbacks).controller.callback;
                            if (listener != null) {
                                ((PortInFragment.PortInFragmentCallback) listener).fragment.host.onPortInDetailsChanged(state, 2);
                            }
                        }
                    } else if (position == 3) {
                        PortInState state = PortInFormFragment.this.portInState;
                        PortInStatusController.StatusCallback listener = ((PortInStatusController.PortCallback) callbacks).controller.callback;
                        if (listener != null) {
                            ((PortInFragment.PortInFragmentCallback) listener).fragment.host.onPortInDetailsChanged(state, 3);
                        }
                    }
                }
            });
            // Until ConfirmationListener replaces it, the learn-more button reports false to the
            // callbacks.
            this.formViews.learnMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (PortInFormFragment.this.callbacks != null) {
                        PortInFormFragment.this.callbacks.onSelected(false);
                    }
                }
            });
            EditText currentNumberInput = this.countryCodeItem.holder.numberInput;
            if (currentNumberInput != null) {
                currentNumberInput.requestFocus();
                ViewUtils.showKeyboard(currentNumberInput);
            }
            EditText input = this.countryCodeItem.holder.numberInput;
            // setFilters replaces earlier filters on this input, leaving only the 8-character
            // limit; a ninth typed character is dropped.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public final void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Lists the five form items in a fixed order. The items are created the first time an adapter
     * is built and reused afterwards. For a reused donor-network or start-date item, the value is
     * recomputed from the current selection index and written both to the item and to its holder's
     * text.
     */
    public final class FormAdapter extends SectionAdapter {
        public final PortInState portInState;

        public FormAdapter(Context context, PortInState portInState) {
            super(context);
            this.portInState = portInState;
            Resources res = context.getResources();
            if (PortInFormFragment.this.countryCodeItem == null) {
                // The label is "+" plus portInState.countryCode, so a code of 44 gives "+44".
                PortInFormFragment.this.countryCodeItem = new PortNumberItem("+" + portInState.countryCode);
            }
            if (PortInFormFragment.this.accountTypeItem == null) {
                Context c = PortInFormFragment.this.context;
                PortInFormFragment.this.accountTypeItem = new RadioSelectItem(c.getString(R.string.portin_number_type), c.getString(R.string.portin_post_paid), c.getString(R.string.portin_pre_paid), PortInFormFragment.this.accountTypeListener);
            }
            if (PortInFormFragment.this.donorNetworkItem == null) {
                String label = res.getString(R.string.porting_number_donor_telco_text);
                List<PortInState.DonorNetwork> donorNetworkList = portInState.donorNetworkList;
                int selectedIndex = PortInFormFragment.this.selectedNetworkIndex;
                PortInFormFragment.this.donorNetworkItem = new SelectInputItem(label, PortInState.getSelectedNetworkName(PortInFormFragment.this.context.getResources().getString(R.string.porting_number_choose_network_hint), donorNetworkList, selectedIndex));
            } else {
                // The assignment sets the item's value and also yields it, so the same string goes
                // to the holder's text.
                String value = PortInFormFragment.this.donorNetworkItem.value = PortInState.getSelectedNetworkName(PortInFormFragment.this.context.getResources().getString(R.string.porting_number_choose_network_hint), portInState.donorNetworkList, PortInFormFragment.this.selectedNetworkIndex);
                PortInFormFragment.this.donorNetworkItem.holder.valueView.setText(value);
            }
            if (PortInFormFragment.this.startDateItem == null) {
                PortInFormFragment.this.startDateItem = new SelectInputItem(res.getString(R.string.porting_number_date_text), formatStartDate(PortInFormFragment.this.selectedDateIndex));
            } else {
                String value = PortInFormFragment.this.startDateItem.value = formatStartDate(PortInFormFragment.this.selectedDateIndex);
                PortInFormFragment.this.startDateItem.holder.valueView.setText(value);
            }
            if (PortInFormFragment.this.confirmationItem == null) {
                Context c = PortInFormFragment.this.context;
                // Child accounts get a child-specific question. Both variants offer yes and no,
                // which confirmationListener handles.
                if (PortInFormFragment.this.userSettings.isChildAccount()) {
                    PortInFormFragment.this.confirmationItem = new RadioSelectItem(c.getString(R.string.porting_number_confirmation_text_child), c.getString(R.string.yes), c.getString(R.string.no), PortInFormFragment.this.confirmationListener);
                } else {
                    PortInFormFragment.this.confirmationItem = new RadioSelectItem(c.getString(R.string.portin_docs_type), c.getString(R.string.yes), c.getString(R.string.no), PortInFormFragment.this.confirmationListener);
                }
            }
            // Sections are added in the order number, account type, donor network, start date,
            // confirmation; the item click handler in bindForm keys on positions 0, 2 and 3.
            addSection(PortInFormFragment.this.countryCodeItem);
            addSection(PortInFormFragment.this.accountTypeItem);
            addSection(PortInFormFragment.this.donorNetworkItem);
            addSection(PortInFormFragment.this.startDateItem);
            addSection(PortInFormFragment.this.confirmationItem);
        }

        /**
         * Returns the choose-start-date hint when there are no start dates or the index is below
         * 0; otherwise it returns the date at that index formatted by
         * SelfCareUtils.formatDateLong. With one date, index -1 gives the hint and 0 gives the
         * formatted date.
         */
        public final String formatStartDate(int index) {
            if (this.portInState.startDates.size() <= 0 || index < 0) {
                return PortInFormFragment.this.context.getResources().getString(R.string.porting_number_choose_start_date_hint);
            }
            return SelfCareUtils.formatDateLong(this.portInState.startDates.get(index));
        }
    }

    /**
     * The form's callback; every use casts it to PortInStatusController.PortCallback to reach the
     * controller. onSelected receives the learn-more choice.
     */
    public interface FormCallback {
        void onSelected(boolean firstSelected);
    }
}
