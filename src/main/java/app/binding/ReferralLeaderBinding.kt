/*
 * Fills a leaderboard row from a Leader: avatar, description, name, rank, referral count and
 * badge. setVariable with id 4 stores the leader and sets bit 1, and invalidateAll sets bit 2.
 * executeBindings does its work only when one of those bits is set. It reads the leader's fields
 * once, derives texts and visibilities for the rank and the referral count, and applies all of
 * them together. A null leader leaves the texts null or empty and hides the rank container, the
 * subtitle and the badge.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.loadImage
import com.alsabex.selfcare.v2.referral.model.Leader

class ReferralLeaderBinding private constructor(component: DataBindingComponent?, view: View?, bindings: Array<Any?>) : ReferralLeaderBaseBinding(
    component,
    view,
    bindings[3] as ImageView ,
    bindings[9] as View ,
    bindings[5] as TextView ,
    bindings[4] as TextView ,
    bindings[2] as TextView ,
    bindings[1] as RelativeLayout ,
    bindings[6] as TextView ,
    bindings[7] as ImageView
) {

    /**
     * Bit 1 marks the leader and bit 2 a full invalidation; bits 4 to 512 are added only to the
     * local copy inside executeBindings.
     */
    private var dirtyFlags: Long = -1

    init {
        this.avatarImage.setTag(null)
        this.rankText.setTag(null)
        this.nameText.setTag(null)
        this.pointsText.setTag(null)
        this.containerLayout.setTag(null)
        this.subtitleText.setTag(null)
        this.badgeImage.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        view!!.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    constructor(component: DataBindingComponent?, view: View?) : this(component, view, ViewDataBinding.mapBindings(component,
        view, 10, null, IDS))

    @Override
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val leader: Leader? = this.mViewModel
        // avatar image
        var avatar: String? = null
        var modelRank: Int? = null
        var modelDescription: String? = null
        var modelName: String? = null
        var modelPoints: Int? = null
        var isRankVisible = false
        var isPointsVisible = false
        var isDescriptionNotEmpty = false
        var rankVisibility = 0
        var pointsVisibility = 0
        // Nothing is computed unless bit 1 or 2 is set; a null leader leaves every field null.
        if ((dirtyFlags and 3).toInt() != 0) {
            if (leader != null) {
                modelRank = leader.rank
                avatar = leader.avatarUrl
                modelDescription = leader.description
                modelName = leader.name
                modelPoints = leader.referralCount
            }
            isRankVisible = modelRank != null
            val isRankGone = modelRank == null
            isPointsVisible = modelPoints != null
            val isPointsGone = modelPoints == null
            // bits 32/16, 128/64, 8/4 and 512/256 record which branch of each condition applies
            if (isRankVisible) {
                dirtyFlags = dirtyFlags or 32
            } else {
                dirtyFlags = dirtyFlags or 16
            }
            if (isRankGone) {
                dirtyFlags = dirtyFlags or 128
            } else {
                dirtyFlags = dirtyFlags or 64
            }
            if (isPointsVisible) {
                dirtyFlags = dirtyFlags or 8
            } else {
                dirtyFlags = dirtyFlags or 4
            }
            if (isPointsGone) {
                dirtyFlags = dirtyFlags or 512
            } else {
                dirtyFlags = dirtyFlags or 256
            }
            // A null description counts as not empty, so the view stays VISIBLE with no text; only
            // an empty description hides it.
            isDescriptionNotEmpty = !(modelDescription?.isEmpty() ?: false)
            rankVisibility = if (isRankGone) View.GONE else View.VISIBLE
            pointsVisibility = if (isPointsGone) View.GONE else View.VISIBLE
        }
        // Bit 8 is set just above only when referralCount is present, so a count of 12 gives "12"
        // and a missing count gives null.
        var pointsString: String? = if ((dirtyFlags and 8) != 0L && modelPoints != null) modelPoints.toString() else null
        val rankString: String? = if ((dirtyFlags and 32) != 0L && modelRank != null) modelRank.toString() else null
        val rankLabel: String?
        if ((dirtyFlags and 3).toInt() != 0) {
            if (!isPointsVisible) {
                pointsString = ""
            }
            // Example: rank 3 gives "3", while a null rank gives an empty label.
            rankLabel = if (isRankVisible) rankString else ""
        } else {
            // This branch runs only when bits 1 and 2 are both clear, and in that case no view is
            // updated below.
            pointsString = null
            rankLabel = null
        }
        if ((dirtyFlags and 3).toInt() != 0) {
            // Passes a default profile avatar drawable together with the URL.
            avatarImage.loadImage(avatar, R.drawable.ic_profile_avatar_default1)
            // The view held as rankText shows the description, pointsText shows the rank label and
            // subtitleText shows the referral count.
            TextViewBindingAdapter.setText(this.rankText, modelDescription)
            val d5 = if (isDescriptionNotEmpty) View.VISIBLE else View.GONE
            this.rankText.setVisibility(d5)
            TextViewBindingAdapter.setText(nameText, modelName)
            TextViewBindingAdapter.setText(this.pointsText, rankLabel)
            // The container follows the rank and is GONE when the rank is null; the subtitle and
            // badge follow the referral count.
            containerLayout.setVisibility(rankVisibility)
            TextViewBindingAdapter.setText(this.subtitleText, pointsString)
            this.subtitleText.setVisibility(pointsVisibility)
            badgeImage.setVisibility(pointsVisibility)
        }
    }

    @Override
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (this.dirtyFlags != 0L) {
                true
            } else false
        }
    }

    @Override
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2
        }
        requestRebind()
    }

    override fun onFieldChange(index: Int, observable: Any?, fieldId: Int): Boolean {
        // No observable is registered, so there is no field change to react to.
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (4 == variableId) {
            this.mViewModel = variable as Leader?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            notifyPropertyChanged(4)
            requestRebind()
            return true
        }
        return false
    }

    companion object {
        private val IDS: SparseIntArray

        init {
            val sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.userAvatarContainer, 8)
            sViewsWithIds.put(R.id.avatarBorder, 9)
            IDS = sViewsWithIds
        }
    }
}
