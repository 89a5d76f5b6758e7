package app.sphere.client

import app.api.wallet.WalletApi

// ServiceHolder is a container for the WalletApi instance
class ServiceHolder(val walletApi: WalletApi)
