/*
 * Models an order status tile: Gson fills Data2 with the order id, a status enum, a display text,
 * a purchase date and a list of Product entries holding name and price strings. Both nested
 * classes define value equality and toString over all their fields, and only Gson fills them,
 * through their private setters.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import app.cards2.Card2
import com.google.gson.annotations.SerializedName

class TileStatusCard : Card2() {
    @SerializedName("data")
    var data: Data2? = null
        private set

    enum class Status {
        @SerializedName("created")
        Created,

        @SerializedName("pending")
        Pending,

        @SerializedName("success")
        Success,
    }


    class Data2 {
        @SerializedName("order_id")
        var orderId: String? = null
            private set

        @SerializedName("order_status")
        var orderStatus: Status? = null
            private set

        /**
         * The JSON key "status" feeds this text field, while "order_status" above feeds the enum.
         */
        @SerializedName("status")
        var orderStatusText: String? = null
            private set

        @SerializedName("purchase_date")
        var purchaseDate: String? = null
            private set

        @SerializedName("products")
        var products: List<Product>? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data2) return false

            if (orderId != other.orderId) return false
            if (orderStatus != other.orderStatus) return false
            if (orderStatusText != other.orderStatusText) return false
            if (purchaseDate != other.purchaseDate) return false
            // List equality compares element by element, so this result depends on each Product's
            // own equals.
            if (products != other.products) return false

            return true
        }

        /**
         * Mixes all five fields with multiplier 31 in equals order, so equal objects get equal
         * hashes.
         */
        override fun hashCode(): Int {
            var result = orderId!!.hashCode()
            result = 31 * result + orderStatus!!.hashCode()
            result = 31 * result + orderStatusText!!.hashCode()
            result = 31 * result + purchaseDate!!.hashCode()
            result = 31 * result + products!!.hashCode()
            return result
        }

        override fun toString(): String {
            // Labels the enum as orderStatusState in the output, while the property itself is
            // named orderStatus.
            return "Data(orderId=$orderId, orderStatusState=$orderStatus, orderStatusText=$orderStatusText, purchaseDate=$purchaseDate, products=$products)"
        }
    }


    /**
     * Price is kept as a string, so any currency formatting comes through from the JSON as it was
     * sent.
     */
    class Product {
        @SerializedName("product_name")
        var productName: String? = null
            private set

        @SerializedName("price")
        var price: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Product) return false

            if (productName != other.productName) return false
            if (price != other.price) return false

            return true
        }

        override fun hashCode(): Int {
            var result = productName!!.hashCode()
            result = 31 * result + price!!.hashCode()
            return result
        }

        override fun toString(): String {
            return "Product(productName=$productName, price=$price)"
        }
    }
}
