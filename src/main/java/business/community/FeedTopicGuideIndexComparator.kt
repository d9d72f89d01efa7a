/*
 * Orders topic guides by ascending index, so sorting with it puts lower indexes first.
 */
package business.community

import business.community.model.FeedTopicGuide

/**
 * 社区专题指南索引比较器
 *
 */
class FeedTopicGuideIndexComparator : Comparator<FeedTopicGuide> {

    override fun compare(o1: FeedTopicGuide, o2: FeedTopicGuide): Int {
        // 按索引排序
        return o1.index compareTo o2.index
    }
}
