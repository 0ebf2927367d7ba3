package nl.talvenix.app.models.overview

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With both defaults, this builds an empty group that is not a package deal.
 */
data class GroupingInsurance
/**
 * Represents an Insurance Group containing a set of [products]
 *
 * @param isPackage Indicates whether the products in this group form a package deal
 * @param products The list of insurances under this group
 */
    (
    @SerializedName("packet")
    val isPackage: Boolean = false,
    val products: List<Insurance> = ArrayList(0)
) : MainInsurance(), Serializable, ActiveSortable {

    // Returns the inherited active flag; the products do not affect it.
    override fun isActive() = active

    override fun isPackageDeal() = isPackage
}
