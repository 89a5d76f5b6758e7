package com.alsabex.api.model.circlesfive

/**
 * The dashboard's plan downgrade or termination card. The dashboard keeps it; no screen reads its
 * content yet, so it maps no fields.
 */
class DowngradeTerminateDashboard
