/*
 * Fetches polls and submits votes through DiscoverApi as RxJava Singles, passing each success to
 * LiveData for the view and logging each failure with Timber. Every subscription goes into one
 * CompositeDisposable, and onCleared clears it so that pending requests stop delivering results.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.discover.api.DiscoverApi
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.util.DelaySingleTransformer
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter.Vote

class PGViewModel(
    private val repository: DiscoverApi
    ) : ViewModel() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    val pollsLiveData: MutableLiveData<List<Poll>> = MutableLiveData()
    val voteLiveData: MutableLiveData<Pair<Vote, Poll>> = MutableLiveData()

    fun loadPolls() {

        disposables.add(repository.getPolls()
            .compose(DelaySingleTransformer(0L))
            .subscribe({ pollsLiveData.setValue(it) }, { timber.log.Timber.e(it.message) }))
    }

    fun votePoll(vote: Vote){

        // The request body carries only the chosen choice id as an Int, and the returned Poll is
        // paired with the original Vote so observers know which choice produced it.
        disposables.add(repository.votePoll(vote.poll.pollId, mapOf("choice_id" to vote.choice.id.toInt()))
            .compose(DelaySingleTransformer(0L))
            .subscribe({ voteLiveData.setValue(Pair(vote, it)) }, { timber.log.Timber.e(it.message)}))

    }

    override fun onCleared() {
        disposables.clear()
    }
}
