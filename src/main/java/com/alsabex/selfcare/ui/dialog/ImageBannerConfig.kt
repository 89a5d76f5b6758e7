package com.alsabex.selfcare.ui.dialog

import com.alsabex.api.model.common.Action

/**
 * What an [ImageBannerDialog] shows: the image, the button title, and the actions run on a button
 * tap and on an image tap. Any of them may be null.
 */
class ImageBannerConfig {
    var imageUrl: String? = null
    var title: String? = null
    var buttonAction: Action? = null
    var imageAction: Action? = null
}
