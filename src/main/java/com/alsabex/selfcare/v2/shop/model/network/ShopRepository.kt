/*
 * Fetches shop product lists through ShopApi, composing each call with IoMainRetryTransformer
 * before flattening the response. Three methods walk the result's subcategories, optionally keep
 * one subcategory by its code, flatten its products, and gather the non-null items into one list
 * emitted as a Single. The offers method instead re-emits each element of the returned collection
 * on its own. The repository holds no state besides the API.
 */
package com.alsabex.selfcare.v2.shop.model.network

import com.alsabex.selfcare.util.IoMainRetryTransformer

import com.alsabex.selfcare.v2.shop.model.pojo.ShopResponse
import com.alsabex.selfcare.v2.shop.model.pojo.WfhResponse

import app.list.ShopApi

import app.purchase.OffersProduct

import io.reactivex.Observable
import io.reactivex.Single

class ShopRepository(val shopApi: ShopApi) {
    /**
     * Keeps only subcategories whose code is "WFH_SPECIAL_SC"; products from several matches are
     * joined in response order, null products are dropped, and no match yields an empty list.
     */
    fun getWfhProducts(): Single<List<WfhResponse.ProductsItem>> =
            shopApi.getWFHProducts().compose(IoMainRetryTransformer(0L))
                    .flatMapIterable {
                        it.result?.subcategories
                    }
                    .filter {
                        (it.code ?: "").isNotEmpty() && it.code == "WFH_SPECIAL_SC"
                    }
                    .flatMapIterable {
                        it.products
                    }
                    .collect<List<WfhResponse.ProductsItem>>({ mutableListOf() }, { list, item ->
                        if (item != null) (list as MutableList<WfhResponse.ProductsItem>).add(item)
                    })


    /**
     * Unlike the other list methods, takes products from every subcategory with no code filter.
     */
    fun getInsuranceProducts(): Single<List<WfhResponse.ProductsItem>> =
            shopApi.getInsuranceProducts().compose(IoMainRetryTransformer(0L))
                    .flatMapIterable {
                        it.result?.subcategories
                    }

                    .flatMapIterable {
                        it.products
                    }
                    .collect<List<WfhResponse.ProductsItem>>({ mutableListOf() }, { list, item ->
                        if (item != null) (list as MutableList<WfhResponse.ProductsItem>).add(item)
                    })

    /**
     * Same pipeline as getWfhProducts, but it matches code "HIERARCHY-SHOP-V2" and yields
     * ShopResponse items.
     */
    fun getRoamingProducts(): Single<List<ShopResponse.ProductsItem>> =
            shopApi.getProducts().compose(IoMainRetryTransformer(0L))
                    .flatMapIterable {
                        it.result?.subcategories
                    }.filter {
                        (it.code ?: "").isNotEmpty() && it.code == "HIERARCHY-SHOP-V2"
                    }
                    .flatMapIterable {
                        it.products
                    }
                    .collect<List<ShopResponse.ProductsItem>>({ mutableListOf() }, { list, item ->
                        if (item != null) (list as MutableList<ShopResponse.ProductsItem>).add(item)
                    })

    /**
     * Subscribers get one onNext per OffersProduct rather than a collected list.
     */
    fun getOffersProducts(): Observable<OffersProduct> =
            shopApi.getOffersProducts().compose(IoMainRetryTransformer(0L))
                    .flatMapIterable { it }
}
