package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.TransactionItemBinding
import app.binding.TransactionItemBinding2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.service.model.Transaction

/**
 * Rows of the paged Sphere transaction list. A tap passes the row's transaction, null while its
 * page is still loading, and the row's adapter position to [onItemClick].
 */
class TransactionsAdapter(
    val onItemClick: (Transaction?, Int) -> Unit
) : PagedListAdapter<Transaction, TransactionsAdapter.TransactionViewHolder>(DIFF) {

    /**
     * State of the page requests of the list shown.
     */
    var networkState: NetworkState? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sphere_transaction, parent, false)
        return TransactionViewHolder(TransactionItemBinding2(DataBindingUtil.getDefaultComponent(), view))
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class TransactionViewHolder(val binding: TransactionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(transaction: Transaction?) {
            binding.bindTransaction(transaction)
            binding.executePendingBindings()
            binding.root.setOnClickListener {
                onItemClick(transaction, bindingAdapterPosition)
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Transaction>() {
            override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction) =
                oldItem.status == newItem.status && oldItem.amount == newItem.amount
        }
    }
}
