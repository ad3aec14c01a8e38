package com.xiang.yun.major.adcore.ad.data

/** An ad position's config: its ad slot, type and bid strategy, and its ad source entries. */
class PositionConfigBean {
    var vAdPosId: String? = null
    var adPositionType = 0
    var adPositionTypeName: String? = null
    var bidStrategyType = 0
    var items: List<PositionConfigItem> = emptyList()

    /** One ad source of the position: its network and the unit id its ad loads. */
    class PositionConfigItem {
        var adPositionType = 0
        var sourceType: String? = null
        var adUnitId: String? = null
    }
}
