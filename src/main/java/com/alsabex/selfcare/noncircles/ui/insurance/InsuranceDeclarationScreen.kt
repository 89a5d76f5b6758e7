/*
 * Reads the terms and declaration from the "summary_data" argument once in onCreate and keeps them
 * as plain strings. onViewCreated then writes them into two text views and hands the continue
 * button to a NavClickListener. A missing argument shows empty text instead of failing.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.clicklisteners.NavClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceSummaryData
import com.alsabex.selfcare.ui.fragment.BaseFragment
import navigation.FragmentNavigator

/**
 * Shows the policy terms and declaration passed under "summary_data"; continuing opens the summary.
 */
class InsuranceDeclarationScreen : BaseFragment() {

    companion object {
        fun newInstance(args: Bundle?): InsuranceDeclarationScreen {
            val fragment = InsuranceDeclarationScreen()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only when the host implements FragmentNavigator.
     */
    internal var callbacks: FragmentNavigator? = null

    var summaryData: InsuranceSummaryData? = null

    /**
     * Always assigned in onCreate, before onViewCreated reads them.
     */
    private lateinit var policyTerms: String
    private lateinit var policyDeclaration: String

    /**
     * Each view is looked up once, on first access, and then cached.
     */
    private val policyDeclarationView by lazy { view?.findViewById<TextView>(R.id.policy_terms) }
    private val policyTermsView by lazy { view?.findViewById<TextView>(R.id.policy_declaration) }
    private val continueButton by lazy { view?.findViewById<TextView>(R.id.continue_button) }

    override fun getFragmentTag(): String = "InsuranceDeclarationFrgmnt"

    override fun getToolbarTitle(): String = getString(R.string.declaration_title)

    override fun getScreenTitle(): String = "Insured Declaration screen"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            callbacks = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        summaryData = arguments?.getParcelable("summary_data")
        // A missing summary, or a missing field in it, becomes an empty string.
        policyTerms = summaryData?.policyTerms ?: ""
        policyDeclaration = summaryData?.policyDeclaration ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_insurance_declaration, parent, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        policyDeclarationView?.text = policyDeclaration
        // Lets this text view scroll long text within its own bounds.
        policyDeclarationView?.movementMethod = ScrollingMovementMethod()
        policyTermsView?.text = policyTerms
        // Navigation on continue is handed to NavClickListener with the value 2 and this fragment.
        continueButton?.setOnClickListener(NavClickListener(2, this))
    }
}
